// Stand-in for the BlueConic SDK's client (not served here).
package com.blueconic;

import java.util.Map;

public interface BlueConicClient {
    void createEvent(String eventType, Map<String, String> properties);

    void setProfileValue(String property, String value);
}
