/*
 * Describes a button drawn at a point beside a figure: its icon, the command and argument of the
 * mode it starts, and the resource key of its tool tip. It draws itself through the Graphics2D of
 * the render graphics.
 */
package unnamed;

import JP.co.obnevio.caddies.golf.geom2D.Pnt2d;

import java.awt.Color;
import java.awt.Graphics2D;

/**
 * A small button drawn beside a selected figure, which names the command of the mode it starts.
 */
public class ModeButton {
    private final ImageIconWrapper icon;

    private final String command;

    private final int modeArgument;

    private final String toolTipKey;

    private Pnt2d location = new Pnt2d();

    private boolean filled;

    private int lineWidth = 1;

    public ModeButton(ImageIconWrapper icon, String command, int modeArgument, String toolTipKey) {
        this.icon = icon;
        this.command = command;
        this.modeArgument = modeArgument;
        this.toolTipKey = toolTipKey;
    }

    public String getCommand() {
        return command;
    }

    public int getModeArgument() {
        return modeArgument;
    }

    public String getToolTipKey() {
        return toolTipKey;
    }

    public void setFilled(boolean filled) {
        this.filled = filled;
    }

    public void setLineWidth(int lineWidth) {
        this.lineWidth = lineWidth;
    }

    public void setLocation(Pnt2d location) {
        this.location = location;
    }

    /**
     * The white fill, the icon and the gray border all take the icon's size, with the corner at
     * location truncated to whole pixels. A lineWidth of 0 or less leaves the border out; any
     * higher value only turns the border on and does not change the stroke.
     */
    public void draw(RenderGraphics graphics) {
        Graphics2D g = graphics.getGraphics2D();
        int width = icon.getIcon().getIconWidth();
        int height = icon.getIcon().getIconHeight();
        if (filled) {
            g.setColor(Color.WHITE);
            g.fillRect((int) location.x, (int) location.y, width, height);
        }
        g.drawImage(icon.getIcon().getImage(), (int) location.x, (int) location.y, null);
        if (lineWidth > 0) {
            g.setColor(Color.GRAY);
            g.drawRect((int) location.x, (int) location.y, width, height);
        }
    }
}
