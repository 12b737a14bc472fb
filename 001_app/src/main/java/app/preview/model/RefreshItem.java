package app.preview.model;

/** Row of an empty list: tapping it loads the list again from its first page. */
public final class RefreshItem {
}
