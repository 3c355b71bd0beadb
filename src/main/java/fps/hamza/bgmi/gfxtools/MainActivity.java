/*
 * The home screen. Three buttons open the other screens, and a radio group lists the supported
 * game packages, showing only installed ones and pre-checking the saved choice. Picking a game
 * saves its package and its 1-based number. On SDK 30 and above, the first pick also opens the
 * document-tree picker; onActivityResult persists the granted folder, and _setGameFolder then
 * derives the game's folder URI from it.
 */
package fps.hamza.bgmi.gfxtools;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.DocumentsContract;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;

import fps.hamza.bgmi.gfxtools.HamzaPathing.DIRECT_FOLDER;
import fps.hamza.bgmi.gfxtools.HamzaPathing.HamzaPath;

/**
 * Home: opens the tools, and keeps the chosen game ("PAKGE_SET", its number "PAKGE_SET_Numper") and, on
 * Android 11 and later, the granted storage folder as document URIs that Restore and the notification append
 * their encoded paths to: DIRECT_FOLDER_URI1 ends inside the granted folder ("...%2F"), PUBG_<number> inside
 * the game's folder.
 */
public class MainActivity extends AppCompatActivity {

	/**
	 * Matches the picker's result in onActivityResult.
	 */
	public static final int FOLDER_REQUEST_CODE = 43;
	/**
	 * The order must match the radio group's children: the i-th child stands for games[i], and its
	 * saved number is i + 1.
	 */
	private final String[] games = {"com.tencent.ig", "com.pubg.krmobile", "com.pubg.imobile", "com.vng.pubgmobile", "com.rekoo.pubgm", "com.tencent.tmgp.pubgmhd"};
	private SharedPreferences sp;
	private RadioGroup radiogroup1;
	private Button button1;
	private Button button2;
	private Button button3;

	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.main);
		initialize();
		initializeLogic();
	}

	private void initialize() {
		radiogroup1 = findViewById(R.id.radiogroup1);
		button1 = findViewById(R.id.button1);
		button2 = findViewById(R.id.button2);
		button3 = findViewById(R.id.button3);
		// The preferences file "sp" holds the choice and the folder URIs that other screens read
		// by these keys.
		sp = getSharedPreferences("sp", MODE_PRIVATE);
		button1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				startActivity(new Intent(getApplicationContext(), MyServerActivity.class));
			}
		});
		button2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				startActivity(new Intent(getApplicationContext(), RestoreActivity.class));
			}
		});
		button3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// "link" is one of Settings' hidden strings: like the others it is handed on empty.
				startActivity(new Intent(getApplicationContext(), SettingsActivity.class).putExtra("link", ""));
			}
		});
	}

	private void initializeLogic() {
		for (int i = 0; i < games.length; i++) {
			// GONE makes uninstalled games take no space in the group.
			radiogroup1.getChildAt(i).setVisibility(_CheckHamzaiNstall(games[i]) ? View.VISIBLE : View.GONE);
			// check runs before the listener is attached below, so restoring the saved choice
			// saves nothing and opens no picker.
			if (games[i].equals(sp.getString("PAKGE_SET", ""))) {
				radiogroup1.check(radiogroup1.getChildAt(i).getId());
			}
		}
		radiogroup1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup _group, int _checkedId) {
				// Works from the child index, not the id. For example, the third child gives n =
				// 2, which saves games[2] with number "3". A cleared check passes -1, finds no
				// child and gives n = -1.
				int n = _group.indexOfChild(_group.findViewById(_checkedId));
				if (n < 0) return;
				// commit stores both values before _setGameFolder reads them back.
				sp.edit().putString("PAKGE_SET", games[n]).putString("PAKGE_SET_Numper", String.valueOf(n + 1)).commit();
				// Below SDK 30 no folder is asked for or stored.
				if (Build.VERSION.SDK_INT > 29) {
					if (sp.getString(DIRECT_FOLDER.DIRECT1(), "").equals("")) {
						Intent picker = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
						picker.putExtra(DocumentsContract.EXTRA_INITIAL_URI, Uri.parse(HamzaPath.verify()));
						startActivityForResult(picker, FOLDER_REQUEST_CODE);
					} else {
						// With a folder already stored, only the chosen game's folder entry is
						// rewritten.
						_setGameFolder();
					}
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int _requestCode, int _resultCode, Intent _data) {
		super.onActivityResult(_requestCode, _resultCode, _data);
		if (_requestCode == FOLDER_REQUEST_CODE && _resultCode == RESULT_OK && _data != null && _data.getData() != null) {
			Uri tree = _data.getData();
			// Persisting the grant keeps read and write access to the tree after restarts.
			getContentResolver().takePersistableUriPermission(tree, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
			// Stores the document URI of the tree's root followed by an encoded slash, so paths
			// can be appended by plain string concatenation.
			sp.edit().putString(DIRECT_FOLDER.DIRECT1(), DocumentsContract.buildDocumentUriUsingTree(tree, DocumentsContract.getTreeDocumentId(tree)).toString().concat("%2F")).commit();
			_setGameFolder();
		}
	}

	private void _setGameFolder() {
		// For example, with number "3" the key is the prefix plus "3". The value is the stored
		// folder URI followed by the encoded package, whose "/" becomes "%2F".
		sp.edit().putString("PUBG_".concat(sp.getString("PAKGE_SET_Numper", "")), sp.getString(DIRECT_FOLDER.DIRECT1(), "").concat(Uri.encode(sp.getString("PAKGE_SET", "").concat("/")))).commit();
	}

	/**
	 * getApplicationInfo throws NameNotFoundException when the package is not installed, which
	 * reads as false.
	 */
	public boolean _CheckHamzaiNstall(String _pakeg) {
		try {
			getPackageManager().getApplicationInfo(_pakeg, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
