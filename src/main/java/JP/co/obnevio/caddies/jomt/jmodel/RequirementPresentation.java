package JP.co.obnevio.caddies.jomt.jmodel;

/**
 * A requirement's box on a diagram.
 */
public class RequirementPresentation extends RectPresentation {
}
