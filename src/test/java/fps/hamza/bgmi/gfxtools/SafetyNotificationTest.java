/*
 * Checks what the boot alarm does: it deletes the chosen game's grass pak files, writes a flag
 * file, posts a notification, plays a sound when the box is on, and schedules itself again eight
 * hours later. setUp grants storage, lets every MediaPlayer prepare with empty media info and
 * records each one the app creates, registers the storage provider, installs the global game and
 * puts the same pak in both Paks and Paks/puffer_temp. bootAndWait sends BOOT_COMPLETED, checks
 * that the first alarm is about eight hours away and fires it. soundBox starts ServerStandIn,
 * opens Settings from the home screen and sets the sound box. One test checks the date arithmetic
 * of the Time helpers.
 */
package fps.hamza.bgmi.gfxtools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.provider.Settings;
import android.widget.CheckBox;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowMediaPlayer;

import standin.ServerStandIn;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Device.ShadowDocumentsProvider.class)
public class SafetyNotificationTest {

	/**
	 * 8 × 3,600,000 = 28,800,000 ms.
	 */
	private static final long EIGHT_HOURS = 8 * 3600000L;
	private final List<MediaPlayer> players = new ArrayList<>();
	private final AlarmManager alarms = (AlarmManager) Device.app().getSystemService(Context.ALARM_SERVICE);
	private File paks;

	@Before
	public void setUp() throws Exception {
		shadowOf((Application) Device.app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		// Robolectric's MediaPlayer needs media info for each data source before it can prepare,
		// and an empty MediaInfo lets any source play.
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo());
		// Collects every player the app creates, so tests can count them and read their state.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		Device.installStorageProvider();
		Device.installGame("com.tencent.ig");
		paks = new File(Device.gameFolder("com.tencent.ig"), "files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Paks");
		Files.createDirectories(new File(paks, "puffer_temp").toPath());
		Files.writeString(new File(paks, "base_part1_2.5.0.17325.pak").toPath(), "grass");
		// The pak in both places, so the test sees that each copy is removed.
		Files.writeString(new File(paks, "puffer_temp/base_part1_2.5.0.17325.pak").toPath(), "grass");
	}

	private ShadowAlarmManager.ScheduledAlarm bootAndWait() {
		Device.app().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		// Runs the work the receiver posted, so the alarm is scheduled before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
		// The 60,000 ms tolerance covers the time that passes between scheduling and this check.
		assertEquals(EIGHT_HOURS, alarm.triggerAtTime - System.currentTimeMillis(), 60000);
		// Firing sends the alarm's PendingIntent, and idling again runs what that posts.
		shadowOf(alarms).fireAlarm(alarm);
		shadowOf(Looper.getMainLooper()).idle();
		return alarm;
	}

	private void soundBox(boolean on) throws Exception {
		ServerStandIn.start();
		Settings.Secure.putString(Device.app().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.button3).performClick();
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		CheckBox sound = settings.findViewById(R.id.checkbox1);
		// A click toggles the box, so it is clicked only when its state differs from the wanted
		// one.
		if (sound.isChecked() != on) sound.performClick();
	}

	@Test
	public void afterBootTheAlarmRemovesTheGrassPakPostsTheNotificationAndComesAgain() throws Exception {
		// Choosing game 1 grants the tree and stores which game's files the alarm works on.
		Device.chooseGame(1);
		soundBox(true);
		ShadowAlarmManager.ScheduledAlarm first = bootAndWait();
		assertFalse(new File(paks, "base_part1_2.5.0.17325.pak").exists());
		assertFalse(new File(paks, "puffer_temp/base_part1_2.5.0.17325.pak").exists());
		// After deleting, the flag file in the app's data folder holds this exact text.
		assertEquals("erangel = false;", Files.readString(new File(FileUtil.getPackageDataDir(Device.app()), "erangel.hamza").toPath()));
		List<Notification> posted = shadowOf((NotificationManager) Device.app().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
		assertEquals(1, posted.size());
		Notification notification = posted.get(0);
		assertEquals(Device.app().getString(R.string.get_title), notification.extras.getString(Notification.EXTRA_TITLE));
		assertEquals(Device.app().getString(R.string.get_msg), notification.extras.getString(Notification.EXTRA_TEXT));
		assertEquals(R.drawable.pine_tree_2, notification.getSmallIcon().getResId());
		// The channel id and the tap target, which opens MainActivity.
		assertEquals("10001", notification.getChannelId());
		assertEquals(MainActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
		assertEquals(1, players.size());
		assertTrue(players.get(0).isPlaying());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		// One player started, and after two seconds of looper time it has reached END, meaning it
		// was released.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());
		ShadowAlarmManager.ScheduledAlarm next = shadowOf(alarms).peekNextScheduledAlarm();
		// Exactly one alarm is left: eight hours on, later than the first, and aimed at
		// NotificationReceiver.
		assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
		assertEquals(EIGHT_HOURS, next.triggerAtTime - System.currentTimeMillis(), 60000);
		assertTrue(next.triggerAtTime > first.triggerAtTime);
		assertEquals(NotificationReceiver.class.getName(), shadowOf(next.operation).getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void timeSpansPastAnIntAndOverADaylightSavingChangeComeOutWhole() {
		TimeZone zone = TimeZone.getDefault();
		// This zone's spring clock change falls inside the one-day span checked below, giving a
		// 23-hour day that must still count as one.
		TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"));
		try {
			// Four weeks are 2,419,200,000 ms, above Integer.MAX_VALUE (2,147,483,647), so the
			// result has to be computed in long.
			assertEquals(4 * 7 * 86400000L, Time.convertToMilis(4, "w"));
			// 31 + 29 = 60 days in a leap year, which is 5,184,000,000 ms.
			assertEquals(60 * 86400000L, Time.getMilisecondsBetween("01/01/2024", "01/03/2024"));
			assertEquals(1, Time.getDaysNumberBetween("30/03/2024", "31/03/2024"));
			Calendar later = Calendar.getInstance();
			later.add(Calendar.DAY_OF_MONTH, 120);
			// The date 120 days ahead, in the dd/MM/yyyy form the helpers parse.
			String date = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(later.getTime());
			assertEquals(120, Time.daysFromNowTo(date));
			// A one-day tolerance, because now has a time of day and the parsed date has none.
			assertEquals(120 * 86400000L, Time.milisFromNowTo(date), 86400000L);
		} finally {
			// Puts the default zone back so later tests are not affected.
			TimeZone.setDefault(zone);
		}
	}

	@Test
	public void withTheSoundBoxOffItStaysSilent() throws Exception {
		Device.chooseGame(1);
		soundBox(false);
		bootAndWait();
		// No MediaPlayer was even created.
		assertTrue(players.isEmpty());
	}

	@Test
	public void withNoGameChosenNothingIsDeleted() {
		// No game was chosen, so no tree is granted.
		bootAndWait();
		assertTrue(new File(paks, "base_part1_2.5.0.17325.pak").exists());
		assertTrue(new File(paks, "puffer_temp/base_part1_2.5.0.17325.pak").exists());
		// The paks stay, yet the notification is still posted once.
		assertEquals(1, shadowOf((NotificationManager) Device.app().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().size());
	}
}
