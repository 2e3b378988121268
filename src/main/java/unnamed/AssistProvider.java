package unnamed;

import java.util.List;

public interface AssistProvider {

    /** @return the AssistItems that suit the text typed so far */
    List getCandidates(AssistContext context, String text);

    void dispose();
}
