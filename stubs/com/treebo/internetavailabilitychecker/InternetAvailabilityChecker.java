/*
 * Stand-in for com.treebo:internetavailabilitychecker, which no registry serves: only the
 * init(Context) that the Application calls at start, keeping one checker for the process.
 */
package com.treebo.internetavailabilitychecker;

import android.content.Context;

public class InternetAvailabilityChecker {
    private static InternetAvailabilityChecker instance;
    private final Context context;

    private InternetAvailabilityChecker(Context context) {
        this.context = context;
    }

    public static void init(Context context) {
        if (instance == null) {
            instance = new InternetAvailabilityChecker(context.getApplicationContext());
        }
    }
}
