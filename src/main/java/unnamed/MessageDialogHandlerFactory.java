package unnamed;

import com.fenralia.jude.api.inf.ui.IMessageDialogHandlerFactory;

/**
 * The host's service that shows the messages of plugins.
 */
public class MessageDialogHandlerFactory implements IMessageDialogHandlerFactory {
}
