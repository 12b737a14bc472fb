/*
 * A parcelable cache record that moves between a SQLite table, JSON text, a Parcel and app-local
 * broadcasts. Instances are built by fromCursor, fromJson or readFromParcel, and written out by
 * save, toJson, writeToParcel, or broadcastWithExtra. save holds the StoreLock class monitor while
 * it builds the row, deletes rows older than a cutoff and inserts. exists is synchronized on this
 * class instead, so the two do not exclude each other.
 */
package app.core.cache.record.AdConstants;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

import DatabaseHelper.db.StoreDatabase;
import Sdk.Core.runtime.AppContext;
import app.common.strings.Columns;
import app.core.cache.record.CacheConfig;
import app.core.cache.record.Store.StoreLock;

/**
 * 存放信息的记录
 * 
 * 
 */
public class AppBarScrollListener implements Parcelable {

    /**
     * Table的ID
     */
    public long id = -1;

    // 缓存key
    public String key = null;

    public String extra = "";

    public long timestamp = 0;

    // 缓存数据
    public String data = null;

    /**
     * Starts at -1; save does not write this field, it writes its own 1 or -1 flag instead.
     */
    public int goodsList = -1;

    /**
     * Compared against timestamp in save to choose that flag.
     */
    public long titleText = 0;

    public int rootView = 0;

    public int bannerList = 0;

    // 缓存有效时长（秒）
    public long validSeconds = 0;

