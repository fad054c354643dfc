package com.zalvara.app.event;

/**
 * Asks the login screen to log in with these credentials.
 */
public class LoginEvent {
    public final String email;
    public final String password;

    public LoginEvent(String email, String password) {
        this.email = email;
        this.password = password;
    }
}
