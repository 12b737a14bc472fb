/*
 * Goods extension data: every field is a string, mostly nullable, carried between Android
 * components as a Parcelable. The secondary constructor reads the fields back from a Parcel in
 * exactly the order writeToParcel writes them, and CREATOR rebuilds instances through that
 * constructor.
 */
package com.brilaria.lazyprofit.bean

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

/**
 * 商品的扩展信息
 * */
@Keep
data class GoodsExtra(
    val position: String,

    /**
     * 文本标记
     */
    val tag: String?,

    /**
     * 底部标记
     */
    val bottom: String?,

    /**
     * 单价
     * */
    val unitPrice: String?,

    /**
     * 新单价
     */
    val newUnitPrice: String?,

    /**
     * 下划线
     */
    val underLine: String?,

    /**
     * 左侧价格
     */
    val leftPrice: String?,

    /**
     * 右侧价格
     */
    val rightPrice: String?,

    /**
     * 单价后缀
     */
    val unitSuffix: String?,

    /**
     * 是否隐藏
     */
    val isHidden: String?,

    /**
     * 支付方式
     */
    val payMode: String?,

    /**
     * 绑定的商品id
     */
    val bindGoodsId: String?,

    val everyPrice: String?,
): Parcelable {
    /**
     * Reads the thirteen strings in declaration order. The !! on the first read means a null
     * position throws a NullPointerException instead of building the object.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {

    }

    /**
     * The write order must stay the same as the read order in the Parcel constructor. Reordering
     * or adding a field on only one side shifts every later value into the wrong property.
     */
    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeString(position)
        parcel.writeString(tag)
        parcel.writeString(bottom)
        parcel.writeString(unitPrice)
        parcel.writeString(newUnitPrice)
        parcel.writeString(underLine)
        parcel.writeString(leftPrice)
        parcel.writeString(rightPrice)

        parcel.writeString(unitSuffix)
        parcel.writeString(isHidden)
        parcel.writeString(payMode)
        parcel.writeString(bindGoodsId)
        parcel.writeString(everyPrice)
    }

    /**
     * Zero means the parcel holds no file descriptors, since only strings are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds this companion by the name CREATOR to unparcel a GoodsExtra. It delegates to
     * the Parcel constructor.
     */
    companion object CREATOR : Parcelable.Creator<GoodsExtra> {
        override fun createFromParcel(parcel: Parcel): GoodsExtra {
            return GoodsExtra(parcel)
        }

        /**
         * Returns an array of the given size with every slot null.
         */
        override fun newArray(size: Int): Array<GoodsExtra?> {
            return arrayOfNulls(size)
        }
    }

}
