/*
 * Keeps a ready flag and offers empty hook methods for subclasses to override as needed.
 */
package app.bridge.api.page;

public abstract class AbstractIntIndex {
    /** 是否准备完毕 */
    public boolean  ready = false;
    public boolean isReady() {return ready;}

    /**
     * 标记为准备完毕
     */
    public void markReady() {
        // Only sets the flag; it does not invoke ready(), and nothing here sets it back to false.
        this.ready = true;
    }

    /** 以下为空实现，由子类按需覆盖 */
    public void ready() {

    }

    public void closePageAction() {

    }

    public void versionCodeAction() {

    }
}
