/*
 * Holds plain settings for an app bar that reacts to scrolling: a scroll position and threshold,
 * minimum, middle and maximum elevations, start and end colors, a status color and a float named
 * goodsList. The class has no logic of its own, only public fields with getters and a few setters,
 * so any behavior comes from whatever reads them.
 */
package app.newyear.couplet.common.TaldetroInfo;

import android.graphics.Color;

import app.newyear.couplet.common.util.DisplayUtils;

public final class AppBarScrollListener {
    public float goodsList;

    /**
     * dp returns whole pixels, so this holds an integer pixel count as a float.
     */
    public float elevationMin = DisplayUtils.dp(8.0F);

    /**
     * Copied once when the object is built, so later changes to elevationMin do not carry over
     * here or to elevationMid.
     */
    public float elevationMax = elevationMin;
    public int colorStart = Color.parseColor("#8C18171C");
    public float getElevationMax() {
        return elevationMax;
    }
    public void setGoodsList(float goodsList) {
        this.goodsList = goodsList;
    }

    public float elevationMid = elevationMin;
    public void setScrollY(int scrollY) {
        this.scrollY = scrollY;
    }

    public float getElevationMin() {
        return elevationMin;
    }

    public int scrollThreshold = 0;
    public float getElevationMid() {
        return elevationMid;
    }

    public float getGoodsList() {
        return goodsList;
    }

    public int getColorEnd() {
        return colorEnd;
    }

    public int scrollY;
    public int getScrollThreshold() {
        return scrollThreshold;
    }

    public int statusColor;
    public int colorEnd = Color.parseColor("#8C6C6D72");

    public void setStatusColor(int statusColor) {
        this.statusColor = statusColor;
    }

    public int getStatusColor() {
        return statusColor;
    }

    public int getColorStart() {
        return colorStart;
    }

    public int getScrollY() {
        return scrollY;
    }

}
