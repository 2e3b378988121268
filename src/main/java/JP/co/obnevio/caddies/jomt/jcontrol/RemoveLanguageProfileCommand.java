/*
 * Within one edit, removes the language named by the argument from the root's language list. It
 * also removes every tagged value in the store whose key starts with "jude.", then the language,
 * then a dot.
 */
package JP.co.obnevio.caddies.jomt.jcontrol;

import JP.co.obnevio.caddies.jomt.jmodel.JomtEntityStore;
import JP.co.obnevio.caddies.jomt.jsystem.SystemConfig;
import JP.co.obnevio.caddies.uml.Foundation.ExtensionMechanisms.UTaggedValue;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.ViewCommand;

/**
 * Stops the project using the profile of the language that the argument string names, and
 * removes the tagged values of that profile.
 */
public class RemoveLanguageProfileCommand extends ViewCommand {

    public void execute() {
        edit(() -> {
            AddLanguageProfileCommand.getRoot().getLanguages().remove(getArgumentString());
            JomtEntityStore store = SystemConfig.instance.getProject().doc;
            // Matches are gathered first and removed afterwards, so the store is not changed while
            // it is being iterated.
            List<UTaggedValue> profileValues = new ArrayList<UTaggedValue>();
            for (Iterator it = store.entityIterator(); it.hasNext();) {
                Object entity = it.next();
                if (entity instanceof UTaggedValue
                        && ((UTaggedValue) entity).getKey().startsWith("jude." + getArgumentString() + ".")) {
                    profileValues.add((UTaggedValue) entity);
                }
            }
            store.removeEntities(profileValues);
        });
    }
}
