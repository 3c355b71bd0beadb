/*
 * Checks the home screen's game choice: only installed game packages show their radio buttons, and
 * choosing one opens the document tree picker and stores the granted Android/data tree in the "sp"
 * preferences. The first test grants the tree by hand. It then rebuilds, from those stored
 * strings, the backup, save and pak URIs that restore and the notification use, and checks that
 * each one resolves to the right document inside the granted tree. The second test grants once
 * through Device.chooseGame and checks that a later choice reuses that grant without opening the
 * picker.
 */
package fps.hamza.bgmi.gfxtools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.view.View;
import android.widget.RadioGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import fps.hamza.bgmi.gfxtools.HamzaPathing.HamzaPath;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

	private final SharedPreferences sp = Device.app().getSharedPreferences("sp", Activity.MODE_PRIVATE);

	@Test
	public void choosingAnInstalledGameAndGrantingTheFolderGivesRestoreAndTheNotificationTheirDocuments() {
		Device.installGame("com.pubg.imobile");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		RadioGroup games = main.findViewById(R.id.radiogroup1);
		// Only com.pubg.imobile is installed, so the first row is hidden and the third shows; rows
		// follow the order of Device.GAMES.
		assertEquals(View.GONE, games.getChildAt(0).getVisibility());
		assertEquals(View.VISIBLE, games.getChildAt(2).getVisibility());
		games.getChildAt(2).performClick();
		Intent picker = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.getAction());
		assertEquals(Uri.parse(HamzaPath.verify()), picker.getParcelableExtra(DocumentsContract.EXTRA_INITIAL_URI));
		shadowOf(main).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Device.ANDROID_DATA_TREE));

		assertEquals("com.pubg.imobile", sp.getString("PAKGE_SET", ""));
		String folder = sp.getString("DIRECT_FOLDER_URI1", "");
		// Uri.encode turns each slash and space into %2F and %20, so the appended path stays part
		// of one document ID under the stored tree folder.
		Uri backup = Uri.parse(folder.concat(HamzaPath.fixpath11().concat(Uri.encode("Fix Number One/BackUp/BackUpIN/Active.sav"))));
		Uri save = Uri.parse(folder.concat(Uri.encode("com.pubg.imobile/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/SaveGames/").concat("Active.sav")));
		// The game's own folder string is kept under "PUBG_" joined with the stored choice number.
		String game = sp.getString("PUBG_".concat(sp.getString("PAKGE_SET_Numper", "")), "");
		Uri pak = Uri.parse(game.concat("files%2FUE4Game%2FShadowTrackerExtra%2FShadowTrackerExtra%2FSaved%2FPaks%2Fbase.pak"));
		// getDocumentId decodes the escapes, so these comparisons use plain paths with slashes and
		// spaces.
		assertEquals("primary:Android/data/fps.hamza.bgmi.gfxtools/files/Fix Number One/BackUp/BackUpIN/Active.sav", DocumentsContract.getDocumentId(backup));
		assertEquals("primary:Android/data/com.pubg.imobile/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/SaveGames/Active.sav", DocumentsContract.getDocumentId(save));
		assertEquals("primary:Android/data/com.pubg.imobile/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Paks/base.pak", DocumentsContract.getDocumentId(pak));
		// Every rebuilt URI must keep the granted tree as its tree document.
		for (Uri uri : new Uri[] {backup, save, pak}) {
			assertEquals("primary:Android/data", DocumentsContract.getTreeDocumentId(uri));
		}
		// The grant is taken as persistable, so it is still listed after the activity is gone.
		assertEquals(Device.ANDROID_DATA_TREE, Device.app().getContentResolver().getPersistedUriPermissions().get(0).getUri());
	}

	@Test
	public void anotherGameAfterTheGrantGetsItsFolderWithoutAskingAgain() {
		Device.installGame("com.pubg.imobile");
		Device.installGame("com.rekoo.pubgm");
		// Grants Android/data while choosing the third game, com.pubg.imobile.
		Device.chooseGame(3);
		// A new activity must work from the stored grant alone.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		RadioGroup games = main.findViewById(R.id.radiogroup1);
		games.getChildAt(4).performClick();
		// No picker was started for the second game.
		assertNull(shadowOf(main).getNextStartedActivity());
		assertEquals("5", sp.getString("PAKGE_SET_Numper", ""));
		// Appending "x" and reading the document ID shows that the stored string ends inside
		// com.rekoo.pubgm's folder.
		assertEquals("primary:Android/data/com.rekoo.pubgm/x", DocumentsContract.getDocumentId(Uri.parse(sp.getString("PUBG_5", "").concat("x"))));
	}
}
