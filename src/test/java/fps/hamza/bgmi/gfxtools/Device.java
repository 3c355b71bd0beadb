package fps.hamza.bgmi.gfxtools;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.provider.DocumentsProvider;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowToast;

import standin.StorageDocumentsProvider;

/** What the phone around the app provides in these tests: installed games, the storage provider, the user's choices. */
final class Device {

	static final String[] GAMES = {"com.tencent.ig", "com.pubg.krmobile", "com.pubg.imobile", "com.vng.pubgmobile", "com.rekoo.pubgm", "com.tencent.tmgp.pubgmhd"};
	static final Uri ANDROID_DATA_TREE = DocumentsContract.buildTreeDocumentUri(StorageDocumentsProvider.AUTHORITY, "primary:Android/data");

	static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	static void installGame(String pkg) {
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = pkg;
		shadowOf(app().getPackageManager()).installPackage(info);
	}

	/** A game's folder in shared storage (Android/data/<package>), where the storage provider serves it. */
	static File gameFolder(String pkg) {
		return new File(Environment.getExternalStorageDirectory(), "Android/data/" + pkg);
	}

	/**
	 * The system's storage documents provider, registered as Android registers it. Robolectric puts the app's
	 * files folder apart from shared storage: a link gives it its place there (Android/data/<package>/files).
	 */
	static void installStorageProvider() throws IOException {
		File files = new File(gameFolder(app().getPackageName()), "files");
		files.getParentFile().mkdirs();
		Files.createSymbolicLink(files.toPath(), app().getExternalFilesDir(null).toPath());
		Robolectric.setupContentProvider(StorageDocumentsProvider.class, StorageDocumentsProvider.AUTHORITY);
		ComponentName name = new ComponentName("com.android.externalstorage", StorageDocumentsProvider.class.getName());
		ProviderInfo info = shadowOf(app().getPackageManager()).addProviderIfNotPresent(name);
		info.authority = StorageDocumentsProvider.AUTHORITY;
		shadowOf(app().getPackageManager()).addIntentFilterForProvider(name, new IntentFilter(DocumentsContract.PROVIDER_INTERFACE));
	}

	/** On the home screen: picks the game and, when the folder picker opens, grants Android/data. */
	static MainActivity chooseGame(int number) {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		RadioGroup games = main.findViewById(R.id.radiogroup1);
		games.getChildAt(number - 1).performClick();
		Intent asked = shadowOf(main).getNextStartedActivity();
		if (asked != null && Intent.ACTION_OPEN_DOCUMENT_TREE.equals(asked.getAction())) {
			shadowOf(main).receiveResult(asked, Activity.RESULT_OK, new Intent().setData(ANDROID_DATA_TREE));
		}
		return main;
	}

	/** The text of the latest toast in the app's own look (CustomToast). */
	static String toastText() {
		return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.ter)).getText().toString();
	}

	/** Runs the main looper until the condition holds: background threads post their results there. */
	static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Robolectric's resolver calls the pre-O query form, which DocumentsProvider refuses: hand it the Bundle form. */
	@Implements(DocumentsProvider.class)
	public static class ShadowDocumentsProvider {

		@RealObject
		DocumentsProvider real;

		@Implementation
		protected Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
			return real.query(uri, projection, (Bundle) null, null);
		}
	}
}
