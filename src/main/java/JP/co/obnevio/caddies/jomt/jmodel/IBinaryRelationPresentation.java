package JP.co.obnevio.caddies.jomt.jmodel;

/**
 * A presentation of a relation between two elements, with its name's label.
 */
public interface IBinaryRelationPresentation extends IJomtPresentation {

    ILabelPresentation getNamePresentation();
}
