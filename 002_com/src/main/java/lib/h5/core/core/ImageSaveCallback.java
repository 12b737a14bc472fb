package lib.h5.core.core;

/** The page saves a picture, by URL or as base64 data. */
public interface ImageSaveCallback {
    boolean onSaveUrl(String url);

    boolean onSave(String base64);
}
