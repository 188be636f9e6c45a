// Stand-in for the engine's side of QudaoManager's native methods (see Engine).
package org.cocos2dx.engine;

import org.cocos2dx.lua.QudaoManager;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Every method here only records its name and arguments through Engine.record and returns, so no
 * call reaches the engine and no game state changes.
 */
@Implements(QudaoManager.class)
public class ShadowQudaoManager {
    @Implementation
    protected static void onInitSucess() {
        Engine.record("onInitSucess");
    }

    @Implementation
    protected static void loginFailure() {
        Engine.record("loginFailure");
    }

    @Implementation
    protected static void logoutSucess() {
        Engine.record("logoutSucess");
    }

    @Implementation
    protected static void onExitSucess() {
        Engine.record("onExitSucess");
    }

    @Implementation
    protected static void setQuDaoTag(int chaneCode) {
        Engine.record("setQuDaoTag", chaneCode);
    }

    @Implementation
    protected static void nativeSetQdLogin(String channelID, String qdUserID, String qdToken, String qdUserName) {
        Engine.record("nativeSetQdLogin", channelID, qdUserID, qdToken, qdUserName);
    }

    @Implementation
    protected static void setDeviceInfo(String packageName, String versionName, String channelId,
        String androidId, String osVersion, String model, String countryId) {
        Engine.record("setDeviceInfo", packageName, versionName, channelId, androidId, osVersion, model, countryId);
    }

    @Implementation
    protected static void payMoneyCallBack(int payCode) {
        Engine.record("payMoneyCallBack", payCode);
    }

    @Implementation
    protected static void setAdvertisingId(String advertisingId) {
        Engine.record("setAdvertisingId", advertisingId);
    }

    @Implementation
    protected static void addPushMessage(String message) {
        Engine.record("addPushMessage", message);
    }

    @Implementation
    protected static void nativeSendTXPayMessage(int flag, String paramStr1, String paramStr2) {
        Engine.record("nativeSendTXPayMessage", flag, paramStr1, paramStr2);
    }
}
