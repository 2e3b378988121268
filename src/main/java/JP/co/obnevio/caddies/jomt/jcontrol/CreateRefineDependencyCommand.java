/*
 * Supplies "refine" as the stereotype through the getStereotype override of
 * CreateDependencyCommand.
 */
package JP.co.obnevio.caddies.jomt.jcontrol;

public class CreateRefineDependencyCommand extends CreateDependencyCommand {

    protected String getStereotype() {
        return "refine";
    }
}
