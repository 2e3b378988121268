package JP.co.obnevio.caddies.er;

import JP.co.obnevio.caddies.uml.Foundation.Core.UDiagram;

/**
 * An ER diagram: its notation ("IDEF1X" or "IE"), model type ("Logical Model" or "Physical
 * Model"), display level, whether its start entity is aligned, and its definition.
 */
public class UERDiagram extends UDiagram {
    private String notation = "IDEF1X";

    private String modelType = "Logical Model";

    private String displayLevel = "Attribute";

    private boolean alignStartPos;

    private String definition = "";

    public String getNotation() {
        return notation;
    }

    public void setNotation(String notation) {
        this.notation = notation;
    }

    public String getModelType() {
        return modelType;
    }

    public void setModelType(String modelType) {
        this.modelType = modelType;
    }

    public String getDisplayLevel() {
        return displayLevel;
    }

    public void setDisplayLevel(String displayLevel) {
        this.displayLevel = displayLevel;
    }

    public boolean isAlignStartPos() {
        return alignStartPos;
    }

    public void setAlignStartPos(boolean alignStartPos) {
        this.alignStartPos = alignStartPos;
    }

    public String getDefinitionString() {
        return definition;
    }

    public void setDefinitionString(String definition) {
        this.definition = definition;
    }
}
