/*
 * Turns model presentations into the items that draw them, through one shared factory instance.
 * createViewElement picks the drawing class by testing the presentation against the line, package,
 * filled transparent box and plain box interfaces in that order, and gives null for anything else.
 * createLabel makes the name labels that line and box elements keep for their text.
 */
package JP.co.obnevio.caddies.jomt.jview.swing;

import JP.co.obnevio.caddies.jomt.jmodel.IFilledTransparentRectPresentation;
import JP.co.obnevio.caddies.jomt.jmodel.ILinePresentation;
import JP.co.obnevio.caddies.jomt.jmodel.IPackagePresentation;
import JP.co.obnevio.caddies.jomt.jmodel.IRectPresentation;
import JP.co.obnevio.caddies.jomt.jviewElement.FilledTransparentRectViewElement;
import JP.co.obnevio.caddies.jomt.jviewElement.LineViewElement;
import JP.co.obnevio.caddies.jomt.jviewElement.NameLabelElement;
import JP.co.obnevio.caddies.jomt.jviewElement.PackageViewElement;
import JP.co.obnevio.caddies.jomt.jviewElement.ViewElementBase;
import JP.co.obnevio.caddies.uml.Foundation.Core.UPresentation;

import unnamed.PresentationItem;

/**
 * Makes the view elements that draw presentations in Swing.
 */
public class SwingJomtWidgetFactory {
    /**
     * Made eagerly when the class loads, so getInstance never returns null and needs no locking.
     */
    private static final SwingJomtWidgetFactory instance = new SwingJomtWidgetFactory();

    public static SwingJomtWidgetFactory getInstance() {
        return instance;
    }

    public NameLabelElement createLabel() {
        return new NameLabelElement();
    }

    /**
     * @return the view element of the presentation, or null for a kind that is not drawn
     */
    public PresentationItem createViewElement(UPresentation presentation) {
        // A presentation that implements more than one of these interfaces gets the element of the
        // first test it passes, so moving a branch changes which element some presentations get.
        if (presentation instanceof ILinePresentation) {
            return new LineViewElement((ILinePresentation) presentation);
        } else if (presentation instanceof IPackagePresentation) {
            PackageViewElement element = new PackageViewElement((IPackagePresentation) presentation);
            // Only the package element is refreshed after it is built; the other kinds are
            // returned as their constructors leave them.
            element.refreshAll();
            return element;
        } else if (presentation instanceof IFilledTransparentRectPresentation) {
            return new FilledTransparentRectViewElement((IFilledTransparentRectPresentation) presentation);
        } else if (presentation instanceof IRectPresentation) {
            return new ViewElementBase((IRectPresentation) presentation);
        }
        return null;
    }
}
