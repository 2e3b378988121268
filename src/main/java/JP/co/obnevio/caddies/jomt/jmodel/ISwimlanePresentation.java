/*
 * Adds no members to what IJomtPresentation declares.
 */
package JP.co.obnevio.caddies.jomt.jmodel;

public interface ISwimlanePresentation extends IJomtPresentation {
}
