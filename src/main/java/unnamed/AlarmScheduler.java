/*
 * Schedules a broadcast to AlarmReceiver at the next 10:00 local time and passes the given action
 * as a true boolean extra. nextAlarmTime chooses today or tomorrow, and requestCodeFor picks the
 * PendingIntent slot. scheduleAlarm then cancels the matching pending alarm before handing the new
 * time to AlarmHelper.setExactAlarm.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.teltetro.beentogether.lovedayscounter.Receiver.AlarmReceiver;

import java.util.Calendar;

public final class AlarmScheduler {

    private static Calendar nextAlarmTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 10);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        // Example: at 11:30 today's 10:00 has already passed, so the alarm moves to tomorrow; at
        // 09:15 it stays today.
        if (calendar.getTimeInMillis() < System.currentTimeMillis()) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return calendar;
    }

    public static void scheduleAlarm(Context context, String action) {
        Calendar calendar = nextAlarmTime();
        Intent intent = new Intent(context, AlarmReceiver.class);
        intent.setAction("com.lovecount.action.alarmmanager");
        intent.putExtra(action, Boolean.TRUE);

        PendingIntent pendingIntent = PendingIntent.getBroadcast
                (context, requestCodeFor(action), intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);

        AlarmHelper.setExactAlarm(alarmManager , calendar.getTimeInMillis(), pendingIntent);

    }

    private static int requestCodeFor(String action) {
        // Every action except action_repeat_service shares code 1000, so those actions share one
        // PendingIntent and a later call replaces the earlier one.
        int code = 1000;
        if (action.equals("action_repeat_service")) {
            code = 1001;
        }
        return code;
    }
}
