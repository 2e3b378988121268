/*
 * Wraps the view icon chosen for a diagram in a new DiagramIcon on every call.
 */
package JP.co.obnevio.caddies.jomt.jview;

import JP.co.obnevio.caddies.uml.Foundation.Core.UDiagram;

import unnamed.DiagramIcon;

/**
 * The icons of diagrams.
 */
public class DiagramIcons {

    public DiagramIcon getIcon(UDiagram diagram) {
        return new DiagramIcon(ViewIcons.getIcon(diagram));
    }
}
