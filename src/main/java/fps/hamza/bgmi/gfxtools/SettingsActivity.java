/*
 * A settings screen that lists the app's private data directory as an expandable tree, lets the
 * user delete entries, toggles one stored preference and runs an ad-free key check against a
 * server. onCreate binds views and listeners in initialize, then runs initializeLogic once storage
 * permission is granted. initializeLogic starts the file-name download, reads the device
 * identifier into imei and sets toolsKey. Both values must be set before any handler that decrypts
 * a preference key or URL can work. onStart then compares stored state to pick the ad-free or
 * normal UI and rebuilds the tree. The nested AESCrypt class does the string decryption, and
 * TreeViewList provides the RecyclerView tree model and adapter behind the file list.
 */
package fps.hamza.bgmi.gfxtools;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.transition.AutoTransition;
import android.transition.TransitionManager;
import android.util.Base64;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blogspot.atifsoftwares.animatoolib.Animatoo;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import es.dmoral.toasty.Toasty;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

/**
 * Holds every view reference, network client and preference store as fields so that the listeners
 * built in initialize and the lifecycle methods share one set of state.
 */
public class SettingsActivity extends AppCompatActivity {

/**
 * Single Timer shared by the activity; its tasks run on the timer's background thread, which is
 * why the verification task hops back with runOnUiThread before touching views.
 */
private Timer _timer = new Timer();
/**
 * Returns true as soon as the path contains any entry of ifDeleting as a substring, and false for
 * no match. The long-press file delete only runs when this is false, so a matching path is kept.
 */
public boolean shouldDelete(String fileName) {
        for (String filter : ifDeleting) {
        if (fileName.contains(filter)) {
        return true;
        }
        }
        return false;
        }
        /**
         * Substrings matched anywhere in a full path by shouldDelete; a file whose path contains
         * one of them is not deleted from the tree view.
         */
        private String[] ifDeleting={".PAKGE_SET",".STORAG_SET","sanhok.jordan","vikendi.jordan"
        ,"black_sky.jordan","Livik.jordan","erangel.hamza"};
private LinearLayout mainLine;
private LinearLayout drawer;
private LinearLayout background;
private LinearLayout card;
private LinearLayout linear1;
private LinearLayout linear2;
private LinearLayout linear28;
private LinearLayout linear10;
private LinearLayout ic_add;
private LinearLayout linear_No_Ad;
private LinearLayout layer;
private LinearLayout app_bar;
private LinearLayout linear4;
private LinearLayout linear30;
private LinearLayout Card_User;
private LinearLayout linear27;
private LinearLayout linear25;
private TextView textview26;
private TextView textview_NO_ad;
private TextView textview1;
private TextView textview2;
private TextView textview3;
private TextView textview22;
private TextView textview49;
private TextView textview50;
private TextView textview_Help;
private TextView textview57;
private TextView textview58;
private TextView textview62;
private TextView textview63;
private CheckBox checkbox1;
private TextView total;
private TextView save;
private TextInputLayout textinputlayout1;
private ImageView imageview4,imageview5,imageview13;
private ScrollView vscroll1;
private RecyclerView recyclerview1;
private EditText edittext1;
/**
 * Fetches the JSON that fills the NAME_ fields and GetData; its listener also closes the loading
 * dialog opened in initializeLogic.
 */
private RequestNetwork NameFile;
/**
 * One builder reused by every long-press, so each use overwrites the title, icon, message and both
 * buttons before create is called.
 */
private android.app.AlertDialog.Builder deleteD;
private RequestNetwork edit;private RequestNetwork.RequestListener _edit_request_listener;
/**
 * Shared by _deleteing and _msg; whichever ran last owns the reference, and its button handlers
 * dismiss through it.
 */
private AlertDialog confirmDialog;
private RequestNetwork editR;private RequestNetwork.RequestListener _editR_request_listener;
private RequestNetwork ch;private RequestNetwork.RequestListener _ch_request_listener;
private PopupWindow Pp;
private MediaPlayer hamza_grass;

/**
 * Holds the ad-free verification value under a key name that is itself decrypted at each use.
 */
private SharedPreferences editPrefs;
/**
 * Holds the checkbox state as the string on or of.
 */
private SharedPreferences sharedPrefs;
private RequestNetwork.RequestListener _NameFile_request_listener;
private TimerTask dtimer;
private TimerTask delayTask;
private ProgressDialog hamzaP2;
/**
 * verifyTask is the delayed one-shot task created for each verification response.
 */
private TimerTask lodging,verifyTask;


private TimerTask timer;
private ObjectAnimator object = new ObjectAnimator();
private ObjectAnimator o = new ObjectAnimator();
/**
 * One Intent object reused by the help link; its action and data are reset on every click before
 * it is started.
 */
private Intent youtube = new Intent();private Calendar CalnserCras = Calendar.getInstance();

@Override
protected void onCreate(Bundle _savedInstanceState) {
	// Views and listeners are bound first so initializeLogic, which styles those views, can run
	// immediately or later after the permission prompt.
	super.onCreate(_savedInstanceState);
	setContentView(R.layout.settings);
	initialize(_savedInstanceState);
	// checkSelfPermission returns -1 for a denied permission, so this branch needs both storage
	// permissions granted.
	if (ContextCompat.checkSelfPermission(SettingsActivity.this, android.Manifest.permission.READ_EXTERNAL_STORAGE) != -1 && ContextCompat.checkSelfPermission(SettingsActivity.this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != -1) {
		initializeLogic();
	}
	else {
		// Request code 1000 is the only one onRequestPermissionsResult reacts to.
		ActivityCompat.requestPermissions(SettingsActivity.this, new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1000);
	}
}
@Override
public void onRequestPermissionsResult(int _requestCode, String[] _permissions, int[] _grantResults) {
	super.onRequestPermissionsResult(_requestCode, _permissions, _grantResults);
	// initializeLogic runs for request 1000 whatever the grant results are.
	if (_requestCode == 1000) {
		initializeLogic();
	}
}
/**
 * Binds every view, creates the four network clients and both preference stores, and installs
 * listeners. The listeners read toolsKey and imei, which stay at their defaults until
 * initializeLogic runs.
 */
private void initialize(Bundle _savedInstanceState) {
	
	mainLine = (LinearLayout) findViewById(R.id.mainLine);
	
	drawer = (LinearLayout) findViewById(R.id.drawer);
	background = (LinearLayout) findViewById(R.id.background);
	textview26 = (TextView) findViewById(R.id.textview26);
	ic_add = (LinearLayout) findViewById(R.id.ic_add);
	imageview4 = (ImageView) findViewById(R.id.imageview4);
	linear1 = (LinearLayout) findViewById(R.id.linear1);
	vscroll1 = (ScrollView) findViewById(R.id.vscroll1);
	app_bar = (LinearLayout) findViewById(R.id.app_bar);
	linear2 = (LinearLayout) findViewById(R.id.linear2);
	textview2 = (TextView) findViewById(R.id.textview2);
	textview1 = (TextView) findViewById(R.id.textview1);
	layer = (LinearLayout) findViewById(R.id.layer);
	textview49 = (TextView) findViewById(R.id.textview49);
	Card_User = (LinearLayout) findViewById(R.id.Card_User);
	textview62 = (TextView) findViewById(R.id.textview62);
	linear28 = (LinearLayout) findViewById(R.id.linear28);
	textview22 = (TextView) findViewById(R.id.textview22);
	card = (LinearLayout) findViewById(R.id.card);
	textview50 = (TextView) findViewById(R.id.textview50);
	linear25 = (LinearLayout) findViewById(R.id.linear25);
	linear27 = (LinearLayout) findViewById(R.id.linear27);
	imageview13 = (ImageView) findViewById(R.id.imageview13);
	textview_NO_ad = (TextView) findViewById(R.id.textview_NO_ad);
	linear_No_Ad = (LinearLayout) findViewById(R.id.linear_No_Ad);
	textinputlayout1 = (TextInputLayout) findViewById(R.id.textinputlayout1);
	textview57 = (TextView) findViewById(R.id.textview57);
	edittext1 = (EditText) findViewById(R.id.edittext1);
	textview_Help = (TextView) findViewById(R.id.textview_Help);
	textview58 = (TextView) findViewById(R.id.textview58);
	linear30 = (LinearLayout) findViewById(R.id.linear30);
	textview63 = (TextView) findViewById(R.id.textview63);
	checkbox1 = (CheckBox) findViewById(R.id.checkbox1);
	textview3 = (TextView) findViewById(R.id.textview3);
	linear10 = (LinearLayout) findViewById(R.id.linear10);
	recyclerview1 = (RecyclerView) findViewById(R.id.recyclerview1);
	linear4 = (LinearLayout) findViewById(R.id.linear4);
	imageview5 = (ImageView) findViewById(R.id.imageview5);
	total = (TextView) findViewById(R.id.total);
	save = (TextView) findViewById(R.id.save);
	// Each request kind has its own client so that each response reaches its own listener.
	NameFile = new RequestNetwork(this);
	deleteD = new android.app.AlertDialog.Builder(this);
	edit = new RequestNetwork(this);
	editR = new RequestNetwork(this);
	ch = new RequestNetwork(this);
	editPrefs = getSharedPreferences("Jj", MODE_PRIVATE);
	sharedPrefs = getSharedPreferences("sp", MODE_PRIVATE);
	textview57.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View _view) {
			// Blank input sends nothing; input with a space is also ignored without feedback.
			if (!edittext1.getText().toString().equals("")) {
				if (!edittext1.getText().toString().contains(" ")) {
					try {
						editM = new HashMap<>();
						// The parameter name comes from decrypting with toolsKey turned into a
						// whole-number string, and the value is the entered key text.
						editM.put(AESCrypt.decrypt(String.valueOf((long)(toolsKey)),""), edittext1.getText().toString());
						editR.setParams(editM, 0);
						editR.startRequestNetwork("POST", AESCrypt.decrypt(String.valueOf((long)(toolsKey)),""), "", _editR_request_listener);
						editM.clear();
						// The loading dialog stays up until the editR listener's delayed task or
						// its error branch closes it.
						_Lod_hamzaP2(true);
					} catch(java.security.GeneralSecurityException e) {_Toast(e.toString()); }
				}
			}
		}
	});
	
	textview_Help.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View _view) {
			try {
				// An empty or missing stored value picks the plain help link; any other value
				// picks the longer link built below.
				if (editPrefs.getString(AESCrypt.decrypt(String.valueOf((long)(toolsKey)),""), "").equals("")) {
					youtube.setAction(Intent.ACTION_VIEW);
					youtube.setData(Uri.parse(AESCrypt.decrypt(String.valueOf((long)(toolsKey)),"")));
					startActivity(youtube);
				}
				else {
					youtube.setAction(Intent.ACTION_VIEW);
					// The link is three decrypted pieces, then two spaces, the no-ads message
					// string and the device identifier, joined in that order.
					youtube.setData(Uri.parse(AESCrypt.decrypt(String.valueOf((long)(toolsKey)),"").concat( AESCrypt.decrypt(String.valueOf((long)(toolsKey)),"").concat( AESCrypt.decrypt(String.valueOf((long)(toolsKey)),"").concat( "  ".concat( getResources().getString(R.string.no_ads_msg).concat( imei )))))));
					startActivity(youtube);
				}
			} catch(java.security.GeneralSecurityException e) {_Toast(e.toString()); }
		}
	});
	
	// Persists the checked state at once, so the value survives even if the activity is closed
	// before anything else saves.
	checkbox1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton _param1, boolean _param2) {
			final boolean _isChecked = _param2;
			if (_isChecked) {
				// commit writes synchronously on the UI thread, so the value is on disk before the
				// listener returns.
				sharedPrefs.edit().putString("jordan", "on").commit();
			}
			else {
				if (!_isChecked) {
					sharedPrefs.edit().putString("jordan", "of").commit();
				}
			}
		}
	});
	
	imageview5.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View _view) {
			
		}
	});
	
	// Opens this app's system details page.
	save.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View _view) {
			try {
				Intent myIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
				myIntent.setData(Uri.parse("package:" + getPackageName()));
				startActivity(myIntent);
			} catch ( ActivityNotFoundException e ) {
				// Falls back to the general app list when no activity handles the per-app details
				// intent.
				startActivity(new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS));
			}
		}
	});
	
	// Handles the file-name JSON: it reads getData, then the name fields that _deleteing compares
	// against.
	_NameFile_request_listener = new RequestNetwork.RequestListener() {
		@Override
		public void onResponse(String _param1, String _param2, HashMap<String, Object> _param3) {
			final String _response = _param2;
			try {
				// The body is parsed as a string-keyed map; a missing getData entry makes toString
				// throw, which lands in the catch and closes the screen.
				name_File_Map = new Gson().fromJson(_response, new TypeToken<HashMap<String, Object>>(){}.getType());
				GetData = name_File_Map.get("getData").toString();
				
				// The same body is read again through the JSON helper, taking the NameFile array.
				JSON json = new JSON(_response).key("NameFile");
				for(int _repeat40 = 0; _repeat40 < (int)(json.count()); _repeat40++) {
					// Every pass reads element 0, so the fields end up with the first element's
					// names whatever the count is.
					NAME_LIVIK = json.index(0).key("name_livik").stringValue();
					NAME_erangel = json.index(0).key("name_erangel").stringValue();
					NAME_Sanhok = json.index(0).key("name_Sanhok").stringValue();
					NAME_vikendi = json.index(0).key("name_vikendi").stringValue();
					NAME_balck = json.index(0).key("name_black").stringValue();
					
				}
				
			} catch (Exception e) {
				SketchwareUtil.showMessage(getApplicationContext(), e.getMessage());
				// The screen closes on any parse failure, and the loading dialog is still
				// dismissed just below.
				finish();
			}
			_Lod_hamzaP2(false);
		}
		
		@Override
		public void onErrorResponse(String _param1, String _param2) {
			SketchwareUtil.showMessage(getApplicationContext(), getResources().getString(R.string.NO_INTERNET_msg));
			_Lod_hamzaP2(false);
		}
	};
	
	_edit_request_listener = new RequestNetwork.RequestListener() {
		@Override
		public void onResponse(String _param1, String _param2, HashMap<String, Object> _param3) {
			
		}
		
		@Override
		public void onErrorResponse(String _param1, String _param2) {
			
		}
	};
	
	// Handles the server reply to a submitted key. The result is shown 2000 ms later, so the
	// loading dialog stays visible for at least that long.
	_editR_request_listener = new RequestNetwork.RequestListener() {
		@Override
		public void onResponse(String _param1, final String _param2, HashMap<String, Object> _param3) {
			final String _response = _param2;
			verifyTask = new TimerTask() {
				@Override
				public void run() {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							try {
								// The reply text must equal the device identifier exactly; any
								// other body, including an empty one, is a failed verification.
								if (_response.equals(imei)) {
									// Passing true makes the dialog's button open MainActivity.
									_msg("Verified!", "Your key has been verified You are now a user without ads Thank you for supporting us", "Good", "", true);
									editPrefs.edit().putString(AESCrypt.decrypt(String.valueOf((long)(toolsKey)),""), "").commit();
									_Lod_hamzaP2(false);
								}
								else {
									_msg("Verification Failed!", "The key doesn't work", "Ok", "", false);
									editPrefs.edit().putString(AESCrypt.decrypt(String.valueOf((long)(toolsKey)),""), "").commit();
									_Lod_hamzaP2(false);
								}
							} catch(java.security.GeneralSecurityException e) {_Toast(e.toString()); }
							// The task is one-shot; cancelling it here only stops the timer from
							// keeping a reference to it.
							if (verifyTask != null) verifyTask.cancel();
						}
					});
				}
			};
			// Uses the shared _timer, so every verification response adds its own task to that one
			// thread.
			_timer.schedule(verifyTask, (int)(2000));
			
		}
		
		@Override
		public void onErrorResponse(String _param1, String _param2) {
			SketchwareUtil.showMessage(getApplicationContext(), getResources().getString(R.string.NO_INTERNET_msg));
			_Lod_hamzaP2(false);
			// A network error closes the screen after closing the loading dialog.
			finish();
		}
	};
	
	// Handles the background status check sent by _V2 on each onStart; it updates the stored value
	// and shows nothing.
	_ch_request_listener = new RequestNetwork.RequestListener() {
		@Override
		public void onResponse(String _param1, String _param2, HashMap<String, Object> _param3) {
			final String _response = _param2;
			
			try {
				if (_response.equals(imei)) {
					editPrefs.edit().putString(AESCrypt.decrypt(String.valueOf((long)(toolsKey)),""), "").commit();
				}
				else {
					editPrefs.edit().putString(AESCrypt.decrypt(String.valueOf((long)(toolsKey)),""), "").commit();
				}
			} catch(java.security.GeneralSecurityException e) {_Toast(e.toString()); }
		}
		
		@Override
		public void onErrorResponse(String _param1, String _param2) {
			
		}
	};
}
/**
 * Filled from the file-name JSON; an empty string here means the download has not succeeded yet.
 */
