/*
 * Holds one AI work as fixed values: a type code and text, plus three nested parts for the result
 * picture, the couplet lines and the request it came from. Any field may be null, since the
 * constructors store whatever they are given. The record and its parts implement Serializable, so
 * the whole object can travel as one Intent or Bundle extra.
 */
package app.core.record;

import java.io.Serializable;

/**
 * One AI work ("my works" entry): its type (ShareType: text, emoji, model picture, couplet), its text content
 * (description, emoji string or couplet description), the result picture, the couplet lines and the request it
 * was made from (ratio and origin image).
 */
public class AiDrawRecord implements Serializable {
    /**
     * Boxed Integer, so the type can be absent as well as set.
     */
    private final Integer type;
    private final String content;
    /**
     * Each nested part is Serializable too: serializing the record writes these fields, and a
     * value that isn't serializable would make it fail with NotSerializableException.
     */
    private final Picture picture;
    private final Lines lines;
    private final Work work;

    public AiDrawRecord(Integer type, String content, Picture picture, Lines lines, Work work) {
        this.type = type;
        this.content = content;
        this.picture = picture;
        this.lines = lines;
        this.work = work;
    }

    public Integer getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public Picture getPicture() {
        return picture;
    }

    public Lines getLines() {
        return lines;
    }

    public Work getWork() {
        return work;
    }

    /** The result picture. */
    public static class Picture implements Serializable {
        private final String url;

        public Picture(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }

    /** The couplet: upper and lower lines and the horizontal scroll. */
    public static class Lines implements Serializable {
        private final String upper;
        private final String lower;
        private final String horizontal;

        public Lines(String upper, String lower, String horizontal) {
            this.upper = upper;
            this.lower = lower;
            this.horizontal = horizontal;
        }

        public String getUpper() {
            return upper;
        }

        public String getLower() {
            return lower;
        }

        public String getHorizontal() {
            return horizontal;
        }
    }

    /** The request: picture ratio (PictureRatio value as text) and the origin picture. */
    public static class Work implements Serializable {
        private final String ratio;
        private final String imageUrl;

        public Work(String ratio, String imageUrl) {
            this.ratio = ratio;
            this.imageUrl = imageUrl;
        }

        public String getRatio() {
            return ratio;
        }

        public String getImageUrl() {
            return imageUrl;
        }
    }
}
