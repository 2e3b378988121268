package unnamed;

public class ProjectFormats {

    /**
     * @param plain whether the content came from a plain file rather than a zip; both hold the
     *        same XML
     */
    public static ProjectFormat create(boolean plain) {
        return new ProjectFormat();
    }
}
