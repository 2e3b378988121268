package unnamed;

import com.fenralia.jude.api.inf.model.IClass;

/**
 * A class of the language that members cannot be added to: a primitive type.
 */
public interface ProtectedClass extends IClass {
}
