/*
 * Stand-in for Firebase Authentication (sign-in services are not rebuilt here):
 * one local user is always signed in, with no password and no network.
 */
package com.google.firebase.auth;

public class FirebaseAuth {

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private final FirebaseUser currentUser = new FirebaseUser("local-user");

    // DECLARED BY THE SCREENS, NEVER USED
    public interface AuthStateListener {
    }

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }
}
