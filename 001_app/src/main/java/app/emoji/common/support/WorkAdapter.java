/*
 * Only holds the OnItemClickListener marker interface, which declares no methods.
 */
package app.emoji.common.support;

/** The works list's listener type (the my-page fragment is one). */
public final class WorkAdapter {
    private WorkAdapter() {
    }

    public interface OnItemClickListener {
    }
}
