/*
 * Holds shared string and integer constants for analytics: parameter keys, status values for
 * notifications and ads, type values, ad format labels, notification event names and numeric ids.
 * It has no behaviour of its own. The protected keys and type values are visible only within this
 * package and to subclasses, while the rest are public.
 */
package com.dorrerex.analytics;

public class SalemAnalytics {
	/**
	 * Keys under which a status, type, screen or error value is attached to a logged event.
	 */
	protected static final String PARAM_STATUS = "Status";
	protected static final String PARAM_TYPE = "Type";
	protected static final String PARAM_SCREEN = "Screen";
	protected static final String PARAM_ERROR = "Error";
	
	/**
	 * Notification status values; "Received" here equals PARAM_AD_STATUS_RECEIVED, so the string
	 * alone cannot tell a notification receipt from an ad receipt.
	 */
	public static final String PARAM_NOTIFICATION_STATUS_CREATED = "Created";
	public static final String PARAM_NOTIFICATION_STATUS_OPEN = "Open";
	public static final String PARAM_NOTIFICATION_STATUS_DISMISS = "Dismiss";
	public static final String PARAM_NOTIFICATION_STATUS_BLOCK = "Block";
	public static final String PARAM_NOTIFICATION_STATUS_RECEIVED = "Received";
	public static final String PARAM_NOTIFICATION_STATUS_ENABLE = "Enable";
	public static final String PARAM_NOTIFICATION_STATUS_DISABLE = "Disable";
	
	public static final String PARAM_AD_STATUS_CLICKED = "Clicked";
	public static final String PARAM_AD_STATUS_CLOSED = "Closed";
	public static final String PARAM_AD_STATUS_FAILED = "Failed";
	public static final String PARAM_AD_STATUS_IMPRESSION = "Impression";
	public static final String PARAM_AD_STATUS_LEFTAPPLICATION = "LeftApplication";
	public static final String PARAM_AD_STATUS_RECEIVED = "Received";
	public static final String PARAM_AD_STATUS_REQUESTED = "Requested";
	
	protected static final String TYPE_VIEW_VALUE = "ScreenView";	
	protected static final String TYPE_LOCAL_NOTIFICATION_VALUE = "Local_Notification";
	protected static final String TYPE_PUSH_NOTIFICATION_VALUE = "Push_Notification";
	
	/**
	 * Ad format labels; each banner label gives its size as width by height.
	 */
	public static final String AD_BANNER_TYPE_320x50 = "320x50";
	public static final String AD_BANNER_TYPE_300x250 = "300x250";
	public static final String AD_TYPE_INTERSTITIAL = "Interstitial";
		
	/**
	 * Full event names for each local and push notification stage, formed by joining the type
	 * value with the stage.
	 */
	public static final String PARAM_LOCAL_NOTIFICATION_BLOCK="Local_Notification_Block";
	public static final String PARAM_LOCAL_NOTIFICATION_OPEN="Local_Notification_Open";
	public static final String PARAM_LOCAL_NOTIFICATION_SENT="Local_Notification_Sent";
	public static final String PARAM_LOCAL_NOTIFICATION_DISMISS="Local_Notification_Dismiss";
	public static final String PARAM_LOCAL_NOTIFICATION_RECEIVED="Local_Notification_Received";
	
	public static final String PARAM_PUSH_NOTIFICATION_SENT="Push_Notification_Sent";
	public static final String PARAM_PUSH_NOTIFICATION_OPEN="Push_Notification_Open";
	public static final String PARAM_PUSH_NOTIFICATION_DISMISS="Push_Notification_Dismiss";
	public static final String PARAM_PUSH_NOTIFICATION_RECEIVED="Push_Notification_Received";
	
	/**
	 * Numeric ids: values in the 2000 range stand for ad formats and values in the 1000 range for
	 * notification kinds, matching the labels above.
	 */
	public final static int AD_INTERSTITIAL = 2003;
	public final static int AD_BANNER_320x50 = 2001;
	public final static int AD_BANNER_300x250 = 2002;
	
	public final static int LOCAL_NOTIFICATION = 1001;
	public final static int PUSH_NOTIFICATION = 1002;		
}
