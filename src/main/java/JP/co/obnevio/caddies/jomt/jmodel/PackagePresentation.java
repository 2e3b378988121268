/*
 * Draws a package as a box and places it on its diagram by rectangle containment. Its depth counts
 * the other packages whose boxes enclose its box, and its sub-elements are the presentations whose
 * bounds fit inside its box. isValid checks that the diagram exists and still lists this
 * presentation, while getDepth and getAllSubElements read the diagram without that check. Label,
 * stereotype and width sizes all use one fixed 12-point sans-serif font, measured through the text
 * metrics.
 */
package JP.co.obnevio.caddies.jomt.jmodel;

import JP.co.obnevio.caddies.golf.geom2D.Rectangle2d;
import JP.co.obnevio.caddies.jomt.jutil.TextMetrics;
import JP.co.obnevio.caddies.uml.Foundation.Core.UDiagram;
import JP.co.obnevio.caddies.uml.Foundation.Core.UModelElement;
import JP.co.obnevio.caddies.uml.Foundation.Core.UPresentation;

import java.awt.Font;
import java.util.ArrayList;
import java.util.List;

/**
 * A package drawn as a folder.
 */
public class PackagePresentation extends RectPresentation implements IPackagePresentation {
    private static final Font FONT = new Font(Font.SANS_SERIF, Font.PLAIN, 12);

    private boolean withinBodyName;

    public boolean isWithinBodyName() {
        return withinBodyName;
    }

    public void setWithinBodyName(boolean withinBodyName) {
        this.withinBodyName = withinBodyName;
    }

    public int getDepth() {
        int depth = 0;
        for (UPresentation other : (List<UPresentation>) getDiagram().getPresentations()) {
            // Depth comes from geometry, not from ownership: a package drawn inside two nested
            // package boxes gets depth 2.
            if (other instanceof PackagePresentation && other != this
                    && ((PackagePresentation) other).getRect().contains(getRect())) {
                depth++;
            }
        }
        return depth;
    }

    public boolean isValid() {
        UDiagram diagram = getDiagram();
        return diagram != null && diagram.getPresentations().contains(this);
    }

    public List getAllSubElements() {
        List inside = new ArrayList();
        Rectangle2d rect = getRect();
        for (UPresentation other : (List<UPresentation>) getDiagram().getPresentations()) {
            // Only presentations that report bounds are tested, and a box counts only when its
            // whole bounds lie within this package's rectangle.
            if (other != this && other instanceof IJomtPresentation
                    && rect.contains(((IJomtPresentation) other).getBoundsRect())) {
                inside.add(other);
            }
        }
        return inside;
    }

    public String getName() {
        // When the model is not a model element, the label is used as the name.
        return getModel() instanceof UModelElement ? ((UModelElement) getModel()).getNameString() : getLabel();
    }

    public Font getFont() {
        return FONT;
    }

    public double getLabelHeight() {
        // The label's height is the font's text height plus 2 units of padding.
        return TextMetrics.height(FONT) + 2;
    }

    public boolean getStereotypeVisibility() {
        return true;
    }

    public double getStereotypesHeight() {
        // Each stereotype takes one label-height line, so two stereotypes with a label height of
        // 16 give 32.
        return getModel() instanceof UModelElement
                ? ((UModelElement) getModel()).getStereotypes().size() * getLabelHeight() : 0;
    }

    public double getNameAndStereotypeWidth() {
        double width = TextMetrics.stringWidth(FONT, getLabel());
        if (getModel() instanceof UModelElement) {
            for (UModelElement stereotype : ((UModelElement) getModel()).getStereotypes()) {
                // Each stereotype is measured as it is shown, inside guillemets, and the widest
                // text wins.
                width = Math.max(width, TextMetrics.stringWidth(FONT, "<<" + stereotype.getNameString() + ">>"));
            }
        }
        // A margin of 10 is added, but the result is capped at the box width: text 80 wide in a
        // box 60 wide gives 60.
        return Math.min(width + 10, getWidth());
    }

    public double getNameAndStereotypeHeight() {
        return getStereotypesHeight() + getLabelHeight();
    }
}
