package com.onesignal;

import android.content.Context;

/**
 * Stand-in for the OneSignal push SDK's OneSignal: startInit(context).init() is all the app
 * calls. There is no push service here, so init() does nothing.
 */
public class OneSignal {

    public static Builder startInit(Context context) {
        return new Builder();
    }

    public static class Builder {

        public void init() {
        }
    }
}
