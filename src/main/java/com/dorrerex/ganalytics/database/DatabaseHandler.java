/*
 * Stores offline analytics hits in a SQLite database with one table for screen views and one for
 * events, each row carrying a has_sent flag. The add methods insert a model object. The get
 * methods return every row whose flag matches the argument as new model objects with their row
 * IDs. The update methods rewrite the flag for one row ID. Each method opens its own database
 * handle and closes it before returning. GAnalytics inserts unsent rows while offline, then later
 * reads them and sets the flag after resending.
 */
package com.dorrerex.ganalytics.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dorrerex.ganalytics.database.EventContract.EventEntry;
import com.dorrerex.ganalytics.database.ScreenViewContract.ScreenViewEntry;
import com.dorrerex.ganalytics.model.Event;
import com.dorrerex.ganalytics.model.ScreenView;

import java.util.ArrayList;

public class DatabaseHandler extends SQLiteOpenHelper {

    /**
     * Raising this makes the helper call onUpgrade, which leaves existing tables unchanged.
     */
    private final static int DATABASE_VERSION = 1;
    /**
     * File name the helper opens; a different name would start a new, empty store.
     */
    private final static String DATABASE_NAME = "salem_ganalytics";

    /**
     * _ID is an INTEGER PRIMARY KEY, so SQLite assigns it on insert; has_sent holds the boolean as
     * an integer.
     */
    private final static String CREATE_SCREEN_VIEW_TABLE = "CREATE TABLE IF NOT EXISTS "+ScreenViewEntry.TABLE_NAME
            +" ("
            + ScreenViewEntry._ID+" INTEGER PRIMARY KEY,"
            + ScreenViewEntry.COLUMN_NAME_SCREEN_NAME+" TEXT,"
            + ScreenViewEntry.COLUMN_NAME_HAS_SENT+" INTEGER"
            + ")";

    /**
     * Same layout as the screen view table; value is INTEGER so a long event value round-trips
     * through getLong.
     */
    private final static String CREATE_EVENT_TABLE = "CREATE TABLE IF NOT EXISTS "+EventEntry.TABLE_NAME
            + " ("
            + EventEntry._ID + " INTEGER PRIMARY KEY,"
            + EventEntry.COLUMN_NAME_CATEGORY + " TEXT,"
            + EventEntry.COLUMN_NAME_ACTION + " TEXT,"
            + EventEntry.COLUMN_NAME_LABEL + " TEXT,"
            + EventEntry.COLUMN_NAME_VALUE + " INTEGER,"
            + EventEntry.COLUMN_NAME_HAS_SENT + " INTEGER"
            + ")";

    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Called only when the database file does not yet exist, on the first get of a readable or
     * writable database. IF NOT EXISTS keeps both statements harmless if a table is already there.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

