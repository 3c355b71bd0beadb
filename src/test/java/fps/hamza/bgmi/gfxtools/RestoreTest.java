/*
 * Drives the restore screen with real files behind the storage provider. setUp grants storage
 * permissions, registers the provider, installs the global and Korean packages and writes the
 * global game's current Active.sav, so every test starts from the same folders. openRestore
 * chooses the first game, taps the home button that starts restore and builds RestoreActivity from
 * that intent. The tests cover a copy that succeeds, which version rows show and how their boxes
 * exclude each other, restore with no box checked, and a backup that is missing.
 */
package fps.hamza.bgmi.gfxtools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The shadow is needed because restore reads and writes documents through
 * StorageDocumentsProvider.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Device.ShadowDocumentsProvider.class)
public class RestoreTest {

	private File saveGames;
	private File backup;

	@Before
	public void setUp() throws Exception {
		shadowOf((Application) Device.app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		Device.installStorageProvider();
		Device.installGame("com.tencent.ig");
		Device.installGame("com.pubg.krmobile");
		// The global version's backup in the app's data folder; only some tests write it, and the
		// last one leaves it absent.
		backup = new File(FileUtil.getPackageDataDir(Device.app()), "Fix Number One/BackUp/BackUpGL/Active.sav");
		// com.tencent.ig's SaveGames folder in shared storage, where the provider serves it.
		saveGames = new File(Device.gameFolder("com.tencent.ig"), "files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/SaveGames");
		saveGames.mkdirs();
		// Known text, so a test can tell whether restore overwrote the file.
		Files.writeString(new File(saveGames, "Active.sav").toPath(), "the game's own settings");
	}

	private RestoreActivity openRestore() {
		MainActivity main = Device.chooseGame(1);
		main.findViewById(R.id.button2).performClick();
		// Robolectric only records the started intent, so the activity is built from that intent
		// here.
		return Robolectric.buildActivity(RestoreActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
	}

	@Test
	public void restoreCopiesTheBackupIntoTheCheckedGameAndReturnsHome() throws Exception {
		Files.createDirectories(backup.getParentFile().toPath());
		Files.writeString(backup.toPath(), "backed-up settings");
		RestoreActivity restore = openRestore();
		((CheckBox) restore.findViewById(R.id.glS)).setChecked(true);
		restore.findViewById(R.id.button2).performClick();
		// The dialog shows at once and the copy ends later, so the test waits for the screen to
		// finish.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		Device.waitFor(restore::isFinishing);
		assertEquals("backed-up settings", Files.readString(new File(saveGames, "Active.sav").toPath(), StandardCharsets.UTF_8));
		assertEquals(Device.app().getString(R.string.done), Device.toastText());
		// The dialog is closed by the time the screen returns home.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(MainActivity.class.getName(), shadowOf(restore).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void onlyInstalledVersionsShowAndTheirBoxesExcludeEachOther() {
		RestoreActivity restore = openRestore();
		// Row ids in Device.GAMES order; setUp installed only the first two packages.
		int[] rows = {R.id.linear_Gl, R.id.linear_Kr, R.id.linear_in, R.id.linear_Vng, R.id.linear_Taiwan, R.id.linear_China};
		for (int i = 0; i < rows.length; i++) {
			assertEquals(i < 2 ? View.VISIBLE : View.GONE, restore.findViewById(rows[i]).getVisibility());
		}
		CheckBox global = restore.findViewById(R.id.glS);
		CheckBox korea = restore.findViewById(R.id.krS);
		global.setChecked(true);
		korea.setChecked(true);
		// Checking Korea cleared Global, and below the reverse holds, so at most one version is
		// checked.
		assertFalse(global.isChecked());
		global.setChecked(true);
		assertFalse(korea.isChecked());
	}

	@Test
	public void restoreWithNothingCheckedAsksForTheVersionAndCopiesNothing() throws Exception {
		Files.createDirectories(backup.getParentFile().toPath());
		Files.writeString(backup.toPath(), "backed-up settings");
		RestoreActivity restore = openRestore();
		restore.findViewById(R.id.button2).performClick();
		// This message is read as plain toast text; the done and failed messages come through the
		// custom toast view instead.
		assertEquals(Device.app().getString(R.string.Choose_Your_Copy), ShadowToast.getTextOfLatestToast());
		// No dialog opened, the game's file keeps its own text and the screen stays.
		assertEquals(null, ShadowDialog.getLatestDialog());
		assertEquals("the game's own settings", Files.readString(new File(saveGames, "Active.sav").toPath()));
		assertFalse(restore.isFinishing());
	}

	@Test
	public void aMissingBackupEndsInTheFailureToastAndReturnsHome() {
		RestoreActivity restore = openRestore();
		((CheckBox) restore.findViewById(R.id.glS)).setChecked(true);
		restore.findViewById(R.id.button2).performClick();
		// Without a backup the copy fails, yet the screen still finishes and returns home after
		// the failure toast.
		Device.waitFor(restore::isFinishing);
		assertEquals(Device.app().getString(R.string.failed), Device.toastText());
		assertEquals(MainActivity.class.getName(), shadowOf(restore).getNextStartedActivity().getComponent().getClassName());
	}
}
