/*
 * Robolectric tests that reach the crosshair screen the way a user does. setUp grants storage,
 * puts two icons into the "Fix Number One/icon" folder under the app's files, launches
 * MainActivity, taps its first button and builds the MyServerActivity it started. Most tests tap a
 * grid icon and answer the overlay-permission request. When FloatyService is then started, they
 * build it so its views appear in the shadow window manager, where shown, head and panel find
 * them. The checks cover the head's image, size, position, rotation and tint, the panel controls,
 * the two-tap stop, and the preferences file "ran".
 */
package fps.hamza.bgmi.gfxtools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.material.slider.Slider;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

@RunWith(RobolectricTestRunner.class)
public class CrosshairTest {

	/**
	 * The app's window manager; the floating views are read back from its shadow.
	 */
	private final WindowManager windows = (WindowManager) Device.app().getSystemService(Context.WINDOW_SERVICE);
	private File icons;
	private MyServerActivity crosshair;
	/**
	 * Stays null when no service start was recorded, which the refusal test checks.
	 */
	private Floaty.FloatyService service;

	@Before
	public void setUp() throws Exception {
		// Granted on the application before any activity is created.
		shadowOf((Application) Device.app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		// Two real drawables copied here give the grid its two entries, which the first test
		// counts.
		icons = new File(FileUtil.getPackageDataDir(Device.app()), "Fix Number One/icon");
		icons.mkdirs();
		Files.copy(Paths.get("src/main/res/drawable/app_icon.png"), new File(icons, "1.png").toPath());
		Files.copy(Paths.get("src/main/res/drawable/arrow.png"), new File(icons, "2.png").toPath());
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.button1).performClick();
		// The crosshair screen is built from the intent button1 actually started, so the test
		// follows the real navigation.
		crosshair = Robolectric.buildActivity(MyServerActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
	}

	private List<View> shown() {
		return ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews();
	}

	/**
	 * Returns the ImageView inside whichever added window contains R.id.imageView, or null when
	 * none is shown.
	 */
	private ImageView head() {
		for (View view : shown()) {
			if (view.findViewById(R.id.imageView) != null) return view.findViewById(R.id.imageView);
		}
		return null;
	}

	/**
	 * The panel is the added window whose root has id roll2. It is null once removed, which the
	 * first test checks after stopping.
	 */
	private View panel() {
		for (View view : shown()) {
			if (view.getId() == R.id.roll2) return view;
		}
		return null;
	}

	/** Taps the icon; the system asks for the overlay permission and the user answers. */
	private void tapIconAndAnswer(int position, boolean allow) {
		GridView grid = crosshair.findViewById(R.id.gridview1Main);
		// Idling the main looper lets the grid create its children, so getChildAt(position)
		// exists.
		shadowOf(Looper.getMainLooper()).idle();
		grid.performItemClick(grid.getChildAt(position), position, position);
		Intent asked = shadowOf(crosshair).getNextStartedActivity();
		assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, asked.getAction());
		// The result code is always RESULT_OK, so only the canDrawOverlays value set beforehand
		// tells allowing from refusing.
		ShadowSettings.setCanDrawOverlays(allow);
		shadowOf(crosshair).receiveResult(asked, Activity.RESULT_OK, null);
		Intent started = shadowOf((Application) Device.app()).getNextStartedService();
		// Robolectric records started services without running them, so the service is built from
		// the recorded intent. When nothing was started, service keeps its previous value.
		if (started != null) {
			// startCommand(0, 1) runs onStartCommand, which adds the head window.
			service = Robolectric.buildService(Floaty.FloatyService.class, started).create().startCommand(0, 1).get();
		}
	}

