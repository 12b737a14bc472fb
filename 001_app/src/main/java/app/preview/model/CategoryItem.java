package app.preview.model;

/** Placeholder row shown while categories load. */
public final class CategoryItem {
}
