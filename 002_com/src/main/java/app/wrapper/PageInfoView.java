/*
 * Wraps one PageRecord behind accessor methods, each returning the matching field of the record at
 * call time without copying or converting it.
 */
package app.wrapper;

import model.PageRecord;

public class PageInfoView {
    /**
     * Public and not final, so reassigning it changes what every getter returns.
     */
    public PageRecord record;

    /**
     * Stores the reference unchecked; with a null record every getter throws NullPointerException.
     */
    public PageInfoView(PageRecord record) {
        this.record = record;
    }

    public int getPageCount() {
        return record.pageCount;
    }

    public String getTitle() {
        return record.title;
    }

    public String getAuthor() {
        return record.author;
    }

    public String getUrl() {
        return record.url;
    }

    /**
     * Width, height and page count come back as int; the other accessors, including depth, return
     * Strings.
     */
    public int getWidth() {
        return record.width;
    }

    public String getSummary() {
        return record.summary;
    }

    public String getCreator() {
        return record.creator;
    }

    public String getCaption() {
        return record.caption;
    }

    public int getHeight() {
        return record.height;
    }

    public String getLabel() {
        return record.label;
    }

    public String getCaptionText() {
        return record.captionText;
    }

    public String getNote() {
        return record.note;
    }

    public String getDescription() {
        return record.description;
    }

    public String getDetails() {
        return record.details;
    }

    public String getSource() {
        return record.source;
    }

    public String getSubtitle() {
        return record.subtitle;
    }

    public String getDepth() {
        return record.depth;
    }

    public String getAlias() {
        return record.alias;
    }

    /**
     * A null field on the record comes back as null here.
     */
    public String getExtra() {
        return record.extra;
    }
}
