/*
 * Makes classifiers stereotyped "artifact" through its parent's creation steps.
 */
package JP.co.obnevio.caddies.jomt.jcontrol;

public class CreateArtifactFromPrjCommand extends CreateClassifierFromPrjCommand {

    protected String getStereotype() {
        return "artifact";
    }
}
