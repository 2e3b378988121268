package JP.co.obnevio.caddies.uml.Foundation.Core;

import JP.co.obnevio.caddies.golf.model.Entity;

/**
 * A presentation of a model element on a diagram: its label and its bounds.
 */
public class UPresentation extends Entity implements IUPresentation {
    private UElement model;

    private UDiagram diagram;

    private String label = "";

    private double x;

    private double y;

    private double width;

    private double height;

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

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getWidth() {
        return width;
    }

    public double getHeight() {
        return height;
    }

    public void setBounds(double x, double y, double width, double height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }
}
