package com.fenralia.astah.extension.plugin;

import JP.co.obnevio.caddies.jomt.jsystem.SystemConfig;
import JP.co.obnevio.caddies.jomt.jview.ProjectView;

import com.fenralia.astah.extension.plugin.ui.ExtraTabViewManager;
import com.fenralia.astah.extension.plugin.ui.OpenPluginListCommand;
import com.fenralia.astah.extension.plugin.ui.PluginMenuBuilder;
import com.fenralia.astah.extension.plugin.ui.PluginViewBuilder;

import java.util.Collections;
import java.util.List;

import javax.swing.JMenuBar;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathFactory;

import org.apache.felix.framework.Felix;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.BundleException;

import unnamed.CommandExecutor;
import unnamed.TabViewBase;

/**
 * Runs the plugins of the desktop program in the OSGi framework, Apache Felix. At start it
 * configures the framework, installs and auto-deploys the jars of the user's and the deploy
 * directory's plugins, keeps one bundle a symbolic name, registers the host's services, and
 * starts the bundles that the user settings enable (and stops the others); then the plugins'
 * menus, extra tab views and model tabs join the main window.
 */
public class PluginManager {
    private static final PluginManager instance = new PluginManager();

    private Felix framework;

    private OSGiServiceManager serviceManager;

    public static PluginManager getInstance() {
        return instance;
    }

    /**
     * @return the framework's context, null while the framework is not running
     */
    public BundleContext getContext() {
        return framework == null ? null : framework.getBundleContext();
    }

    /**
     * @param args the program's arguments: "-clean" empties the framework's cache first
     */
    public synchronized void start(String[] args) throws BundleException {
        CommandExecutor.getInstance().addCommandPackage(OpenPluginListCommand.class.getPackage().getName());
        new PluginEnvironment(new StartablePluginVersion());
        PluginProperties properties = new PluginProperties();
        properties.addPropertiesByArgs(args);
        framework = new Felix(properties.getProperties());
        framework.init();
        BundleContext context = framework.getBundleContext();
        AstahPluginLoader loader = new AstahPluginLoader();
        loader.installUserPlugins(context);
        loader.autoDeployPlugins(properties.getProperties(), context);
        new BundleDeduplicator().uninstallDuplicates(context.getBundles());
        serviceManager = new OSGiServiceManager(context);
        PluginsConfiguration configuration = new PluginsConfiguration();
        configuration.load(SystemConfig.properties);
        for (Bundle bundle : context.getBundles()) {
            if (bundle.getBundleId() == 0) {
                continue;
            }
            try {
                if (configuration.isEnable(bundle)) {
                    bundle.start();
                } else {
                    bundle.stop();
                }
            } catch (BundleException e) {
                System.err.println("The plugin " + bundle.getSymbolicName() + " can't start: " + e.getMessage());
            }
        }
        framework.start();
    }

    /**
     * Stops the plugins and the framework.
     */
    public synchronized void stop() throws BundleException, InterruptedException {
        if (framework != null) {
            serviceManager.stop();
            framework.stop();
            framework.waitForStop(0);
            framework = null;
        }
    }

    /**
     * Puts the started plugins' menus, and their extra tab views with the item that shows and
     * hides them, in the main window.
     */
    public void applyMainWindow(ProjectView projectView) throws ParserConfigurationException {
        JMenuBar menuBar = projectView.getMainFrame().getJMenuBar();
        PluginMenuBuilder menus = new PluginMenuBuilder(createXPath(), createDocumentBuilder());
        menus.setBundleContext(getContext());
        menus.applyMenuBar(menuBar);
        ExtraTabViewManager views = new ExtraTabViewManager(createXPath(), createDocumentBuilder(), getContext());
        views.initialize();
        for (Object view : views.getViews()) {
            projectView.addExtraView((TabViewBase) view);
        }
        views.applyMenuBar(menuBar);
    }

    /**
     * @return new model tabs of the started plugins, none while the framework is not running
     */
    public List getModelTabs() {
        if (getContext() == null) {
            return Collections.EMPTY_LIST;
        }
        try {
            PluginViewBuilder builder = new PluginViewBuilder("modelTab", createXPath(), createDocumentBuilder());
            builder.setBundleContext(getContext());
            builder.buildViews();
            return builder.getViews();
        } catch (ParserConfigurationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static XPath createXPath() {
        return XPathFactory.newInstance().newXPath();
    }

    private static DocumentBuilder createDocumentBuilder() throws ParserConfigurationException {
        return DocumentBuilderFactory.newInstance().newDocumentBuilder();
    }
}
