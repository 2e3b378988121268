/*
 * Makes classifiers stereotyped "component" through its parent's creation steps.
 */
package JP.co.obnevio.caddies.jomt.jcontrol;

public class CreateComponentFromPrjCommand extends CreateClassifierFromPrjCommand {

    protected String getStereotype() {
        return "component";
    }
}
