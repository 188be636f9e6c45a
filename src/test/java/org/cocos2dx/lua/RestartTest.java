/*
 * Checks QudaoManager's two restart paths. reStartGame toasts, waits two seconds, starts
 * AppActivity with CLEAR_TOP and then kills the process. doRestart schedules the launch intent on
 * an alarm and exits the JVM.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

public class RestartTest extends GameTest {
    /** killProcess ends the process here too: nothing after it runs. */
    @Implements(android.os.Process.class)
    public static class ShadowEndingProcess extends ShadowProcess {
        @Implementation
        protected static void killProcess(int pid) {
            throw new ProcessEnded();
        }
    }

    private static class ProcessEnded extends Error {
    }

    @Test
    @Config(shadows = ShadowEndingProcess.class)
    public void reStartGameStartsTheGameAgainAfterTwoSecondsThenEndsTheProcess() {
        startGame(0);
        qudao.reStartGame();
        assertEquals("稍候游戏将重启...", ShadowToast.getTextOfLatestToast());
        // At 1999 ms nothing has started yet. The last millisecond runs the restart, which starts
        // the activity and then throws from killProcess.
        idle(Duration.ofMillis(1999));
        assertNull(shadowOf(activity).getNextStartedActivity());

        boolean ended = false;
        try {
            idle(Duration.ofMillis(1));
        } catch (ProcessEnded e) {
            ended = true;
        }
        assertTrue(ended);
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppActivity.class.getName(), restart.getComponent().getClassName());
        // CLEAR_TOP brings the relaunched AppActivity forward in place of the running one.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void doRestartSetsAlarmForTheLaunchIntentAndExits() {
        startGame(0);
        assertTrue(exits(() -> QudaoManager.doRestart(activity)));
        AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        List<ScheduledAlarm> alarms = shadowOf(alarmManager).getScheduledAlarms();
        assertEquals(1, alarms.size());
        Intent launch = shadowOf(alarms.get(0).operation).getSavedIntent();
        assertEquals(GameSplashActivity.class.getName(), launch.getComponent().getClassName());
        // Interval 0 means a one-shot alarm, which relaunches through the splash screen.
        assertEquals(0, alarms.get(0).getIntervalMs());

        // With a null context, doRestart returns without calling System.exit.
        assertFalse(exits(() -> QudaoManager.doRestart(null)));
    }
}
