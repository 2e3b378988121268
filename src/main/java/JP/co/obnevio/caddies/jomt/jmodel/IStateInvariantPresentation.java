/*
 * Declares no members; bounds, location and label come from IJomtPresentation.
 */
package JP.co.obnevio.caddies.jomt.jmodel;

public interface IStateInvariantPresentation extends IJomtPresentation {
}
