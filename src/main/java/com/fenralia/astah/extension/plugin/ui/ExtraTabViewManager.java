/*
 * Builds the plugin-provided "extraTab" views through PluginViewBuilder and, when any exist, adds
 * a show/hide item to the menu bar. initialize must run first. Before that, getViews, and through
 * it hasView and applyMenuBar, throw IllegalStateException.
 */
package com.fenralia.astah.extension.plugin.ui;

import JP.co.obnevio.caddies.jomt.jsystem.AppEnvironment;

import java.util.List;

import javax.swing.JMenuBar;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.xpath.XPath;

import org.osgi.framework.BundleContext;

public class ExtraTabViewManager {

	private PluginViewBuilder viewBuilder;
	private boolean initialized;

	private ViewMenuInserter menuInserter = new ViewMenuInserter(this);

	/**
	 * Localized label for the menu to show/hide the extra view
	 */
	String menuLabel;

	public ExtraTabViewManager(XPath xpath, DocumentBuilder builder,
			BundleContext ctx) {
		viewBuilder = new PluginViewBuilder("extraTab", xpath, builder);
		viewBuilder.setBundleContext(ctx);
	}

	public void initialize() {
		// A label set beforehand is kept; the resource is read only when no label is set.
		if (menuLabel == null) {
			menuLabel = AppEnvironment.getManagementViewResource().getString(
					"managementview.menu.view.show_hide_extra_view.label");
		}
		viewBuilder.buildViews();
		initialized = true;
	}

	public List getViews() {
		if (!initialized) {
			throw new IllegalStateException(
					"Uninitialized ExtraTabViewManager. Please call #initialize()");
		}
		return viewBuilder.getViews();
	}

	public boolean hasView() {
		// A null view list counts as having no views.
		if (getViews() == null) {
			return false;
		}
		return getViews().size() != 0;
	}

	public void applyMenuBar(JMenuBar menubar) {
		if (menubar == null) {
			throw new IllegalArgumentException("menubar"
					+ " is null.");
		}
		// With no views the menu bar is left unchanged.
		if (!hasView()) {
			return;
		}
		menuInserter.insertShowHideItem(menubar);
	}

}
