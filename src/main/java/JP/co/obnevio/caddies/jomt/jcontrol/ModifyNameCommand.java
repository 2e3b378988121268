package JP.co.obnevio.caddies.jomt.jcontrol;

import JP.co.obnevio.caddies.jomt.jsystem.SystemConfig;
import JP.co.obnevio.caddies.jomt.jutil.JomtUtilities;
import JP.co.obnevio.caddies.jomt.jview.ActiveView;
import JP.co.obnevio.caddies.jomt.jview.UiMessages;
import JP.co.obnevio.caddies.jomt.jviewElement.TextViewElement;
import JP.co.obnevio.caddies.uml.Foundation.Core.UClassifier;
import JP.co.obnevio.caddies.uml.Foundation.Core.UModelElement;
import JP.co.obnevio.caddies.uml.util.TypeExpression;

import unnamed.ViewCommand;

/**
 * Renames the target to the argument string; it also reads the type names written for the
 * target. Without a target, it commits the name being edited in place in the active view.
 */
public class ModifyNameCommand extends ViewCommand {
    private UModelElement target;

    public void setTarget(UModelElement target) {
        this.target = target;
    }

    public void execute() {
        if (target == null) {
            ActiveView view = SystemConfig.controller == null ? null : SystemConfig.controller.getActiveView();
            if (view != null && view.getEditingElement() instanceof TextViewElement) {
                ((TextViewElement) view.getEditingElement()).commitEditing();
            }
            return;
        }
        edit(() -> target.setNameString(getArgumentString()));
    }

    /**
     * @return the type that the text names for the target, such as "String[]", or null (after
     *         telling the user) when the project has no such type
     */
    public Object parseType(String text) {
        UModelElement context = target;
        while (context != null && !(context instanceof UClassifier)) {
            context = context.getOwner();
        }
        UClassifier type = JomtUtilities.getExistedType(TypeExpression.getTypeName(text), (UClassifier) context);
        if (type == null) {
            UiMessages.showError("app", "type_not_found.message", text);
            return null;
        }
        return new TypeExpression(type, TypeExpression.getArrayDimension(text));
    }
}
