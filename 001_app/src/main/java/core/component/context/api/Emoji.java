package core.component.context.api;

/** Marker for the app's component holders (e.g. app.cache.AppHolder). */
public interface Emoji {
}
