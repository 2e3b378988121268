/*
 * Produces a plain-text listing of every diagram in the project store and its presentations,
 * through the write hook of TextOutputCommand. Each diagram line carries the diagram's full name
 * joined with "::". Each presentation line is indented by two spaces and gives its kind, its
 * quoted label and, when the presentation has them, its rounded bounds.
 */
package JP.co.obnevio.caddies.jomt.jcontrol;

import JP.co.obnevio.caddies.golf.geom2D.Rectangle2d;
import JP.co.obnevio.caddies.jomt.jmodel.IJomtPresentation;
import JP.co.obnevio.caddies.jomt.jsystem.SystemConfig;
import JP.co.obnevio.caddies.uml.Foundation.Core.UDiagram;
import JP.co.obnevio.caddies.uml.Foundation.Core.UPresentation;

import java.io.File;
import java.util.Iterator;
import java.util.List;

/**
 * Writes, for each diagram of the project, its presentations: kind, label and bounds.
 */
public class PresentationCommand extends TextOutputCommand {

    /**
     * @param directory the directory of the file "PROJECT-presentation.txt", or null for
     *        standard output
     */
    public PresentationCommand(File directory) {
        // The suffix added to the project name to form the output file name.
        super(directory, "-presentation.txt");
    }

    protected void write(StringBuilder out) {
        // Diagrams appear in the store's iteration order.
        for (Iterator it = SystemConfig.instance.getProject().doc.entityIterator(); it.hasNext();) {
            Object entity = it.next();
            if (entity instanceof UDiagram) {
                out.append("diagram ").append(((UDiagram) entity).getFullName("::")).append('\n');
                for (UPresentation presentation : (List<UPresentation>) ((UDiagram) entity).getPresentations()) {
                    // The kind is the simple class name with "Presentation" removed; for example,
                    // ClassPresentation gives Class.
                    out.append("  ").append(presentation.getClass().getSimpleName().replace("Presentation", ""))
                            .append(" \"").append(presentation.getLabel()).append('"');
                    // Only presentations that have bounds get coordinates; the others end after
                    // the label.
                    if (presentation instanceof IJomtPresentation) {
                        Rectangle2d bounds = ((IJomtPresentation) presentation).getBoundsRect();
                        // Example: bounds 10.4, 20.6, 100 by 50 print as " 10,21 100x50", since
                        // %.0f rounds half up.
                        out.append(String.format(" %.0f,%.0f %.0fx%.0f", bounds.x, bounds.y, bounds.width, bounds.height));
                    }
                    out.append('\n');
                }
            }
        }
    }
}
