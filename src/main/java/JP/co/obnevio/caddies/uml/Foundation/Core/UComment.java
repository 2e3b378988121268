package JP.co.obnevio.caddies.uml.Foundation.Core;

import java.util.ArrayList;
import java.util.List;

/**
 * A note; its name is its text.
 */
public class UComment extends UModelElement {
    private final List<UModelElement> annotatedElements = new ArrayList<UModelElement>();

    public List<UModelElement> getAnnotatedElements() {
        return annotatedElements;
    }
}
