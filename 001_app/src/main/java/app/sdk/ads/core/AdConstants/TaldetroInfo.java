package app.sdk.ads.core.AdConstants;

public class TaldetroInfo {

    public String title;
    public String tag;

    public String getTitle() {
        return title;
    }

    public String getTag() {
        return tag;
    }

    public void setTitle(String value) {
        title = value;
    }

    public void setHeader(String value) {

    }

    public void setCaption(String value) {

    }

    public void setIcon(String value) {

    }

    public void setSubtitle(String value) {

    }

    public void setHint(String value) {

    }

    public void setLevel(int value) {

    }

    public void setBadge(String value) {

    }

    public int type;
    public String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String value) {
        url = value;
    }

    public int getType(){return type;}

    public void setType(int value) {
        type = value;
    }


    public void setTag(String value) {
        tag = value;
    }

    public void setEnabled(boolean value) {

    }

    public String extra;

    public String getExtra() {
        return extra;
    }

    public void setExtra(String value) {
        extra = value;
    }

    public int count;
    public int getCount() {
        return count;
    }

    public void setRank(int value) {

    }


    public void setCount(int value) {
        count = value;
    }


    public int goodsList;
    public int getGoodsList() {return goodsList;}
    public void setGoodsList(int value) {
        goodsList = value;
    }

    public String text;
    public String getText() {return text;}

    public String summary;
    public String getSummary() {return summary;}

    public void setSummary(String value) {
        summary = value;
    }

    public void setText(String value) {
        text = value;
    }
}
