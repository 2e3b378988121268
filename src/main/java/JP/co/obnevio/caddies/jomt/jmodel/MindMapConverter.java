package JP.co.obnevio.caddies.jomt.jmodel;

/**
 * Brings mind maps written by models of version 19 and below up to date: those did not mark the
 * root topic and the top topics (the children of the root), so the marks are set from the
 * topics' parents.
 */
public class MindMapConverter {

    public static void convertLegacyMindMap(MindMapModel map) {
        for (Object presentation : map.getPresentations()) {
            if (presentation instanceof MMTopicPresentation) {
                MMTopicPresentation topic = (MMTopicPresentation) presentation;
                MMTopicPresentation parent = topic.getParent();
                topic.setRoot(parent == null);
                topic.setTop(parent != null && parent.getParent() == null);
            }
        }
    }
}