private String GetData = "";
/**
 * Display names matched against a file name in _deleteing to choose its confirmation text.
 */
private String NAME_LIVIK = ""; private String NAME_erangel = ""; private String NAME_Sanhok = ""; private String NAME_vikendi = ""; private String NAME_balck = "";
private boolean granted = false;
/**
 * Device identifier from _IMEI_; it stays empty when the phone-state permission has not been
 * granted, and then onStart skips _V2.
 */
private String imei = "";
private HashMap<String, Object> name_File_Map = new HashMap<>();

/**
 * Styles the screen, starts the name download, reads the device identifier, sets toolsKey, styles
 * the cards and restores the checkbox. It runs from onCreate or from the permission result, so it
 * can come after the first onStart.
 */
private void initializeLogic() {
	// Adds the library's elastic overscroll to the scroll view; the scrollbars are hidden right
	// after.
	OverScrollDecoratorHelper.setUpOverScroll(vscroll1);
	vscroll1.setVerticalScrollBarEnabled(false);
	vscroll1.setHorizontalScrollBarEnabled(false);
	vscroll1.setFillViewport(true);
	// Dark status-bar icons are only available from API 23, and they are needed over the light bar
	// colour set below.
	if (Build.VERSION.SDK_INT >= 23) {
		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
	}
	getWindow().setStatusBarColor(Color.parseColor("#E6EFF6"));
	getWindow().setNavigationBarColor(Color.parseColor("#E6EFF6"));
	// Clearing the translucent flag and asking to draw system bar backgrounds is what lets the
	// status bar colour take effect.
	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
		Window w = getWindow();
		w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		w.setStatusBarColor(Color.parseColor("#E6EFF6"));
	}NameFile.startRequestNetwork("GET", "https://files.example/File/Chake.json", "", _NameFile_request_listener);
	// Runs after the file-name request has been started and before toolsKey is set, so imei is
	// ready when onStart decides whether to call _V2.
	_IMEI_();
	customToast = new CustomToast(this);
	// Every decrypt that uses toolsKey as its password depends on this value; before this line it
	// is 0.
	toolsKey = 1002;
	textview26.setVisibility(View.GONE);
	// Arguments are radius, stroke width, elevation, fill colour, stroke colour, ripple on or off,
	// press animation on or off, and animation duration in ms.
	_GradientDrawable(ic_add, 40, 0, 10, "#CBE5FE", "#FFFFFF", true, false, 100.0d);
	_GradientDrawable(save, 50, 0, 0, "#00000000", "#FFFFFF", true, false, 100.0d);
	_GradientDrawable(Card_User, 30, 0, 10, "#E6EFF6", "#FFFFFF", false, false, 500.0d);
	_GradientDrawable(linear1, 0, 0, 15, "#E6EFF6", "#1A5B81", false, false, 100.0d);
	_GradientDrawable(card, 15, 0, 15, "#E6EFF6", "#1A5B81", false, false, 100.0d);
	_GradientDrawable(linear28, 30, 0, 10, "#E6EFF6", "#FFFFFF", false, false, 500.0d);
	
	// Shown here and closed by the file-name listener on success or on error.
	_Lod_hamzaP2(true);
	// Any stored value other than on, including none, leaves the box unchecked.
	if (sharedPrefs.getString("jordan", "").equals("on")) {
		checkbox1.setChecked(true);
	}
	else {
		checkbox1.setChecked(false);
	}
}

