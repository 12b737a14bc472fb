/*
 * A single shared entry point, reached through Companion.getInstance(). It owns one
 * CloseCallbackHolder, which stores one PageCloseCallback that any code can set or read.
 */
package vipsdk;

import callback.PageCloseCallback;

/** The VIP purchase module's entry: holds the callback told when its page closes. */
public final class VipSdk {
    public static final Companion Companion = new Companion();
    private static final VipSdk INSTANCE = new VipSdk();
    private final CloseCallbackHolder closeCallbackHolder = new CloseCallbackHolder();

    public CloseCallbackHolder getCloseCallbackHolder() {
        return closeCallbackHolder;
    }

    public static final class Companion {
        public VipSdk getInstance() {
            return INSTANCE;
        }
    }

    public static final class CloseCallbackHolder {
        /**
         * Null until set; each set replaces the previous callback, and nothing here clears it.
         */
        private PageCloseCallback closeCallback;

        public PageCloseCallback getCloseCallback() {
            return closeCallback;
        }

        public void setCloseCallback(PageCloseCallback callback) {
            closeCallback = callback;
        }
    }
}
