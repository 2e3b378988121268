/*
 * Declares no members beyond those inherited from IJomtPresentation.
 */
package JP.co.obnevio.caddies.jomt.jmodel;

public interface IPortPresentation extends IJomtPresentation {
}
