/*
 * File filter for AstahPluginLoader listings that accepts any entry, file or directory, whose name
 * ends in the lowercase ".jar".
 */
package com.fenralia.astah.extension.plugin;

import java.io.File;
import java.io.FileFilter;

class PluginJarFilter implements FileFilter {

	final AstahPluginLoader pluginLoader;

	PluginJarFilter(AstahPluginLoader pluginLoader) {
		this.pluginLoader = pluginLoader;
	}

	public boolean accept(File file) {
		return isJarFile(file);
	}

	private boolean isJarFile(File file) {
		return file.getName().endsWith(".jar");
	}
}
