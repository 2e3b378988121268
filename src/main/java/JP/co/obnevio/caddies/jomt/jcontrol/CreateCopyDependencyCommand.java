/*
 * Makes dependencies stereotyped "copy", from the source as client to the target as supplier.
 */
package JP.co.obnevio.caddies.jomt.jcontrol;

public class CreateCopyDependencyCommand extends CreateDependencyCommand {

    protected String getStereotype() {
        return "copy";
    }
}
