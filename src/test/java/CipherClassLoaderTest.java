/*
 * Tests the decrypting load path by writing AES-encrypted copies of test classes beside their
 * class files, then loading them through CipherClassLoader with the shared AppletHost.instance.
 * All tests share that host and its tables, so entries put into classBytes or classCache in one
 * test stay visible to the others. The last test covers ExceptionHelper.wrap on its own.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.applet.Applet;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Hashtable;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;

public class CipherClassLoaderTest {

    static File resourceDir() throws Exception {
        // Finds the directory of the compiled test classes through TestClient.class, so encrypted
        // files land beside the class files; a missing resource gives a NullPointerException here.
        return new File(ClassLoader.getSystemResource("TestClient.class").toURI()).getParentFile();
    }

    static byte[] classFile(String name) throws Exception {
        try (InputStream in = ClassLoader.getSystemResourceAsStream(name + ".class")) {
            // Raw, unencrypted class file bytes; try-with-resources closes the stream.
            return in.readAllBytes();
        }
    }

    // encrypts a class of the tests with the host's key (its key string is empty: 16 zero bytes)
    // into a resource under the name CipherClassLoader reads
    static void encrypt(String name) throws Exception {
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(new byte[16], "AES"));
        // The encrypted file takes the bare class name without .class, so the plain class file is
        // not overwritten.
        Files.write(new File(resourceDir(), name).toPath(), cipher.doFinal(classFile(name)));
    }

    @Test
    public void loadsEncryptedClassAndWhatItUses() throws Exception {
        encrypt("TestClient");
        encrypt("TestHelper");
        AppletHost host = AppletHost.instance;
        Class client = CipherClassLoader.loadClass(host, "TestClient", (byte) -37);
        assertTrue(client.getClassLoader() instanceof DecryptingClassLoader);
        // A defined class carries the ProtectionDomain stored on the host rather than one of its
        // own.
        assertSame(host.pd, client.getProtectionDomain());
        // A second load must return the identical Class object.
        assertSame(client, CipherClassLoader.loadClass(host, "TestClient", (byte) -37));
        ((Applet) client.getDeclaredConstructor().newInstance()).init();
        // Running init makes TestClient resolve TestHelper through DecryptingClassLoader, which
        // calls CipherClassLoader again, so the helper ends up in classCache with the same
        // defining loader.
        Class helper = (Class) ((Hashtable) host.classCache).get("TestHelper");
        assertSame(client.getClassLoader(), helper.getClassLoader());
    }

    static class Pending {
    }

    @Test
    public void pendingBytesAreTakenAndDefinedOnlyInMode37() throws Exception {
        Hashtable pending = (Hashtable) AppletHost.instance.classBytes;
        String name = "CipherClassLoaderTest$Pending";
        pending.put(name, classFile(name));
        // With mode 0 the pending bytes are removed but nothing is defined, and null comes back.
        assertNull(CipherClassLoader.loadClass(AppletHost.instance, name, (byte) 0));
        assertFalse(pending.containsKey(name));
        pending.put(name, classFile(name));
        // Only mode -37 turns the pending bytes into a class.
        Class defined = CipherClassLoader.loadClass(AppletHost.instance, name, (byte) -37);
        assertTrue(defined.getClassLoader() instanceof DecryptingClassLoader);
        assertFalse(pending.containsKey(name));
    }

    @Test
    public void withoutResourceTheParentLoads() throws Exception {
        // No encrypted resource exists for java.lang.String, so the parent loader answers with the
        // system's String.
        assertSame(String.class, CipherClassLoader.loadClass(AppletHost.instance, "java.lang.String", (byte) -37));
    }

    @Test
    public void undecryptableBytesEndInChainedException() throws Exception {
        // Five bytes are not a whole AES block, so decryption of this resource fails.
        Files.write(new File(resourceDir(), "Undecryptable").toPath(), new byte[5]);
        try {
            CipherClassLoader.loadClass(AppletHost.instance, "Undecryptable", (byte) -37);
            fail();
        } catch (ChainedException exception) {
            // The context in the message ends with the mode argument of the failing call.
            assertTrue(exception.message.endsWith(",-37)"));
        }
    }

    @Test
    public void wrapChainsAndAppendsContext() {
        IllegalStateException plain = new IllegalStateException();
        ChainedException wrapped = ExceptionHelper.wrap(plain, "first");
        assertSame(plain, wrapped.getCause());
        // Wrapping a ChainedException again returns the same object and appends the new context
        // after a space.
        assertSame(wrapped, ExceptionHelper.wrap(wrapped, "second"));
        assertEquals("first second", wrapped.message);
    }

}
