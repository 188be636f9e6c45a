/*
 * Hosts the game on Android. onCreate takes the shared QudaoManager, binds it and SocialManager to
 * this activity, and then starts the QuickSDK with the product code and key from string resources.
 * Every later lifecycle callback and activity result is handled by the Activity first and then
 * passed on to QudaoManager. In the Robolectric tests this start shows up as setQuDaoTag,
 * setDeviceInfo and onInitSucess reaching the engine.
 */
package org.cocos2dx.lua;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.quicksdk.Sdk;

public class AppActivity extends Activity {
    /**
     * The same singleton that GameTest reaches through QudaoManager.getInstance(); the lifecycle
     * forwards below rely on onCreate having set it.
     */
    private QudaoManager qudaoManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        qudaoManager = (QudaoManager) QudaoManager.getInstance();
        // initQDActivity registers the SDK notifiers, so the SDK is started after it.
        qudaoManager.initQDActivity(this);
        ((SocialManager) SocialManager.getInstance()).initSocialActivity(this);
        Sdk.getInstance().init(this, getString(R.string.product_code), getString(R.string.product_key));
    }

    @Override
    protected void onResume() {
        super.onResume();
        qudaoManager.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        qudaoManager.onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        qudaoManager.onRestart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        qudaoManager.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        qudaoManager.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        qudaoManager.onActivityResult(requestCode, resultCode, data);
    }
}