/**
 * Runs on every return to the screen, so the ad-free state and the file tree are refreshed each
 * time.
 */
@Override
public void onStart() {
	super.onStart();
	// An empty imei means no identifier was read, and then no status check is sent.
	if (!imei.equals("")) {
		_V2();
	}
	try {
		// An empty or missing stored value hides the no-ads panel and shows the VIP label; any
		// other value shows the panel and blanks both labels.
		if (editPrefs.getString(AESCrypt.decrypt(String.valueOf((long)(toolsKey)),""), "").equals("")) {
			linear_No_Ad.setVisibility(View.GONE);
			textview_NO_ad.setText("Vip ✅");
			textview_Help.setText("Need help?");
		}
		else {
			linear_No_Ad.setVisibility(View.VISIBLE);
			textview_NO_ad.setText("");
			textview_Help.setText("");
		}
	} catch(java.security.GeneralSecurityException e) {_Toast(e.toString()); }
	
	// Rebuilds the whole tree from disk, so every directory shows collapsed again after each
	// onStart.
	loadFilesTotree(FileUtil.getPackageDataDir(getApplicationContext()), recyclerview1, "ALL Files");
}
/**
 * Closes this screen without going through the default back handling.
 */
@Override
public void onBackPressed() {
	finish();
}
/**
 * Builds a rectangle background with separate corner radii, a fill colour and a stroke of the
 * given width.
 */
public void _shape (final double _double_Radius, final double _double_Top, final double _double_Mid, final double _double_Bottom, final String _color, final String _strokecolor, final double _stroke, final View _view) {
	GradientDrawable gd = new GradientDrawable();
	gd.setShape(GradientDrawable.RECTANGLE);
	// GradientDrawable takes x,y pairs in the order top-left, top-right, bottom-right,
	// bottom-left, so the four arguments map to those corners in turn.
	gd.setCornerRadii(new float[]{(float) _double_Radius, (float) _double_Radius, (float) _double_Top, (float) _double_Top, (float) _double_Mid, (float) _double_Mid, (float) _double_Bottom, (float) _double_Bottom});
	gd.setColor(Color.parseColor(_color));
	// The stroke width is truncated to whole pixels, so 1.9 becomes 1.
	gd.setStroke((int)_stroke, Color.parseColor(_strokecolor));
	_view.setBackground(gd);
}


/**
 * SRC_IN keeps the icon's alpha shape and replaces its colour with the given one.
 */
public void _Icon_Colour (final ImageView _img, final String _IconColor) {
	_img.getDrawable().setColorFilter(Color.parseColor(_IconColor), PorterDuff.Mode.SRC_IN);
}


/**
 * Sets a ripple over a rounded, stroked background whose fill is the focus colour and whose ripple
 * is the pressed colour.
 */
public void _rippleRoundStroke(View _view, String _focus, String _pressed, double _round, double _stroke, String _strokeColor) {
	android.graphics.drawable.GradientDrawable GG = new android.graphics.drawable.GradientDrawable();
	GG.setColor(Color.parseColor((_focus)));
	GG.setCornerRadius((float)_round);
	// Stripping and re-adding the hash lets both FF0000 and #FF0000 parse.
	GG.setStroke((int) _stroke, Color.parseColor("#" + _strokeColor.replace("#", "")));
	// The single empty state set makes the pressed colour apply in every state; with no mask the
	// ripple is clipped to the rounded drawable.
	android.graphics.drawable.RippleDrawable RE = new android.graphics.drawable.RippleDrawable(new android.content.res.ColorStateList(new int[][]{new int[]{}}, new int[]{(Color.parseColor(_pressed))}), GG, null);
	_view.setBackground(RE);
}

/**
 * Sets a rounded background with an optional grey ripple, an elevation and an optional press-scale
 * animation.
 */
public void _GradientDrawable(final View _view,  final double _radius, final double _stroke, final double _elevation, final String _color, final String _strokeColor, final boolean _isClickable, final boolean _isanim, final double _animDuration) {
	if(_isClickable) {
		    
		    android.graphics.drawable.GradientDrawable _gradientRip = new android.graphics.drawable.GradientDrawable();
		    _gradientRip.setColor(Color.parseColor(_color));
		    _gradientRip.setCornerRadius((int)_radius);
		    _gradientRip.setStroke((int)_stroke,Color.parseColor(_strokeColor));
		    
		    // Elevation exists only from API 21, so older devices get the background without a
		    // shadow.
		    if (Build.VERSION.SDK_INT >= 21) _view.setElevation((int)_elevation);
		    
		    android.content.res.ColorStateList _ripColor = new android.content.res.ColorStateList(new int[][]{new int[]{}}, new int[]{Color.parseColor("#9e9e9e")});
		    
		    android.graphics.drawable.RippleDrawable _rippleDrawable = new android.graphics.drawable.RippleDrawable(_ripColor,_gradientRip, null);
		    
		    // A ripple only shows on a clickable view, so clickable is forced on here.
		    _view.setClickable(true);
		    _view.setBackground(_rippleDrawable);
		} else {
		    android.graphics.drawable.GradientDrawable _gradientRip = new android.graphics.drawable.GradientDrawable();
		    _gradientRip.setColor(Color.parseColor(_color));
		    _gradientRip.setCornerRadius((int)_radius);
		    _gradientRip.setStroke((int)_stroke,Color.parseColor(_strokeColor));
		    _view.setBackground(_gradientRip);
		    
		    if (Build.VERSION.SDK_INT >= 21) _view.setElevation((int)_elevation);
	}
	if(_isanim) {
		    // Replaces any touch listener set on the view before.
		    _view.setOnTouchListener(new View.OnTouchListener(){
		        public boolean onTouch(View v, MotionEvent event){
		            switch (event.getAction()) {
		                // On press both axes shrink to 90% over the given duration; on release
		                // they return to full size.
		                case MotionEvent.ACTION_DOWN:
		                    android.animation.ObjectAnimator scaleDown1 = new android.animation.ObjectAnimator();
		                    scaleDown1.setTarget(_view); 
		                    scaleDown1.setPropertyName("scaleX");
		                    scaleDown1.setFloatValues(.9f);
		                    scaleDown1.setDuration((int)_animDuration); 
		                    scaleDown1.start();
		                    android.animation.ObjectAnimator scaleDown2 = new android.animation.ObjectAnimator();
		                    scaleDown2.setTarget(_view); 
		                    scaleDown2.setPropertyName("scaleY");
		                    scaleDown2.setFloatValues(.9f);
		                    scaleDown2.setDuration((int)_animDuration); 
		                    scaleDown2.start();
		                    
		                    break;
		                    
		                case MotionEvent.ACTION_UP:
		                    android.animation.ObjectAnimator scaleDownX = new android.animation.ObjectAnimator();
		                    scaleDownX.setTarget(_view); 
		                    scaleDownX.setPropertyName("scaleX");
		                    scaleDownX.setFloatValues(1f);
		                    scaleDownX.setDuration((int)_animDuration); 
		                    scaleDownX.start();
		                    android.animation.ObjectAnimator scaleDownY = new android.animation.ObjectAnimator();
		                    scaleDownY.setTarget(_view); 
		                    scaleDownY.setPropertyName("scaleY");
		                    scaleDownY.setFloatValues(1f);
		                    scaleDownY.setDuration((int)_animDuration); 
		                    scaleDownY.start();
		                    
		                    break;
		            }
		            // Returning false leaves the event unconsumed, so click listeners on the view
		            // still fire.
		            return false;
		        }});
	}
}

/**
 * Same as _GradientDrawable without stroke or animation; elevation is set with no API-level check.
 */
