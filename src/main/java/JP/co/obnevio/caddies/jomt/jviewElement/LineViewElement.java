/*
 * Draws a line presentation as an open polyline through its points and puts a name label over the
 * middle of its middle segment. The stroke is blue and 2 wide while selected; otherwise it is 1
 * wide, in the highlight colour during a search or else in the "line_color" property. refresh does
 * nothing because draw reads the points and label from the presentation each time.
 */
package JP.co.obnevio.caddies.jomt.jviewElement;

import JP.co.obnevio.caddies.golf.geom2D.Pnt2d;
import JP.co.obnevio.caddies.jomt.jmodel.ILinePresentation;
import JP.co.obnevio.caddies.jomt.jmodel.PresentationContext;
import JP.co.obnevio.caddies.jomt.jsystem.SystemConfig;
import JP.co.obnevio.caddies.uml.Foundation.Core.UPresentation;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Path2D;

import unnamed.RenderGraphics;
import unnamed.SearchableEdge;

/**
 * Draws a line presentation: a polyline through its points in its line colour (in the highlight
 * colour while a search highlights it), labelled at its middle.
 */
public class LineViewElement extends SearchableEdge {
    /**
     * The label takes this element's presentation context in the constructor.
     */
    private final TextViewElement nameLabel = SystemConfig.elementFactory.createLabel();

    private boolean selected;

    public LineViewElement(ILinePresentation presentation) {
        super((UPresentation) presentation);
        nameLabel.setContext((PresentationContext) getPresentationContext());
    }

    public boolean isDisplayed() {
        return true;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setLabelFitted(boolean fitted) {
        nameLabel.setFitted(fitted);
    }

    public void refresh() {
    }

    public void draw(RenderGraphics graphics) {
        ILinePresentation presentation = (ILinePresentation) getPresentation();
        Pnt2d[] points = presentation.getPoints();
        // With fewer than two points there is no segment, so neither the line nor its label is
        // drawn.
        if (points.length < 2) {
            return;
        }
        Path2D.Double path = new Path2D.Double();
        path.moveTo(points[0].x, points[0].y);
        for (int i = 1; i < points.length; i++) {
            path.lineTo(points[i].x, points[i].y);
        }
        Graphics2D g = graphics.getGraphics2D();
        g.setColor(selected ? Color.BLUE : isHighlighted() ? getHighlightColor() : getColor("line_color", Color.BLACK));
        g.setStroke(new BasicStroke(selected ? 2 : 1));
        g.draw(path);
        // from and to are always two consecutive points: 2 points give indexes 0 and 1, 3 points
        // give 1 and 2, and 4 points give 1 and 2.
        Pnt2d from = points[(points.length - 1) / 2];
        Pnt2d to = points[(points.length + 1) / 2];
        // The label box is 120 wide and 14 high, centred on the segment's midpoint across, with
        // its top 16 above it. A midpoint at (200, 100) gives the box (140, 84, 120, 14).
        nameLabel.setBounds((from.x + to.x) / 2 - 60, (from.y + to.y) / 2 - 16, 120, 14);
        nameLabel.setText(presentation.getLabel());
        nameLabel.draw(graphics);
    }
}
