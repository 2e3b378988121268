package com.fenralia.jude.api.inf.ui;

/**
 * The host's service that shows the messages of plugins.
 */
public interface IMessageDialogHandlerFactory {
}
