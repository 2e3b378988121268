/*
 * Makes a model instead of a plain package, reusing the package maker's add and check steps;
 * getCreatedModel casts the created package back.
 */
package JP.co.obnevio.caddies.jomt.jcontrol;

import JP.co.obnevio.caddies.jomt.jmodel.JomtEntityStore;
import JP.co.obnevio.caddies.uml.ModelManagement.UModel;
import JP.co.obnevio.caddies.uml.ModelManagement.UPackage;

public class CreateModelFromPrjCommand extends CreatePackageFromPrjCommand {

    protected UPackage newPackage(JomtEntityStore store) {
        return new UModel();
    }

    public UModel getCreatedModel() {
        return (UModel) getCreatedPackage();
    }
}
