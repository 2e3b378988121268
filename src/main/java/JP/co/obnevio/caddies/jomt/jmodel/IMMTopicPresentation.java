package JP.co.obnevio.caddies.jomt.jmodel;

/**
 * A topic of a mind map.
 */
public interface IMMTopicPresentation extends IRectPresentation {

    /** @return whether the topic is a child of the root topic */
    boolean isTop();

    boolean isRoot();
}
