/*
 * An implementation of SystemPropertyAccessor that adds no members of its own.
 */
package com.fenralia.jude.api.imp.system;

import com.fenralia.jude.api.inf.system.SystemPropertyAccessor;

public class SystemPropertyAccessorImp implements SystemPropertyAccessor {
}
