/*
 * Holds the table and column names for stored events, shared by DatabaseHandler's CREATE
 * statement, queries and updates; BaseColumns supplies the _ID key column name.
 */
package com.dorrerex.ganalytics.database;

import android.provider.BaseColumns;

public final class EventContract {

    // Prevent Instantiation
    private EventContract() {}

    /* Table Definition */
    public static class EventEntry implements BaseColumns {
        public static final String TABLE_NAME = "event";
        public static final String COLUMN_NAME_CATEGORY = "category";
        public static final String COLUMN_NAME_ACTION = "action";
        public static final String COLUMN_NAME_LABEL = "label";
        public static final String COLUMN_NAME_VALUE = "value";
        public static final String COLUMN_NAME_HAS_SENT = "has_sent";
    }
}
