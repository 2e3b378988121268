/*
 * Builds the OSGi framework configuration once, in the constructor, from a switch file. That file
 * is either the URL given in the plugin.switch.file system property or the bundled
 * plugin.properties. loadProperties seeds the workspace property, loads the file and expands
 * ${...} variables. It then places the storage directory under the install path and, only when no
 * switch file is set, sets the auto-deploy directory. Command-line arguments can add a
 * clean-storage request afterwards.
 */
package com.fenralia.astah.extension.plugin;

import JP.co.obnevio.caddies.jomt.jsystem.AppEnvironment;
import JP.co.obnevio.caddies.jomt.jutil.JomtUtilities;

import com.fenralia.astah.extension.plugin.exception.PluginSwitchFileNotFoundException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.MissingResourceException;
import java.util.Properties;

import org.apache.felix.framework.util.Util;
import org.osgi.framework.Constants;

class PluginProperties {

	public static final String PLUGINS_DIR_NAME = "plugins";

	private Properties properties;

	PluginProperties() {
		try {
			properties = loadProperties();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public void addPropertiesByArgs(String[] args) {
		// "-clean" matches case-insensitively, so "-CLEAN" also asks the framework to clean its
		// storage on first init.
		if (containsArg(args, "-clean"))
			properties.setProperty(Constants.FRAMEWORK_STORAGE_CLEAN,
					Constants.FRAMEWORK_STORAGE_CLEAN_ONFIRSTINIT);
	}

	Properties loadProperties() throws IOException {

		Properties props = new Properties();
		// Set before loading so the file can reference ${workspace}; a workspace key in the file
		// replaces this value.
		setWorkspaceProperty(props);
		loadSwitchFile(props);
		// Runs before setStorageDir and setDefaultPluginDir, so the values those two write are not
		// expanded.
		substituteVariables(props);
		setStorageDir(props);
		if (!isSwitchFileSet())
			setDefaultPluginDir(props);
		return props;
	}

	Properties getProperties() {
		return properties;
	}

	private void substituteVariables(Properties props) {
		Enumeration iterator = props.propertyNames();
		while (iterator.hasMoreElements()) {
			String key = (String) iterator.nextElement();
			String value = props.getProperty(key);
			value = Util.substVars(value, key, null, props);
			props.setProperty(key, value);
		}
	}

	private void setDefaultPluginDir(Properties props) {
		String key = "felix.auto.deploy.dir";

		try {
			// if we can get Astah's installed path
			String path = JomtUtilities.getInstalledPath();
			// The parts are joined with no separator: an installed path of "/opt/app/" gives
			// "/opt/app/plugins".
			props.setProperty(key, path + PLUGINS_DIR_NAME);
		} catch (MissingResourceException e) {
			// if we can't get Astah's installed path
			// A relative path, resolved against the working directory.
			props.setProperty(key, PLUGINS_DIR_NAME);
		}

	}

	private void setStorageDir(Properties props) {
		String defaultStorage = "cache";

		String key = Constants.FRAMEWORK_STORAGE;
		String value = props.getProperty(key, defaultStorage);

		try {
			// if we can get AstahInstalledPath
			String installedPath = AppEnvironment.getInstalledPath();
			// Example: installed path "/opt/app" and no storage key in the file give "/opt/app" +
			// separator + "cache".
			props.setProperty(key, installedPath + File.separator + value);
		} catch (MissingResourceException e) {
			// if we can't get AstahInstalledPath
			props.setProperty(key, value);
		}

	}

	private boolean isSwitchFileSet() {
		String key = "plugin.switch.file";
		String value = System.getProperty(key);
		return value != null && !value.equals("");
	}

	private void loadSwitchFile(Properties props) throws MalformedURLException {
		URL url = null;
		if (isSwitchFileSet()) {
			String filePath = System.getProperty("plugin.switch.file");
			// The property must be a URL such as "file:/path/x.properties"; a plain path raises
			// MalformedURLException, which the constructor turns into IllegalStateException.
			url = new URL(filePath);
		} else {
			// Resolved relative to this class's package.
			url = PluginProperties.class.getResource("plugin.properties");
		}

		try (InputStream istream = url.openStream()) {
			props.load(istream);
		} catch (IOException e) {
			// Read failures surface as PluginSwitchFileNotFoundException rather than IOException.
			throw new PluginSwitchFileNotFoundException(e);
		}
	}

	private void setWorkspaceProperty(Properties props) {
		String key = "workspace";
		if (System.getProperty(key) != null) {
			props.put(key, System.getProperty(key));
		}
	}

	private boolean containsArg(String[] args, String option) {

		if (args == null || args.length == 0)
			return false;

		for (int i = 0; i < args.length; i++) {
			String arg = args[i];
			if (arg.equalsIgnoreCase(option))
				return true;
		}

		return false;
	}

}
