// Stand-in for Crashlytics' Fabric kit (retired, not served): no crash reports are sent.
package com.crashlytics.android;

/**
 * This class has no methods, unlike the kit's Crashlytics class.
 */
public class Crashlytics {
}
