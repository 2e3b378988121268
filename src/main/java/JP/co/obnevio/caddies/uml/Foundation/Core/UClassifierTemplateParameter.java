package JP.co.obnevio.caddies.uml.Foundation.Core;

/**
 * A template parameter of the classifier that owns it: the type of its values and its default,
 * a type or a text.
 */
public class UClassifierTemplateParameter extends UModelElement {
    private UClassifier type;

    private int arrayDimension;

    private UClassifier defaultType;

    private int defaultArrayDimension;

    private String defaultValue;

    public UClassifier getType() {
        return type;
    }

    public void setType(UClassifier type, int arrayDimension) {
        this.type = type;
        this.arrayDimension = arrayDimension;
    }

    public int getArrayDimension() {
        return arrayDimension;
    }

    public UClassifier getDefaultType() {
        return defaultType;
    }

    public void setDefaultType(UClassifier defaultType, int arrayDimension) {
        this.defaultType = defaultType;
        this.defaultArrayDimension = arrayDimension;
    }

    public int getDefaultArrayDimension() {
        return defaultArrayDimension;
    }

    /**
     * @return the default as a text, or null when the default is a type or absent
     */
    public String getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }
}
