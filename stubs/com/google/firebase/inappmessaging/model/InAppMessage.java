// Stand-in for Firebase In-App Messaging's message model (not served here).
package com.google.firebase.inappmessaging.model;

public class InAppMessage {
    private final String campaignName;

    public InAppMessage(String campaignName) {
        this.campaignName = campaignName;
    }

    public String getCampaignName() {
        return campaignName;
    }
}
