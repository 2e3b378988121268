package JP.co.obnevio.caddies.jomt.jcontrol;

import JP.co.obnevio.caddies.jomt.jsystem.SystemConfig;
import JP.co.obnevio.caddies.uml.Foundation.Core.UModelElement;
import JP.co.obnevio.caddies.uml.Foundation.ExtensionMechanisms.UTaggedValue;

import unnamed.ViewCommand;

/**
 * Sets the target's tagged value of the key to the argument string, adding the tagged value when
 * the target has none.
 */
public class ModifyTaggedValueCommand extends ViewCommand {
    private UModelElement target;

    private String key;

    public void setTarget(UModelElement target, String key) {
        this.target = target;
        this.key = key;
    }

    public void execute() {
        edit(() -> {
            for (UTaggedValue taggedValue : target.getTaggedValues()) {
                if (taggedValue.getKey().equals(key)) {
                    taggedValue.setValue(getArgumentString());
                    return;
                }
            }
            new CreateTaggedValueFromPropertyViewCommand().create(SystemConfig.instance.getProject().doc, target, key,
                    getArgumentString());
        });
    }
}
