/*
 * Creates a classifier template parameter under a classifier, named by whatever setName was given
 * before create.
 */
package JP.co.obnevio.caddies.jomt.jcontrol;

import JP.co.obnevio.caddies.jomt.jmodel.JomtEntityStore;
import JP.co.obnevio.caddies.jomt.jutil.JomtUtilities;
import JP.co.obnevio.caddies.uml.Foundation.Core.UClassifier;
import JP.co.obnevio.caddies.uml.Foundation.Core.UClassifierTemplateParameter;

public class CreateTemplateParameterCommand {
    /**
     * Stays null until setName is called; create passes it to addElement as it is.
     */
    private String name;

    public void setName(String name) {
        this.name = name;
    }

    public UClassifierTemplateParameter create(JomtEntityStore store, UClassifier owner) {
        UClassifierTemplateParameter parameter = new UClassifierTemplateParameter();
        JomtUtilities.addElement(store, parameter, owner, name);
        return parameter;
    }
}
