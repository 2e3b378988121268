/*
 * Declares nothing beyond the bounds, location and label of IJomtPresentation.
 */
package JP.co.obnevio.caddies.jomt.jmodel;

public interface ITerminationPresentation extends IJomtPresentation {
}