public void _setBackground(final View _view, final double _radius, final double _elevation, final String _color, final boolean _clickable) {
	if (_clickable) {
		android.graphics.drawable.GradientDrawable getColorswipe = new android.graphics.drawable.GradientDrawable();
		getColorswipe.setColor(Color.parseColor(_color));
		getColorswipe.setCornerRadius((int)_radius);
		_view.setElevation((int)_elevation);
		android.content.res.ColorStateList gradientcolorslistswipe = new android.content.res.ColorStateList(new int[][] {new int[] {}}, new int[] {Color.parseColor("#9e9e9e")});
		android.graphics.drawable.RippleDrawable rippleswipe = new android.graphics.drawable.RippleDrawable(gradientcolorslistswipe, getColorswipe, null);
		_view.setClickable(true);
		_view.setBackground(rippleswipe);
	}
	else {
		android.graphics.drawable.GradientDrawable getColorswipe1 = new android.graphics.drawable.GradientDrawable();
		getColorswipe1.setColor(Color.parseColor(_color));
		getColorswipe1.setCornerRadius((int)_radius);
		_view.setBackground(getColorswipe1);
		_view.setElevation((int)_elevation);
	}
}
/**
 * Animates the next layout changes inside the view over the given number of milliseconds; the cast
 * only works when the view is a LinearLayout.
 */
public void _TransitionManager(final View _view, final double _d) {
	LinearLayout linear = (LinearLayout) _view;
	AutoTransition TrsnsitionView = new AutoTransition();
	TrsnsitionView.setDuration((long)_d);
	TransitionManager.beginDelayedTransition(linear, TrsnsitionView);
}
/**
 * Shortens a number with a magnitude suffix; below 1000 it returns the plain double text, so 999
 * gives 999.0.
 */
public String _formatNumber(final double _number) {
	if (_number < 1000) {
		return ""+ _number;
	}
	// exp is the count of whole thousands factors: 1500 gives 1, 2,500,000 gives 2.
	int exp = (int) (Math.log(_number) / Math.log(1000));
	// 1500 becomes 1.5 with suffix K at index 0; 2,500,000 becomes 2.5M. A value large enough for
	// exp to reach 7 is past the end of the suffix string, and charAt throws.
	return String.format("%s%c", new DecimalFormat("0.#").format(_number / Math.pow(1000, exp)), "KMBTPE".charAt(exp-1));
}

/**
 * Shows a custom confirmation dialog for one named file and, on confirm, deletes it from a fixed
 * subfolder of the package data directory.
 */
public void _deleteing(final String _FileName) {
	try {
		confirmDialog = new AlertDialog.Builder(SettingsActivity.this).create();
		LayoutInflater inflater = getLayoutInflater();
		View convertView = (View) inflater.inflate(R.layout.delete, null);
		confirmDialog.setView(convertView);
		
		LinearLayout linear1 =(LinearLayout)convertView.findViewById(R.id.linear1);
			TextView t1 =(TextView)convertView.findViewById(R.id.t1);
			TextView t2 =(TextView)convertView.findViewById(R.id.t2);
			TextView b1 =(TextView)convertView.findViewById(R.id.b1);
			TextView b2 =(TextView)convertView.findViewById(R.id.b2);
		confirmDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		
		// The anonymous subclass exists only to set radius and colour in one chained expression.
		linear1.setBackground(new GradientDrawable() { public GradientDrawable getIns(int a, int b) { this.setCornerRadius(a); this.setColor(b); return this; }}.getIns((int)20, 0xFFCFE0FE));
		
		// Style 1 is bold for the title; the other texts use style 0, normal.
		t1.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/font.ttf"), 1);
		
		t2.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/font.ttf"), 0);
		b1.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/font.ttf"), 0);
		b2.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/font.ttf"), 0);
		// The file name is compared with each downloaded name in turn; with no match, or before
		// the names arrive, t2 keeps its layout text.
		if (_FileName.equals(NAME_LIVIK)) {
			t2.setText("Do you want to delete this file: •𝗟𝗶𝘃𝗶𝗸 *You will have to download it again if you want to activate it again");
		}
		else {
			if (_FileName.equals(NAME_erangel)) {
				t2.setText("Do you want to delete this file: •𝗲𝗿𝗮𝗻𝗴𝗲𝗹 *You will have to download it again if you want to activate it again");
			}
			else {
				if (_FileName.equals(NAME_Sanhok)) {
					t2.setText("Do you want to delete this file: •𝗦𝗮𝗻𝗵𝗼𝗸 *You will have to download it again if you want to activate it again");
				}
				else {
					if (_FileName.equals(NAME_vikendi)) {
						t2.setText("Do you want to delete this file: •𝘃𝗶𝗸𝗲𝗻𝗱𝗶 *You will have to download it again if you want to activate it again");
					}
					else {
						if (_FileName.equals(NAME_balck)) {
							t2.setText("Do you want to delete this file: •𝗯𝗹𝗮𝗰𝗸 𝘀𝗸𝘆 *You will have to download it again if you want to activate it again");
						}
					}
				}
			}
		}
		b1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// The path is the package data directory, then the fixed subfolder, then the file
				// name.
				FileUtil.deleteFile(FileUtil.getPackageDataDir(getApplicationContext()).concat("/Fix Number One/".concat( _FileName)));
				Toasty.success(SettingsActivity.this, "Deleted", Toast.LENGTH_SHORT, true).show();
				_If_FILE_HAMZA_exists();
				confirmDialog.dismiss();
			}
		});
		b2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				confirmDialog.dismiss();
			}
		});
		confirmDialog.show();
	} catch (Exception e) {
		SketchwareUtil.showMessage(getApplicationContext(), e.getMessage());
	}
}

/**
 * Encrypts and decrypts strings with AES in CBC mode, using a key derived from a password string
 * and Base64 text on the outside.
 */
public static final class AESCrypt {
    
    private static final String TAG = "AESCrypt";
    
    private static final String HASH_ALGORITHM = "SHA-256";
    /**
     * One 16-byte IV, the AES block size, is used by both encrypt and decrypt, so text encrypted
     * here decrypts here with the same password.
     */
    private static final byte[] ivBytes = new byte[16];
    /**
     * PKCS7 padding pads the message to a whole number of 16-byte blocks.
     */
    private static final String AES_MODE = "AES/CBC/PKCS7Padding";
    private static final String CHARSET = "UTF-8";
    
    /**
     * When off, every log helper returns without building its message, so plaintext and key bytes
     * are not written to the log.
     */
    public static boolean DEBUG_LOG_ENABLED = false;
    
    private AESCrypt() {
    }
    
    
    /**
     * The key is the SHA-256 digest of the password's UTF-8 bytes, so any password gives a 32-byte
     * key, which means AES-256.
     */
    private static SecretKeySpec generateKey(final String password) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        
        final MessageDigest digest = MessageDigest.getInstance(HASH_ALGORITHM);
        final byte[] bytes = password.getBytes(CHARSET);
        digest.update(bytes, 0, bytes.length);
        final byte[] key = digest.digest();
        
        log("SHA-256 key ", key);
        
        return new SecretKeySpec(key, "AES");
    }
    
    
    /**
     * Derives the key, encrypts the UTF-8 bytes and returns Base64 without line breaks; an
     * encoding failure is rethrown as GeneralSecurityException so callers catch one type.
     */
    public static String encrypt(final String password, final String message) throws GeneralSecurityException {
        try {
            final SecretKeySpec key = generateKey(password);
            
            log("message", message);
            
            final byte[] cipherText = encrypt(key, ivBytes, message.getBytes(CHARSET));
            
            final String encoded = Base64.encodeToString(cipherText, Base64.NO_WRAP);
            log("Base64.NO_WRAP", encoded);
            return encoded;
            
        } catch (UnsupportedEncodingException e) {
            if (DEBUG_LOG_ENABLED)
                Log.e(TAG, "UnsupportedEncodingException ", e);
            throw new GeneralSecurityException(e);
        }
    }
    
    
    /**
     * A new Cipher is made per call, so no cipher state is shared between threads or calls.
     */
    public static byte[] encrypt(final SecretKeySpec key, final byte[] iv, final byte[] message) throws GeneralSecurityException {
        final Cipher cipher = Cipher.getInstance (AES_MODE);
        cipher.init (Cipher.ENCRYPT_MODE, key, new IvParameterSpec (iv));
        final byte[] cipherText = cipher.doFinal (message);
        
        log("cipherText", cipherText);
        
        return cipherText;
    }
    
    
    /**
     * Reverses encrypt: Base64 decode, AES decrypt, then UTF-8 decode.
     */
    public static String decrypt(final String password, String base64EncodedCipherText) throws GeneralSecurityException {
        try {
            final SecretKeySpec key = generateKey(password);
            
            log("base64EncodedCipherText", base64EncodedCipherText);
            
            // Malformed Base64 makes Base64.decode throw IllegalArgumentException, which is
            // unchecked and is not converted here.
            final byte[] decodedCipherText = Base64.decode(base64EncodedCipherText, Base64.NO_WRAP);
            
            log("decodedCipherText", decodedCipherText);
            
            final byte[] decryptedBytes = decrypt(key, ivBytes, decodedCipherText);
            
            log("decryptedBytes", decryptedBytes);
            
            final String message = new String(decryptedBytes, CHARSET);
            
            log("message", message);
            
            return message;
        } catch (UnsupportedEncodingException e) {
            if (DEBUG_LOG_ENABLED)
                Log.e(TAG, "UnsupportedEncodingException ", e);
            throw new GeneralSecurityException(e);
        }
    }
    
    
    public static byte[] decrypt(final SecretKeySpec key, final byte[] iv, final byte[] decodedCipherText) throws GeneralSecurityException {
        final Cipher cipher = Cipher.getInstance(AES_MODE);
        cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(iv));
        // A wrong password or corrupted input usually fails the padding check and throws here
        // instead of returning garbage.
        final byte[] decryptedBytes = cipher.doFinal(decodedCipherText);
        
        log("decryptedBytes", decryptedBytes);
        
        return decryptedBytes;
    }
    
    
    /**
     * Logs the length and hex form of a byte array, only when debugging is on.
     */
    private static void log(String what, byte[] bytes) {
        if (DEBUG_LOG_ENABLED)
            Log.d(TAG, what + "[" + bytes.length + "] [" + bytesToHex(bytes) + "]");
    }
    
    
    private static void log(String what, String value) {
        if (DEBUG_LOG_ENABLED)
            Log.d(TAG, what + "[" + value.length() + "] [" + value + "]");
    }
    
    
    /**
     * Each byte becomes two upper-case hex digits; 0xAB gives A then B, so n bytes give 2n
     * characters.
     */
    private static String bytesToHex(byte[] bytes) {
        final char[] hexArray = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        char[] hexChars = new char[bytes.length * 2];
        int v;
        for (int j = 0; j < bytes.length; j++) {
            // Masking with 0xFF turns the signed byte into 0 to 255 before the nibbles are taken.
            v = bytes[j] & 0xFF;
            hexChars[j * 2] = hexArray[v >>> 4];
            hexChars[j * 2 + 1] = hexArray[v & 0x0F];
        }
        return new String(hexChars);
    }
}
/**
 * Used as a decryption password after conversion to a whole-number string; it is set in
 * initializeLogic.
 */
