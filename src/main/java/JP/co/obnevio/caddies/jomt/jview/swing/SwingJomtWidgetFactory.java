package JP.co.obnevio.caddies.jomt.jview.swing;

import JP.co.obnevio.caddies.jomt.jmodel.ILinePresentation;
import JP.co.obnevio.caddies.jomt.jmodel.IRectPresentation;
import JP.co.obnevio.caddies.jomt.jviewElement.LineViewElement;
import JP.co.obnevio.caddies.jomt.jviewElement.TextViewElement;
import JP.co.obnevio.caddies.jomt.jviewElement.ViewElementBase;
import JP.co.obnevio.caddies.uml.Foundation.Core.UPresentation;

import unnamed.PresentationItem;

/**
 * Makes the view elements that draw presentations in Swing.
 */
public class SwingJomtWidgetFactory {
    private static final SwingJomtWidgetFactory instance = new SwingJomtWidgetFactory();

    public static SwingJomtWidgetFactory getInstance() {
        return instance;
    }

    public TextViewElement createLabel() {
        return new TextViewElement();
    }

    /**
     * @return the view element of the presentation, or null for a kind that is not drawn
     */
    public PresentationItem createViewElement(UPresentation presentation) {
        if (presentation instanceof ILinePresentation) {
            return new LineViewElement((ILinePresentation) presentation);
        } else if (presentation instanceof IRectPresentation) {
            return new ViewElementBase((IRectPresentation) presentation);
        }
        return null;
    }
}
