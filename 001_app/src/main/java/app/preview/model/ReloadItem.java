package app.preview.model;

/** Row after a failed load: tapping it retries the page. */
public final class ReloadItem {
}