private double toolsKey = 0;
    /**
     * Stores the result in cryptedOutput; on failure it shows a toast and leaves the old value in
     * place.
     */
    public void  encryptText(String _plainText, String password){
        String crypted;

       try
       {
            crypted=AESCrypt.encrypt(password, _plainText);
            cryptedOutput = crypted;

        }
        catch (GeneralSecurityException e){
            showMessage("password not correct !" +"\n"+ e.toString());

        }
	}
  private  String cryptedOutput;
  private  String decryptedOutput;
   /**
    * Stores the plaintext in decryptedOutput; on failure it shows a toast and leaves the old value
    * in place.
    */
   public void  decryptCode(String crypto, String password){
        String plainText;

        try
        {
            plainText = AESCrypt.decrypt(password, crypto);
            decryptedOutput =  plainText;

        }
        catch (GeneralSecurityException e){
            showMessage("password incorrect !" +"\n"+ e.toString());

        }
	}

/**
 * Shows a one-button custom dialog; when _b is true the button also opens MainActivity with a zoom
 * transition, and this screen stays open.
 */
public void _msg (final String _title, final String _msg, final String _textt, final String _textt2, final boolean _b) {
	try {
		confirmDialog = new AlertDialog.Builder(SettingsActivity.this).create();
		LayoutInflater inflater = getLayoutInflater();
		View convertView = (View) inflater.inflate(R.layout.lib, null);
		confirmDialog.setView(convertView);
		
		LinearLayout linear1 =(LinearLayout)convertView.findViewById(R.id.linear1);
			TextView t1 =(TextView)convertView.findViewById(R.id.t1);
			TextView t2 =(TextView)convertView.findViewById(R.id.t2);
			TextView b1 =(TextView)convertView.findViewById(R.id.b1);
		confirmDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		
		linear1.setBackground(new GradientDrawable() { public GradientDrawable getIns(int a, int b) { this.setCornerRadius(a); this.setColor(b); return this; }}.getIns((int)20, 0xFFCFE0FE));
		
		t1.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/ipp.ttf"), 1);
		
		t2.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/ipp.ttf"), 0);
		b1.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/ipp.ttf"), 0);
		t1.setText(_title);
		t2.setText(_msg);
		b1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				if (_b) {
					Intent m = new Intent(SettingsActivity.this, MainActivity.class);
					startActivity(m);
					Animatoo.animateZoom(SettingsActivity.this);
					
					confirmDialog.dismiss();
				}
				else {
					confirmDialog.dismiss();
				}
			}
		});
		// The button text is set after show, which works because the inflated view is already
		// held.
		confirmDialog.show();
		b1.setText(_textt);
	} catch (Exception e) {
		SketchwareUtil.showMessage(getApplicationContext(), e.getMessage());
	}
}


public void _Crash () {
}

private CustomToast customToast;

/**
 * Reads a device identifier into imei: below Android Q the telephony device id if phone-state
 * permission is held, otherwise the secure ANDROID_ID setting.
 */
public void _IMEI_ () {
	granted = true;
	version = Build.VERSION.SDK_INT;
	// granted starts true, so before API 23, where permissions are granted at install, the device
	// id is read directly.
	if (version < Build.VERSION_CODES.Q) {
		if (version >= Build.VERSION_CODES.M) {
			granted = checkSelfPermission(android.Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_DENIED;
		}
		if (granted) {
			TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			imei = telephonyManager.getDeviceId();
		}
		else {
			if (version >= Build.VERSION_CODES.M) {
				// Request 1001 is not handled by onRequestPermissionsResult, which only acts on
				// 1000, so imei stays empty for this run.
				requestPermissions(new String[] {android.Manifest.permission.READ_PHONE_STATE}, 1001);
			}
		}
	}
	else {
		TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		// From Android Q the secure ANDROID_ID string is used in place of the telephony
		// identifier.
		imei = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
	}
}

/**
 * version keeps the SDK level as a double for the comparisons in _IMEI_; editM is the parameter
 * map reused by each request.
 */
private double version = 0;private HashMap<String, Object> editM = new HashMap<>();
/**
 * Sends the device identifier to the URL decrypted from the link intent extra; the ch listener
 * stores the outcome.
 */
public void _V2 () {
	try {
		editM = new HashMap<>();
		editM.put(AESCrypt.decrypt("",""), imei);
		ch.setParams(editM, 0);
		ch.startRequestNetwork("POST", AESCrypt.decrypt("",getIntent().getStringExtra("link")), "", _ch_request_listener);
		editM.clear();
	} catch(java.security.GeneralSecurityException e) {_Toast(e.toString()); }
}

public void _lib () {
}
public void _lib2 () {
}


public void _If_FILE_HAMZA_exists () {
	
}
/**
 * Rebuilds the file tree for dir under a root node labelled name, with long-press delete. The
 * static TreeViewList settings it writes apply to every tree in the app.
 */
public void loadFilesTotree(String dir,RecyclerView recyclerView,String name) {
// With isPath on, both binders show only the last path segment instead of the full path.
TreeViewList.isPath=true;
TreeViewList.backgroundColor = 0xffe6eff6;
TreeViewList.textColor = 0xff1a5b81;
recyclerView.setBackgroundColor(TreeViewList.backgroundColor);
nodes2 = new ArrayList<>();
// The root is collapsed, so only this one row shows until it is tapped.
node = new TreeViewList.TreeNode<>(new TreeViewList.Dir(name));
nodes2.add(node);
// Fills the whole tree from disk before the adapter exists, because the adapter reads visible
// nodes in its constructor.
initData2(dir,node);
recyclerView.setLayoutManager(new LinearLayoutManager(SettingsActivity.this.getApplicationContext()));
adapter = new TreeViewList.TreeViewAdapter(nodes2, Arrays.asList(new TreeViewList.TreeViewBinder[]{
          new TreeViewList.FileNodeBinder(), new TreeViewList.DirectoryNodeBinder()
        }));
adapter.setOnTreeNodeListener(new TreeViewList.TreeViewAdapter.OnTreeNodeListener() {
@Override
public boolean onClick(String title, TreeViewList.TreeNode node, RecyclerView.ViewHolder holder) {
// In this tree only directory nodes get children, so a non-leaf node always has a directory holder
// and the cast in onToggle holds.
if (!node.isLeaf()) {
// Animate the arrow of the directory node.
onToggle(!node.isExpand(), holder);
}
if (FileUtil.isFile(title)) {
	
} else {
	if (FileUtil.isDirectory(title)) {
		
	}
}
// false lets the adapter go on to expand or collapse the node after the arrow animation.
return false;
}

@Override
public void onToggle(boolean isExpand, RecyclerView.ViewHolder holder) {
TreeViewList.DirectoryNodeBinder.ViewHolder dirViewHolder = (TreeViewList.DirectoryNodeBinder.ViewHolder) holder;
final ImageView ivArrow = dirViewHolder.getIvArrow();
// Rotates relative to the current angle: +90 opens the arrow and -90 turns it back.
int rotateDegree = isExpand ? 90 : -90;
ivArrow.animate().rotationBy(rotateDegree).start();
}

@Override
public void onLongClick(String title) {
// File deletes go through shouldDelete; directory deletes below do not.
if (FileUtil.isFile(title)) {
deleteD.setTitle(getResources().getString(R.string.delete));
deleteD.setIcon(R.drawable.deleteanddownload_1);
deleteD.setMessage(getResources().getString(R.string.delete_msg)
.concat(" ".concat( Uri.parse(title).getLastPathSegment().concat( " ".concat( getResources().getString(R.string.delete_this_file))))));
deleteD.setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
public void onClick(DialogInterface _dialog, int _which) {
if (!shouldDelete(title)) {
	customToast.showSuccessToast(getResources().getString(R.string.done));
	FileUtil.deleteFile(title); 
	// After a delete the tree is rebuilt from disk, which also collapses it again.
	loadFilesTotree(FileUtil.getPackageDataDir(getApplicationContext()), recyclerview1, "ALL Files");
}
			}});
deleteD.setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
public void onClick(DialogInterface _dialog, int _which) {
			}});
deleteD.create().show();
} else {
	if (FileUtil.isDirectory(title)) {
deleteD.setTitle(getResources().getString(R.string.delete));
deleteD.setIcon(R.drawable.deleteanddownload_1);
deleteD.setMessage(getResources().getString(R.string.delete_msg)
.concat(" ".concat( Uri.parse(title).getLastPathSegment().concat( " ".concat( getResources().getString(R.string.delete_this_file))))));
deleteD.setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
public void onClick(DialogInterface _dialog, int _which) {
	customToast.showSuccessToast(getResources().getString(R.string.done));
FileUtil.deleteFile(title); 
loadFilesTotree(FileUtil.getPackageDataDir(getApplicationContext()), recyclerview1, "ALL Files");
			}});
deleteD.setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
public void onClick(DialogInterface _dialog, int _which) {
			}});
