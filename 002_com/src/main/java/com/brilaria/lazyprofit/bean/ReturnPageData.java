/*
 * Holds one page of VipOrder results together with its paging metadata, and converts between that
 * state and JSON. fillData takes the order list from the caller and reads the total, the end flag,
 * the next page start, the end time and the version from a JSON object. Current page, batch id and
 * next deadline are not read there and are set only through their setters. toJsonString writes
 * every metadata field plus the orders back into a single JSON string.
 */
package com.brilaria.lazyprofit.bean;

import strings.StringDecoder;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

@Keep
public final class ReturnPageData<T> {
    public long batchId;
    public long currentPage;
    /**
     * Starts as an empty list, so isValid is false until fillData or setDataList supplies orders.
     */
    public List<VipOrder> dataList = new ArrayList();
    public long endTime;
    public boolean isEnd;
    /**
     * Starts at -1, and fillData never changes it, so it stays -1 unless setNextDeadLine is
     * called.
     */
    public long nextDeadLine = -1;
    public long nextPageStart;
    public int total;
    public long version;

    /**
     * The given list is stored as it is, not copied, so later changes to it show up in this page.
     * Missing keys fall back to optInt and optLong defaults of 0.
     */
    public final void fillData(List<VipOrder> data, JSONObject json) {
        Intrinsics.checkNotNullParameter(data, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Intrinsics.checkNotNullParameter(json, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.dataList = data;
        this.total = json.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Only the value 1 marks the last page: for example 0, 2 or a missing key all give false.
        this.isEnd = json.optInt(StringDecoder.decode(new byte[]{}, new byte[]{})) == 1;
        this.nextPageStart = json.optLong(StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.endTime = json.optLong(StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.version = json.optLong(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public final long getBatchId() {
        return this.batchId;
    }

    public final long getCurrentPage() {
        return this.currentPage;
    }

    public final List<VipOrder> getDataList() {
        return this.dataList;
    }

    public final long getEndTime() {
        return this.endTime;
    }

    public final long getNextDeadLine() {
        return this.nextDeadLine;
    }

    public final long getNextPageStart() {
        return this.nextPageStart;
    }

    public final int getTotal() {
        return this.total;
    }

    public final long getVersion() {
        return this.version;
    }

    public final boolean isEnd() {
        return this.isEnd;
    }

    /**
     * True exactly when the page holds at least one order; the total and the end flag are not
     * checked.
     */
    public final boolean isValid() {
        return !this.dataList.isEmpty();
    }

    public final void setBatchId(long batchId) {
        this.batchId = batchId;
    }

    public final void setCurrentPage(long currentPage) {
        this.currentPage = currentPage;
    }

    public final void setDataList(List<VipOrder> dataList) {
        Intrinsics.checkNotNullParameter(dataList, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.dataList = dataList;
    }

    public final void setEnd(boolean isEnd) {
        this.isEnd = isEnd;
    }

    public final void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public final void setNextDeadLine(long nextDeadLine) {
        this.nextDeadLine = nextDeadLine;
    }

    public final void setNextPageStart(long nextPageStart) {
        this.nextPageStart = nextPageStart;
    }

    public final void setTotal(int total) {
        this.total = total;
    }

    public final void setVersion(long version) {
        this.version = version;
    }

    public final String toJsonString() {
        try {
            Object arrayOrFallback;
            JSONObject json = new JSONObject();
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), this.total);
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), this.currentPage);
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), this.nextPageStart);
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), this.isEnd);
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), this.nextDeadLine);
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), this.batchId);
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), this.endTime);
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), this.version);
            List<VipOrder> list = this.dataList;
            // If any order's toJson throws, the whole array is dropped and the key is written with
            // JSONObject.NULL. The metadata still serialises, so the caller gets a string rather
            // than an exception.
            try {
                JSONArray array = new JSONArray();
                Iterator<VipOrder> it = list.iterator();
                while (it.hasNext()) {
                    array.put(it.next().toJson());
                }
                arrayOrFallback = array;
            } catch (Exception e) {
                e.printStackTrace();
                arrayOrFallback = JSONObject.NULL;
            }
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), arrayOrFallback);
            String result = json.toString();
            Intrinsics.checkNotNullExpressionValue(result, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return result;
        } catch (Throwable thrown) {
            // Failures outside the order loop, such as a JSONException from put, are rethrown
            // unchanged instead of being wrapped.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions (e.g. JSONException) without declaring them.
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
        // The cast to E is erased at run time, so the original throwable propagates. The
        // RuntimeException return type only lets callers write throw sneakyThrow(...), and the
        // method never actually returns.
        throw (E) thrown;
    }
}
