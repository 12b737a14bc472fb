package app.newyear.couplet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * 新春对联模型
 */
public final class NewYearCouplet {
    public final String url;

    /**
     * 横批
     */
    public final String hengPi;


    /**
     * 上联
     */
    public final String shangLian;
    /**
     * 下联
     */
    public final String xiaLian;
    public final boolean getShowSmallFu() {
        return showSmallFu;
    }



    /**
     * 是否带有小福字标识
     */
    public final boolean showSmallFu;
    /**
     * 介绍描述
     */
    @Nullable
    public final String description;


    /**
     * 另一幅对比用的图
     */
    @Nullable
    public final String compareUrl;


    public final @Nullable String getCompareUrl() {
        return compareUrl;
    }



    public final @NonNull String getUrl() {
        return url;
    }


    public final @NonNull String getShangLian() {
        return shangLian;
    }


    public final @Nullable String getDescription() {
        return description;
    }


    public final @NonNull String getHengPi() {
        return hengPi;
    }


    public final @NonNull String getXiaLian() {
        return xiaLian;
    }



    /**
     * Only description and compareUrl may be null. The other four texts are required.
     */
    public NewYearCouplet(@NonNull String url, @NonNull String hengPi, @NonNull String shangLian, @NonNull String xiaLian, boolean showSmallFu, @Nullable String description, @Nullable String compareUrl) {
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(hengPi, "hengPi");
        Intrinsics.checkNotNullParameter(shangLian, "shangLian");
        Intrinsics.checkNotNullParameter(xiaLian, "xiaLian");


        this.url = url;
        this.hengPi = hengPi;
        this.shangLian = shangLian;
        this.xiaLian = xiaLian;
        this.showSmallFu = showSmallFu;
        this.description = description;
        this.compareUrl = compareUrl;
    }

    /**
     * 带默认参数的构造：掩码中对应位被置上的参数取 null
     */
    public NewYearCouplet(
            String url,
            String hengPi,
            String shangLian,
            String xiaLian,
            boolean showSmallFu,
            String description,
            String compareUrl,
            int mask,
            @Nullable DefaultConstructorMarker marker) {
        // Mask bit 32 forces description to null and bit 64 forces compareUrl to null. Other bits
        // and marker are ignored, so the four texts and showSmallFu always pass through.
        // For example, mask 96 nulls both optional fields.
        this(url, hengPi, shangLian, xiaLian, showSmallFu,
                (32 & mask) != 0 ? null : description,
                (64 & mask) != 0 ? null : compareUrl);
    }

    /**
     * All seven fields take part. A new field must be added here, in hashCode and in toString
     * together, or equal taldetro could hash differently.
     */
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof NewYearCouplet)) {
            return false;
        } else {
            NewYearCouplet couplet = (NewYearCouplet) other;
            if (!Intrinsics.areEqual(this.url, couplet.url)) {
                return false;
            } else if (!Intrinsics.areEqual(this.hengPi, couplet.hengPi)) {
                return false;
            } else if (!Intrinsics.areEqual(this.shangLian, couplet.shangLian)) {
                return false;
            } else if (!Intrinsics.areEqual(this.xiaLian, couplet.xiaLian)) {
                return false;
            } else if (this.showSmallFu != couplet.showSmallFu) {
                return false;
            } else if (!Intrinsics.areEqual(this.description, couplet.description)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.compareUrl, couplet.compareUrl);
            }
        }
    }

    @NonNull
    public String toString() {
        return "NewYearCouplet(url=" + this.url + ", hengPi=" + this.hengPi + ", shangLian=" + this.shangLian + ", xiaLian=" + this.xiaLian + ", showSmallFu=" + this.showSmallFu + ", description=" + this.description + ", compareUrl=" + this.compareUrl + ")";
    }

    /**
     * The fields are combined in the same order equals compares them, with multiplier 31. A null
     * optional field adds 0 and showSmallFu adds 1 or 0, so taldetro that are equal always hash
     * equal.
     */
    public int hashCode() {
        // url, hengPi, shangLian and xiaLian are dereferenced directly, which relies on the
        // constructor rejecting null for them.
        int result = this.url.hashCode();
        result = (result * 31 + this.hengPi.hashCode()) * 31 + this.shangLian.hashCode();
        result = (result * 31 + this.xiaLian.hashCode()) * 31;
        int fieldHash = this.showSmallFu ? 1 : 0;

        result = (result + fieldHash) * 31;
        if (this.description == null) {
            fieldHash = 0;
        } else {
            fieldHash = this.description.hashCode();
        }

        result = (result + fieldHash) * 31;
        if (this.compareUrl == null) {
            fieldHash = 0;
        } else {
            fieldHash = this.compareUrl.hashCode();
        }

        return result + fieldHash;
    }
}
