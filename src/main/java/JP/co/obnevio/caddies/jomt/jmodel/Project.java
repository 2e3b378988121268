package JP.co.obnevio.caddies.jomt.jmodel;

import JP.co.obnevio.caddies.uml.ModelManagement.UModel;

/**
 * A project: its store, whose file is in one of the formats named by the extensions.
 */
public class Project {
    public static final String FILE_EXTENTION = ".jude";

    public static final String FILE_EXTENTION_ASTA = ".asta";

    public static final String FILE_EXTENTION_JUTH = ".juth";

    public JomtEntityStore doc;

    public Project() {
        this(new JomtEntityStore());
    }

    public Project(JomtEntityStore doc) {
        this.doc = doc;
    }

    /**
     * Takes the store's title from the project model's name, once the project has one.
     */
    public void syncProperty() {
        UModel model = (UModel) doc.getEntity("ProjectModel");
        if (!model.getNameString().equals("")) {
            doc.setTitle(model.getNameString());
        }
    }

    public boolean isReadOnlyMode() {
        return doc.isReadOnly();
    }

    public void setReadOnlyMode(boolean readOnly) {
        doc.setReadOnly(readOnly);
    }
}
