package JP.co.obnevio.caddies.jomt.jmodel;

import JP.co.obnevio.caddies.golf.geom2D.Pnt2d;

import java.awt.Font;
import java.util.List;

/**
 * A package drawn as a folder: a name tab over a body.
 */
public interface IPackagePresentation extends IRectPresentation {

    /** @return how many packages on the diagram hold this one */
    int getDepth();

    /** @return whether the presentation is still on its diagram */
    boolean isValid();

    /** @return the presentations inside the package's bounds */
    List getAllSubElements();

    Pnt2d getLocation();

    double getWidth();

    double getHeight();

    String getName();

    Font getFont();

    double getLabelHeight();

    boolean getStereotypeVisibility();

    double getStereotypesHeight();

    double getNameAndStereotypeWidth();

    double getNameAndStereotypeHeight();

    /** @return whether the name is drawn in the body rather than in the tab */
    boolean isWithinBodyName();
}
