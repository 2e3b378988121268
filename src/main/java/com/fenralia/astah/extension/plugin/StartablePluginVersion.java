package com.fenralia.astah.extension.plugin;

/**
 * The version of the plugin API that the plugins started here are written for: the host's API
 * version.
 */
public class StartablePluginVersion {
}
