package com.fenralia.astah.extension.plugin.exception;

import java.io.IOException;

/**
 * The framework's configuration file (plugin.properties, or the file that -Dplugin.switch.file
 * names) can't be read.
 */
public class PluginSwitchFileNotFoundException extends IllegalStateException {

    public PluginSwitchFileNotFoundException(IOException cause) {
        super(cause);
    }
}
