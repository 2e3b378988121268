package com.fenralia.jude.api.inf.system;

/**
 * The system's properties as the API offers them to plugins; there is one for each class loader.
 */
public interface SystemPropertyAccessor {
}
