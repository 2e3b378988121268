package JP.co.obnevio.caddies.jomt.jview;

import JP.co.obnevio.caddies.jomt.jsystem.SystemConfig;

import java.awt.GraphicsEnvironment;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.swing.JOptionPane;

/**
 * Shows the messages of the message bundles (bundle "app" is
 * JP/co/obnevio/caddies/jomt/resource/app.properties). A dialog is shown when a window can be:
 * not in API or batch mode and with a display; otherwise the text goes to standard error.
 * Suppressed messages are neither shown nor written.
 */
public class UiMessages {
    private static boolean apiMode = false;

    private static boolean messageSuppressed = false;

    public static void setApiMode(boolean mode) {
        apiMode = mode;
    }

    public static boolean isMessageSuppressed() {
        return messageSuppressed;
    }

    public static void setMessageSuppressed(boolean suppressed) {
        messageSuppressed = suppressed;
    }

    /**
     * Writes the message to standard error, never in a dialog.
     */
    public static void showMessage(String bundle, String key, Object... args) {
        print(getMessage(bundle, key, args));
    }

    public static void showInfo(String bundle, String key, Object... args) {
        show(getMessage(bundle, key, args), JOptionPane.INFORMATION_MESSAGE);
    }

    public static void showError(String bundle, String key, Object... args) {
        show(getMessage(bundle, key, args), JOptionPane.ERROR_MESSAGE);
    }

    /**
     * @return the answer, JOptionPane.OK_OPTION or CANCEL_OPTION; OK_OPTION when no dialog can
     *         be shown
     */
    public static int showConfirm(String bundle, String key, Object... args) {
        String text = getMessage(bundle, key, args);
        if (!canShowDialog()) {
            print(text);
            return JOptionPane.OK_OPTION;
        }
        return JOptionPane.showConfirmDialog(null, text, null, JOptionPane.OK_CANCEL_OPTION);
    }

    private static void show(String text, int type) {
        if (canShowDialog()) {
            JOptionPane.showMessageDialog(null, text, null, type);
        } else {
            print(text);
        }
    }

    private static boolean canShowDialog() {
        return !apiMode && !messageSuppressed && !SystemConfig.batchMode
                && !GraphicsEnvironment.isHeadless();
    }

    private static void print(String text) {
        if (!messageSuppressed) {
            System.err.println(text);
        }
    }

    private static String getMessage(String bundle, String key, Object[] args) {
        String text = ResourceBundle.getBundle("JP.co.obnevio.caddies.jomt.resource." + bundle)
                .getString(key);
        return args == null || args.length == 0 ? text : MessageFormat.format(text, args);
    }
}
