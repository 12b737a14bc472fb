/*
 * Declares four String getters, which the entry classes in this package implement.
 */
package app.core.appbar.data.entries;

public interface BaseActivity {
    String getName();

    String getLabel();

    String getSummary();

    String getValue();
}
