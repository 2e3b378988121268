package unnamed;

import com.fenralia.jude.api.inf.model.IClass;

/**
 * A class that the standard profile provides.
 */
public interface ReadOnlyClass extends IClass {
}
