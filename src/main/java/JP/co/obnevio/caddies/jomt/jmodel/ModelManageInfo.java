package JP.co.obnevio.caddies.jomt.jmodel;

/**
 * What a project file tells of the model that wrote it.
 */
public class ModelManageInfo {
    private final int currentModelVersion;

    public ModelManageInfo(int currentModelVersion) {
        this.currentModelVersion = currentModelVersion;
    }

    public int getCurrentModelVersion() {
        return currentModelVersion;
    }
}
