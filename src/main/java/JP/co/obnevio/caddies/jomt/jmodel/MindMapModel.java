package JP.co.obnevio.caddies.jomt.jmodel;

import java.util.List;

/**
 * A mind map: its topics are among its presentations.
 */
public interface MindMapModel {

    List getPresentations();
}
