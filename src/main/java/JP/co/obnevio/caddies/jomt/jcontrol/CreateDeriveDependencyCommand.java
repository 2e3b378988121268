/*
 * Makes dependencies stereotyped "deriveReqt", with the source as client and the target as
 * supplier.
 */
package JP.co.obnevio.caddies.jomt.jcontrol;

public class CreateDeriveDependencyCommand extends CreateDependencyCommand {

    protected String getStereotype() {
        return "deriveReqt";
    }
}
