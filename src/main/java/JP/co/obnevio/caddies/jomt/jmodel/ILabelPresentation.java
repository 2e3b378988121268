/*
 * Declares no members; it inherits bounds, location and label unchanged.
 */
package JP.co.obnevio.caddies.jomt.jmodel;

public interface ILabelPresentation extends IJomtPresentation {
}