deleteD.create().show();

	}
}
}




});
recyclerView.setAdapter(adapter);
}

private List<TreeViewList.TreeNode> nodes2; private TreeViewList.TreeNode<TreeViewList.Dir> node;
/**
 * Walks dir recursively and adds a file node for each file and a directory node, filled by
 * recursion, for each subdirectory.
 */
public void initData2(String dir, final TreeViewList.TreeNode<TreeViewList.Dir> parentNode) {
ArrayList<String> listImagePaths = new ArrayList<>();
// listDir fills the list with paths; entries that are neither file nor directory are skipped
// below.
FileUtil.listDir(dir, listImagePaths);
for (String p : listImagePaths) {

if (FileUtil.isFile(p)) {
	parentNode.addChild(new TreeViewList.TreeNode<>(new TreeViewList.File(p)));
} else {
	if (FileUtil.isDirectory(p)) {

		TreeViewList.TreeNode<TreeViewList.Dir> dirNode =
		new TreeViewList.TreeNode<>(new TreeViewList.Dir(p));
		parentNode.addChild(dirNode);
		// Recursion depth follows directory depth, so a deep tree means a deep call stack.
		initData2(p, dirNode);
	}
}

}

}
private TreeViewList.TreeViewAdapter adapter;

/**
 * Tree model and RecyclerView adapter that flatten expandable nodes into a list of visible rows.
 */
public static class TreeViewList{

        /**
         * These statics are shared by all adapters and binders, so the last setter wins for every
         * tree.
         */
        public static int backgroundColor = Color.WHITE;
        public static int textColor = Color.BLACK;
        public static boolean isPath=false;
        /**
         * Each content type's layout id is also its RecyclerView view type.
         */
        public interface LayoutItemType {
		@LayoutRes
		int getLayoutId();}
	
	/**
	 * Keeps displayNodes as the pre-order list of rows now visible and changes it on expand and
	 * collapse, sending range notifications to the RecyclerView.
	 */
	public static class TreeViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
		private static final String KEY_IS_EXPAND = "IS_EXPAND";

		private final List<? extends TreeViewBinder> viewBinders;
		/**
		 * Only the nodes on screen: a node's children are listed right after it, and only while it
		 * is expanded.
		 */
		List<TreeNode> displayNodes = new ArrayList<>();
		OnTreeNodeListener onTreeNodeListener;

		/**
		 * When true, collapsing a node also collapses its expanded descendants, so they reopen
		 * closed.
		 */
		private boolean toCollapseChild;
		/**
		 * Left indent per tree level in pixels.
		 */
		private int padding = 30;

		public TreeViewAdapter(List<TreeNode> nodes, List<? extends TreeViewBinder> viewBinders) {
			if (nodes != null) {
				findDisplayNodes(nodes);
			}
			this.viewBinders = viewBinders;
		}

		public TreeViewAdapter(List<? extends TreeViewBinder> viewBinders) {
			this(null, viewBinders);
		}

		/**
		 * Pre-order walk that descends only into expanded non-leaf nodes; a collapsed subtree adds
		 * just its top node.
		 */
		private void findDisplayNodes(List<TreeNode> nodes) {
			for (TreeNode n : nodes) {
				displayNodes.add(n);
				if (!n.isLeaf() && n.isExpand()) {
					findDisplayNodes(n.getChildList());
				}
			}
		}

		@Override
		public int getItemViewType(int position) {
			return displayNodes.get(position).getContent().getLayoutId();
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			// The view type is a layout id, so it is inflated directly.
			View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
			// With one binder there is nothing to choose; otherwise the binder with the matching
			// layout id is used, then the first as a fallback.
			if (viewBinders.size() == 1) {
				return viewBinders.get(0).provideViewHolder(view);
			}
			for (TreeViewBinder binder : viewBinders) {
				if (binder.getLayoutId() == viewType) {
					return binder.provideViewHolder(view);
				}
			}
			return viewBinders.get(0).provideViewHolder(view);
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
			// Partial binds from notifyDiff carry a Bundle whose expand flag is passed to onToggle
			// so the arrow can animate.
			if (payloads != null && !payloads.isEmpty()) {
				Bundle payload = (Bundle) payloads.get(0);
				for (String key : payload.keySet()) {
					switch (key) {
						case KEY_IS_EXPAND:
							if (onTreeNodeListener != null) {
								onTreeNodeListener.onToggle(payload.getBoolean(key), holder);
							}
							break;
						default:
					}
				}
			}
			// The base class forwards to the two-argument overload, so even a payload bind ends in
			// a full rebind.
			super.onBindViewHolder(holder, position, payloads);
		}

