package JP.co.obnevio.caddies.uml.util;

import JP.co.obnevio.caddies.uml.Foundation.Core.UClassifier;

/**
 * A type as written: a classifier and a number of array dimensions, as in "String[]".
 */
public class TypeExpression {
    private final UClassifier classifier;

    private final int arrayDimension;

    public TypeExpression(UClassifier classifier, int arrayDimension) {
        this.classifier = classifier;
        this.arrayDimension = arrayDimension;
    }

    public UClassifier getClassifier() {
        return classifier;
    }

    public int getArrayDimension() {
        return arrayDimension;
    }

    /**
     * @return the text without its "[]" suffixes: "String[][]" gives "String"
     */
    public static String getTypeName(String text) {
        String name = text.trim();
        while (name.endsWith("[]")) {
            name = name.substring(0, name.length() - 2).trim();
        }
        return name;
    }

    /**
     * @return the number of "[]" suffixes of the text
     */
    public static int getArrayDimension(String text) {
        return (text.trim().length() - getTypeName(text).length()) / 2;
    }
}
