/*
 * Declares no members; everything it offers is inherited from IJomtPresentation.
 */
package JP.co.obnevio.caddies.jomt.jmodel;

public interface IERSubtypeRelationshipPresentation extends IJomtPresentation {
}
