// Stand-in for the Intercom messaging SDK's registration of an identified user (email and user id).
package io.intercom.android.sdk.identity;

public class Registration {
    private String email;
    private String userId;

    public static Registration create() {
        return new Registration();
    }

    public Registration withEmail(String email) {
        this.email = email;
        return this;
    }

    public Registration withUserId(String userId) {
        this.userId = userId;
        return this;
    }
}
