package JP.co.obnevio.caddies.jomt.jview;

import JP.co.obnevio.caddies.jomt.jview.swing.SwingManagementViewPeer;

/**
 * The views of the desktop program: the project view and the main window.
 */
public class ViewManager {
    private final ProjectView projectView = new ProjectView();

    private final SwingManagementViewPeer managementViewPeer = new SwingManagementViewPeer(projectView.getMainFrame());

    public ProjectView getProjectView() {
        return projectView;
    }

    public ManagementViewPeer getManagementViewPeer() {
        return managementViewPeer;
    }
}
