/*
 * Supplies "verify" as the stereotype through the getStereotype override of
 * CreateDependencyCommand.
 */
package JP.co.obnevio.caddies.jomt.jcontrol;

public class CreateVerifyDependencyCommand extends CreateDependencyCommand {

    protected String getStereotype() {
        return "verify";
    }
}
