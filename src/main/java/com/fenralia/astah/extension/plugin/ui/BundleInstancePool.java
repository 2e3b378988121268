package com.fenralia.astah.extension.plugin.ui;

import java.util.HashMap;
import java.util.Map;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;

/**
 * Makes one instance of each class of the plugins, from the bundle that holds it.
 */
class BundleInstancePool {
    private final Map<String, Object> instances = new HashMap<String, Object>();

    private BundleContext context;

    void setBundleContext(BundleContext context) {
        this.context = context;
    }

    /**
     * @return the instance of the class, made by its no-argument constructor on the first call;
     *         null (after telling why) when the bundle can't make one
     */
    Object create(String className, Bundle bundle) {
        if (!instances.containsKey(className)) {
            try {
                instances.put(className, bundle.loadClass(className).getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException | LinkageError e) {
                System.err.println("Can't make " + className + " of " + bundle.getSymbolicName() + ": " + e);
                return null;
            }
        }
        return instances.get(className);
    }

    Object getInstance(String className) {
        return instances.get(className);
    }
}
