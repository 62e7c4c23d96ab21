// Stand-in for the Intercom messaging SDK's user attributes: custom attributes built into a map.
package io.intercom.android.sdk;

import java.util.HashMap;
import java.util.Map;

public class UserAttributes {
    private final Map<String, Object> customAttributes;

    private UserAttributes(Map<String, Object> customAttributes) {
        this.customAttributes = customAttributes;
    }

    Map<String, Object> getCustomAttributes() {
        return customAttributes;
    }

    /**
     * Custom attributes only; Intercom's builder also takes standard fields like email and name.
     */
    public static class Builder {
        private final Map<String, Object> customAttributes = new HashMap<>();

        public Builder withCustomAttribute(String key, Object value) {
            customAttributes.put(key, value);
            return this;
        }

        public UserAttributes build() {
            return new UserAttributes(new HashMap<>(customAttributes));
        }
    }
}
