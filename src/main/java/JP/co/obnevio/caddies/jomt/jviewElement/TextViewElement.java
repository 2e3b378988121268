package JP.co.obnevio.caddies.jomt.jviewElement;

import JP.co.obnevio.caddies.jomt.jmodel.PresentationContext;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

import unnamed.PresentationItem;
import unnamed.RenderGraphics;

/**
 * A text centred in its bounds. Fitted text shrinks its font until it fits the width.
 */
public class TextViewElement implements PresentationItem {
    protected Font labelFont = new Font(Font.SANS_SERIF, Font.PLAIN, 12);

    private final Rectangle2D.Double bounds = new Rectangle2D.Double();

    private PresentationContext context;

    private String text = "";

    private boolean visible = true;

    private boolean fitted;

    public TextViewElement() {
    }

    public TextViewElement(PresentationContext context) {
        this.context = context;
    }

    public void setContext(PresentationContext context) {
        this.context = context;
    }

    public Object getContext() {
        return context;
    }

    public Object getElement() {
        return context == null ? null : context.getModel();
    }

    public PresentationContext getPresentationContext() {
        return context;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean isDisplayed() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setSelected(boolean selected) {
    }

    public void setFitted(boolean fitted) {
        this.fitted = fitted;
    }

    public void setBounds(double x, double y, double width, double height) {
        bounds.setRect(x, y, width, height);
    }

    public void draw(RenderGraphics graphics) {
        if (!visible || text.equals("")) {
            return;
        }
        Graphics2D g = graphics.getGraphics2D();
        Font font = labelFont;
        FontMetrics metrics = g.getFontMetrics(font);
        while (fitted && metrics.stringWidth(text) > bounds.width && font.getSize2D() > 4) {
            font = font.deriveFont(font.getSize2D() - 1);
            metrics = g.getFontMetrics(font);
        }
        g.setFont(font);
        g.setColor(Color.BLACK);
        g.drawString(text, (float) (bounds.getCenterX() - metrics.stringWidth(text) / 2.0),
                (float) (bounds.getCenterY() + (metrics.getAscent() - metrics.getDescent()) / 2.0));
    }
}
