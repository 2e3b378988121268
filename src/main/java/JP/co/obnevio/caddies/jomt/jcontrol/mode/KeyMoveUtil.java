package JP.co.obnevio.caddies.jomt.jcontrol.mode;

import JP.co.obnevio.caddies.golf.geom2D.Pnt2d;
import JP.co.obnevio.caddies.golf.geom2D.Vec2d;

import java.awt.event.KeyEvent;

import unnamed.DrawingContext;

/**
 * Arrow keys with Shift move figures from grid line to grid line, 10 apart.
 */
public class KeyMoveUtil {
    public static final double GRID = 10;

    public static boolean isGridMove(KeyEvent e) {
        return e.isShiftDown();
    }

    /**
     * @return the move that takes the point to the next grid line in the arrow's direction
     */
    public static Vec2d getGridMoveVector(KeyEvent e, Pnt2d start, DrawingContext context) {
        double dx = ArrowKeys.isLeft(e) ? next(start.x, -1) : ArrowKeys.isRight(e) ? next(start.x, 1) : 0;
        double dy = ArrowKeys.isUp(e) ? next(start.y, -1) : ArrowKeys.isDown(e) ? next(start.y, 1) : 0;
        return new Vec2d(dx, dy);
    }

    private static double next(double value, int direction) {
        double line = direction > 0 ? Math.floor(value / GRID + 1) * GRID : Math.ceil(value / GRID - 1) * GRID;
        return line - value;
    }
}
