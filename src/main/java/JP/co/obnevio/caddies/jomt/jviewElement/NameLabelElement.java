package JP.co.obnevio.caddies.jomt.jviewElement;

import JP.co.obnevio.caddies.jomt.jsystem.SystemConfig;
import JP.co.obnevio.caddies.uml.Foundation.Core.UClassifier;
import JP.co.obnevio.caddies.uml.java.JUPrimitive;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

import unnamed.AssistItem;
import unnamed.AssistMode;
import unnamed.AssistProvider;
import unnamed.AssistSettings;

/**
 * The name of a figure. Edited in place, it suggests the names of the project's classes that
 * begin as typed; accepting a suggestion names the element so.
 */
public class NameLabelElement extends ContentAssistTextElement {

    /**
     * Begins the in-place edit, with its content assist.
     */
    public void beginEdit() {
        startAssist(context -> new AssistProvider() {
            public List getCandidates(unnamed.AssistContext assistContext, String text) {
                TreeSet<String> names = new TreeSet<String>();
                for (Iterator it = SystemConfig.instance.getProject().doc.entityIterator(); it.hasNext();) {
                    Object entity = it.next();
                    if (entity instanceof UClassifier && !(entity instanceof JUPrimitive)
                            && ((UClassifier) entity).getNameString().toLowerCase().startsWith(text.toLowerCase())) {
                        names.add(((UClassifier) entity).getNameString());
                    }
                }
                List items = new ArrayList();
                for (String name : names) {
                    items.add(new AssistItem(name));
                }
                return items;
            }

            public void dispose() {
            }
        }, AssistMode.CAD_ON_DEMAND, new AssistSettings(true), null, item -> commit(item.getText()));
        setEditing(true);
    }
}
