/*
 * Supplies "satisfy" as the stereotype through the getStereotype override of
 * CreateDependencyCommand.
 */
package JP.co.obnevio.caddies.jomt.jcontrol;

public class CreateSatisfyDependencyCommand extends CreateDependencyCommand {

    protected String getStereotype() {
        return "satisfy";
    }
}
