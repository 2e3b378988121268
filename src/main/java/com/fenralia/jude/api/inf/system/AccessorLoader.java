/*
 * Creates one SystemPropertyAccessor per ClassLoader and caches it, loading the class named at
 * construction through that loader and building it by reflection. getSingleton first checks the
 * weak cache. On a miss it calls createAccessor outside the lock, then stores the result unless
 * another thread stored one first. Every accessor built through a Set constructor receives the
 * same instances set.
 */
package com.fenralia.jude.api.inf.system;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.WeakHashMap;

class AccessorLoader {
    private final Set instances = Collections.synchronizedSet(new HashSet());

    /**
     * Maps each ClassLoader to a WeakReference to its accessor. Weak keys let an entry drop once
     * its loader is unreachable. WeakHashMap is not synchronized, so every access locks on the map
     * itself.
     */
    private final WeakHashMap loaderCache = new WeakHashMap();

    private final String className;

    public static AccessorLoader newInstance(String className) {
        return new AccessorLoader(className);
    }

    AccessorLoader(String className) {
        this.className = className;
    }

    public String getClassName() {
        return className;
    }

    public SystemPropertyAccessor getSingleton(ClassLoader loader)
            throws ClassNotFoundException {
        while (true) {
            synchronized (loaderCache) {
                Reference ref = (Reference) loaderCache.get(loader);
                if (ref != null) {
                    SystemPropertyAccessor accessor = (SystemPropertyAccessor) ref
                            .get();
                    if (accessor != null) {
                        return accessor;
                    }
                    // The accessor was collected because nothing else held it, so the stale entry
                    // is removed and a fresh accessor is built below.
                    loaderCache.remove(loader);
                }
            }
            SystemPropertyAccessor accessor = createAccessor(loader);
            Reference ref = new WeakReference(accessor);
            // The entry is keyed by the loader passed in, the key that the lookup above uses.
            synchronized (loaderCache) {
                if (loaderCache.containsKey(loader)) {
                    // Another thread stored an entry while this one was creating an accessor, so
                    // the lookup is retried and the accessor just built is discarded.
                    continue;
                }
                loaderCache.put(loader, ref);
            }
            return accessor;
        }
    }

    private SystemPropertyAccessor createAccessor(ClassLoader loader)
            throws ClassNotFoundException {
        try {
            Class klass = Class.forName(getClassName(), true, loader);
            Constructor constructor;
            Object[] args;
            try {
                // A public constructor taking Set is preferred, so the accessor receives the
                // shared synchronized set. Without one, the public no-argument constructor is
                // used.
                constructor = klass.getConstructor(new Class[] { Set.class });
                args = new Object[] { instances };
            } catch (NoSuchMethodException e) {
                constructor = klass.getConstructor(new Class[] {});
                args = new Object[] {};
            }

            return (SystemPropertyAccessor) constructor.newInstance(args);
        } catch (InstantiationException e) {
            throw new ClassNotFoundException(e.getMessage(), e);
        } catch (IllegalAccessException e) {
            throw new ClassNotFoundException(e.getMessage(), e);
        } catch (NoSuchMethodException e) {
            throw new ClassNotFoundException(e.getMessage(), e);
        } catch (InvocationTargetException e) {
            // The exception thrown by the constructor itself is unwrapped, so the
            // ClassNotFoundException carries the real cause.
            Throwable ex = e.getTargetException();
            throw new ClassNotFoundException(ex.getMessage(), ex);
        }
    }
}
