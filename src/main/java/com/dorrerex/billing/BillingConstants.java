/*
 * Holds the preference key for the premium-purchase flag. It also turns an integer billing
 * response code into a readable name for logs or messages.
 */
package com.dorrerex.billing;

public final class BillingConstants {
    public static final String IAP_IS_PREMIUM = "iap_is_premium";

    private BillingConstants() {
    }

    /**
     * Codes 0, 3 to 8 and -2 each get their own name. Every other value, including 1 and 2, falls
     * to "UNKNOWN", so the empty starting string is never returned.
     */
    public static String getResponseMessage(int responseCode) {
        String responseDesc = "";
        switch (responseCode) {
            case 0:
                responseDesc = "OK";
                break;
            case 3:
                responseDesc = "BILLING_UNAVAILABLE";
                break;
            case 4:
                responseDesc = "ITEM_UNAVAILABLE";
                break;
            case 5:
                responseDesc = "DEVELOPER_ERROR";
                break;
            case 6:
                responseDesc = "ERROR";
                break;
            case 7:
                responseDesc = "ITEM_ALREADY_OWNED";
                break;
            case 8:
                responseDesc = "ITEM_NOT_OWNED";
                break;
            case -2:
                responseDesc = "FEATURE_NOT_SUPPORTED";
                break;
            default:
                responseDesc = "UNKNOWN";
                break;
        }
        return responseDesc;
    }
}
