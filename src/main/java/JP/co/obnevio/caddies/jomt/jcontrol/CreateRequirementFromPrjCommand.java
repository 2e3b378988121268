/*
 * Supplies "requirement" as the stereotype through the getStereotype override of
 * CreateClassifierFromPrjCommand.
 */
package JP.co.obnevio.caddies.jomt.jcontrol;

public class CreateRequirementFromPrjCommand extends CreateClassifierFromPrjCommand {

    protected String getStereotype() {
        return "requirement";
    }
}
