/*
 * Makes plain classes: no stereotype is added to the classifier.
 */
package JP.co.obnevio.caddies.jomt.jcontrol;

public class CreateClassFromPrjCommand extends CreateClassifierFromPrjCommand {

    protected String getStereotype() {
        return null;
    }
}
