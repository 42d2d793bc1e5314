import java.security.ProtectionDomain;

// Defines decrypted classes; the classes they use are loaded through CipherClassLoader again
final class DecryptingClassLoader extends ClassLoader {

    DecryptingClassLoader(ClassLoader parent) {
        super(parent);
    }

    protected Class loadClass(String name, boolean resolve) throws ClassNotFoundException {
        return CipherClassLoader.loadClass(AppletHost.instance, name, (byte) -37);
    }

    // no encrypted resource: the parent loads the class
    Class loadFallbackClass(String name, int value) throws ClassNotFoundException {
        return getParent().loadClass(name);
    }

    Class defineClass(int value, String name, int offset, ProtectionDomain pd, byte[] bytes, int length) {
        return defineClass(name, bytes, offset, length, pd);
    }

}
