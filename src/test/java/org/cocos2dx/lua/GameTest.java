/*
 * Base for the Robolectric tests. Each test starts AppActivity on a chosen channel type and
 * reaches the same QudaoManager singleton the activity uses. The engine record is cleared before
 * each test, and the SDK settings are cleared after it. The class also supplies looper idling,
 * polling for calls made off the main thread, and a way to run code that calls System.exit without
 * ending the JVM.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.security.Permission;
import java.time.Duration;

import org.cocos2dx.engine.Engine;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Starts the game as the app does and plays the engine's part: it calls the managers. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
    protected AppActivity activity;
    protected QudaoManager qudao;

    @Before
    public void clearEngine() {
        Engine.calls.clear();
    }

    @After
    public void clearSettings() {
        System.clearProperty("quicksdk.channelType");
        System.clearProperty("quicksdk.showExitDialog");
    }

    /** Starts AppActivity on the given channel type; Engine.calls then holds the start's calls. */
    protected static ActivityController<AppActivity> launchGame(int channelType) {
        System.setProperty("quicksdk.channelType", String.valueOf(channelType));
        // Cleared right before setup so that the list holds only this start's calls.
        Engine.calls.clear();
        return Robolectric.buildActivity(AppActivity.class).setup();
    }

    /** Starts AppActivity on the given channel type and forgets the engine calls of the start. */
    protected void startGame(int channelType) {
        activity = launchGame(channelType).get();
        qudao = (QudaoManager) QudaoManager.getInstance();
        Engine.calls.clear();
    }

    protected static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /** Waits for a call that the Java side makes from a thread of its own. */
    protected static void awaitCall(String call) throws InterruptedException {
        // Polls every 10 ms for up to 500 rounds, about five seconds, before the assertion reports
        // the whole record.
        for (int i = 0; i < 500 && !Engine.calls.contains(call); i++) {
            Thread.sleep(10);
        }
        assertTrue(call + " in " + Engine.calls, Engine.calls.contains(call));
    }

    /** An Error, so that the code's own catch (Exception) blocks let it through. */
    private static class ExitCalled extends Error {
    }

    /** Runs code that ends the process, and tells whether it called System.exit. */
    @SuppressWarnings("removal")
    protected static boolean exits(Runnable code) {
        SecurityManager old = System.getSecurityManager();
        // Both checkPermission overrides allow everything, so installing this manager blocks
        // nothing else, including putting the old one back; only exit is turned into ExitCalled.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkPermission(Permission perm, Object context) {
            }

            @Override
            public void checkExit(int status) {
                throw new ExitCalled();
            }
        });
        try {
            code.run();
            return false;
        } catch (ExitCalled e) {
            return true;
        } finally {
            // Restored on every path, so code after this runs under the previous manager.
            System.setSecurityManager(old);
        }
    }
}
