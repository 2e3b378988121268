package JP.co.obnevio.caddies.jomt.jviewElement;

import JP.co.obnevio.caddies.golf.model.EntityStore;
import JP.co.obnevio.caddies.golf.util.GolfProperties;
import JP.co.obnevio.caddies.jomt.jmodel.PresentationContext;
import JP.co.obnevio.caddies.uml.Foundation.Core.UPresentation;

import java.awt.Color;
import java.util.Map;

import unnamed.PresentationItem;

/**
 * A figure whose presentation has view properties: colours ("background_color",
 * "border_color", "line_color") and a user icon ("user_icon"). They are kept in the
 * presentation, so they are saved with it; colours as "#RRGGBB".
 */
public abstract class ViewPropertySet implements PresentationItem {
    private final PresentationContext context;

    protected ViewPropertySet(UPresentation presentation) {
        this.context = new PresentationContext(presentation);
    }

    public Object getPresentationContext() {
        return context;
    }

    public Object getContext() {
        return context;
    }

    public Object getElement() {
        return context.getModel();
    }

    protected UPresentation getPresentation() {
        return (UPresentation) context.getPresentation();
    }

    /**
     * Sets the property, in a transaction of its own unless one has begun.
     */
    public void setProperty(String name, Object value) {
        edit(properties -> properties.put(name, value instanceof Color
                ? String.format("#%06X", ((Color) value).getRGB() & 0xFFFFFF) : String.valueOf(value)));
    }

    /**
     * @return the property; a colour as a Color; null when it is not set
     */
    public Object getProperty(String name) {
        String value = getPresentation().getProperties().get(name);
        return value != null && name.endsWith("_color") ? GolfProperties.toColor(value) : value;
    }

    protected Color getColor(String name, Color otherwise) {
        Object color = getProperty(name);
        return color instanceof Color ? (Color) color : otherwise;
    }

    public void clearProperties() {
        edit(properties -> properties.clear());
    }

    /**
     * Draws the figure anew from its presentation.
     */
    public void notifyChanged() {
        refresh();
    }

    public abstract void refresh();

    private void edit(java.util.function.Consumer<Map<String, String>> edit) {
        EntityStore store = getPresentation().getStore();
        boolean own = store != null && !store.isInTransaction();
        if (own) {
            store.beginTransaction();
        }
        edit.accept(getPresentation().getProperties());
        if (own) {
            store.endTransaction();
        }
    }
}
