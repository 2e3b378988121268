package unnamed;

/**
 * The project XML as a format of content.
 */
public class ProjectFormat {

    /**
     * @return the length of the shortest project document
     */
    public int getMinimumLength() {
        return "<project modelVersion=\"0\"/>".length();
    }
}
