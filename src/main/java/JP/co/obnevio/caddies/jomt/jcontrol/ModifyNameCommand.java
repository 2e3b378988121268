package JP.co.obnevio.caddies.jomt.jcontrol;

import JP.co.obnevio.caddies.jomt.jutil.JomtUtilities;
import JP.co.obnevio.caddies.jomt.jview.UiMessages;
import JP.co.obnevio.caddies.uml.Foundation.Core.UClassifier;
import JP.co.obnevio.caddies.uml.Foundation.Core.UModelElement;
import JP.co.obnevio.caddies.uml.util.TypeExpression;

import unnamed.ViewCommand;

/**
 * Renames the target to the argument string; it also reads the type names written for the
 * target.
 */
public class ModifyNameCommand extends ViewCommand {
    private UModelElement target;

    public void setTarget(UModelElement target) {
        this.target = target;
    }

    public void execute() {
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
