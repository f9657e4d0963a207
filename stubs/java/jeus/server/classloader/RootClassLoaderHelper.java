// Stand-in for the JEUS server: the server's root class loader, the one that loads the JEUS classes.
package jeus.server.classloader;

public final class RootClassLoaderHelper {
    public static final ClassLoader loader = RootClassLoaderHelper.class.getClassLoader();

    private RootClassLoaderHelper() {
    }
}
