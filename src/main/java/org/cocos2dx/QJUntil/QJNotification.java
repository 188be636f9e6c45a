/*
 * Schedules daily alarms that broadcast to this receiver, and posts a notification for each
 * broadcast that opens the app when tapped. SetRepeatingNotification finds the next hour:minute in
 * GMT+8 and registers a repeating PendingIntent keyed by requestCode, with the message as an
 * extra. onReceive passes that extra to sendNotification. CancelNotification rebuilds a matching
 * PendingIntent to remove the alarm.
 */
package org.cocos2dx.QJUntil;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;
import java.util.TimeZone;

public class QJNotification extends BroadcastReceiver {
	private static final String TAG = "cocos2d-x debug info";
	/**
	 * Never assigned, so it stays 0 and each posted notification replaces the one before it.
	 */
	private static int requestID; //好像没什么用 = =

    @Override
    public void onReceive(Context context, Intent intent) {
		// The message is the extra set in SetRepeatingNotification; if the extra is missing, the
		// content text is null.
		sendNotification("天际冒险队", intent.getStringExtra("message"), context);
    }

    private void sendNotification(String ticker, String message, Context context) {
        // 点击通知打开游戏
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Request code 0 with FLAG_UPDATE_CURRENT means every notification reuses one
        // PendingIntent for the launch intent.
        PendingIntent open = PendingIntent.getActivity(context, 0, launch, PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notification = new Notification.Builder(context)
            .setTicker(ticker)
            .setContentTitle(ticker)
            .setContentText(message)
            .setSmallIcon(context.getApplicationInfo().icon)
            .setContentIntent(open)
            .setAutoCancel(true)
            .build();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(requestID, notification);
    }

    // 判断服务器规定的推送时间比当前时间快or慢
    public static void SetRepeatingNotification(Activity activity, int requestCode,
        int hour, int minute, String message)
    {
        Calendar calendar = Calendar.getInstance();
        long current_time = System.currentTimeMillis();

        calendar.setTimeInMillis(System.currentTimeMillis()); // 获取当前日期
        // Changing the zone after setting the time keeps the same instant, but the hour and minute
        // set below then count as GMT+8 whatever the device zone.
        calendar.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        calendar.set(Calendar.HOUR_OF_DAY, hour); // 设置服务器规定的时间
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        // Example: at 21:30 GMT+8 with hour 20 and minute 0, today's 20:00 has passed, so the
        // first alarm is tomorrow at 20:00; at 19:00 it fires today.
        if (current_time > calendar.getTimeInMillis()) // 今天的规定时间已过，推到明天
        {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }

        //            requestCode是一个标示id，改了才会有效果，否则覆盖之前的消息
        Intent intent = new Intent(activity, QJNotification.class);
        intent.putExtra("message", message);
        // Extras do not count when PendingIntents are matched, so FLAG_UPDATE_CURRENT puts the
        // newest message into an existing one for this requestCode.
        PendingIntent sender = PendingIntent.getBroadcast(activity, requestCode,
            intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // Schedule the alarm!
        AlarmManager am = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);

        // 每天重复一次
        am.setRepeating(AlarmManager.RTC, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, sender);
    }

    public static void CancelNotification(Activity activity, int requestCode)
    {
        // Intent matching ignores extras, so this matches the scheduling intent. With the same
        // requestCode it yields that PendingIntent, and cancel removes the alarm.
        Intent intent = new Intent(activity, QJNotification.class);
        PendingIntent sender = PendingIntent.getBroadcast(activity, requestCode,
            intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager am = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        am.cancel(sender);
    }
}
