/*
 * Adds no members to the bounds, location and label of IJomtPresentation.
 */
package JP.co.obnevio.caddies.jomt.jmodel;

public interface IFramePresentation extends IJomtPresentation {
}
