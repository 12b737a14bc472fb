/*
 * A read-only contract giving a row's text and whether it is selected.
 */
package app.emoji.model;

/** A selectable row of text (bound by SelectableTextItem). */
public interface Option {
    String getText();

    boolean isSelected();
}