	@Test
	public void aTappedIconFloatsAndItsPanelMovesItUntilStop() {
		GridView grid = crosshair.findViewById(R.id.gridview1Main);
		// The two icons copied in setUp.
		assertEquals(2, grid.getAdapter().getCount());
		tapIconAndAnswer(1, true);
		ImageView head = head();
		assertEquals(new File(icons, "2.png").getAbsolutePath(), shadowOf(((BitmapDrawable) head.getDrawable()).getBitmap()).getCreatedFromPath());
		assertEquals(1500, shadowOf(service).getLastForegroundNotificationId());
		// A started overlay is expected to leave the .running file and set ran to "ok"; the
		// refusal and stop tests expect "no".
		assertTrue(new File(FileUtil.getPackageDataDir(Device.app()), "Fix Number One/.running").exists());
		assertEquals("ok", Device.app().getSharedPreferences("ran", 0).getString("ran", ""));

		// A long press on the head is expected to open the panel window.
		head.performLongClick();
		View panel = panel();
		float y = head.getY();
		panel.findViewById(R.id.Up).performClick();
		// Before the speed slider is touched, one Up tap moves the head by 1. After speed is set
		// to 5, one right tap moves it by 5.
		assertEquals(y - 1, head.getY(), 0.01);
		((Slider) panel.findViewById(R.id.speed)).setValue(5);
		// The speed is stored as the float's text, so 5 is saved as "5.0".
		assertEquals("5.0", Device.app().getSharedPreferences("ran", 0).getString("speed", ""));
		float x = head.getX();
		panel.findViewById(R.id.right).performClick();
		assertEquals(x + 5, head.getX(), 0.01);
		((Slider) panel.findViewById(R.id.rotate)).setValue(45);
		// The rotate slider's value becomes the head's rotation in degrees.
		assertEquals(45, head.getRotation(), 0.01);

		// The first stop tap stops nothing. The second stops the service and removes the panel
		// window.
		panel.findViewById(R.id.stop).performClick();
		assertNull(shadowOf((Application) Device.app()).getNextStoppedService());
		panel.findViewById(R.id.stop).performClick();
		assertEquals(Floaty.FloatyService.class.getName(), shadowOf((Application) Device.app()).getNextStoppedService().getComponent().getClassName());
		assertNull(panel());
	}

