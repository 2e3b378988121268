package unnamed;

import javax.swing.JComponent;

/**
 * Builds what a view shows, for the peer that the peer factory makes.
 */
public interface ViewPeerBuilder {

    ViewType getViewType();

    JComponent buildComponent();
}
