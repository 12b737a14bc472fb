/*
 * Plain data holder with public, mutable fields and no behaviour; callers read and write every
 * field directly.
 */
package app.core.res.generated.core;

public class EmojiViewModel {
    public int titleText;
    public int count;
    public boolean enabled;
    public int position;
    public int offset;
    public int total;
    public int size;
    public int rootView;
    public int goodsList;
    public int bannerList;
    public String[] tags;
    public int type;
}
