/*
 * Makes classifiers stereotyped "interface" through its parent's creation steps.
 */
package JP.co.obnevio.caddies.jomt.jcontrol;

public class CreateInterfaceFromPrjCommand extends CreateClassifierFromPrjCommand {

    protected String getStereotype() {
        return "interface";
    }
}
