package JP.co.obnevio.caddies.jomt.jmodel;

import JP.co.obnevio.caddies.uml.Foundation.Core.UPresentation;

import java.awt.geom.Rectangle2D;
import java.util.Arrays;
import java.util.List;

public class PresentationUtil {

    /**
     * @param withLines false to leave the line presentations out
     * @return the smallest rectangle that holds the presentations, or null for none
     */
    public static Rectangle2D getBoundsRect(UPresentation[] presentations, boolean withLines) {
        return getBoundsRect(Arrays.asList(presentations), withLines);
    }

    public static Rectangle2D getBoundsRect(List presentations, boolean withLines) {
        Rectangle2D bounds = null;
        for (Object presentation : presentations) {
            if (presentation instanceof IJomtPresentation && (withLines || !(presentation instanceof ILinePresentation))) {
                Rectangle2D rect = ((IJomtPresentation) presentation).getBoundsRect();
                if (bounds == null) {
                    bounds = rect;
                } else {
                    bounds.add(rect);
                }
            }
        }
        return bounds;
    }
}
