/*
 * Stand-in for Firebase's FirebaseApp, which is not served (see README): it keeps the application
 * context that remote config reads its defaults through.
 */
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    private static FirebaseApp defaultApp;
    private final Context applicationContext;

    private FirebaseApp(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    /** Gives the app of this application context, made on the first call. */
    public static FirebaseApp initializeApp(Context context) {
        Context application = context.getApplicationContext();
        // A new application context replaces the app here, while Firebase returns the default app
        // it already has.
        if (defaultApp == null || defaultApp.applicationContext != application) {
            defaultApp = new FirebaseApp(application);
        }
        return defaultApp;
    }

    public static FirebaseApp getInstance() {
        if (defaultApp == null) {
            throw new IllegalStateException("Default FirebaseApp is not initialized in this process. "
                    + "Make sure to call FirebaseApp.initializeApp(Context) first.");
        }
        return defaultApp;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }
}
