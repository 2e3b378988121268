/*
 * Holds the points, colour, width and dash setting of a polyline and draws it on a Graphics2D as
 * one path.
 */
package unnamed;

import JP.co.obnevio.caddies.golf.geom2D.Pnt2d;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Path2D;

/**
 * A line drawn over a diagram, such as a guide; dash pattern 0 draws it solid, n dashes of n
 * pixels.
 */
public class LineFigure {
    private Pnt2d[] points;

    private Color color = Color.BLACK;

    private int lineType;

    private int lineWidth = 1;

    private int dashPattern;

    public LineFigure(Pnt2d[] points) {
        this.points = points;
    }

    public Pnt2d[] getPoints() {
        return points;
    }

    public void setPoints(Pnt2d[] points) {
        this.points = points;
    }

    public void setColor(Color color) {
        this.color = color;
    }

    /** @param lineType 0 for straight segments */
    public void setLineType(int lineType) {
        this.lineType = lineType;
    }

    public void setLineWidth(int lineWidth) {
        this.lineWidth = lineWidth;
    }

    public void setDashPattern(int dashPattern) {
        this.dashPattern = dashPattern;
    }

    public void draw(Graphics2D g) {
        Path2D.Double path = new Path2D.Double();
        // Needs at least one point: the path starts at the first point and joins each later point
        // with a straight segment.
        path.moveTo(points[0].x, points[0].y);
        for (int i = 1; i < points.length; i++) {
            path.lineTo(points[i].x, points[i].y);
        }
        g.setColor(color);
        // A single dash length makes dash and gap equal, each twice dashPattern: a pattern of 3
        // draws 6-pixel dashes with 6-pixel gaps at a width of lineWidth pixels.
        g.setStroke(dashPattern == 0 ? new BasicStroke(lineWidth)
                : new BasicStroke(lineWidth, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10, new float[] { dashPattern * 2 }, 0));
        g.draw(path);
    }
}
