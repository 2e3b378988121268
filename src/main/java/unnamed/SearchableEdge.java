package unnamed;

import JP.co.obnevio.caddies.jomt.jviewElement.ViewPropertySet;
import JP.co.obnevio.caddies.uml.Foundation.Core.UComment;
import JP.co.obnevio.caddies.uml.Foundation.Core.UPresentation;

import java.awt.Color;

/**
 * A line figure that the search of its diagram highlights, in the one highlight colour, when
 * it matches.
 */
public abstract class SearchableEdge extends ViewPropertySet {
    private static Color highlightColor = new Color(60, 255, 60);

    private boolean highlighted;

    protected SearchableEdge(UPresentation presentation) {
        super(presentation);
    }

    public static Color getHighlightColor() {
        return highlightColor;
    }

    public static void setHighlightColor(Color color) {
        highlightColor = color;
    }

    public boolean isHighlighted() {
        return highlighted;
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    /**
     * @return the text of the note that the line shows, "" when it shows none
     */
    public String getCommentText() {
        return getElement() instanceof UComment ? ((UComment) getElement()).getNameString() : "";
    }
}
