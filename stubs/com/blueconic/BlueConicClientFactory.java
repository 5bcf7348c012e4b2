// Stand-in for the BlueConic SDK (not served here): with no BlueConic server, events and profile
// values are written to the log.
package com.blueconic;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class BlueConicClientFactory {
    private static final BlueConicClient CLIENT = new BlueConicClient() {
        @Override
        public void createEvent(String eventType, Map<String, String> properties) {
            Log.d("BlueConic", eventType + " " + properties);
        }

        @Override
        public void setProfileValue(String property, String value) {
            Log.d("BlueConic", property + " = " + value);
        }
    };

    public static BlueConicClient getInstance(Context context) {
        return CLIENT;
    }
}