	/**
	 * Depth-first search from root for the first view of the given type and, when text is given,
	 * with exactly that text. A text search needs a TextView type, since the view is cast to one.
	 */
	private static <T extends View> T find(View root, Class<T> type, String text) {
		if (type.isInstance(root) && (text == null || ((TextView) root).getText().toString().equals(text))) return type.cast(root);
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				T found = find(((ViewGroup) root).getChildAt(i), type, text);
				if (found != null) return found;
			}
		}
		return null;
	}

	/**
	 * Uses the wall clock, so the delay really elapses instead of only advancing looper time.
	 */
	private static void wait(int milliseconds) {
		long until = System.currentTimeMillis() + milliseconds;
		Device.waitFor(() -> System.currentTimeMillis() > until);
	}

	@Test
	public void theHexDialogRefusesLongOrNonHexEntriesAndAppliesAValidOne() {
		// materialbutton4 opens a popup, and its "Custom" entry opens the hex dialog.
		tapIconAndAnswer(0, true);
		crosshair.findViewById(R.id.materialbutton4).performClick();
		find(shadowOf((Application) Device.app()).getLatestPopupWindow().getContentView(), TextView.class, "Custom").performClick();
		View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		EditText hex = find(dialog, EditText.class, null);
		// The preview is the third child of the hex field's parent.
		View preview = (View) ((ViewGroup) hex.getParent()).getChildAt(2);
		hex.setText("123456789");
		// Nine characters exceed the limit of eight, and each error keeps the preview hidden.
		assertEquals("max 8 characters", hex.getError().toString());
		assertEquals(View.INVISIBLE, preview.getVisibility());
		// A non-hex digit and a leading minus are both refused.
		for (String wrong : new String[] {"F00G", "-F00"}) {
			hex.setText(wrong);
			assertEquals("Invalid format", hex.getError().toString());
			assertEquals(View.INVISIBLE, preview.getVisibility());
		}
		hex.setText("F00");
		assertEquals(View.VISIBLE, preview.getVisibility());
		// The valid entry shows the preview in this color and, after Apply, tints the head with
		// the same color through SRC_IN.
		assertEquals(0xFFFFFF00, ((ColorDrawable) preview.getBackground()).getColor());
		find(dialog, TextView.class, "Apply").performClick();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// PorterDuffColorFilter compares by color and mode, so a freshly built filter can be
		// checked with assertEquals.
		assertEquals(new PorterDuffColorFilter(0xFFFFFF00, PorterDuff.Mode.SRC_IN), head().getDrawable().getColorFilter());
	}

	@Test
	public void stopNeedsASecondTapWithinTwoSeconds() {
		tapIconAndAnswer(0, true);
		head().performLongClick();
		panel().findViewById(R.id.stop).performClick();
		// Waiting 2.3 s, past the two-second window, makes the next tap count as a first tap
		// again.
		wait(2300);
		panel().findViewById(R.id.stop).performClick();
		// That tap only shows the warning toast and stops nothing. The tap right after it shows
		// the closing toast and stops the service.
		assertEquals("اضغط مرة اخرى للخروج بشكل كامل", Device.toastText());
		assertNull(shadowOf((Application) Device.app()).getNextStoppedService());
		panel().findViewById(R.id.stop).performClick();
		assertEquals("تم الاغلاق", Device.toastText());
		assertEquals(Floaty.FloatyService.class.getName(), shadowOf((Application) Device.app()).getNextStoppedService().getComponent().getClassName());
	}

	@Test
	public void theSeekBarAndTheSizeSliderSizeTheHeadWithAThirtyPixelFloor() {
		tapIconAndAnswer(0, true);
		((SeekBar) crosshair.findViewById(R.id.seekbar1)).setProgress(80);
		assertEquals(80, head().getLayoutParams().width);
		head().performLongClick();
		Slider size = panel().findViewById(R.id.sekv);
		// A size of 2 is raised to the 30-pixel floor for both width and height, while 50 is used
		// as is.
		size.setValue(2);
		assertEquals(30, head().getLayoutParams().width);
		assertEquals(30, head().getLayoutParams().height);
		size.setValue(50);
		assertEquals(50, head().getLayoutParams().width);
	}

	@Test
	public void draggingThePanelMovesItsWindow() {
		tapIconAndAnswer(0, true);
		head().performLongClick();
		View panel = panel();
		long now = SystemClock.uptimeMillis();
		// Down at (100, 100), then moves to (130, 160) and (140, 150). The window ends at the last
		// point's offset from the down point, 140 - 100 = 40 and 150 - 100 = 50, even though the
		// middle move went further in y.
		panel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
		panel.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 130, 160, 0));
		panel.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, 140, 150, 0));
		WindowManager.LayoutParams position = (WindowManager.LayoutParams) panel.getLayoutParams();
		assertEquals(40, position.x);
		assertEquals(50, position.y);
	}

	@Test
	public void aRefusedOverlayPermissionStartsNothing() {
		// With the permission refused, no service start is recorded, so service stays null.
		tapIconAndAnswer(0, false);
		assertNull(service);
		assertEquals("no", Device.app().getSharedPreferences("ran", 0).getString("ran", ""));
		assertTrue(ShadowToast.getTextOfLatestToast().contains("Please allow this permission"));
	}

	@Test
	public void startAndStopButtonsRunTheOverlay() {
		// The permission is set up front, so button1 starts the service without asking; the
		// service itself is not built here.
		ShadowSettings.setCanDrawOverlays(true);
		crosshair.findViewById(R.id.button1).performClick();
		assertEquals(Floaty.FloatyService.class.getName(), shadowOf((Application) Device.app()).getNextStartedService().getComponent().getClassName());
		crosshair.findViewById(R.id.button2).performClick();
		assertEquals(Floaty.FloatyService.class.getName(), shadowOf((Application) Device.app()).getNextStoppedService().getComponent().getClassName());
		// Stopping leaves ran at "no".
		assertEquals("no", Device.app().getSharedPreferences("ran", 0).getString("ran", ""));
	}

	@Test
	public void theArrowAndTheMoveButtonFoldTheirPanels() {
		tapIconAndAnswer(0, true);
		View options = crosshair.findViewById(R.id.linear5);
		// The options row starts hidden, and each tap on imageview1 flips it.
		assertEquals(View.GONE, options.getVisibility());
		crosshair.findViewById(R.id.imageview1).performClick();
		assertEquals(View.VISIBLE, options.getVisibility());
		// Advancing the looper 400 ms between taps lets pending delayed work finish first, here
		// and before the move tap.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
		crosshair.findViewById(R.id.imageview1).performClick();
		assertEquals(View.GONE, options.getVisibility());
		head().performLongClick();
		View grid = panel().findViewById(R.id.gridBg);
		assertEquals(View.GONE, grid.getVisibility());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
		panel().findViewById(R.id.move).performClick();
		assertEquals(View.VISIBLE, grid.getVisibility());
		// The panel's own icon grid: tapping linear1 in item 1 swaps the head image to 2.png.
		GridView icons = panel().findViewById(R.id.ic);
		shadowOf(Looper.getMainLooper()).idle();
		icons.getChildAt(1).findViewById(R.id.linear1).performClick();
		assertEquals(new File(this.icons, "2.png").getAbsolutePath(), shadowOf(((BitmapDrawable) head().getDrawable()).getBitmap()).getCreatedFromPath());
	}
}
