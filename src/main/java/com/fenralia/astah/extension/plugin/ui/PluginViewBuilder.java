package com.fenralia.astah.extension.plugin.ui;

import com.fenralia.jude.api.inf.ui.IPluginExtraTabView;
import com.fenralia.jude.api.inf.ui.IPluginTabView;

import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.xpath.XPath;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.w3c.dom.Node;

/**
 * Builds the views of one type from the plugin.xml of the started plugins, each an element
 * &lt;view type="TYPE" class="CLASS"/&gt; in /plugin/extension: an "extraTab" view (a plugin's
 * extra tab view or tab view) joins the program as a tab view, any other, such as a
 * "modelTab", as it is.
 */
public class PluginViewBuilder {
    private final String type;

    private final XPath xPath;

    private final DocumentBuilder documentBuilder;

    private final BundleInstancePool instancePool = new BundleInstancePool();

    private BundleContext context;

    private final List views = new ArrayList();

    public PluginViewBuilder(String type, XPath xPath, DocumentBuilder documentBuilder) {
        this.type = type;
        this.xPath = xPath;
        this.documentBuilder = documentBuilder;
    }

    public void setBundleContext(BundleContext context) {
        this.context = context;
        instancePool.setBundleContext(context);
    }

    public void buildViews() {
        views.clear();
        for (Bundle bundle : context.getBundles()) {
            if (bundle.getBundleId() == 0 || bundle.getState() != Bundle.ACTIVE) {
                continue;
            }
            for (Object each : new BundleExtensionReader(xPath, documentBuilder, bundle).collectByAttributeType("/plugin/extension/view", type)) {
                Node className = ((PluginBundleEntry) each).attributes.getNamedItem("class");
                Object view = className == null ? null : instancePool.create(className.getNodeValue(), bundle);
                if (view == null) {
                    continue;
                }
                if (!type.equals("extraTab")) {
                    views.add(view);
                } else if (view instanceof IPluginExtraTabView) {
                    views.add(new PluginExtraTabUIView(null, (IPluginExtraTabView) view));
                } else {
                    views.add(new PluginTabUIView(null, (IPluginTabView) view));
                }
            }
        }
    }

    public List getViews() {
        return views;
    }
}
