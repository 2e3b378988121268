package JP.co.obnevio.caddies.jomt.jcontrol;

import JP.co.obnevio.caddies.jomt.jmodel.JomtEntityStore;

import java.io.InputStream;

/**
 * Opens the project that a stream holds; a stream has no lock.
 */
public class OpenPrjSeqFromStreamCommand extends OpenPrjSeqCommand {
    private InputStream inputStream;

    public void setInputStream(InputStream inputStream) {
        this.inputStream = inputStream;
    }

    protected boolean isLocked() {
        return false;
    }

    protected void load(JomtEntityStore store) throws Exception {
        store.loadStream(inputStream);
    }
}
