package testplugin;

import com.fenralia.jude.api.inf.exception.ProjectNotFoundException;
import com.fenralia.jude.api.inf.model.IElement;
import com.fenralia.jude.api.inf.project.ProjectAccessor;
import com.fenralia.jude.api.inf.ui.IPluginActionDelegate;
import com.fenralia.jude.api.inf.ui.IPluginExtraTabView;
import com.fenralia.jude.api.inf.ui.IPluginModelTab;
import com.fenralia.jude.api.inf.ui.IWindow;

import java.awt.Component;
import java.util.Collections;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;

import org.osgi.framework.BundleContext;
import org.osgi.framework.FrameworkUtil;

/**
 * The one class of the plugin that PluginTest packs in a jar: an action that tells the test
 * (through system properties) the window it ran in and the project it reached, an extra tab view
 * and a model tab that tells the model it is given.
 */
public class SamplePlugin extends JPanel implements IPluginActionDelegate, IPluginExtraTabView, IPluginModelTab {

    public SamplePlugin() {
        add(new JLabel("sample view"));
    }

    public Object run(IWindow window) throws UnExpectedException {
        BundleContext context = FrameworkUtil.getBundle(getClass()).getBundleContext();
        ProjectAccessor accessor = (ProjectAccessor) context.getService(context.getServiceReference(ProjectAccessor.class.getName()));
        System.getProperties().put("sample.window", window.getParent());
        try {
            System.setProperty("sample.project", accessor.getProjectPath());
        } catch (ProjectNotFoundException e) {
            throw new UnExpectedException();
        }
        return null;
    }

    public Component getComponent() {
        return this;
    }

    public String getTitle() {
        return "Sample";
    }

    public String getDescription() {
        return "A sample view";
    }

    public void activated() {
    }

    public void deactivated() {
    }

    public String getTabName() {
        return "Sample";
    }

    public void initPanel() {
    }

    public void update() {
    }

    public void setModel(IElement model) {
        System.getProperties().put("sample.model", model);
    }

    public List getModelParameters() {
        return Collections.EMPTY_LIST;
    }
}