    /*
     * 判断记录是否存在
     */
    public static synchronized boolean exists(AppBarScrollListener sr) {
        // The result stays false when the database cannot be opened or the query returns no row.
        boolean exists = false;
        String selection = Columns.decode("");
        SQLiteDatabase db = StoreDatabase.openDatabase(AppContext
                .getContext());
        if (db != null) {
            // sr.key is the only selection argument, so a null key on sr cannot match here.
            Cursor cursor = db.query(Columns.decode(""), null,
                    selection,
                    new String[] {
                            sr.key
                    }, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    exists = true;
                }
                cursor.close();
            }

        }
        return exists;
    }

    /**
     * Reads only the row the cursor is already positioned on; the caller must move it first.
     * titleText and validSeconds are not read, so they keep their defaults of 0.
     */
    public static AppBarScrollListener fromCursor(Cursor c) {
        if (c != null) {
            AppBarScrollListener sr = new AppBarScrollListener();

            sr.id = c.getLong(c
                    .getColumnIndex(Columns.decode("")));
            sr.key = c.getString(c
                    .getColumnIndex(Columns.decode("")));
            sr.timestamp = c.getLong(c
                    .getColumnIndex(Columns.decode("")));
            sr.data = c.getString(c
                    .getColumnIndex(Columns.decode("")));
            sr.goodsList = c.getInt(c
                    .getColumnIndex(Columns.decode("")));
            sr.rootView = c.getInt(c
                    .getColumnIndex(Columns.decode("")));
            sr.bannerList = c.getInt(c
                    .getColumnIndex(Columns.decode("")));

            sr.extra = c.getString(c.getColumnIndex(Columns
                    .decode("")));

            return sr;
        } else {
            return null;
        }
    }

    /**
     * Missing keys fall back to the opt* defaults (0, or "" for strings). Malformed or null input
     * is caught and gives null instead of throwing.
     */
    public static AppBarScrollListener fromJson(String json) {
        try {
            AppBarScrollListener sr = new AppBarScrollListener();
            JSONObject obj = new JSONObject(json);
            sr.id = obj
                    .optLong(Columns.decode(""));
            sr.key = obj
                    .optString(Columns.decode(""));
            sr.extra = obj.optString(Columns.decode(""));
            sr.timestamp = obj
                    .optLong(Columns.decode(""));
            sr.data = obj
                    .optString(Columns.decode(""));
            sr.goodsList = obj
                    .optInt(Columns.decode(""));
            sr.titleText = obj
                    .optLong(Columns.decode(""));
            sr.rootView = obj
                    .optInt(Columns.decode(""));
            sr.bannerList = obj
                    .optInt(Columns.decode(""));
            sr.validSeconds = obj.optLong(Columns
                    .decode(""));
            return sr;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Lets Android rebuild records from a Parcel, for example from the extra put by
     * broadcastWithExtra.
     */
    public static final Parcelable.Creator<AppBarScrollListener> CREATOR = new Creator<AppBarScrollListener>() {

        @Override
        public AppBarScrollListener createFromParcel(Parcel source) {
            return AppBarScrollListener.fromParcel(source);
        }

        @Override
        public AppBarScrollListener[] newArray(int size) {
            return new AppBarScrollListener[size];
        }

    };

    public static AppBarScrollListener fromParcel(Parcel in) {
        return readFromParcel(in);
    }

    /**
     * The reads must follow the exact order of writeToParcel: id, key, timestamp, data, goodsList,
     * titleText, rootView, bannerList, validSeconds, extra. A mismatch shifts every later value.
     */
    public static AppBarScrollListener readFromParcel(Parcel in) {
        AppBarScrollListener sr = new AppBarScrollListener();
        sr.id = in.readLong();
        sr.key = in.readString();
        sr.timestamp = in.readLong();
        sr.data = in.readString();
        sr.goodsList = in.readInt();
        sr.titleText = in.readLong();
        sr.rootView = in.readInt();
        sr.bannerList = in.readInt();
        sr.validSeconds = in.readLong();
        sr.extra = in.readString();

        return sr;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Write order here and read order in readFromParcel must change together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(key);
        dest.writeLong(timestamp);
        dest.writeString(data);
        dest.writeInt(goodsList);
        dest.writeLong(titleText);
        dest.writeInt(rootView);
        dest.writeInt(bannerList);
        dest.writeLong(validSeconds);
        dest.writeString(extra);
    }

    /**
     * Returns the inserted row ID, or -1 when no database is available or the insert fails. Times
     * written here are whole seconds derived from System.currentTimeMillis() / 1000. The expiry
     * column is now plus validSeconds.
     */
    public long save() {
        synchronized (StoreLock.class) {
            ContentValues values = new ContentValues();

            values.put(Columns.decode(""), key);

            // 写入数据-------------------与当前时间有关的
            values.put(Columns.decode(""), System.currentTimeMillis() / 1000);
            values.put(Columns.decode(""), timestamp);
            values.put(Columns.decode(""), data);
            // 写入数据-------------------与缓存时间有关的
            values.put(Columns.decode(""), System.currentTimeMillis() / 1000 + validSeconds);
            // 写入数据
            if (titleText < timestamp) {
                // With titleText 100 and timestamp 200, the flag is 1. Equal values, or titleText
                // larger, give -1.
                values.put(Columns.decode(""), 1);
            } else {
                values.put(Columns.decode(""), -1);
            }
            values.put(Columns.decode(""), this.rootView);
            // 写入数据
            values.put(Columns.decode(""), this.titleText);
            values.put(Columns.decode(""), this.bannerList);

            values.put(Columns.decode(""), this.extra);

            // Fallback used when the query below yields no row: 1 becomes 2 after the increment.
            Long StRow = (long) 1;

            SQLiteDatabase database = StoreDatabase
                    .getDatabase(AppContext.getContext());
            if (database == null) {
                return -1;
            }

            // 未指定行号时取查询结果加一
            if (values.get(Columns.decode("")) == null) {
                // Takes the first column of the first result row as the base, then adds one. For a
                // result of 41, 42 is stored.
                Cursor cursor = database.rawQuery(Columns.decode(""), null);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        StRow = cursor.getLong(0);
                    }
                    cursor.close();
                }
                StRow++;
                values.put(Columns.decode(""), StRow);
            } else {
                // getAsLong can yield null here; the null check below then skips deletion.
                StRow = values.getAsLong(Columns.decode(""));
            }
            // 历史数据 最大保留天数
            int max_ts = CacheConfig.getKeepDays();
            // Deletion runs only for a value above 1 and a nonzero keep-days setting. With StRow
            // 1000000 and 7 days, the cutoff is 1000000 - 604800 = 395200.
            if (StRow != null && StRow > 1 && max_ts != 0) {
                String time = String.valueOf(StRow - (max_ts * 24 * 60 * 60));
                database.delete(Columns.decode(""),
                        Columns.decode(""), new String[] {
                                time
                        });
            }

            // Runs after the delete and still under the lock, so another save call cannot
            // interleave between the two steps.
            long rowID = database.insert(Columns.decode(""), null, values);

            return rowID;

        }
    }

    /**
     * Uses the same keys as fromJson, so its output can be read back. A null key or data removes
     * that entry from the JSON object, and fromJson then reads "" for it. Any failure returns "".
     */
    public String toJson() {
        try {
            JSONObject obj = new JSONObject();
            obj.put(Columns.decode(""), id);
            obj.put(Columns.decode(""), key);

            obj.put(Columns.decode(""), extra);
            obj.put(Columns.decode(""), timestamp);
            obj.put(Columns.decode(""), data);
            obj.put(Columns.decode(""), goodsList);
            obj.put(Columns.decode(""), titleText);
            obj.put(Columns.decode(""), rootView);
            obj.put(Columns.decode(""), bannerList);
            obj.put(Columns
                    .decode(""), validSeconds);

            return obj.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Sends an action with no extras. setPackage limits delivery to receivers in this app's own
     * package.
     */
    public void broadcastAction() {
        Context context = AppContext.getContext();

        Intent intent = new Intent();
        intent.setAction(Columns.decode(""));
        String packageName = context.getPackageName();
        intent.setPackage(packageName);
        context.sendBroadcast(intent);

    }

    public void broadcastWithExtra() {
        Context context = AppContext.getContext();

        Intent intent = new Intent();
        // The record travels as a Parcelable through writeToParcel and is rebuilt on the receiving
        // side through CREATOR.
        intent.putExtra(Columns.decode(""), this);
        intent.setAction(Columns.decode(""));
        String packageName = context.getPackageName();
        intent.setPackage(packageName);
        context.sendBroadcast(intent);
    }

}
