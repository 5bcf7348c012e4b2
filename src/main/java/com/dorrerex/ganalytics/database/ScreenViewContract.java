/*
 * Names the screen view table and its columns for DatabaseHandler. _ID comes from BaseColumns, and
 * the private constructor blocks instances.
 */
package com.dorrerex.ganalytics.database;

import android.provider.BaseColumns;

public final class ScreenViewContract {

    private ScreenViewContract() {}

    public static class ScreenViewEntry implements BaseColumns {

        public final static String TABLE_NAME = "screen_view";
        public final static String COLUMN_NAME_SCREEN_NAME = "screen_name";
        public final static String COLUMN_NAME_HAS_SENT = "has_sent";
    }

}
