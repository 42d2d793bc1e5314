import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Hashtable;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

// Holds the ProtectionDomain that defined classes get, and creates the host
class DomainHolder extends ClassCacheContext {

    Object pd;

    DomainHolder() {
        super(0);
    }

    // the key's bytes, padded or cut to 16, make the AES key of the class cipher
    static AppletHost create(String key, ContextBase cipherHolder, int value) {
        AppletHost host = new AppletHost(value);
        host.classCache = new Hashtable();
        host.classBytes = new Hashtable();
        try {
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.DECRYPT_MODE,
                    new SecretKeySpec(Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 16), "AES"));
            cipherHolder.loader = cipher;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        host.cipherContext = cipherHolder;
        host.loader = new DecryptingClassLoader(DomainHolder.class.getClassLoader());
        host.pd = DomainHolder.class.getProtectionDomain();
        return host;
    }

}