		@SuppressLint("ObsoleteSdkInt")
		@Override
		public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
			// Indent is depth times padding: a node at depth 2 with padding 30 gets 60 px.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
			holder.itemView.setPaddingRelative(displayNodes.get(position).getHeight() * padding, 3, 3, 3);
			else holder.itemView.setPadding(displayNodes.get(position).getHeight() * padding, 3, 3, 3);
			TextView t=(TextView)holder.itemView.findViewById(R.id.tv_name);
			t.setTextColor(textColor);
			holder.itemView.setBackgroundColor(backgroundColor);
			// A one-element array gives the anonymous listeners a variable they can write.
			final String[] title = {""};
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					
					// The position is read at click time because the bound position is stale once
					// rows are inserted or removed.
					int position = holder.getLayoutPosition();
					final TreeNode n = displayNodes.get(position);
					try {
						// The tag keeps the last click time. On the first click it is null and the
						// cast throws, which stores the time. Clicks at 1000 ms and 1300 ms: the
						// second is within 500 ms and ignored.
						long lastClickTime = (long) holder.itemView.getTag();
						if ((System.currentTimeMillis() - lastClickTime) < 500) {
							return;
						}
					} catch (Exception e) {
						holder.itemView.setTag(System.currentTimeMillis());
					}
					holder.itemView.setTag(System.currentTimeMillis());
					try {

						// Tries a directory first; a file node fails the cast and falls back to
						// its file name.
						title[0] =((TreeViewList.Dir) n.getContent()).dirName;
					} catch (Exception e) {
						title[0] = ((TreeViewList.File) n.getContent()).fileName;
					}
					// A listener returning true stops the adapter from expanding or collapsing.
					if (onTreeNodeListener != null &&
							onTreeNodeListener
									.onClick(title[0], n, holder)) {
						return;
					}
					if (n.isLeaf()) {
						return;
					}
					if (n.isLocked()) {
						return;
					}
					if (n.isExpand()) {
						// Collapse removes the rows after the node and notifies that range; expand
						// inserts at the same place.
						int nextPosition = displayNodes.indexOf(n) + 1;
						int childNodes = removeChildNodes(n, true);
						notifyItemRangeRemoved(nextPosition, childNodes);
					} else {
						int index = displayNodes.indexOf(n) + 1;
						int addNodes = addChildNodes(n, index);
						notifyItemRangeInserted(index, addNodes);
					}
				}
			});

			holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View view) {

					// Forwards the node's path to the listener and consumes the long press so no
					// click follows.
					int position = holder.getLayoutPosition();
					final TreeNode n = displayNodes.get(position);
					try {

						title[0] =((TreeViewList.Dir) n.getContent()).dirName;
					} catch (Exception e) {
						title[0] = ((TreeViewList.File) n.getContent()).fileName;
					}
					onTreeNodeListener.onLongClick(title[0]);
					
					return true;

				}


			});
			// Only the binder whose layout matches the node's content fills the row.
			for (TreeViewBinder binder : viewBinders) {
				if (binder.getLayoutId() == displayNodes.get(position).getContent().getLayoutId()) {
					binder.bindView(holder, position, displayNodes.get(position));
				}
			}
		}

		/**
		 * Add child Nodes and return the number of child nodes
		 */
		final int addChildNodes(TreeNode parent, int index) {
			// Inserts the parent's children after index and, recursively, the rows of any child
			// that is already expanded. Children A, expanded with two kids, and B insert A, A1,
			// A2, B and return 4. The parent is marked expanded at the end.
			int addCount = 0;
			for (TreeNode n : (List<TreeNode>) parent.getChildList()) {
				displayNodes.add(addCount + index, n);
				addCount++;
				if (n.isExpand()) {
					addCount += addChildNodes(n, index + addCount);
				}
			}
			if (!parent.isExpand()) parent.toggle();
			return addCount;
		}

		private int removeChildNodes(TreeNode parent) {
			return removeChildNodes(parent, true);
		}

		/**
		 * Removes the parent's visible descendants and returns how many rows went. Nested calls
		 * pass false so inner nodes keep their expanded flag unless toCollapseChild is set.
		 */
		final int removeChildNodes(TreeNode parent, boolean modifyExpandStatus) {
			if (parent.isLeaf()) {
				return 0;
			}
			List<TreeNode> childList = parent.getChildList();
			int removeCount = childList.size();
			// removeAll drops the direct children; expanded grandchildren are removed by the
			// recursive calls below.
			displayNodes.removeAll(childList);

			for (TreeNode n : childList) {
				if (n.isExpand()) {
					if (toCollapseChild) {
						n.toggle();
					}
					removeCount += removeChildNodes(n, false);
				}
			}
			if (modifyExpandStatus) {
				parent.toggle();
			}
			return removeCount;
		}

		@Override
		public int getItemCount() {
			// A null list counts as no rows.
			return displayNodes == null ? 0 : displayNodes.size();
		}

		/**
		 * @param padding int
		 */
		public void setPadding(int padding) {
			this.padding = padding;
		}

		/**
		 * @param toCollapseChild boolean
		 */
		public void ifCollapseChildWhileCollapseParent(boolean toCollapseChild) {
			this.toCollapseChild = toCollapseChild;
		}

		/**
		 * @param onTreeNodeListener TreeNodeOnClickListener
		 */
		public void setOnTreeNodeListener(OnTreeNodeListener onTreeNodeListener) {
			this.onTreeNodeListener = onTreeNodeListener;
		}

		/**
		 * refresh
		 *
		 * @param nodes all nodes
		 */
		public void refresh(List<TreeNode> nodes) {
			// Rebuilds the visible rows from the given roots and redraws everything, with no
			// animation.
			displayNodes.clear();
			findDisplayNodes(nodes);
			notifyDataSetChanged();
		}


		/**
		 * Get an iterator to iterate over the currently showing nodes
		 *
		 * @return iterator
		 */
		public Iterator<TreeNode> getDisplayNodesIterator() {
			return displayNodes.iterator();
		}

		/**
		 * Compares the saved row list with the current one and sends the smallest set of insert,
		 * remove and change events, so collapse operations animate.
		 */
		private void notifyDiff(final List<TreeNode> beforeNodes) {
        DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                return beforeNodes.size();
            }

            @Override
            public int getNewListSize() {
                return displayNodes.size();
            }

            @Override
            public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                return TreeViewAdapter.this.areItemsTheSame(beforeNodes.get(oldItemPosition),
                                                            displayNodes.get(newItemPosition));
            }

            @Override
            public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                return TreeViewAdapter.this.areContentsTheSame(beforeNodes.get(oldItemPosition),
                                                               displayNodes.get(newItemPosition));
            }

            @Nullable
            @Override
            public Object getChangePayload(int oldItemPosition, int newItemPosition) {
                return TreeViewAdapter.this.getChangePayload(beforeNodes.get(oldItemPosition),
                                                             displayNodes.get(newItemPosition));
            }
        }).dispatchUpdatesTo(this);

    }

    /**
     * Reports only a changed expand flag; null means a full rebind is not needed for that row.
     */
    final Object getChangePayload(TreeNode oldItem, TreeNode newItem) {
        Bundle diff = new Bundle();
        if (newItem.isExpand() != oldItem.isExpand()) {
            diff.putBoolean(KEY_IS_EXPAND, newItem.isExpand());
        }
        if (diff.size() == 0) {
            return null;
        }
        return diff;
    }

    /**
     * A node with no content never matches, which forces a rebind; otherwise content and expand
     * flag must both match.
     */
    final boolean areContentsTheSame(TreeNode oldItem, TreeNode newItem) {
        if (oldItem.getContent() == null) {
            return false;
        }
        return oldItem.getContent().equals(newItem.getContent()) &&
               oldItem.isExpand() == newItem.isExpand();
    }

    /**
     * Content objects do not override equals here, so a row matches when both nodes share the same
     * content instance, as clones do.
     */
    final boolean areItemsTheSame(TreeNode oldItem, TreeNode newItem) {
        if (oldItem.getContent() == null) {
            return false;
        }
        return oldItem.getContent().equals(newItem.getContent());
    }

        /**
         * collapse all nodes
         */
        public void collapseAll() {
            // Collapses every expanded root on screen in one pass and animates the difference.
            List<TreeNode> beforeNodes = backupDisplayNodes();
            List<TreeNode> allParents = new ArrayList<>();
            for (TreeNode n : displayNodes) {
                if (n.isRoot()) {
                    allParents.add(n);
                }
            }
            for (TreeNode n : allParents) {
                if (n.isExpand()) {
                    removeChildNodes(n);
                }
            }

            notifyDiff(beforeNodes);

        }

        @NonNull
        private List<TreeNode> backupDisplayNodes() {
            // Copies the current rows so later changes to the real nodes do not alter the before
            // state used by DiffUtil.
            List<TreeNode> beforeNodes = new ArrayList<>();
            for (TreeNode node : displayNodes) {
                try {
                    // clone never throws here, so the fallback that adds the original node is not
                    // reached.
                    beforeNodes.add(node.clone());
                } catch (CloneNotSupportedException e) {
                    beforeNodes.add(node);
                }
            }
            return beforeNodes;
        }

        /**
         * collapse children node
         *
         * @param parentNode parent node
         */
        public void collapseNode(@NonNull TreeNode parentNode) {
            List<TreeNode> beforeNodes = backupDisplayNodes();

            removeChildNodes(parentNode);

            notifyDiff(beforeNodes);

        }

        /**
         * collapse the node's sibling nodes
         *
         * @param selectedNode currently selected node
         */
        public void collapseBrotherNode(TreeNode selectedNode) {
            // For a root it collapses the other expanded roots; otherwise it collapses the
            // expanded siblings under the same parent.
            List<TreeNode> beforeNodes = backupDisplayNodes();
            List<TreeNode> needRemove = new ArrayList<>();
            if (selectedNode.isRoot()) {
                List<TreeNode> allParents = new ArrayList<>();
                for (TreeNode n : displayNodes) {
                    if (n.isRoot()) {
                        allParents.add(n);
                    }
                }
                for (TreeNode n : allParents) {
                    if (n.isExpand() && !n.equals(selectedNode)) {
                        needRemove.add(n);
                    }
                }
            } else {
                TreeNode parent = selectedNode.getParent();
                if (parent == null) {
                    return;
                }
                for (TreeNode n : (List<TreeNode>) parent.getChildList()) {
                    if (!n.equals(selectedNode) && n.isExpand()) {
                        needRemove.add(n);
                    }
                }
            }
            for (TreeNode n : needRemove) {
                removeChildNodes(n);
            }

            notifyDiff(beforeNodes);
        }

        /**
         * TreeViewListener
         */
        public interface OnTreeNodeListener {
            /**
             * click
             *
             * @param title    name
             * @param node   Currently selected node
             * @param holder view holder
             * @return true if the click was handled by the listener; the node is then not expanded or collapsed.
             */
            boolean onClick(String title, TreeNode node, RecyclerView.ViewHolder holder);

            /**
             * Select Status toggled
             *
             * @param isExpand Currently Selected node status
             * @param holder   view holder
             */
            void onToggle(boolean isExpand, RecyclerView.ViewHolder holder);
			
			void onLongClick(String title);

        }
    }

    /**
     * One tree node: content, parent link, children, and expand and lock flags.
     */
    public static class TreeNode<T extends LayoutItemType> implements Cloneable {
        /**
         * Marks a depth not yet computed.
         */
        private  static final int UNDEFINE = -1;
        private int height = UNDEFINE;
        private T content;
        private boolean isExpand;
        private TreeNode parent;
        private List<TreeNode> childList;
        /**
         * A locked node is not expanded or collapsed when it is clicked.
         */
        private boolean isLocked;

        public TreeNode(@NonNull T content) {

            this.content = content;
            childList = new ArrayList<>();
        }

        /**
         * Get the node's height, if the root is 0
         *
         * @return Node Height
         */
        public int getHeight() {
            // Depth is cached on first call: the root is 0, its child 1 and a grandchild 2, each
            // worked out from the parent's cached value.
            if (isRoot()) {
                height = 0;
            } else if (height == UNDEFINE) {
                height = parent.getHeight() + 1;
            }
            return height;
        }

        /**
         * @return The current node is root:true  otherwise false
         */
        public boolean isRoot() {
            return parent == null;
        }

        /**
         * @return is current node is leaf:true  otherwise false
         */
        public boolean isLeaf() {
            // A node with no child list or an empty one counts as a leaf.
            return childList == null || childList.isEmpty();
        }

        public void setContent(T content) {
            this.content = content;
        }

        public T getContent() {
            return content;
        }

        public List<TreeNode> getChildList() {
            return childList;
        }

        /**
         * set children
         *
         * @param childList T extends TreeNode List
         */
        public void setChildList(List<TreeNode> childList) {
            // Clears first, then adds each child through addChild so each one's parent link points
            // here.
            this.childList.clear();
            for (TreeNode child : childList) {
                addChild(child);
            }
        }

        /**
         * add child
         *
         * @param child T extends TreeNode
         * @return TreeNode<T>
         */
        public TreeNode addChild(TreeNode child) {
            // Sets the child's parent and returns this node, so calls can be chained.
            if (childList == null) {
                childList = new ArrayList<>();
            }
            childList.add(child);
            child.parent = this;
            return this;
        }

        /**
         * toggle status
         *
         * @return Toggled status
         */
        public boolean toggle() {
            // Flips only the flag; the adapter's add and remove methods call it after changing the
            // rows.
            isExpand = !isExpand;
            return isExpand;
        }

        /**
         * Collapse the current node, if the current node is expanded state, the node is collapsed
         */
        public void collapse() {
            if (!isExpand) {
                return;
            }
            isExpand = false;
        }

        /**
         * Collapse this node and all descendant nodes
         */
        public void collapseAll() {
            // Clears the expand flag of this node and every descendant without updating any
            // adapter; a refresh is needed to show it.
            collapse();
            if (childList == null || childList.isEmpty())
                return;
            for (TreeNode node : childList) {
                node.collapseAll();
            }
        }

        /**
         * Marks the current node as expanded without updating the adapter.
         */
        public void expand() {
            if (isExpand) {
                return;
            }
            isExpand = true;
        }

        /**
         * Expand current and descendant nodes
         */
        public void expandAll() {
            // Sets the expand flag on this node and every descendant without updating any adapter.
            expand();
            if (childList == null || childList.isEmpty())
                return;
            for (TreeNode node : childList) {
                node.expandAll();
            }
        }

        /**
         * @return true if this node is expanded
         */
        public boolean isExpand() {
            return isExpand;
        }

        /**
         * set the parent node
         */
        public void setParent(TreeNode parent) {
            this.parent = parent;
        }

        public TreeNode getParent() {
            return this.parent;
        }

        /**
         * Lock the node so that clicks do not expand or collapse it.
         */
        public TreeNode<T> lock() {
            // Returns this so lock can be chained after construction.
            this.isLocked = true;
            return this;
        }

        /**
         * Remove the lock on the node
         */
        public TreeNode<T> unlock() {
            this.isLocked = false;
            return this;
        }

        /**
         * @return This node's lock status
         */
        public boolean isLocked() {
            return isLocked;
        }

        @Override
        public String toString() {
            // Prints the parent's content rather than the parent node, which keeps the text from
            // recursing back up the tree.
            return "TreeNode{" +
                   "content=" + content +
                   ", parent=" + (parent == null ? "null" : parent.getContent().toString()) +
                   ", childList=" + (childList == null ? "null" : childList.toString()) +
                   ", isExpand=" + isExpand +
                   '}';
        }

        @Override
        protected TreeNode<T> clone() throws CloneNotSupportedException {
            // Shares the content object and copies the expand flag only; the copy has no parent or
            // children, which is all DiffUtil needs.
            TreeNode<T> cloneNode = new TreeNode<>(this.content);
            cloneNode.isExpand = isExpand;
            return cloneNode;
        }
    }

   /**
    * Supplies the layout id, view holder and binding for one node content type.
    */
   public  static abstract class TreeViewBinder<VH extends RecyclerView.ViewHolder> implements LayoutItemType {

		/**
		 * Create a ViewHolder
		 */
		public abstract VH provideViewHolder(View itemView);

		/**
		 * Bind data
		 */
		public abstract void bindView(VH holder, int position, TreeNode node);
	
		public static class ViewHolder extends RecyclerView.ViewHolder {
			public ViewHolder(View rootView) {
				super(rootView);
			}

			/**
			 * Lookup within the row only, typed by the caller.
			 */
			protected <T extends View> T findViewById(@IdRes int id) {
				return itemView.findViewById(id);
			}
		}
	}
    /**
     * Binds file nodes to the file row layout.
     */
    public static class FileNodeBinder extends TreeViewList.TreeViewBinder<FileNodeBinder.ViewHolder> {

            @Override
            public ViewHolder provideViewHolder(View itemView) {
                return new ViewHolder(itemView);
            }

            @Override
            public void bindView(ViewHolder holder, int position, TreeNode node) {
                TreeViewList.File dirNode = (TreeViewList.File) node.getContent();
             // With isPath on, a path such as /files/a.txt shows as a.txt.
             if (isPath)   holder.tvName.setText(Uri.parse(dirNode.fileName).getLastPathSegment());
                else    holder.tvName.setText(dirNode.fileName);
            }

            @Override
            public int getLayoutId() {
                return R.layout.item_file;
            }

            /**
             * A non-static inner class, so each holder keeps a reference to its binder.
             */
            public  class ViewHolder extends TreeViewBinder.ViewHolder {
                public TextView tvName;

                public ViewHolder(View rootView) {
                    super(rootView);
                    this.tvName = (TextView) rootView.findViewById(R.id.tv_name);
                }
            }
        }
    /**
     * Content for directory nodes; the stored name is a full path when built by initData2.
     */
    public static class Dir implements TreeViewList.LayoutItemType {
        public String dirName;

        public Dir(String dirName) {
            this.dirName = dirName;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_dir;
        }
    }

    /**
     * ViewBinder for the directory
     */
    public static class DirectoryNodeBinder extends TreeViewList.TreeViewBinder<DirectoryNodeBinder.ViewHolder> {

        @Override
        public ViewHolder provideViewHolder(View itemView) {
            return new ViewHolder(itemView);
        }

        @Override
        public void bindView(ViewHolder holder, int position, TreeNode node) {
            // Rotation is set absolutely from the expand flag, 90 when open and 0 when closed, so
            // a reused row does not keep a previous angle.
            holder.ivArrow.setRotation(0);
            holder.ivArrow.setImageResource(R.drawable.arrow);
            int rotateDegree = node.isExpand() ? 90 : 0;
            holder.ivArrow.setRotation(rotateDegree);
            TreeViewList.Dir dirNode = (TreeViewList.Dir) node.getContent();
        if (isPath)    holder.tvName.setText(Uri.parse(dirNode.dirName).getLastPathSegment());
            else    holder.tvName.setText(dirNode.dirName);
            if (node.isLeaf()) {
                // INVISIBLE keeps the arrow's space, so leaf directory names stay aligned with
                // their siblings.
                holder.ivArrow.setVisibility(View.INVISIBLE);
            } else {
                holder.ivArrow.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_dir;
        }

        public static class ViewHolder extends TreeViewList.TreeViewBinder.ViewHolder {
            private ImageView ivArrow;
            private TextView tvName;

            public ViewHolder(View rootView) {
                super(rootView);
                this.ivArrow = rootView.findViewById(R.id.iv_arrow);
                this.tvName = rootView.findViewById(R.id.tv_name);
            }

            public ImageView getIvArrow() {
                return ivArrow;
            }

            public TextView getTvName() {
                return tvName;
            }
        }
    }
    /**
     * Content for file nodes; its layout id matches FileNodeBinder, which links the two.
     */
    public static class File implements TreeViewList.LayoutItemType {
        public String fileName;

        public File(String fileName) {
            this.fileName = fileName;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_file;}
    }
}

