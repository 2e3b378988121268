package JP.co.obnevio.caddies.uml.Foundation.Core;

import JP.co.obnevio.caddies.golf.model.Entity;
import JP.co.obnevio.caddies.uml.util.IExObservable;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A presentation of a model element on a diagram, with its label and its view properties, such
 * as its colours.
 */
public class UPresentation extends Entity implements IUPresentation, IExObservable {
    private UElement model;

    private UDiagram diagram;

    private String label = "";

    private final Map<String, String> properties = new LinkedHashMap<String, String>();

    public UElement getModel() {
        return model;
    }

    public void setModel(UElement model) {
        this.model = model;
    }

    public UDiagram getDiagram() {
        return diagram;
    }

    /**
     * Moves the presentation to the new diagram's presentations.
     */
    public void setDiagram(UDiagram diagram) {
        if (this.diagram != null) {
            this.diagram.getPresentations().remove(this);
        }
        this.diagram = diagram;
        if (diagram != null) {
            diagram.getPresentations().add(this);
        }
    }

    /**
     * @return the label, or the name of the element when the label is empty
     */
    public String getLabel() {
        return label.equals("") && model instanceof UModelElement ? ((UModelElement) model).getNameString() : label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public Map<String, String> getProperties() {
        return properties;
    }
}
