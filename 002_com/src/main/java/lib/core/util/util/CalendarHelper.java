package lib.core.util.util;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import androidx.core.content.ContextCompat;

import java.util.TimeZone;

/** Calendar reminders the H5 pages ask for. */
public final class CalendarHelper {
    public static final CalendarHelper instance = new CalendarHelper();

    private Context context;

    /** The first calendar's id, or -1 while the calendar may not be read or written (or holds none). */
    public int getCache() {
        Context ctx = context != null ? context : currentApplication();
        if (ctx == null || ContextCompat.checkSelfPermission(ctx, Manifest.permission.WRITE_CALENDAR)
                != PackageManager.PERMISSION_GRANTED) {
            return -1;
        }
        try (Cursor cursor = ctx.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI,
                new String[]{CalendarContract.Calendars._ID}, null, null, null)) {
            return cursor != null && cursor.moveToFirst() ? cursor.getInt(0) : -1;
        } catch (Exception e) {
            return -1;
        }
    }

    private static Context currentApplication() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Adds a reminder event: title, description, a link (subtitle) and its start time in ms (path). */
    public boolean shareLink(Activity activity, String title, String description, String subtitle, String path, String thumb) {
        init(activity);
        int calendarId = getCache();
        if (calendarId < 0) {
            return false;
        }
        long start;
        try {
            start = Long.parseLong(path);
        } catch (NumberFormatException e) {
            start = System.currentTimeMillis();
        }
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Events.CALENDAR_ID, calendarId);
        values.put(CalendarContract.Events.TITLE, title);
        values.put(CalendarContract.Events.DESCRIPTION, description + "\n" + subtitle);
        values.put(CalendarContract.Events.DTSTART, start);
        values.put(CalendarContract.Events.DTEND, start + 60 * 60 * 1000L);
        values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        values.put(CalendarContract.Events.HAS_ALARM, 1);
        try {
            Uri event = activity.getContentResolver().insert(CalendarContract.Events.CONTENT_URI, values);
            if (event == null) {
                return false;
            }
            ContentValues reminder = new ContentValues();
            reminder.put(CalendarContract.Reminders.EVENT_ID, Long.parseLong(event.getLastPathSegment()));
            reminder.put(CalendarContract.Reminders.MINUTES, 10);
            reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
            activity.getContentResolver().insert(CalendarContract.Reminders.CONTENT_URI, reminder);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
