/*
 * On any broadcast it receives, passes 28800000 ms (8 hours, from Time.convertToMilis) to a new
 * Alarm's addAlarm.
 */
package fps.hamza.bgmi.gfxtools;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class StartOnBoot extends BroadcastReceiver
{

	@Override
	public void onReceive(Context context, Intent intent)
	{
		Alarm alarm = new Alarm(context);
		alarm.addAlarm(Time.convertToMilis(8, "h"));
	}

}
