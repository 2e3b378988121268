package JP.co.obnevio.caddies.jomt.jviewElement;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

/**
 * Shows the text of a text element.
 */
public class TextDisplayElement {
    private final TextViewElement owner;

    public TextDisplayElement(TextViewElement owner) {
        this.owner = owner;
    }

    public boolean isMultiline() {
        return owner.getText().contains("\n");
    }

    public double getY() {
        return owner.getBounds().y;
    }

    public void draw(Graphics2D g) {
        // The limit of -1 keeps trailing empty lines, so a text that ends in a newline counts one
        // more line when it is centred.
        String[] lines = owner.getText().split("\n", -1);
        Rectangle2D.Double bounds = owner.getBounds();
        Font font = owner.getLabelFont();
        FontMetrics metrics = g.getFontMetrics(font);
        // A fitted text shrinks its font one point at a time until its widest line fits the width,
        // stopping once the size is 4 or less, so a very long line can still overflow.
        while (owner.isFitted() && widest(metrics, lines) > bounds.width && font.getSize2D() > 4) {
            font = font.deriveFont(font.getSize2D() - 1);
            metrics = g.getFontMetrics(font);
        }
        g.setFont(font);
        g.setColor(Color.BLACK);
        double top = bounds.getCenterY() - lines.length * metrics.getHeight() / 2.0 + metrics.getAscent();
        for (int i = 0; i < lines.length; i++) {
            double x = owner.getDisplayMode() == 1 ? bounds.x + 2 : bounds.getCenterX() - metrics.stringWidth(lines[i]) / 2.0;
            g.drawString(lines[i], (float) x, (float) (top + i * metrics.getHeight()));
        }
    }

    private static int widest(FontMetrics metrics, String[] lines) {
        int width = 0;
        for (String line : lines) {
            width = Math.max(width, metrics.stringWidth(line));
        }
        return width;
    }
}
