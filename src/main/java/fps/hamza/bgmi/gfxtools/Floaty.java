/*
 * Keeps one Floaty in a static field so the system-created FloatyService can reach its views,
 * notification id and listener. createInstance must run before startService, and a later call
 * replaces the instance the service reads. The service adds the head once, on its first start
 * command. The body reuses the head's layout params but is placed right below it. onDestroy,
 * triggered by stopService, removes whatever the service added.
 */
package fps.hamza.bgmi.gfxtools;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import androidx.core.app.NotificationCompat;

/**
 * Floating head: a foreground service shows the head view in an overlay window; tapping the head shows or
 * hides the body view under it. The orientation listener is called before and after the screen turns.
 */
public class Floaty {

	private static final String CHANNEL_ID = "floaty";
	private static Floaty floaty;
	private final Context context;
	private final View head;
	private final View body;
	private final int notificationId;
	private final Notification notification;
	private final FloatyOrientationListener listener;

	private Floaty(Context _context, View _head, View _body, int _notificationId, Notification _notification, FloatyOrientationListener _listener) {
		context = _context;
		head = _head;
		body = _body;
		notificationId = _notificationId;
		notification = _notification;
		listener = _listener;
	}

	public static Notification createNotification(Context _context, String _title, String _text, int _icon, PendingIntent _intent) {
		// Notification channels exist only from API 26. Creating one again with the same id
		// updates it instead of adding another.
		if (Build.VERSION.SDK_INT >= 26) {
			_context.getSystemService(NotificationManager.class).createNotificationChannel(new NotificationChannel(CHANNEL_ID, _title, NotificationManager.IMPORTANCE_LOW));
		}
		// setOngoing keeps the notification from being swiped away while the service runs.
		return new NotificationCompat.Builder(_context, CHANNEL_ID).setContentTitle(_title).setContentText(_text).setSmallIcon(_icon).setContentIntent(_intent).setOngoing(true).build();
	}

	public static Floaty createInstance(Context _context, View _head, View _body, int _notificationId, Notification _notification, FloatyOrientationListener _listener) {
		floaty = new Floaty(_context, _head, _body, _notificationId, _notification, _listener);
		return floaty;
	}

	public void startService() {
		// Starting is delegated to MyServerActivity.start_myForeground with this Floaty's context.
		MyServerActivity.start_myForeground(context, FloatyService.class);
	}

	public void stopService() {
		context.stopService(new Intent(context, FloatyService.class));
	}

	public static class FloatyService extends Service {

		/**
		 * Doubles as the set-up flag: it stays null until the first start command adds the head.
		 */
		private WindowManager windowManager;
		private WindowManager.LayoutParams params;
		/**
		 * Lets toggling and onDestroy avoid adding the body twice or removing it when absent.
		 */
		private boolean bodyShown = false;
		/**
		 * The last orientation seen, so configuration changes that keep the orientation are
		 * ignored.
		 */
		private int orientation;

		@Override
		public IBinder onBind(Intent _intent) {
			return null;
		}

		@Override
		public int onStartCommand(Intent _intent, int _flags, int _startId) {
			// Runs on every start command, including repeats that skip the setup below.
			startForeground(floaty.notificationId, floaty.notification);
			if (windowManager == null) {
				windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
				orientation = getResources().getConfiguration().orientation;
				// The window is sized by its content. TYPE_APPLICATION_OVERLAY is the overlay type
				// from API 26 and TYPE_PHONE before that. FLAG_NOT_FOCUSABLE leaves key input to
				// the app underneath, and TRANSLUCENT allows transparent pixels.
				params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
					Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
					WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
				// With TOP|LEFT, params.x and params.y are offsets from the top-left corner, which
				// the body placement relies on.
				params.gravity = Gravity.TOP | Gravity.LEFT;
				windowManager.addView(floaty.head, params);
				floaty.head.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View _view) {
						_toggleBody();
					}
				});
			}
			// START_STICKY asks the system to recreate the service after it is killed.
			return START_STICKY;
		}

		private void _toggleBody() {
			if (bodyShown) {
				windowManager.removeView(floaty.body);
			} else {
				// The body gets a copy, so its own offset never changes the head's params.
				WindowManager.LayoutParams bodyParams = new WindowManager.LayoutParams();
				bodyParams.copyFrom(params);
				// For example, a head at y = 200 that is 96 px tall puts the body at y = 296, at
				// the head's x.
				bodyParams.y = params.y + floaty.head.getHeight();
				windowManager.addView(floaty.body, bodyParams);
			}
			// The flag flips only after the window call returns normally.
			bodyShown = !bodyShown;
		}

		@Override
		public void onConfigurationChanged(Configuration _newConfig) {
			super.onConfigurationChanged(_newConfig);
			// Before the first start command nothing is shown, so there is nothing to re-lay out.
			if (windowManager != null && _newConfig.orientation != orientation) {
				orientation = _newConfig.orientation;
				floaty.listener.beforeOrientationChange(floaty);
				// The head is re-laid out with its stored params between the listener's before and
				// after calls; the body's params are not touched.
				windowManager.updateViewLayout(floaty.head, params);
				floaty.listener.afterOrientationChange(floaty);
			}
		}

		@Override
		public void onDestroy() {
			if (windowManager != null) {
				// removeView throws for a view that is not attached, so the body is removed only
				// while it is shown.
				if (bodyShown) {
					windowManager.removeView(floaty.body);
				}
				windowManager.removeView(floaty.head);
			}
			super.onDestroy();
		}
	}
}
