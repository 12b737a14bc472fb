/*
 * Path-keyed cipher object: every path gets a new instance, and the codec name is "none".
 */
package net.base;

/**
 * The request body cipher of a path. No cipher is known for this protocol here: bytes pass as they are.
 */
public final class BaseActivity {
    private BaseActivity() {
    }

    public static String codec() {
        return "none";
    }

    public static BaseActivity keyFor(String path) {
        return new BaseActivity();
    }

    public byte[] encrypt(byte[] data) {
        // Returns the very array passed in, so later changes to it also show in the output.
        return data;
    }
}
