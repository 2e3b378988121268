package JP.co.obnevio.caddies.uml.Foundation.Core;

import java.util.ArrayList;
import java.util.List;

/**
 * A diagram: the presentations drawn on it.
 */
public class UDiagram extends UNamespace {
    private final List<UPresentation> presentations = new ArrayList<UPresentation>();

    /**
     * @return the presentations, UPresentations
     */
    public List getPresentations() {
        return presentations;
    }

    public String getDiagramType() {
        return "Class Diagram";
    }
}
