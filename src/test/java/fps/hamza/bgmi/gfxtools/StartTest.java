/*
 * Drives the app's start under Robolectric, as a user would. It builds StartActivity from the
 * package's launch intent, then runs two seconds of main-looper time so the splash can start
 * MainActivity and finish. It then builds MainActivity from that intent, clicks each of its three
 * buttons and builds the activity each click started. shownTexts only prints the home screen's
 * visible text for reading in the test log.
 */
package fps.hamza.bgmi.gfxtools;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start, as a user gets it: the launcher icon, the splash, the home screen and its three tools. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void launcherOpensSplashThenHomeWhichOpensEachTool() {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		StartActivity splash = Robolectric.buildActivity(StartActivity.class, launch).setup().get();
		// The main looper is paused, so advancing it two seconds runs what StartActivity posted
		// with a delay; if the hand-over took longer, the next started intent would be null and
		// the assertion below would fail with a NullPointerException.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		Intent home = shadowOf(splash).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
		assertEquals(true, splash.isFinishing());

		MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
		System.out.println("MainActivity shows:" + shownTexts(main.getWindow().getDecorView()));
		// buttons[i] must open screens[i]: the two arrays are paired by index and must keep the
		// same length.
		int[] buttons = {R.id.button1, R.id.button2, R.id.button3};
		Class<?>[] screens = {MyServerActivity.class, RestoreActivity.class, SettingsActivity.class};
		for (int i = 0; i < buttons.length; i++) {
			main.findViewById(buttons[i]).performClick();
			Intent opened = shadowOf(main).getNextStartedActivity();
			assertEquals(screens[i].getName(), opened.getComponent().getClassName());
			// The unchecked cast is needed because the array holds Class<?>; building the screen
			// with the intent that opened it runs its onCreate, which must not finish it at once.
			Activity screen = Robolectric.buildActivity((Class<? extends Activity>) screens[i], opened).setup().get();
			assertEquals(false, screen.isFinishing());
		}
	}

	/**
	 * Depth-first, gives each visible TextView's text on its own indented line; a hidden view adds
	 * nothing, nor do its children. Button is a TextView, so labels count: a visible layout with a
	 * TextView "A" and a hidden TextView "B" gives "\n  A".
	 */
	static String shownTexts(View view) {
		if (view.getVisibility() != View.VISIBLE) return "";
		if (view instanceof TextView) return "\n  " + ((TextView) view).getText();
		StringBuilder texts = new StringBuilder();
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts.append(shownTexts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return texts.toString();
	}
}
