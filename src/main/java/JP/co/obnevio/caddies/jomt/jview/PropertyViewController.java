package JP.co.obnevio.caddies.jomt.jview;

import JP.co.obnevio.caddies.er.UERDiagram;
import JP.co.obnevio.caddies.jomt.jsystem.AppEnvironment;
import JP.co.obnevio.caddies.uml.Foundation.Core.UModelElement;

import com.fenralia.astah.extension.plugin.ui.PluginModelTabPane;

import unnamed.ElementWrapper;
import unnamed.ErDiagramPropertiesPanel;

/**
 * Controls the property frames: their texts, and the tabs that each kind of element has.
 */
public class PropertyViewController {

    public String getString(String key) {
        return AppEnvironment.getResources().getString(key);
    }

    /**
     * @return the element's property tabs, showing it: the plugins' model tabs, and those of its
     *         kind
     */
    public ElementWrapper createTabs(UModelElement element) {
        ElementWrapper tabs = new PluginModelTabPane();
        if (element instanceof UERDiagram) {
            tabs.addModelTab(new ErDiagramPropertiesPanel());
        }
        tabs.setModelElement(element);
        return tabs;
    }
}
