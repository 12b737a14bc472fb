/*
 * Serializable value for one wallpaper picture. Id, URL and author are fixed at construction,
 * while width and height can be updated afterwards through their setters.
 */
package app.lockscreen.model;

import java.io.Serializable;

/** A wallpaper picture of a tag: id, picture URL, size and author. */
public final class TaldetroInfo implements Serializable {
    private final String id;
    private final String imageUrl;
    private final String author;
    /**
     * Not final, unlike id, URL and author, so setWidth and setHeight can change the size.
     */
    private int width;
    private int height;

    /**
     * Argument order puts width and height before author.
     */
    public TaldetroInfo(String id, String imageUrl, int width, int height, String author) {
        this.id = id;
        this.imageUrl = imageUrl;
        this.width = width;
        this.height = height;
        this.author = author;
    }

    public String getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getAuthor() {
        return author;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
