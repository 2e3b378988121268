package JP.co.obnevio.caddies.uml.java;

import JP.co.obnevio.caddies.uml.Foundation.Core.UClassifier;

import java.util.Arrays;
import java.util.List;

/**
 * A primitive type, such as int; the project keeps them in the standard profile.
 */
public class JUPrimitive extends UClassifier {
    public static final List<String> NAMES = Arrays.asList("boolean", "byte", "char", "short",
            "int", "long", "float", "double", "void");
}
