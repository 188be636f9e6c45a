// Stand-in for the channel SDK: init always succeeds; exit stands for the SDK's exit dialog,
// confirmed, and answers through the exit notifier.
package com.quicksdk;

import android.app.Activity;

public class Sdk {
    private static final Sdk instance = new Sdk();

    public static Sdk getInstance() {
        return instance;
    }

    public void init(Activity activity, String productCode, String productKey) {
        QuickSDK.getInstance().getInitNotifier().onSuccess();
    }

    public void exit(Activity activity) {
        QuickSDK.getInstance().getExitNotifier().onSuccess();
    }
}
