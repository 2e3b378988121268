/*
 * Makes classifiers stereotyped "node" through its parent's creation steps.
 */
package JP.co.obnevio.caddies.jomt.jcontrol;

public class CreateNodeFromPrjCommand extends CreateClassifierFromPrjCommand {

    protected String getStereotype() {
        return "node";
    }
}