        db.execSQL(CREATE_SCREEN_VIEW_TABLE);
        db.execSQL(CREATE_EVENT_TABLE);
    }

    /**
     * Insert entry to DB
     * @param screenView
     */
    public void addScreenView(ScreenView screenView) {
        // Opening for writing creates the file and both tables on first use through onCreate.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(ScreenViewEntry.COLUMN_NAME_SCREEN_NAME, screenView.getScreenName());
        // The boolean is stored as 1 or 0, which is what the has_sent filter in getScreenViews
        // compares against.
        values.put(ScreenViewEntry.COLUMN_NAME_HAS_SENT, screenView.isHasSent());

        // The row ID returned by insert is not kept, so this ScreenView object still has ID 0.
        db.insert(ScreenViewEntry.TABLE_NAME, null, values);
        db.close();
    }

    /**
     * Insert entry to DB
     * @param event
     */
    public  void addEvent(Event event) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(EventContract.EventEntry.COLUMN_NAME_CATEGORY, event.getCategory());
        values.put(EventContract.EventEntry.COLUMN_NAME_ACTION, event.getAction());
        values.put(EventContract.EventEntry.COLUMN_NAME_LABEL, event.getLabel());
        values.put(EventContract.EventEntry.COLUMN_NAME_VALUE, event.getValue());
        // Stored as 1 or 0, matching the string argument used in getEvents.
        values.put(EventEntry.COLUMN_NAME_HAS_SENT, event.isHasSent());

        // The new row ID is not copied back into the Event.
        db.insert(EventContract.EventEntry.TABLE_NAME, null, values);
        db.close();
    }

    /**
     * Get screen view table
     * @return
     */
    public ArrayList<ScreenView> getScreenViews(boolean sent) {
        ArrayList<ScreenView> screenViewList = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();

        // The flag is bound as "1" for sent or "0" for unsent. No ordering is requested, so rows
        // come back in whatever order SQLite returns.
        Cursor cursor = db.query(ScreenViewEntry.TABLE_NAME,
                new String[] {ScreenViewEntry._ID, ScreenViewEntry.COLUMN_NAME_SCREEN_NAME, ScreenViewEntry.COLUMN_NAME_HAS_SENT},
                ScreenViewEntry.COLUMN_NAME_HAS_SENT + "=?",
                new String[] {String.valueOf((sent)?1:0)}, null, null, null, null);

        // moveToFirst is false on an empty result, so the method returns an empty list.
        if(cursor.moveToFirst()) {
            do {
                ScreenView screenView = new ScreenView();
                screenView.setID(cursor.getInt(cursor.getColumnIndex(ScreenViewEntry._ID)));
                screenView.setScreenName(cursor.getString(cursor.getColumnIndex(ScreenViewEntry.COLUMN_NAME_SCREEN_NAME)));
                // Any stored value other than 1 reads back as false.
                screenView.setHasSent(cursor.getInt(cursor.getColumnIndex(ScreenViewEntry.COLUMN_NAME_HAS_SENT))==1);

                screenViewList.add(screenView);
            } while(cursor.moveToNext());
        }

        // Cursor and handle are both closed before returning, so the list holds plain objects
        // detached from the database.
        cursor.close();
        db.close();

        return screenViewList;
    }

    /**
     * Get event table
     * @return
     */
    public ArrayList<Event> getEvents(boolean sent) {
        ArrayList<Event> eventList = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query(EventEntry.TABLE_NAME,
                new String[] {EventEntry._ID, EventEntry.COLUMN_NAME_CATEGORY, EventEntry.COLUMN_NAME_ACTION, EventEntry.COLUMN_NAME_LABEL, EventEntry.COLUMN_NAME_VALUE, EventEntry.COLUMN_NAME_HAS_SENT},
                EventEntry.COLUMN_NAME_HAS_SENT + "=?",
                new String[] {String.valueOf((sent)?1:0)}, null, null, null, null);

        // Same traversal as getScreenViews; each column index is looked up by name on every row.
        if(cursor.moveToFirst()) {
            do {
                Event event = new Event();
                event.setID(cursor.getInt(cursor.getColumnIndex(EventEntry._ID)));
                event.setCategory(cursor.getString(cursor.getColumnIndex(EventEntry.COLUMN_NAME_CATEGORY)));
                event.setAction(cursor.getString(cursor.getColumnIndex(EventEntry.COLUMN_NAME_ACTION)));
                event.setLabel(cursor.getString(cursor.getColumnIndex(EventEntry.COLUMN_NAME_LABEL)));
                event.setValue(cursor.getLong(cursor.getColumnIndex(EventEntry.COLUMN_NAME_VALUE)));
                event.setHasSent(cursor.getInt(cursor.getColumnIndex(EventEntry.COLUMN_NAME_HAS_SENT))==1);
                eventList.add(event);
            } while(cursor.moveToNext());
        }

        cursor.close();
        db.close();

        return eventList;
    }

    /**
     * Update screen view
     * @param ScreenViewID
     * @param hasSent
     */
    public void updateScreenView(int ScreenViewID, boolean hasSent) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        // Only has_sent is written; the screen name stays as stored.
        values.put(ScreenViewEntry.COLUMN_NAME_HAS_SENT, hasSent);

        // An ID with no matching row updates nothing and raises no error.
        db.update(ScreenViewEntry.TABLE_NAME, values, ScreenViewEntry._ID + "=?",
                new String[] {String.valueOf(ScreenViewID)});

        db.close();
    }

    /**
     * Update event
     * @param eventID
     * @param hasSent
     */
    public void updateEvent(int eventID, boolean hasSent) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(EventEntry.COLUMN_NAME_HAS_SENT, hasSent);

        // Matches on the primary key, so at most one row changes.
        db.update(EventEntry.TABLE_NAME, values, EventEntry._ID + "=?",
                new String[] {String.valueOf(eventID)});

        db.close();
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
