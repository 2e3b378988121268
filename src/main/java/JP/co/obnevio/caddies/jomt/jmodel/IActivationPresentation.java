/*
 * Declares nothing of its own beyond what IJomtPresentation gives.
 */
package JP.co.obnevio.caddies.jomt.jmodel;

public interface IActivationPresentation extends IJomtPresentation {
}
