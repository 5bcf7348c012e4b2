// Stand-in for Google Mobile Ads' Ad Manager request (not served here).
package com.google.android.gms.ads.admanager;

public class AdManagerAdRequest {
    private final String contentUrl;

    private AdManagerAdRequest(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public static class Builder {
        private String contentUrl;

        public Builder setContentUrl(String contentUrl) {
            this.contentUrl = contentUrl;
            return this;
        }

        public AdManagerAdRequest build() {
            return new AdManagerAdRequest(contentUrl);
        }
    }
}
