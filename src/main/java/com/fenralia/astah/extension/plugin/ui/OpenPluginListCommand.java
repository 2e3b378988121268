/*
 * Opens the modal plugin list dialog over the main frame, using the bundle context held by the
 * PluginManager singleton.
 */
package com.fenralia.astah.extension.plugin.ui;

import JP.co.obnevio.caddies.jomt.jsystem.SystemConfig;
import JP.co.obnevio.caddies.jomt.jview.ProjectView;
import JP.co.obnevio.caddies.jomt.jview.ViewManager;

import com.fenralia.astah.extension.plugin.PluginManager;

import javax.swing.JFrame;

import org.osgi.framework.BundleContext;

import unnamed.ComponentHost;
import unnamed.ViewCommand;
import unnamed.ViewComponent;

public class OpenPluginListCommand extends ViewCommand {

	@Override
	public void execute() {
		JFrame mainFrame = getMainFrame();
		PluginListDialog dialog = new PluginListDialog(mainFrame, getBundleContext());
		dialog.setVisible(true);
		
	}

	public JFrame getMainFrame() {
		// Walks view manager, then project view, then component; a null at any step yields null,
		// and the dialog then opens with no parent frame.
		ViewManager viewManager = SystemConfig.viewManager;
		if (viewManager == null) {
			return null;
		}
		ProjectView projectView = viewManager.getProjectView();
		if (projectView == null) {
			return null;
		}

		ViewComponent component = projectView
				.getComponent();
		if (component == null) {
			return null;
		}

		// Requires the component to be a ComponentHost whose frame is a JFrame, or the cast throws
		// ClassCastException.
		return (JFrame) ((ComponentHost) component).getFrame();
	}

	private BundleContext getBundleContext() {
		PluginManager manager = PluginManager.getInstance();
		return manager.getContext();
	}

}
