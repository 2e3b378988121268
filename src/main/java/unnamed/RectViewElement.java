package unnamed;

import JP.co.obnevio.caddies.jomt.jmodel.PresentationContext;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

/**
 * A box: filled with its colour and opacity, with a rim of its line width.
 */
public class RectViewElement implements PresentationItem {
    private final Rectangle2D.Double bounds = new Rectangle2D.Double();

    private PresentationContext context;

    private boolean filled = true;

    private float alpha = 1;

    private int lineWidth = 1;

    private Color fillColor = Color.WHITE;

    private boolean selected;

    private boolean visible = true;

    public void setContext(PresentationContext context) {
        this.context = context;
    }

    public Object getContext() {
        return context;
    }

    public Object getElement() {
        return context == null ? null : context.getModel();
    }

    public boolean isDisplayed() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setFilled(boolean filled) {
        this.filled = filled;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public void setLineWidth(int lineWidth) {
        this.lineWidth = lineWidth;
    }

    public void setFillColor(Color fillColor) {
        this.fillColor = fillColor;
    }

    public void setBounds(double x, double y, double width, double height) {
        bounds.setRect(x, y, width, height);
    }

    public double getWidth() {
        return bounds.width;
    }

    public double getHeight() {
        return bounds.height;
    }

    public void draw(RenderGraphics graphics) {
        if (!visible) {
            return;
        }
        Graphics2D g = graphics.getGraphics2D();
        if (filled) {
            Composite composite = g.getComposite();
            g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, alpha));
            g.setColor(fillColor);
            g.fill(bounds);
            g.setComposite(composite);
        }
        if (lineWidth > 0) {
            g.setColor(Color.BLACK);
            g.setStroke(new BasicStroke(lineWidth));
            g.draw(bounds);
        }
        if (selected) {
            g.setColor(Color.BLUE);
            g.setStroke(new BasicStroke(1));
            for (double[] corner : new double[][] { { bounds.x, bounds.y }, { bounds.getMaxX(), bounds.y },
                    { bounds.x, bounds.getMaxY() }, { bounds.getMaxX(), bounds.getMaxY() } }) {
                g.fill(new Rectangle2D.Double(corner[0] - 3, corner[1] - 3, 6, 6));
            }
        }
    }
}
