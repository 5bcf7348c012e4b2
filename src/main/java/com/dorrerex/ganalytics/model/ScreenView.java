/*
 * Mutable holder for one screen view name and its sent flag.
 */
package com.dorrerex.ganalytics.model;

public class ScreenView {

    /**
     * Row ID, 0 until set from a database read.
     */
    private int ID;
    private String mScreenName;
    private boolean mHasSent;

    public ScreenView(String screenName, boolean hasSent) {
        this.mScreenName = screenName;
        this.mHasSent = hasSent;
    }


    /**
     * Empty constructor for DatabaseHandler, which fills the fields through setters.
     */
    public ScreenView() {}

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getScreenName() {
        return mScreenName;
    }

    public void setScreenName(String mScreenName) {
        this.mScreenName = mScreenName;
    }

    public boolean isHasSent() {
        return mHasSent;
    }

    public void setHasSent(boolean mHasSent) {
        this.mHasSent = mHasSent;
    }
}
