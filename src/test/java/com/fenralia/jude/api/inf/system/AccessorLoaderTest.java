/*
 * Checks that SystemPropertyAccessorFactory keeps one accessor per thread context class loader.
 * Repeated calls under one loader return the same instance, and a child loader and its parent each
 * get a different one.
 */
package com.fenralia.jude.api.inf.system;

import static org.junit.Assert.*;

import java.net.URL;
import java.net.URLClassLoader;

import org.junit.Test;

public class AccessorLoaderTest {

    @Test(timeout = 10000)
    public void eachClassLoaderGetsItsOneAccessor() throws Exception {
        Thread thread = Thread.currentThread();
        ClassLoader host = getClass().getClassLoader();
        // With no URLs of its own, this loader sees the same classes as host and differs from it
        // only as a loader object.
        ClassLoader plugin = new URLClassLoader(new URL[0], host);
        ClassLoader saved = thread.getContextClassLoader();
        try {
            thread.setContextClassLoader(plugin);
            SystemPropertyAccessor accessor = SystemPropertyAccessorFactory.getSystemPropertyAccessor();
            assertSame(accessor, SystemPropertyAccessorFactory.getSystemPropertyAccessor());
            thread.setContextClassLoader(host);
            SystemPropertyAccessor hostAccessor = SystemPropertyAccessorFactory.getSystemPropertyAccessor();
            assertNotSame(accessor, hostAccessor);
            assertSame(hostAccessor, SystemPropertyAccessorFactory.getSystemPropertyAccessor());
        } finally {
            // Restores the saved loader even when an assertion fails, so later tests on this
            // thread start from the same context loader.
            thread.setContextClassLoader(saved);
        }
    }
}
