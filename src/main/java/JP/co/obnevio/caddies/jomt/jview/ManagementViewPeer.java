package JP.co.obnevio.caddies.jomt.jview;

/**
 * The management view, the main window, as the window system shows it.
 */
public interface ManagementViewPeer {
}
