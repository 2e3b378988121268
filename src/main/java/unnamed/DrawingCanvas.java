package unnamed;

import java.awt.Graphics2D;

/**
 * Where a diagram is drawn: a window's graphics or an image's.
 */
public class DrawingCanvas {
    private final RenderGraphics graphics;

    public DrawingCanvas(Graphics2D graphics) {
        this.graphics = new RenderGraphics(graphics);
    }

    public RenderGraphics getGraphics() {
        return graphics;
    }

    public boolean isSameAs(DrawingCanvas other) {
        return other != null && other.graphics.getGraphics2D() == graphics.getGraphics2D();
    }

    public void dispose() {
        graphics.getGraphics2D().dispose();
    }
}
