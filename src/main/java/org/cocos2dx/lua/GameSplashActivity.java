/*
 * When the SDK splash ends, this starts AppActivity and finishes itself, so Back does not return
 * to the splash.
 */
package org.cocos2dx.lua;

import android.content.Intent;

import com.quicksdk.QuickSdkSplashActivity;

public class GameSplashActivity extends QuickSdkSplashActivity {
    @Override
    public void onSplashStop() {
        Intent intent = new Intent(GameSplashActivity.this, AppActivity.class);
    startActivity(intent);
        finish();
    }

    @Override
    public int getBackgroundColor() {
        //background color
        return 0;
    }
}
