/*
 * A plain data holder with public mutable fields and matching getters, filled from one JSON
 * object. Unset fields keep their defaults: 0 for id and null for the strings.
 */
package common;

/** A live wallpaper of the list the details page is given (one JSON object per item). */
public class WallpaperItem {
    public int id;
    public String url;
    public String videoUrl;
    public String fallbackUrl;
    public String cover;
    /** Where the wallpaper's file is downloaded from (absolute, or a path on the app's backend). */
    public String fileName;

    public int getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getFallbackUrl() {
        return fallbackUrl;
    }

    public String getCover() {
        return cover;
    }

    public String getFileName() {
        return fileName;
    }
}
