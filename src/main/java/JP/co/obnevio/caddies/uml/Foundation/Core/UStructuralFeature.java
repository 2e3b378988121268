package JP.co.obnevio.caddies.uml.Foundation.Core;

/**
 * A typed member: its type, and how many array dimensions the type has.
 */
public abstract class UStructuralFeature extends UFeature {
    private UClassifier type;

    private int arrayDimension;

    public UClassifier getType() {
        return type;
    }

    public void setType(UClassifier type) {
        this.type = type;
    }

    public int getArrayDimension() {
        return arrayDimension;
    }

    public void setArrayDimension(int arrayDimension) {
        this.arrayDimension = arrayDimension;
    }

    /**
     * @return the type's name with "[]" for each dimension, or "" without a type
     */
    public String getTypeExpression() {
        return type == null ? "" : type.getNameString() + "[]".repeat(arrayDimension);
    }
}
