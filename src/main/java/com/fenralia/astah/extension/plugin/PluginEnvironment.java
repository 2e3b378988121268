/*
 * Initializes the host's API properties and application environment when constructed, then reports
 * the host API version and product kind name from product info, alongside the plugin version it
 * was given.
 */
package com.fenralia.astah.extension.plugin;

import JP.co.obnevio.caddies.jomt.jsystem.AppEnvironment;
import JP.co.obnevio.caddies.jomt.jsystem.ProductInfo;

import com.fenralia.jude.api.imp.project.ApiProperties;

class PluginEnvironment {

	final StartablePluginVersion version;

	PluginEnvironment(StartablePluginVersion version) {
		this.version = version;
		ApiProperties.initialize();
		AppEnvironment.initialize();
	}

	String getHostVersion() {
		return ProductInfo.getApiVersion();
	}

	String getHostEdition() {
		return ProductInfo.getProductKindName();
	}
}
