/*
 * Mutable holder for one analytics event, passed from GAnalytics into DatabaseHandler and built
 * back from stored rows.
 */
package com.dorrerex.ganalytics.model;

public class Event {

    /**
     * Row ID from the event table; stays at the int default 0 for objects made with the
     * five-argument constructor, since only setID changes it.
     */
    private int ID;
    private String mCategory;
    private String mAction;
    private String mLabel;
    private long mValue;
    /**
     * True once the event has been sent; saved in the has_sent column as 1 or 0.
     */
    private boolean mHasSent;

    public Event(String category, String action, String label, long value, boolean hasSent) {
        this.mCategory = category;
        this.mAction = action;
        this.mLabel = label;
        this.mValue = value;
        this.mHasSent = hasSent;

    }

    /**
     * Used when reading rows back; DatabaseHandler then fills each field through the setters.
     */
    public Event() {

    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getCategory() {
        return mCategory;
    }

    public void setCategory(String mCategory) {
        this.mCategory = mCategory;
    }

    public String getAction() {
        return mAction;
    }

    public void setAction(String mAction) {
        this.mAction = mAction;
    }

    public String getLabel() {
        return mLabel;
    }

    public void setLabel(String mLabel) {
        this.mLabel = mLabel;
    }

    public long getValue() {
        return mValue;
    }

    public void setValue(long mValue) {
        this.mValue = mValue;
    }

    public boolean isHasSent() {
        return mHasSent;
    }

    public void setHasSent(boolean mHasSent) {
        this.mHasSent = mHasSent;
    }
}
