/*
 * Supplies "testCase" as the stereotype through the getStereotype override of
 * CreateClassifierFromPrjCommand.
 */
package JP.co.obnevio.caddies.jomt.jcontrol;

public class CreateTestCaseFromPrjCommand extends CreateClassifierFromPrjCommand {

    protected String getStereotype() {
        return "testCase";
    }
}
