/*
 * Supplies "trace" as the stereotype through the getStereotype override of
 * CreateDependencyCommand.
 */
package JP.co.obnevio.caddies.jomt.jcontrol;

public class CreateTraceDependencyCommand extends CreateDependencyCommand {

    protected String getStereotype() {
        return "trace";
    }
}
