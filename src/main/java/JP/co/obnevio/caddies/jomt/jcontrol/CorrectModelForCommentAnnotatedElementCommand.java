package JP.co.obnevio.caddies.jomt.jcontrol;

import JP.co.obnevio.caddies.jomt.jmodel.JomtEntityStore;
import JP.co.obnevio.caddies.uml.Foundation.Core.UComment;
import JP.co.obnevio.caddies.uml.Foundation.Core.UModelElement;

/**
 * Takes the elements that are not in the project out of the notes that annotate them.
 */
public class CorrectModelForCommentAnnotatedElementCommand extends CorrectModelCommand {

    protected void correct(JomtEntityStore store) {
        for (UComment comment : getEntities(store, UComment.class)) {
            for (UModelElement element : comment.getAnnotatedElements().toArray(new UModelElement[0])) {
                if (element == null || !store.contains(element)) {
                    comment.getAnnotatedElements().remove(element);
                }
            }
        }
    }
}
