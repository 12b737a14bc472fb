package app.preview.model;

/** Trailing row of the category list. */
public final class CreateItem {
}
