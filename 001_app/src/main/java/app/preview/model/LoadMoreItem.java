package app.preview.model;

/** Row at the end of a full page: showing it loads the next page. */
public final class LoadMoreItem {
}
