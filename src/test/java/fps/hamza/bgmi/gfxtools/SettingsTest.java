/*
 * Tests the settings screen. It loads its data from the server, shows the app's data folder as an
 * expandable tree, deletes files on a long press and remembers the sound box; the tests also cover
 * a bad answer, no network, a refused phone-state permission and bad keys. setUp starts
 * ServerStandIn, grants storage, sets an ANDROID_ID and puts notes.txt in the app folder's Fix
 * Number One directory. openSettings opens the screen from the home screen and waits until the
 * loading dialog closes or the screen finishes, so each test begins once the load has settled. row
 * finds a tree row by the name it shows.
 */
package fps.hamza.bgmi.gfxtools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import standin.ServerStandIn;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	private File appFolder;

	@Before
	public void setUp() throws Exception {
		ServerStandIn.start();
		shadowOf((Application) Device.app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		Settings.Secure.putString(Device.app().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
		appFolder = new File(FileUtil.getPackageDataDir(Device.app()));
		Files.createDirectories(new File(appFolder, "Fix Number One").toPath());
		Files.writeString(new File(appFolder, "Fix Number One/notes.txt").toPath(), "notes");
	}

	private SettingsActivity openSettings() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.button3).performClick();
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		Dialog loading = ShadowDialog.getLatestDialog();
		// The latest dialog right after setup is the loading one; a failed load may finish the
		// screen instead of closing it, so either ends the wait.
		Device.waitFor(() -> !loading.isShowing() || settings.isFinishing());
		return settings;
	}

	/**
	 * Scans only the children the RecyclerView has laid out and returns null when none has the
	 * name, which lets waitFor poll with it.
	 */
	private static View row(RecyclerView tree, String name) {
		for (int i = 0; i < tree.getChildCount(); i++) {
			if (((TextView) tree.getChildAt(i).findViewById(R.id.tv_name)).getText().toString().equals(name)) return tree.getChildAt(i);
		}
		return null;
	}

	@Test
	public void settingsLoadsFromTheServerAndShowsTheAppFolderAsATree() {
		SettingsActivity settings = openSettings();
		assertFalse(settings.isFinishing());
		RecyclerView tree = settings.findViewById(R.id.recyclerview1);
		// Each level of the tree appears after a load, so every click waits for the next row.
		Device.waitFor(() -> row(tree, "ALL Files") != null);
		row(tree, "ALL Files").performClick();
		Device.waitFor(() -> row(tree, "Fix Number One") != null);
		row(tree, "Fix Number One").performClick();
		Device.waitFor(() -> row(tree, "notes.txt") != null);
		// The save button opens the system's app details page for this package.
		settings.findViewById(R.id.save).performClick();
		Intent details = shadowOf(settings).getNextStartedActivity();
		assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
		assertEquals("package:fps.hamza.bgmi.gfxtools", details.getDataString());
	}

	private static void longPressAndAnswerYes(RecyclerView tree, String name) {
		// The confirmation must name the file before yes is pressed; idling then runs the
		// deletion's posted results.
		row(tree, name).performLongClick();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(ask).getMessage().toString().contains(name));
		ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void aLongPressDeletesAFileButNotAProtectedOne() throws Exception {
		File flag = new File(appFolder, "erangel.hamza");
		Files.writeString(flag.toPath(), "erangel = false;");
		SettingsActivity settings = openSettings();
		RecyclerView tree = settings.findViewById(R.id.recyclerview1);
		Device.waitFor(() -> row(tree, "ALL Files") != null);
		row(tree, "ALL Files").performClick();
		Device.waitFor(() -> row(tree, "erangel.hamza") != null);
		longPressAndAnswerYes(tree, "erangel.hamza");
		// The protected erangel.hamza survives even after yes.
		assertTrue(flag.exists());
		row(tree, "Fix Number One").performClick();
		Device.waitFor(() -> row(tree, "notes.txt") != null);
		longPressAndAnswerYes(tree, "notes.txt");
		// The unprotected notes.txt is gone, and the done message shows.
		assertFalse(new File(appFolder, "Fix Number One/notes.txt").exists());
		assertEquals(Device.app().getString(R.string.done), Device.toastText());
	}

	@Test
	public void theSoundBoxIsKeptForTheNextOpening() {
		((CheckBox) openSettings().findViewById(R.id.checkbox1)).performClick();
		// A click stores "on" under "jordan", and the next opening starts with the box checked.
		assertEquals("on", Device.app().getSharedPreferences("sp", 0).getString("jordan", ""));
		assertTrue(((CheckBox) openSettings().findViewById(R.id.checkbox1)).isChecked());
	}

	@Test
	public void anAnswerThatIsNotTheJsonShowsTheMessageAndClosesSettings() throws Exception {
		File bad = Files.createTempDirectory("files.example").toFile();
		Files.createDirectories(new File(bad, "File").toPath());
		Files.writeString(new File(bad, "File/Chake.json").toPath(), "<html>Maintenance</html>");
		File served = ServerStandIn.files;
		ServerStandIn.files = bad;
		try {
			SettingsActivity settings = openSettings();
			assertTrue(settings.isFinishing());
			// The parser's error text reaches the toast, and the screen closes.
			assertTrue(ShadowToast.getTextOfLatestToast().contains("Expected BEGIN_OBJECT"));
		} finally {
			// Serves the usual folder again for later tests.
			ServerStandIn.files = served;
		}
	}

	@Test
	public void withNoNetworkTheLoadingDialogClosesWithTheMessage() {
		// Offline, the dialog closes and the screen stays open with the no-internet message.
		ServerStandIn.setOffline(true);
		try {
			SettingsActivity settings = openSettings();
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
			assertFalse(settings.isFinishing());
			assertEquals(Device.app().getString(R.string.NO_INTERNET_msg), ShadowToast.getTextOfLatestToast());
		} finally {
			ServerStandIn.setOffline(false);
		}
	}

	@Test
	public void aRefusedPhoneStatePermissionIsNotAskedForAgain() {
		int sdk = Build.VERSION.SDK_INT;
		// Reports Android 9 so the screen requests READ_PHONE_STATE.
		ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.P);
		try {
			SettingsActivity settings = openSettings();
			ShadowActivity.PermissionsRequest asked = shadowOf(settings).getLastRequestedPermission();
			assertEquals(Manifest.permission.READ_PHONE_STATE, asked.requestedPermissions[0]);
			Dialog loading = ShadowDialog.getLatestDialog();
			// Answers the request as denied.
			settings.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});
			shadowOf(Looper.getMainLooper()).idle();
			// The same request object is still the last one, so no new request followed the
			// refusal.
			assertSame(asked, shadowOf(settings).getLastRequestedPermission());
			assertFalse(loading.isShowing());
		} finally {
			// Puts the real SDK level back for later tests.
			ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
		}
	}

	@Test
	public void anEmptyKeyOrOneWithASpaceDoesNothing() {
		SettingsActivity settings = openSettings();
		// The toast count and latest dialog before the attempts, so any new toast or dialog would
		// show up.
		int toasts = ShadowToast.shownToastCount();
		Dialog latest = ShadowDialog.getLatestDialog();
		for (String key : new String[] {"", "my key"}) {
			((EditText) settings.findViewById(R.id.edittext1)).setText(key);
			// textview57 submits the key; neither an empty key nor one with a space may show a
			// toast or dialog or close the screen.
			settings.findViewById(R.id.textview57).performClick();
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(toasts, ShadowToast.shownToastCount());
		assertEquals(latest, ShadowDialog.getLatestDialog());
		assertFalse(settings.isFinishing());
	}
}
