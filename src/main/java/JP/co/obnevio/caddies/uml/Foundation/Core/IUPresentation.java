package JP.co.obnevio.caddies.uml.Foundation.Core;

/**
 * How an element is shown on a diagram.
 */
public interface IUPresentation {

    UElement getModel();

    UDiagram getDiagram();

    String getId();
}
