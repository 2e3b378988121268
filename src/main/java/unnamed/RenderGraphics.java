/*
 * Wraps the Java2D graphics that figures paint with; rendering hints set through it go straight to
 * that graphics and hold for every later draw.
 */
package unnamed;

import java.awt.Graphics2D;
import java.awt.RenderingHints;

/**
 * The graphics that view elements draw with.
 */
public class RenderGraphics {
    private final Graphics2D graphics;

    public RenderGraphics(Graphics2D graphics) {
        this.graphics = graphics;
    }

    public Graphics2D getGraphics2D() {
        return graphics;
    }

    public void setRenderingHint(RenderingHints.Key key, Object value) {
        graphics.setRenderingHint(key, value);
    }
}
