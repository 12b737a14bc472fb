/*
 * forKey ignores its key and returns a new instance whose decrypt hands back the very same array
 * unchanged.
 */
package app.core;

/**
 * The response cipher named by a response header. No cipher is known for this protocol here: bytes pass as
 * they are.
 */
public final class CipherManager {
    private CipherManager() {
    }

    public static CipherManager forKey(String key) {
        return new CipherManager();
    }

    public byte[] decrypt(byte[] data) {
        return data;
    }
}
