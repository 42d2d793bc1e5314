/*
 * Resolves a class by name for a host: a cached Class is returned first, otherwise pending bytes
 * are taken or an encrypted resource is read and decrypted with the host's Cipher, and the result
 * is defined and cached. When no resource exists, or the decrypted bytes are null, the host
 * loader's loadFallbackClass is used instead. The host's classCache and classBytes Hashtables
 * persist across calls, and pending bytes are removed once taken so each entry is used once.
 * Runtime failures are wrapped by ExceptionHelper with a message describing the arguments and
 * rethrown.
 */
import java.io.IOException;
import java.io.InputStream;
import java.security.ProtectionDomain;
import java.util.Hashtable;

import javax.crypto.Cipher;

// Loads classes from a cache, from pending class bytes or from encrypted resources
final class CipherClassLoader {

    static long seed = 0;

    /**
     * Counts every call to loadClass, cache hits included.
     */
    static int loadCount = 0;

    private static final String[] strings = new String[] {
            // 0
            decryptString(toXorChars("")),
            // 1
            decryptString(toXorChars("")),
            // 2
            decryptString(toXorChars("")),
            // 3
            decryptString(toXorChars(""))
    };

    // Load Class, check for Resource
    static final Class loadClass(AppletHost host, String name, byte mode)
            throws ClassNotFoundException {
        try {
            boolean running = AppletHost.running;
            try {
                loadCount++;
                // return cached Class, if present
                Class c = (Class) ((Hashtable) host.classCache).get(name);
                if (null != c) {
                    return c;
                }
                // load class byte array if present,
                // otherwise try to load Resource
                byte[] buffer = (byte[]) ((Hashtable) host.classBytes).get(name);
                if (buffer != null) {
                    ((Hashtable) host.classBytes).remove(name);
                } else {
                    // The resource is read into a fixed 5,242,880-byte (5 MiB) buffer; only the
                    // bytes actually read, tracked by offset, are decrypted.
                    buffer = new byte[5242880];
                    // check if we have a Resource
                    String resName = name.replace('.', '/');
                    String classResName = resName + strings[2];
                    InputStream resourceStream = ((ClassLoader) host.loader).getResourceAsStream(classResName);
                    // without a Resource, fall back to the loader
                    if (null == resourceStream) {
                        return ((DecryptingClassLoader) host.loader).loadFallbackClass(name, 121);
                    }
                    // load Resource in 5 MiB buffer
                    int offset = 0;
                    int len = 0;
                    // Reads chunks until the stream reports -1, advancing offset by each chunk; an
                    // IOException ends reading and keeps the bytes read so far.
                    try {
                        len = resourceStream.read(buffer, offset, buffer.length - offset);
                        while (-1 != len) {
                            offset += len;
                            len = resourceStream.read(buffer, offset, buffer.length - offset);
                            if (running) {
                                break;
                            }
                        }
                    } catch (IOException e) {}
                    try {
                        resourceStream.close();
                    } catch (IOException e) {}
                    // decrypt Resource into Class byte array
                    byte[] toDecode = new byte[offset];
                    System.arraycopy(buffer, 0, toDecode, 0, offset);
                    try {
                        // Uses the Cipher stored in the loader field of host.cipherContext, which
                        // must already be initialised for decryption; any failure becomes a
                        // RuntimeException that the outer handler wraps.
                        buffer = ((Cipher) ((ContextBase) host.cipherContext).loader).doFinal(toDecode);
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                    if (running) {
                        ((Hashtable) host.classBytes).remove(name);
                    }
                }
                // Only mode -37 defines a class; any other mode returns null even though pending
                // bytes for this name were already removed.
                if (mode != -37) {
                    return null;
                }
                // define Class into JVM & cache it
                if (null != buffer) {
                    // Here mode is -37, so mode ^ 0xffffffa2 is 0xffffffdb ^ 0xffffffa2 = 0x79 =
                    // 121, the same value passed to loadFallbackClass.
                    Class clazz = ((DecryptingClassLoader) host.loader).defineClass(mode ^ 0xffffffa2, name, 0,
                            (ProtectionDomain) host.pd, buffer, buffer.length);
                    ((Hashtable) host.classCache).put(name, clazz);
                    return clazz;
                }
                return ((DecryptingClassLoader) host.loader).loadFallbackClass(name, 121);
            } catch (RuntimeException exception) {
                // The message records argument state: strings[1] or strings[3] for whether host
                // and name are non-null, then mode, after strings[0] and closed by ')'.
                throw ExceptionHelper.wrap(exception, new StringBuilder().append(strings[0])
                        .append(host != null ? strings[1] : strings[3]).append(',')
                        .append(name != null ? strings[1] : strings[3]).append(',').append(mode).append(')').toString());
            }
        } catch (Throwable t) {
            // Rethrows any Throwable, checked ones included, without declaring it; the unchecked
            // cast lets the original object propagate unchanged.
            throw sneakyThrow(t);
        }
    }

    // string decoding
    private static char[] toXorChars(String text) {
        char[] cipher = text.toCharArray();
        if (cipher.length == 1) {
            cipher[0] ^= 0x12;
        }
        return cipher;
    }

    private static String decryptString(char[] cipher) {
        int i = 0, l = cipher.length;
        while (l > i) {
            int k;
            switch (i % 5) {
                case 0:
                    k = 94;
                    break;
                case 1:
                    k = 32;
                    break;
                case 2:
                    k = 41;
                    break;
                case 3:
                    k = 46;
                    break;
                default:
                    k = 18;
            }
            cipher[i] ^= k;
            i++;
        }
        return new String(cipher).intern();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown)
            throws T {
        throw (T) thrown;
    }

}
