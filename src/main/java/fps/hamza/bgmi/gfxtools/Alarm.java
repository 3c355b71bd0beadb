/*
 * Wraps AlarmManager for one Context. addAlarm turns a delay into an absolute wall-clock time and
 * has the receiver broadcast fire then, waking the device.
 */
package fps.hamza.bgmi.gfxtools;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

/**
 * Schedules the NotificationReceiver broadcast; a new alarm replaces the pending one.
 */
public class Alarm {

	private final Context context;

	public Alarm(Context _context) {
		context = _context;
	}

	public void addAlarm(long _milliseconds) {
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// The fixed request code and intent make every call share one PendingIntent, which
		// FLAG_UPDATE_CURRENT reuses.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, new Intent(context, NotificationReceiver.class), PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
		// For example, addAlarm(60000) fires one minute after the call.
		alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + _milliseconds, pendingIntent);
	}
}
