/*
 * Finds plugin JAR files and installs them into an OSGi framework, either as a one-time install or
 * as a sync against a deploy directory. The per-user plugins directory is built from two keys of
 * the user configuration resource, which the constructor reads once: user home, then the config
 * dir, then the product dir, then "plugins". installUserPlugins only installs. autoDeployPlugins
 * installs new JARs, updates bundles already installed from the same file URI, and uninstalls
 * every other bundle except bundle id 0. Which files count as JARs is decided by PluginJarFilter.
 */
package com.fenralia.astah.extension.plugin;

import JP.co.obnevio.caddies.golf.util.StringResource;
import JP.co.obnevio.caddies.jomt.jsystem.AppEnvironment;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.BundleException;

public class AstahPluginLoader {

	private StringResource configuration;

	public AstahPluginLoader() {
		configuration = AppEnvironment.getUserConfigResource();
	}

	void installUserPlugins(BundleContext context) {
		// Returns early when a configuration directory is absent or the plugins directory holds no
		// JAR.
		if (invert(shouldLoadUserPlugins()))
			return;

		File[] bundles = listJarFiles(getPluginsDirectory());
		if (bundles == null)
			return;

		for (File bundle : bundles) {
			try {
				context.installBundle(toUrlString(bundle));
			} catch (BundleException e) {
				String format = "Error has occurred when user home's plugin is loading.%s";
				String message = String.format(format,
						e.getLocalizedMessage());
				System.err.println(message);
				e.printStackTrace();
			}
		}
	}

	void autoDeployPlugins(Map config, BundleContext context) {
		// Bundles are keyed by location and removed as matching JARs are processed, so whatever is
		// left afterwards is what gets uninstalled.
		Map<String, Bundle> installed = new HashMap<String, Bundle>();
		Bundle[] bundles = context.getBundles();
		for (int i = 0; i < bundles.length; i++) {
			installed.put(bundles[i].getLocation(), bundles[i]);
		}

		// Keyed by file name, and the deploy directory is filled first, so its JAR wins when both
		// directories hold a file of the same name.
		Map<String, File> installable = new HashMap<String, File>();

		if (config != null) {
			String deployFile = (String) config.get("felix.auto.deploy.dir");
			File[] fromDeployDir = listJarFiles(new File(deployFile));
			if (fromDeployDir != null) {
				for (File file : fromDeployDir) {
					installable.put(file.getName(), file);
				}
			}
		}

		File[] fromUserHome = listJarFiles(getPluginsDirectory());
		if (fromUserHome != null) {
			for (File file : fromUserHome) {
				if (!installable.containsKey(file.getName()))
					installable.put(file.getName(), file);
			}
		}

		for (Map.Entry<String, File> entry : installable.entrySet()) {
			File bundleFile = entry.getValue();
			// Matches on the file URI string, the same string used as the location at install
			// time, so a JAR at /home/u/p/a.jar matches location "file:/home/u/p/a.jar".
			Bundle bundle = installed.remove(toUrlString(bundleFile));
			try {
				if (bundle == null) {
					context.installBundle(toUrlString(bundleFile));
				} else {
					bundle.update();
				}
			} catch (BundleException e) {
				System.err.println("Auto-deploy install: " + e
						+ ((e.getCause() != null) ? " - " + e.getCause() : ""));
			}
		}

		for (Map.Entry<String, Bundle> entry : installed.entrySet()) {
			Bundle bundle = entry.getValue();
			// Bundle id 0 is the framework's system bundle and is kept.
			if (bundle.getBundleId() != 0) {
				try {
					bundle.uninstall();
				} catch (BundleException e) {
					System.err.println("Auto-deploy uninstall: " + e
							+ ((e.getCause() != null) ? " - " + e.getCause() : ""));
				}
			}
		}
	}

	private String toUrlString(File file) {
		return file.toURI().toString();
	}

	boolean shouldLoadUserPlugins() {
		if (invert(getUserConfigDir().exists()))
			return false;
		if (invert(getProductConfigDir().exists()))
			return false;
		if (invert(getPluginsDirectory().exists()))
			return false;

		return listJarFiles(getPluginsDirectory()).length > 0;
	}

	private File[] listJarFiles(File directory) {
		return directory.listFiles(new PluginJarFilter(this));
	}

	private File getPluginsDirectory() {
		// The directory is created on first access.
		File directory = new File(getProductConfigDir(), "plugins");
		if (!directory.exists())
			directory.mkdirs();
		return directory;
	}

	private File getProductConfigDir() {
		String dirName = configuration.getString("user.config_product_dir");
		return new File(getUserConfigDir(), dirName);
	}

	private File getUserConfigDir() {
		String dirName = configuration.getString("user.config_dir");
		return new File(System.getProperty("user.home"), dirName);
	}

	private boolean invert(boolean flag) {
		return !flag;
	}
}
