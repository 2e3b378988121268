/*
 * Adds no members; it takes everything it offers from IJomtPresentation.
 */
package JP.co.obnevio.caddies.jomt.jmodel;

public interface IPinPresentation extends IJomtPresentation {
}
