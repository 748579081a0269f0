/*
 * Stand-in for com.treebo:internetavailabilitychecker, which no registry serves: only the
 * init(Context) that the Application calls at start; nothing in the app asks it anything after.
 */
package com.treebo.internetavailabilitychecker;

import android.content.Context;

public class InternetAvailabilityChecker {

    public static void init(Context context) {
    }
}
