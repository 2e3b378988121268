package com.fenralia.jude.api.inf.system;

public class SystemPropertyAccessorFactory {
    private static final AccessorLoader loader = AccessorLoader
            .newInstance("com.fenralia.jude.api.imp.system.SystemPropertyAccessorImp");

    /**
     * @return the accessor of the calling thread's context class loader
     */
    public static SystemPropertyAccessor getSystemPropertyAccessor()
            throws ClassNotFoundException {
        return loader.getSingleton(Thread.currentThread().getContextClassLoader());
    }
}
