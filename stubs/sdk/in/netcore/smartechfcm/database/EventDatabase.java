/*
 * Stand-in for the event store of the Netcore Smartech SDK (in.netcore.smartechfcm), which the
 * registry does not serve. It keeps only the members the bundled workers call, on an SQLite table
 * on the device (events: row id, URL, payload, sync status), with parameterised SQL.
 */
package in.netcore.smartechfcm.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import in.netcore.smartechfcm.model.PendingEvent;

import java.util.ArrayList;

public final class EventDatabase extends SQLiteOpenHelper {

    private static EventDatabase instance;

    private final Context context;

    private EventDatabase(Context context) {
        super(context, "smartech_events.db", null, 1);
        this.context = context;
    }

    public static synchronized EventDatabase getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new EventDatabase(app);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY AUTOINCREMENT, url TEXT NOT NULL DEFAULT '', "
                + "payload TEXT NOT NULL DEFAULT '', sync_status INTEGER NOT NULL DEFAULT 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** The row's payload, or "" when there is no such row. */
    public String getEventData(long rowId) {
        try (Cursor c = getReadableDatabase().rawQuery("SELECT payload FROM events WHERE _id = ?",
                new String[]{String.valueOf(rowId)})) {
            return c.moveToFirst() ? c.getString(0) : "";
        }
    }

    /** How many rows have this id, as text ("0" or "1"). */
    public String getRowCount(long rowId) {
        return String.valueOf(DatabaseUtils.queryNumEntries(getReadableDatabase(), "events", "_id = ?",
                new String[]{String.valueOf(rowId)}));
    }

    public void updateSyncStatus(String rowId, int status) {
        ContentValues values = new ContentValues();
        values.put("sync_status", status);
        getWritableDatabase().update("events", values, "_id = ?", new String[]{rowId});
    }

    /** The number of rows deleted. */
    public int deleteEvent(long rowId) {
        return getWritableDatabase().delete("events", "_id = ?", new String[]{String.valueOf(rowId)});
    }

    /** Every row not being uploaded (sync status other than 1), oldest first. */
    public ArrayList<PendingEvent> getPendingEvents() {
        ArrayList<PendingEvent> events = new ArrayList<>();
        try (Cursor c = getReadableDatabase().rawQuery(
                "SELECT _id, url, payload, sync_status FROM events WHERE sync_status != ? ORDER BY _id",
                new String[]{"1"})) {
            while (c.moveToNext()) {
                PendingEvent event = new PendingEvent();
                event.rowId = c.getLong(0);
                event.url = c.getString(1);
                event.payload = c.getString(2);
                event.syncStatus = c.getInt(3);
                events.add(event);
            }
        }
        return events;
    }
}