/**
 * true shows the non-cancelable loading dialog and false dismisses it if one exists.
 */
public void _Lod_hamzaP2 (final boolean _value) {
	if(_value){
			// The dialog is built once and reused, so its window settings are applied a single
			// time.
			if(hamzaP2 == null){
			hamzaP2 = new ProgressDialog(this);
			hamzaP2.setCancelable(false);
			hamzaP2.setCanceledOnTouchOutside(false);
			hamzaP2.requestWindowFeature(Window.FEATURE_NO_TITLE);
			hamzaP2.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			}
			hamzaP2.show();
			// The content view is set after show on every call, which resets the layout.
			hamzaP2.setContentView(R.layout.loding);
			
			LinearLayout linear2 = (LinearLayout)hamzaP2.findViewById(R.id.linear2);
			LinearLayout background = (LinearLayout)hamzaP2.findViewById(R.id.background);
			LinearLayout layout_progress = (LinearLayout)hamzaP2.findViewById(R.id.layout_progress);
			android.graphics.drawable.GradientDrawable gd = new android.graphics.drawable.GradientDrawable();
			gd.setColor(Color.parseColor("#ffcfe0fe"));
			gd.setCornerRadius(45);
			gd.setStroke((int) 0, Color.WHITE);
			linear2.setBackground(gd);
			
			// A new progress view goes into the freshly set layout each time the dialog is shown.
			layout_progress.addView(new HamzaLodProgress(this));
			
	} else {
		if(hamzaP2 != null) hamzaP2.dismiss();	
	}
}


/**
 * Shows the text through the shared message helper with the application context.
 */
public void _Toast (final String _mensh) {
	SketchwareUtil.showMessage(getApplicationContext(), _mensh);
}


/**
 * A short toast with the application context, so it does not depend on this activity's window.
 */
@Deprecated
public void showMessage(String _s) {
	Toast.makeText(getApplicationContext(), _s, Toast.LENGTH_SHORT).show();
}

@Deprecated
public int getLocationX(View _v) {
	// Position relative to the window, not the screen; index 0 is x.
	int _location[] = new int[2];
	_v.getLocationInWindow(_location);
	return _location[0];
}

@Deprecated
public int getLocationY(View _v) {
	int _location[] = new int[2];
	_v.getLocationInWindow(_location);
	return _location[1];
}

@Deprecated
public int getRandom(int _min, int _max) {
	// Inclusive on both ends: min 3 and max 5 give nextInt(3) plus 3, so 3, 4 or 5.
	Random random = new Random();
	return random.nextInt(_max - _min + 1) + _min;
}

@Deprecated
public ArrayList<Double> getCheckedItemPositionsToArray(ListView _list) {
	// Only positions whose value is true are returned, as doubles in the array's key order.
	ArrayList<Double> _result = new ArrayList<Double>();
	SparseBooleanArray _arr = _list.getCheckedItemPositions();
	for (int _iIdx = 0; _iIdx < _arr.size(); _iIdx++) {
		if (_arr.valueAt(_iIdx))
		_result.add((double)_arr.keyAt(_iIdx));
	}
	return _result;
}

@Deprecated
public float getDip(int _input){
	    // Converts dp to pixels with the display density: 16 dp at density 2.0 gives 32 px.
	    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, _input, getResources().getDisplayMetrics());
}

@Deprecated
public int getDisplayWidthPixels(){
	// Current display width in pixels, which changes with rotation.
	return getResources().getDisplayMetrics().widthPixels;
}

@Deprecated
public int getDisplayHeightPixels(){
	return getResources().getDisplayMetrics().heightPixels;
}

}
