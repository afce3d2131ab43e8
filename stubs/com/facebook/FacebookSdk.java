// Stand-in for Facebook's SDK (its service and sign-in can't be had here): nothing to set up.
package com.facebook;

import android.content.Context;

public class FacebookSdk {
    public static void sdkInitialize(Context context) {
    }
}
