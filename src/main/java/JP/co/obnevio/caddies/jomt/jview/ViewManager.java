package JP.co.obnevio.caddies.jomt.jview;

import JP.co.obnevio.caddies.golf.view.swing.SwingPeerFactory;
import JP.co.obnevio.caddies.jomt.jsystem.SystemConfig;
import JP.co.obnevio.caddies.jomt.jview.swing.SwingManagementViewPeer;

/**
 * The views of the desktop program: the project view and the main window. It is
 * {@link SystemConfig#viewManager} from the start, as the views reach their peer factory there.
 */
public class ViewManager {
    private final SwingPeerFactory peerFactory = new SwingPeerFactory();

    private final ProjectView projectView;

    private final SwingManagementViewPeer managementViewPeer;

    public ViewManager() {
        SystemConfig.viewManager = this;
        projectView = new ProjectView();
        managementViewPeer = new SwingManagementViewPeer(projectView.getMainFrame());
    }

    public SwingPeerFactory getPeerFactory() {
        return peerFactory;
    }

    public ProjectView getProjectView() {
        return projectView;
    }

    public ManagementViewPeer getManagementViewPeer() {
        return managementViewPeer;
    }
}
