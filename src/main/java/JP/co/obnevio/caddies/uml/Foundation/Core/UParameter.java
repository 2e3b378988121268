/*
 * Holds a parameter's type, array dimensions and direction kind; UOperation reads the kind to keep
 * the return parameter apart from the others.
 */
package JP.co.obnevio.caddies.uml.Foundation.Core;

import JP.co.obnevio.caddies.uml.Foundation.DataTypes.UParameterDirectionKind;

/**
 * A parameter of an operation, owned by it.
 */
public class UParameter extends UModelElement {
    private UClassifier type;

    private int arrayDimension;

    /**
     * A new parameter is IN until setKind changes it, so it counts as an ordinary parameter rather
     * than a return.
     */
    private UParameterDirectionKind kind = UParameterDirectionKind.IN;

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

    public UParameterDirectionKind getKind() {
        return kind;
    }

    public void setKind(UParameterDirectionKind kind) {
        this.kind = kind;
    }

    /**
     * The type name with one "[]" per dimension, so String with dimension 2 gives "String[][]";
     * without a type it is "" whatever the dimension.
     */
    public String getTypeExpression() {
        return type == null ? "" : type.getNameString() + "[]".repeat(arrayDimension);
    }
}
