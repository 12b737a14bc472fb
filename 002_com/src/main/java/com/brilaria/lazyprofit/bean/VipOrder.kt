/*
 * A kept data class holding one VIP order: user and order ids, status, pay, start and end times as
 * Long, package name, channel, price as a String, period type and number of copies bought. equals
 * and hashCode both use all eleven constructor fields, so orders that compare equal also hash
 * equal. toJson copies each field into a new JSONObject under a key from StringDecoder.decode, and
 * toString joins decoded labels with the field values. All fields are val, so no method changes
 * the object.
 */
package com.brilaria.lazyprofit.bean

import decoder.StringDecoder
import androidx.annotation.Keep
import org.json.JSONException
import org.json.JSONObject

@Keep
data class VipOrder(
        val userId: String,
        val orderId: String,
        /**
         * 订单状态
         */
        val orderStatus: Int,
        /**
         * 支付时间
         */
        val payTime: Long,
        /**
         * 生效时间
         */
        val startTime: Long,
        /**
         * 过期时间
         */
        val endTime: Long,
        /**
         * 套餐名称
         */
        val goodsName: String,
        val channelId: String,
        /**
         * 支付金额
         */
        val price: String,
        /**
         * 套餐类型
         */
        val periodType: Int,
        /**
         * 购买份数
         */
        val times: Int,
) {
    /**
     * Checks identity first, then type, then each field in constructor order, stopping at the
     * first difference. Any field added to the constructor must be added here, in hashCode, in
     * toJson and in toString.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VipOrder) return false

        if (userId != other.userId) return false
        if (orderId != other.orderId) return false
        if (orderStatus != other.orderStatus) return false
        if (payTime != other.payTime) return false
        if (startTime != other.startTime) return false
        if (endTime != other.endTime) return false
        if (goodsName != other.goodsName) return false
        if (channelId != other.channelId) return false
        if (price != other.price) return false
        if (periodType != other.periodType) return false
        if (times != other.times) return false
        return true
    }

    /**
     * Folds each field in with a multiplier of 31, adding Int fields directly and using hashCode
     * for Long and String fields. For example, if userId hashes to 2 and orderId to 3, the result
     * after the second step is 31 * 2 + 3 = 65. Overflow wraps without error.
     */
    override fun hashCode(): Int {
        var result = userId.hashCode()
        result = 31 * result + orderId.hashCode()
        result = 31 * result + orderStatus
        result = 31 * result + payTime.hashCode()
        result = 31 * result + startTime.hashCode()
        result = 31 * result + endTime.hashCode()
        result = 31 * result + goodsName.hashCode()
        result = 31 * result + channelId.hashCode()
        result = 31 * result + price.hashCode()
        result = 31 * result + periodType
        result = 31 * result + times
        return result
    }


    @Throws(JSONException::class)
        fun toJson(): JSONObject {
            val jsonObject = JSONObject()
            jsonObject.put(StringDecoder.decode(byteArrayOf(),byteArrayOf()), userId)
            jsonObject.put(StringDecoder.decode(byteArrayOf(),byteArrayOf()), orderId)
            jsonObject.put(StringDecoder.decode(byteArrayOf(),byteArrayOf()), orderStatus)
            jsonObject.put(StringDecoder.decode(byteArrayOf(),byteArrayOf()), payTime)
            jsonObject.put(StringDecoder.decode(byteArrayOf(),byteArrayOf()), startTime)
            jsonObject.put(StringDecoder.decode(byteArrayOf(),byteArrayOf()), endTime)
            jsonObject.put(StringDecoder.decode(byteArrayOf(),byteArrayOf()), goodsName)
            jsonObject.put(StringDecoder.decode(byteArrayOf(),byteArrayOf()), channelId)
            jsonObject.put(StringDecoder.decode(byteArrayOf(),byteArrayOf()), price)
            jsonObject.put(StringDecoder.decode(byteArrayOf(),byteArrayOf()), periodType)
            jsonObject.put(StringDecoder.decode(byteArrayOf(),byteArrayOf()), times)
            return jsonObject
        }

    /**
     * Each value is preceded by a decoded label, in constructor order, and the text ends with ")".
     */
    override fun toString(): String {
        return StringDecoder.decode(byteArrayOf(),byteArrayOf()) + "$userId" +
                StringDecoder.decode(byteArrayOf(),byteArrayOf()) + "$orderId" +
                StringDecoder.decode(byteArrayOf(),byteArrayOf()) + "$orderStatus" +
                StringDecoder.decode(byteArrayOf(),byteArrayOf()) + "$payTime" +
                StringDecoder.decode(byteArrayOf(),byteArrayOf()) + "$startTime" +
                StringDecoder.decode(byteArrayOf(),byteArrayOf()) + "$endTime" +
                StringDecoder.decode(byteArrayOf(),byteArrayOf()) + "$goodsName" +
                StringDecoder.decode(byteArrayOf(),byteArrayOf()) + "$channelId" +
                StringDecoder.decode(byteArrayOf(),byteArrayOf()) + "$price" +
                StringDecoder.decode(byteArrayOf(),byteArrayOf()) + "$periodType" +
                StringDecoder.decode(byteArrayOf(),byteArrayOf()) + "$times" +
                ")"

    }
}
