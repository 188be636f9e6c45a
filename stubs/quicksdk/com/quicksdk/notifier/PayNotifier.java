// Stand-in for the channel SDK's payment callback.
package com.quicksdk.notifier;

public interface PayNotifier {
    void onSuccess(String cpOrderID, String sdkOrderID, String extrasParams);

    void onFailed(String cpOrderID, String message, String trace);

    void onCancel(String cpOrderID);
}
