package JP.co.obnevio.caddies.jomt.jview;

import JP.co.obnevio.caddies.table.UModelElementTable;
import JP.co.obnevio.caddies.uml.Foundation.Core.UDiagram;
import JP.co.obnevio.caddies.uml.Foundation.Core.UElement;

import javax.swing.Icon;

/**
 * The icons of elements and of hyperlinks in the views.
 */
public class ViewIcons {

    /**
     * @return the icon of the element's kind: a requirement table, another diagram, or else an
     *         element
     */
    public static Icon getIcon(UElement element) {
        return IconResources.getIcon(element instanceof UModelElementTable ? "RequirementTable.gif"
                : element instanceof UDiagram ? "diagram.png" : "element.png");
    }

    public static Icon getUrlIcon() {
        return IconResources.getIcon("url.png");
    }

    public static Icon getTopicIcon() {
        return IconResources.getIcon("topic.png");
    }

    public static Icon getObjectIcon() {
        return IconResources.getIcon("object.png");
    }

    public static Icon getCollaborationObjectIcon() {
        return IconResources.getIcon("collaboration_object.png");
    }
}
