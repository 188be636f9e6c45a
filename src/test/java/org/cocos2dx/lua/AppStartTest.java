/*
 * Drives the app's start and lifecycle in Robolectric and checks the engine record. The splash
 * hands over to AppActivity, and the channel type from the quicksdk.channelType setting picks the
 * tag and channel string given to the engine. An SDK init failure leads to a toast and a restart,
 * and only some lifecycle steps log under the debug tag.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import com.quicksdk.QuickSDK;

import java.time.Duration;

import org.cocos2dx.engine.Engine;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The start: this test is also the README's start command, which prints the engine calls. */
public class AppStartTest extends GameTest {
    private static final String TAG = "cocos2d-x debug info";

    @Test
    public void splashStartsTheGameWhichReportsToTheEngine() {
        Application app = RuntimeEnvironment.getApplication();
        // Fixes the device ID so that the fourth argument of setDeviceInfo is known in advance.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        GameSplashActivity splash = Robolectric.buildActivity(GameSplashActivity.class).setup().get();
        // One second of main-looper time is enough for the splash to finish and start the game.
        idle(Duration.ofSeconds(1));
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(AppActivity.class.getName(), next.getComponent().getClassName());

        Robolectric.buildActivity(AppActivity.class, next).setup();
        // Channel type 0, the default once GameTest clears the setting, gives tag 18 and channel
        // string qsdk, and the country comes out as CN.
        assertEquals("[setQuDaoTag(18), setDeviceInfo(\"org.cocos2dx.lua\", \"1.0\", \"qsdk\", \"a1b2c3\", \""
            + Build.VERSION.RELEASE + "\", \"" + Build.MODEL + "\", \"CN\"), onInitSucess()]", Engine.calls.toString());
    }

    @Test
    public void channelTypePicksTagAndChannelString() {
        launchGame(9);
        assertEquals("setQuDaoTag(3)", Engine.calls.get(0));
        assertTrue(Engine.calls.get(1).startsWith("setDeviceInfo(\"org.cocos2dx.lua\", \"1.0\", \"cop-uc-0.5\""));

        // A channel type with no known mapping gives tag 0 and an empty channel string rather than
        // an error.
        launchGame(999);
        assertEquals("setQuDaoTag(0)", Engine.calls.get(0));
        assertTrue(Engine.calls.get(1).startsWith("setDeviceInfo(\"org.cocos2dx.lua\", \"1.0\", \"\""));
    }

    @Test
    public void initFailureShowsToastAndRestarts() {
        startGame(0);
        QuickSDK.getInstance().getInitNotifier().onFailed("down", "");
        // Two seconds of looper time let the delayed restart run after the toast.
        idle(Duration.ofSeconds(2));
        assertEquals("初始化失败,稍候将重启...", ShadowToast.getTextOfLatestToast());
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppActivity.class.getName(), restart.getComponent().getClassName());
    }

    @Test
    public void lifecycleIsForwardedToQudaoManager() {
        ActivityController<AppActivity> controller = launchGame(0);
        ShadowLog.clear();
        // Of this whole sequence only restart, newIntent and destroy log under the tag, and
        // destroy logs once; pause, stop and resume write nothing there.
        controller.pause().stop().restart().resume().newIntent(new Intent()).pause().stop().destroy();
        StringBuilder logs = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(TAG)) {
            logs.append(item.msg).append(';');
        }
        assertEquals("onRestartQuDaoSDK;onNewIntent;destroyQuDaoSDK;", logs.toString());
    }
}
