/*
 * Modal dialog listing every installed OSGi bundle except bundle id 0, in a seven-column table:
 * name, version, description, symbolic name, host version and edition, active state and enabled
 * state. The constructor loads the icons, builds the table and toolbar, and fills one row per
 * bundle from the given context. It then wires selection, enable, disable, download-site and close
 * handling to helper classes that receive this dialog. getBundleAt maps table rows back to bundles
 * and relies on the framework bundle being the first array element. The enabled state comes from a
 * PluginsConfiguration, either passed in or loaded from the host properties.
 */
package com.fenralia.astah.extension.plugin.ui;

import JP.co.obnevio.caddies.jomt.jsystem.AppEnvironment;
import JP.co.obnevio.caddies.jomt.jsystem.JudeProperties;
import JP.co.obnevio.caddies.jomt.jsystem.SystemConfig;
import JP.co.obnevio.caddies.jomt.jview.BaseDialog;

import com.fenralia.astah.extension.plugin.PluginLocalization;
import com.fenralia.astah.extension.plugin.PluginsConfiguration;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.net.URL;
import java.util.Dictionary;
import java.util.ResourceBundle;

import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.table.DefaultTableModel;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;

public class PluginListDialog extends BaseDialog {
	/**
	 * These labels are resolved when the class loads, so a missing message key throws
	 * MissingResourceException and the class fails to initialize.
	 */
	private static final String titleText = getMessage("pluginlistdialog.title");

	private static final String nameHeader = getMessage("pluginlistdialog.name");

	private static final String versionHeader = getMessage("pluginlistdialog.version");

	private static final String descriptionHeader = getMessage("pluginlistdialog.description");

	private static final String symbolicNameHeader = getMessage("pluginlistdialog.symbolicname");

	private static final String astahHeader = getMessage("pluginlistdialog.astah");

	private static final String stateHeader = getMessage("pluginlistdialog.state");

	private static final String enabledHeader = getMessage("pluginlistdialog.enabled");

	/**
	 * The column order must match the array built by toRowData.
	 */
	private static final String[] columnHeaders = {
			nameHeader, versionHeader, descriptionHeader, symbolicNameHeader,
			astahHeader, stateHeader, enabledHeader };

	private DefaultTableModel tableModel;

	PluginsConfiguration configuration = null;
	/**
	 * 0番エレメントにはundefined(=Framework)が入っている
	 */
	private Bundle[] bundles = null;

	JTable table;

	PluginDisableAction disableAction;

	PluginEnableAction enableAction;

	ImageIcon deleteIcon;

	ImageIcon addIcon;

	private ImageIcon acceptIcon;

	private ImageIcon exclamationIcon;

	public PluginListDialog(JFrame parent, BundleContext ctx) {
		this(parent, ctx, null);
	}

	public PluginListDialog(JFrame parent, BundleContext ctx,
			PluginsConfiguration configuration) {
		super(parent, true);
		// Without a given configuration a new one is created and loaded from the host properties
		// when they exist; otherwise it is left as constructed.
		if (configuration == null) {
			this.configuration = new PluginsConfiguration();
			if (SystemConfig.properties != null) {
				this.configuration.load(SystemConfig.properties);
			}
		} else {
			this.configuration = configuration;
		}
		// The icons load before the toolbar and rows are built, because both read these fields.
		deleteIcon = loadIcon("icons/delete.png");
		addIcon = loadIcon("icons/add.png");
		acceptIcon = loadIcon("icons/accept.png");
		exclamationIcon = loadIcon("icons/exclamation.png");
		setTitle(titleText);
		setPreferredSize(new Dimension(900, 400));
		tableModel = new PluginTableModel(this, columnHeaders, 0);
		table = new BundleTable(this, tableModel);

		JScrollPane scrollPane = new JScrollPane(table);

		JPanel centerPanel = new JPanel(new BorderLayout());
		centerPanel.add(scrollPane, BorderLayout.CENTER);
		centerPanel.add(createToolBar(), BorderLayout.NORTH);
		addDownloadButtons(centerPanel, BorderLayout.SOUTH);
		table.setShowGrid(true);

		getContentPane().add(centerPanel);
		
		// Widths are set only for the first five columns; the two icon columns keep the default
		// width.
		table.getColumnModel().getColumn(0).setPreferredWidth(115);
		table.getColumnModel().getColumn(1).setPreferredWidth(65);
		table.getColumnModel().getColumn(2).setPreferredWidth(350);
		table.getColumnModel().getColumn(3).setPreferredWidth(220);
		table.getColumnModel().getColumn(4).setPreferredWidth(150);

		if (ctx != null) {
			// Kept in the order the framework returns them, so getBundleAt can index into the
			// array.
			bundles = ctx.getBundles();

			if (bundles != null)
				addBundleRows(bundles);
		}
		table.getSelectionModel().addListSelectionListener(
				new PluginSelectionListener(this));
		addWindowListener(new DialogWindowSaver(this));
		pack();
		// Centred on the parent's own container rather than on the frame itself.
		if (parent != null)
			setLocationRelativeTo(parent.getParent());

	}

	private JToolBar createToolBar() {
		JToolBar bar = new JToolBar();
		bar.setFloatable(false);
		bar.add(createEnableButton());
		bar.add(createDisableButton());
		bar.add(createTipsLabel());
		return bar;
	}

	private JLabel createTipsLabel() {
		String text = " " + getMessage("pluginlistdialog.tips");
		return new JLabel(text);
	}

