/*
 * Tells which arrow key a key event is by comparing its key code; the keypad arrows have other
 * codes and are not matched.
 */
package JP.co.obnevio.caddies.jomt.jcontrol.mode;

import java.awt.event.KeyEvent;

public class ArrowKeys {

    public static boolean isUp(KeyEvent e) {
        return e.getKeyCode() == KeyEvent.VK_UP;
    }

    public static boolean isDown(KeyEvent e) {
        return e.getKeyCode() == KeyEvent.VK_DOWN;
    }

    public static boolean isLeft(KeyEvent e) {
        return e.getKeyCode() == KeyEvent.VK_LEFT;
    }

    public static boolean isRight(KeyEvent e) {
        return e.getKeyCode() == KeyEvent.VK_RIGHT;
    }
}
