/*
 * Filename filter that accepts names ending in the lowercase suffix ".jar", so "a.JAR" is
 * rejected.
 */
package com.fenralia.astah.extension.plugin;

import java.io.File;
import java.io.FilenameFilter;

class JarNameFilter implements FilenameFilter {

	final PluginManager manager;

	JarNameFilter(PluginManager manager) {
		this.manager = manager;
	}

	public boolean accept(File dir, String name) {
		return name.endsWith(".jar");

	}

}
