package JP.co.obnevio.caddies.jomt.jmodel;

/**
 * A topic of a mind map, under its parent topic; the root topic has none.
 */
public class MMTopicPresentation extends RectPresentation implements IMMTopicPresentation {
    private MMTopicPresentation parent;

    private boolean root;

    private boolean top;

    public MMTopicPresentation getParent() {
        return parent;
    }

    public void setParent(MMTopicPresentation parent) {
        this.parent = parent;
    }

    public boolean isRoot() {
        return root;
    }

    public void setRoot(boolean root) {
        this.root = root;
    }

    public boolean isTop() {
        return top;
    }

    public void setTop(boolean top) {
        this.top = top;
    }
}
