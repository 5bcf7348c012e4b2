package com.dorrerex.tools.appresources;

import android.content.Context;

/**
 * Values the app ships as resources, looked up by name.
 */
public class AppResources {
    private static AppResources sInstance;
    private final Context mContext;

    private AppResources(Context context) {
        // Keeps the application context, so the singleton never holds an activity.
        mContext = context.getApplicationContext();
    }

    /**
     * The first caller's context builds the instance, and the contexts of later callers are
     * ignored.
     */
    public static synchronized AppResources getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AppResources(context);
        }
        return sInstance;
    }

    /** The app's string resource with this name, or "" when it has none. */
    public String getValueFromAndroid(String name) {
        int id = mContext.getResources().getIdentifier(name, "string", mContext.getPackageName());
        return id == 0 ? "" : mContext.getString(id);
    }
}
