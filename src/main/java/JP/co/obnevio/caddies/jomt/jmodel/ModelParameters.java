package JP.co.obnevio.caddies.jomt.jmodel;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * Values to write to an element's properties, each under the key of its property: "n0" the
 * name, "d0" the definition, "n5" the notation, "m14" the model type, "a30" whether the start is
 * aligned, "e21" the display level.
 */
public class ModelParameters extends HashMap<String, Object> {
    private static final Map<String, String> PROPERTIES = Map.of("n0", "NameString", "d0", "DefinitionString",
            "n5", "Notation", "m14", "ModelType", "a30", "AlignStartPos", "e21", "DisplayLevel");

    private final Object target;

    private final Class type;

    /**
     * @param operation 1, as the target is modified
     * @param type the target's type, whose setters take the values
     */
    public ModelParameters(Object target, int operation, Class type) {
        this.target = target;
        this.type = type;
    }

    /**
     * Sets each property of the target to its value.
     */
    public void apply() {
        for (Map.Entry<String, Object> parameter : entrySet()) {
            for (Method method : type.getMethods()) {
                if (method.getName().equals("set" + PROPERTIES.get(parameter.getKey())) && method.getParameterCount() == 1) {
                    try {
                        method.invoke(target, parameter.getValue());
                    } catch (IllegalAccessException | InvocationTargetException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
    }
}