	private JButton createDisableButton() {
		disableAction = new PluginDisableAction(this);

		JButton btn = new JButton(disableAction);
		btn.setName((String) disableAction.getValue(Action.NAME));
		// The component name keeps the action's name while the visible text is cleared, leaving an
		// icon-only button explained by its tooltip.
		clearButtonText(btn);
		btn.setToolTipText(getMessage("pluginlistdialog.disable_plugin"));
		btn.setIcon(deleteIcon);

		return btn;
	}

	private void clearButtonText(JButton btn) {
		btn.setText("");
	}

	private ImageIcon loadIcon(String iconPath) {
		URL resourceUrl = getResourceUrl(iconPath);
		return new ImageIcon(resourceUrl);
	}

	private JButton createEnableButton() {
		enableAction = new PluginEnableAction(this);
		JButton enableButton = new JButton(enableAction);
		enableButton.setName((String) enableAction.getValue(Action.NAME));
		clearButtonText(enableButton);
		enableButton
				.setToolTipText(getMessage("pluginlistdialog.enable_plugin"));
		enableButton.setIcon(addIcon);
		return enableButton;
	}

	private URL getResourceUrl(String iconPath) {
		// A relative path resolves against the runtime class's package, so the icons live in an
		// icons folder beside it.
		return this.getClass().getResource(iconPath);
	}

	private void addDownloadButtons(JPanel panel, Object pos) {
		// When the download button is hidden the close button is skipped too, since both sit in
		// the same panel.
		if (!shouldShowDownloadButton()) {
			return;
		}

		JPanel buttonPanel = new JPanel();
		JButton downloadButton = createDownloadButton();
		buttonPanel.add(downloadButton);
		JButton close = createCloseButton();
		buttonPanel.add(close);
		panel.add(buttonPanel, pos);

	}

	private boolean shouldShowDownloadButton() {
		JudeProperties prop = SystemConfig.properties;
		if (prop == null) {
			// With no host properties the buttons are shown.
			return true;
		}
		return prop
				.getBoolean("jude.plugin_list_dialog.show_download_site_button");
	}

	private JButton createDownloadButton() {
		JButton btn = new JButton(
				getMessage("pluginlistdialog.download_site.label"));
		btn.addActionListener(new DownloadSiteListener(this));
		return btn;
	}

	private JButton createCloseButton() {
		String text = AppEnvironment.getProjectViewResource().getString("projectview.button.close.label");
		JButton btn = new JButton(text);
		btn.addActionListener(new DialogCloseListener(this));
		return btn;
	}

	private void addBundleRows(Bundle[] bundles) {
		for (Bundle bundle : bundles) {
			// Only bundle id 0 is skipped, which is what keeps table rows one behind the bundles
			// array.
			if (isFrameworkBundle(bundle))
				continue;
			Object[] rowData = toRowData(bundle);
			tableModel.addRow(rowData);

		}
	}

	private Object[] toRowData(Bundle bundle) {
		String symbolicName = bundle.getSymbolicName();
		String version = toDisplayString(bundle.getVersion());

		Dictionary headers = bundle.getHeaders();
		String name = "";
		String description = "";
		String astah = "";
		if (headers != null) {
			name = toDisplayString(headers.get(Constants.BUNDLE_NAME));
			description = toDisplayString(headers
					.get(Constants.BUNDLE_DESCRIPTION));
			String aVersion = toDisplayString(headers
					.get("Astah-Version"));
			String aEdition = toDisplayString(headers
					.get("Astah-Edition"));
			// Example: Astah-Version "6.5" with Astah-Edition "pro" gives "6.5 - pro"; if only one
			// header is present, that one is shown; if neither is, the cell is empty.
			if (!aVersion.isEmpty() && !aEdition.isEmpty()) {
				String format = "%s - %s";
				astah = String.format(format, aVersion, aEdition);
			} else if (!aVersion.isEmpty()) {
				astah = aVersion;
			} else if (!aEdition.isEmpty()) {
				astah = aEdition;
			}
		}
		ImageIcon state = acceptIcon;
		// Any state other than ACTIVE, such as RESOLVED or INSTALLED, shows the exclamation icon.
		if (bundle.getState() != Bundle.ACTIVE) {
			state = exclamationIcon;
		}

		// The enabled column shows the add icon for enabled bundles and the delete icon otherwise,
		// matching the enable and disable toolbar buttons.
		ImageIcon enabled = addIcon;
		if (!configuration.isEnable(bundle)) {
			enabled = deleteIcon;
		}
		return new Object[] { name, version, description, symbolicName, astah,
				state, enabled };
	}

	private boolean isFrameworkBundle(Bundle bundle) {
		return bundle.getBundleId() == 0;
	}

	private String toDisplayString(Object value) {
		// Absent headers become empty strings, so the isEmpty checks in toRowData never see null.
		if (value == null)
			return "";

		return value.toString();
	}

	/**
	 * Package-visible so the helper classes share the same localized messages; a missing key
	 * throws MissingResourceException.
	 */
	static String getMessage(String key) {
		ResourceBundle bundle = getMessageBundle();
		return bundle.getString(key);
	}

	private static ResourceBundle getMessageBundle() {
		return PluginLocalization.getBundle();
	}

	Bundle getBundleAt(int row) {
		/**
		 * 0番エレメントにはundefined(=Framework)が入っているので1を補正に加える
		 */
		return this.bundles[row + 1];
	}

}
