/*
 * Checks the local push side of QudaoManager: clearing shown notifications, daily alarms that
 * addNotification schedules in GMT+8 time, and what a fired alarm posts. It also covers the lunch
 * and dinner entries that go through the engine and are later cancelled. Alarms and notifications
 * are read back from Robolectric's shadows of AlarmManager and NotificationManager.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;

import java.time.Duration;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import org.cocos2dx.engine.Engine;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

public class NotificationTest extends GameTest {
    /**
     * One day in milliseconds, the repeat interval expected of every alarm.
     */
    private static final long DAY = 24 * 60 * 60 * 1000;

    @Test
    public void initNotificationClearsShownOnesAndHandsEachEntryToTheEngine() {
        startGame(0);
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(1, new Notification());
        qudao.initNotification("a;b;c");
        // Only a and b reach the engine: the text after the last ';' is not handed on, and an
        // empty string hands on nothing.
        assertEquals("[addPushMessage(\"a\"), addPushMessage(\"b\")]", Engine.calls.toString());
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());

        Engine.calls.clear();
        qudao.initNotification("");
        assertTrue(Engine.calls.isEmpty());
    }

    @Test
    public void addNotificationSetsDailyAlarmAtGmt8TimeMovedToTomorrowWhenPassed() {
        startGame(0);
        Calendar gmt8 = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
        gmt8.add(Calendar.MINUTE, 2);
        // Two minutes ahead in GMT+8 terms: with the clock at 10:30:40 this asks for 10:32, which
        // fires 80 s later.
        qudao.addNotification(1, gmt8.get(Calendar.HOUR_OF_DAY), gmt8.get(Calendar.MINUTE), "soon");
        gmt8.add(Calendar.MINUTE, -3);
        // Three minutes back gives 10:29, which has already passed, so the alarm moves to
        // tomorrow, 24 h less 100 s ahead.
        qudao.addNotification(2, gmt8.get(Calendar.HOUR_OF_DAY), gmt8.get(Calendar.MINUTE), "passed");

        long now = System.currentTimeMillis();
        for (ScheduledAlarm alarm : alarms()) {
            assertEquals(DAY, alarm.getIntervalMs());
            Calendar trigger = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
            trigger.setTimeInMillis(alarm.getTriggerAtMs());
            assertEquals(0, trigger.get(Calendar.SECOND));
            String message = shadowOf(alarm.operation).getSavedIntent().getStringExtra("message");
            long ahead = alarm.getTriggerAtMs() - now;
            // Seconds are zeroed, so soon lies within two minutes ahead, and passed lies within
            // the last two minutes of a day ahead.
            assertTrue(message + " " + ahead, message.equals("soon") ? ahead > 0 && ahead <= 2 * 60 * 1000
                : ahead > DAY - 2 * 60 * 1000 && ahead <= DAY);
        }
        assertEquals(2, alarms().size());
    }

    @Test
    public void firedAlarmPostsTheNewestMessage() throws Exception {
        startGame(0);
        qudao.addNotification(5713, 12, 0, "A");
        // Reusing the ID replaces the earlier alarm, so one alarm remains and it carries the
        // newest message.
        qudao.addNotification(5713, 12, 0, "B");
        assertEquals(1, alarms().size());
        // Firing the alarm's PendingIntent by hand and then idling lets it post the notification.
        alarms().get(0).operation.send();
        idle(Duration.ZERO);

        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("B", shadowOf(shown.get(0)).getContentText().toString());
        assertEquals("天际冒险队", shadowOf(shown.get(0)).getContentTitle().toString());
        // The notification cancels itself when tapped and opens the splash screen, which starts
        // the game anew.
        assertTrue((shown.get(0).flags & Notification.FLAG_AUTO_CANCEL) != 0);
        PendingIntent tap = shown.get(0).contentIntent;
        assertEquals(GameSplashActivity.class.getName(), shadowOf(tap).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void lunchAndDinnerPushesAreAddedThroughTheEngineAndCancelled() {
        startGame(0);
        qudao.addLunchDinnerPushInfo();
        // The lunch and dinner entries only reach the engine as IDs 5713 and 5714; the alarms come
        // from the later addNotification calls.
        assertEquals("[addPushMessage(\"5713\"), addPushMessage(\"5714\")]", Engine.calls.toString());
        qudao.addNotification(5713, 12, 0, "lunch");
        qudao.addNotification(5714, 18, 0, "dinner");
        qudao.addNotification(1, 9, 0, "other");
        // Cancelling removes the alarms under those two IDs and leaves the alarms under other IDs
        // in place.
        qudao.cancelLunchDinnerPushInfo();
        assertEquals(1, alarms().size());
        assertEquals("other", shadowOf(alarms().get(0).operation).getSavedIntent().getStringExtra("message"));
    }

    private List<ScheduledAlarm> alarms() {
        return shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
    }
}
