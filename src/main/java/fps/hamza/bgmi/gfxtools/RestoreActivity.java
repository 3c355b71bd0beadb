/*
 * Restores a backed-up Active.sav settings file into the SaveGames folder of one of six app
 * packages, picked by the user through six mutually exclusive checkboxes. onCreate binds views and
 * listeners in initialize, then runs initializeLogic once storage permission is present or the
 * permission request returns; that method records the SDK level, styles the screen and hides rows
 * for packages that are not installed. The restore button shows a progress dialog and, 3 s later
 * on the UI thread, picks a route by SDK level. Above 29 it builds document-tree URIs from a
 * stored tree URI and hands them to _Copy, which copies on a background thread and then returns to
 * MainActivity. Otherwise it copies the backup folder by absolute file path and returns directly.
 * The region flags, the URIs muri and uri2, and the one progress dialog are the state passed
 * between these steps.
 */
package fps.hamza.bgmi.gfxtools;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.documentfile.provider.DocumentFile;

import com.airbnb.lottie.LottieAnimationView;
import com.blogspot.atifsoftwares.animatoolib.Animatoo;

import file.hamza.management.FileHamzaManag;
import fps.hamza.bgmi.gfxtools.HamzaPathing.HamzaPath;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RestoreActivity extends AppCompatActivity {
	
	/**
	 * One timer for the whole activity; the restore button schedules its delayed task on it.
	 */
	private Timer _timer = new Timer();
	
	private double adMumber = 0;
	private String FIXTOOLS10_PATH = "";
	private String PAKS_PATH_10 = "";
	private String PUFFER_TEMP_10_PATH = "";
	private double Tools = 0;
	private String SET_path = "";
	private String fontName = "";
	private String typeace = "";
	/**
	 * SDK threshold, set to 29 in initializeLogic; a device whose SDK number is above it takes the
	 * document-tree route.
	 */
	private double N29or30 = 0;
	/**
	 * Holds Build.VERSION.SDK as a string, and the restore task parses it with Double.parseDouble,
	 * so initializeLogic must have set it before the button is used; the empty starting value
	 * would make the parse throw.
	 */
	private String api = "";
	private double PermissionNumber = 0;
	private double get_count = 0;
	private String Format = "";
	private String Size = "";
	private String folderUri = "";
	private String paks = "";
	private String PathDelete = "";
	private String paks11 = "";
	private double adShow = 0;
	private String livik = "";
	
	private HashMap<String, Object> map = new HashMap<>();
	private HashMap<String, Object> name_File_Map = new HashMap<>();
	private String NAME_LIVIK = "";
	private String NAME_erangel = "";
	private String NAME_Sanhok = "";
	private String NAME_vikendi = "";
	private String NAME_balck = "";
	private String language2 = "";
	private String GetData = "";
	private boolean TrueData = false;
	private boolean IF_there = false;
	private String copyFrom = "";
	private String copyTo = "";
	private double totalFileSize = 0;
	private double currentFileSize = 0;
	private double percentage = 0;
	private String NameALLpuffer_temp = "";
	private String Crach = "";
	private String myServer_hamza = "";
	private String FUCK_YOU_YES_YOU = "";
	private boolean Done = false;
	private String fixPath = "";
	/**
	 * These six flags mirror the region checkboxes; the checkbox listeners keep at most one of
	 * them true, and the restore task reads the flags rather than the boxes.
	 */
	private boolean gl = false;
	private boolean kr = false;
	private boolean in = false;
	private boolean vn = false;
	private boolean tw = false;
	private boolean ch = false;
	
	private ArrayList<String> ListStringCount = new ArrayList<>();
	
	private Intent kk = new Intent();
	private Intent youtube = new Intent();
	private Intent i = new Intent();
	private Intent intent = new Intent();
	private Intent ads = new Intent();
	private Calendar CalnserCras = Calendar.getInstance();
	
	private LinearLayout linear_net;
	private LinearLayout linearAll_Remov_Gasrr;
	private ImageView imageview3;
	private LottieAnimationView lottie2;
	private TextView textview21;
	private LinearLayout linear3_header;
	private ScrollView vscroll1;
	private LinearLayout linear5_down;
	private LinearLayout linear150;
	private LinearLayout linear148;
	private TextView textview31;
	private LinearLayout linear143;
	private FrameLayout native_adview;
	private LinearLayout linear149;
	private LinearLayout linear145;
	private LinearLayout photoview;
	private TextView textview32;
	private HorizontalScrollView hscroll1;
	private LinearLayout linear1_gom;
	private LinearLayout linear_Gl;
	private LinearLayout linear_Kr;
	private LinearLayout linear_in;
	private LinearLayout linear_Vng;
	private LinearLayout linear_Taiwan;
	private LinearLayout linear_China;
	private CheckBox glS;
	private CheckBox krS;
	private CheckBox inS;
	private CheckBox vnS;
	private CheckBox twS;
	private CheckBox chS;
	private TextView textview35;
	private LinearLayout button2;
	private TextView textview14;
	
	private SharedPreferences urlSave;
	private AlertDialog.Builder f;
	private AlertDialog.Builder Remove;
	private SharedPreferences sp2;
	private AlertDialog.Builder myD;
	private AlertDialog.Builder fixMd;
	/**
	 * Holds DIRECT_FOLDER_URI1, the tree URI prefix from which every document-tree source and
	 * target URI in this class is built.
	 */
	private SharedPreferences sp;
	private SharedPreferences SaveNumberr;
	private RequestNetwork im;
	private RequestNetwork.RequestListener _im_request_listener;
	private SharedPreferences net;
	private RequestNetwork Get_ALL_Maps;
	private RequestNetwork.RequestListener _Get_ALL_Maps_request_listener;
	private AlertDialog.Builder errGetMaps;
	private RequestNetwork Name_Files;
	private RequestNetwork.RequestListener _Name_Files_request_listener;
	private SharedPreferences Save_version;
	private AlertDialog.Builder d;
	private SharedPreferences Uu;
	private AlertDialog.Builder DD2;
	/**
	 * The direct-path restore writes key "o" = "b" here after its copy.
	 */
	private SharedPreferences BackUp;
	
	private TimerTask Cancelled;
	private TimerTask done;
	private TimerTask tsak;
	private TimerTask testTime;
	private TimerTask activation;
	private TimerTask Existing;
	private TimerTask TimeData;
	private TimerTask newT;
	private TimerTask T_Save;
	private TimerTask uploaded;
	private TimerTask timer;
	private TimerTask rnt;
	
	private AlertDialog dialog2;
	private AlertDialog dialog3;
	private AlertDialog sd;
	
	private PackageManager pakgMange;
	DocumentFile mfile;
	DocumentFile mfile1;
	DocumentFile mfile2;
	/**
	 * muri is the backup source file; uri2 is first the target folder and later the created target
	 * file; uri3 is the existing target file. The button code sets muri and uri2 before calling
	 * _Copy, which reads them.
	 */
	Uri muri;
	Uri uri2;
	Uri uri3;
	FileHamzaManag checkFolder;
	/**
	 * Created lazily on first use and then reused for every later show and dismiss.
	 */
	private ProgressDialog hamzaP2;
	private CustomToast customToast;
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.restore);
		initialize(_savedInstanceState);
		// A check result other than -1 (PERMISSION_DENIED) counts as granted. Both read and write
		// must pass for setup to run now; otherwise setup waits for the request callback.
		if (ContextCompat.checkSelfPermission(this, Manifest.permission
		.READ_EXTERNAL_STORAGE) != -1 && ContextCompat.checkSelfPermission
		(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != -1)
		{
			initializeLogic();
		} else {
			// Request code 1000 is the one matched in onRequestPermissionsResult.
			ActivityCompat.requestPermissions(
				this,
				new String[] {
					Manifest.permission.READ_EXTERNAL_STORAGE,
					Manifest.permission.WRITE_EXTERNAL_STORAGE
				},
				1000);
			
		}
	}
	@Override
	public void onRequestPermissionsResult(int _requestCode, @NonNull
	String[] _permissions, @NonNull int[] _grantResults) {
		super.onRequestPermissionsResult(_requestCode, _permissions, _grantResults);
		
		// Setup runs for code 1000 whatever the grant results are, so the screen is built even
		// when the user denies.
		switch (_requestCode) {
			case 1000:
			initializeLogic();
			break;
			default:
			break;
		}
	}
	
	/**
	 * Binds views, opens the preference files and network helpers, and installs the checkbox and
	 * button listeners. It only wires things up; the region flags are reset afterwards by
	 * initializeLogic.
	 */
	private void initialize(Bundle _savedInstanceState) {
		linear_net = findViewById(R.id.linear_net);
		linearAll_Remov_Gasrr = findViewById(R.id.linearAll_Remov_Gasrr);
		imageview3 = findViewById(R.id.imageview3);
		lottie2 = findViewById(R.id.lottie2);
		textview21 = findViewById(R.id.textview21);
		linear3_header = findViewById(R.id.linear3_header);
		vscroll1 = findViewById(R.id.vscroll1);
		linear5_down = findViewById(R.id.linear5_down);
		linear150 = findViewById(R.id.linear150);
		linear148 = findViewById(R.id.linear148);
		textview31 = findViewById(R.id.textview31);
		linear143 = findViewById(R.id.linear143);
		native_adview = findViewById(R.id.native_adview);
		linear149 = findViewById(R.id.linear149);
		linear145 = findViewById(R.id.linear145);
		photoview = findViewById(R.id.photoview);
		textview32 = findViewById(R.id.textview32);
		hscroll1 = findViewById(R.id.hscroll1);
		linear1_gom = findViewById(R.id.linear1_gom);
		linear_Gl = findViewById(R.id.linear_Gl);
		linear_Kr = findViewById(R.id.linear_Kr);
		linear_in = findViewById(R.id.linear_in);
		linear_Vng = findViewById(R.id.linear_Vng);
		linear_Taiwan = findViewById(R.id.linear_Taiwan);
		linear_China = findViewById(R.id.linear_China);
		glS = findViewById(R.id.glS);
		krS = findViewById(R.id.krS);
		inS = findViewById(R.id.inS);
		vnS = findViewById(R.id.vnS);
		twS = findViewById(R.id.twS);
		chS = findViewById(R.id.chS);
		textview35 = findViewById(R.id.textview35);
		button2 = findViewById(R.id.button2);
		textview14 = findViewById(R.id.textview14);
		urlSave = getSharedPreferences("urlSave", Activity.MODE_PRIVATE);
		f = new AlertDialog.Builder(this);
		Remove = new AlertDialog.Builder(this);
		sp2 = getSharedPreferences("sp2", Activity.MODE_PRIVATE);
		myD = new AlertDialog.Builder(this);
		fixMd = new AlertDialog.Builder(this);
		sp = getSharedPreferences("sp", Activity.MODE_PRIVATE);
		SaveNumberr = getSharedPreferences("SaveNumberr", Activity.MODE_PRIVATE);
		im = new RequestNetwork(this);
		net = getSharedPreferences("net", Activity.MODE_PRIVATE);
		Get_ALL_Maps = new RequestNetwork(this);
		errGetMaps = new AlertDialog.Builder(this);
		Name_Files = new RequestNetwork(this);
		Save_version = getSharedPreferences("Save_version", Activity.MODE_PRIVATE);
		d = new AlertDialog.Builder(this);
		Uu = getSharedPreferences("Jj", Activity.MODE_PRIVATE);
		DD2 = new AlertDialog.Builder(this);
		BackUp = getSharedPreferences("BackUp", Activity.MODE_PRIVATE);
		
		// The click listener does nothing; selection is handled by the checked-change listener
		// below.
		glS.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View _view) {
					
				}
			});
		
		// Checking a box unchecks the other five, which fires their listeners and clears their
		// flags, so at most one flag is true at a time. For example, checking krS while glS is on
		// sets kr true and, through glS's own listener, sets gl false. Unchecking a box only
		// clears its own flag.
		glS.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton _param1, boolean _param2) {
					final boolean _isChecked = _param2;
					if (_isChecked) {
						krS.setChecked(false);
						inS.setChecked(false);
						vnS.setChecked(false);
						twS.setChecked(false);
						chS.setChecked(false);
						gl = true;
					}
					else {
						if (!_isChecked) {
							gl = false;
						}
					}
				}
			});
		
		// Same exclusive-selection rule as glS. Here the flag is set before the others are
		// cleared, which makes no difference because each listener only changes its own flag.
		krS.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton _param1, boolean _param2) {
					final boolean _isChecked = _param2;
					if (_isChecked) {
						kr = true;
						glS.setChecked(false);
						inS.setChecked(false);
						vnS.setChecked(false);
						twS.setChecked(false);
						chS.setChecked(false);
					}
					else {
						if (!_isChecked) {
							kr = false;
						}
					}
				}
			});
		
		inS.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton _param1, boolean _param2) {
					final boolean _isChecked = _param2;
					if (_isChecked) {
						in = true;
						glS.setChecked(false);
						krS.setChecked(false);
						vnS.setChecked(false);
						twS.setChecked(false);
						chS.setChecked(false);
					}
					else {
						if (!_isChecked) {
							in = false;
						}
					}
				}
			});
		
		vnS.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton _param1, boolean _param2) {
					final boolean _isChecked = _param2;
					if (_isChecked) {
						vn = true;
						krS.setChecked(false);
						inS.setChecked(false);
						glS.setChecked(false);
						twS.setChecked(false);
						chS.setChecked(false);
					}
					else {
						if (!_isChecked) {
							vn = false;
						}
					}
				}
			});
		
		twS.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton _param1, boolean _param2) {
					final boolean _isChecked = _param2;
					if (_isChecked) {
						tw = true;
						krS.setChecked(false);
						inS.setChecked(false);
						vnS.setChecked(false);
						glS.setChecked(false);
						chS.setChecked(false);
					}
					else {
						if (!_isChecked) {
							tw = false;
						}
					}
				}
			});
		
		chS.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton _param1, boolean _param2) {
					final boolean _isChecked = _param2;
					if (_isChecked) {
						ch = true;
						krS.setChecked(false);
						inS.setChecked(false);
						vnS.setChecked(false);
						twS.setChecked(false);
						glS.setChecked(false);
					}
					else {
						if (!_isChecked) {
							ch = false;
						}
					}
				}
			});
		
		// Restore button: it requires one region to be selected, then shows the progress dialog
		// and delays the copy by 3000 ms on the shared timer.
		button2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View _view) {
					// The try covers only the selection check and the scheduling; anything thrown
					// inside the delayed task happens later on the UI thread, outside this catch.
					try {
						if (!glS.isChecked() && !krS.isChecked() && !inS.isChecked() && !vnS.isChecked() && !twS.isChecked() && !chS.isChecked()) {
							SketchwareUtil.showMessage(getApplicationContext(), getResources().getString(R.string.Choose_Your_Copy));
							} else {
							
							_Lod_hamzaP2(true);
							rnt = new TimerTask() {
								@Override
								public void run() {
									// Timer tasks run on the timer's own thread, so the copy setup
									// is posted to the UI thread, where the dialog, toasts and
									// navigation can be used.
									runOnUiThread(new Runnable() {
											@Override
											public void run() {
												// Chooses the storage route by SDK level: with api
												// "30", parseDouble gives 30.0 > 29 and the
												// document-tree route runs; with "29", the else
												// branch copies by plain file path.
												if (Double.parseDouble(api) > N29or30) {
													if (gl) {
														{
															// Source is the tree prefix + fixpath11() + the
															// encoded backup path. Uri.encode turns "Fix Number
															// One/BackUp/BackUpGL/Active.sav" into
															// "Fix%20Number%20One%2FBackUp%2FBackUpGL%2FActive.sav",
															// so the whole path stays inside one document id.
															muri = Uri.parse(sp.getString("DIRECT_FOLDER_URI1", "").concat(HamzaPath.fixpath11().concat(Uri.encode("Fix Number One/BackUp/BackUpGL/" + "Active.sav"))));
															// Target folder is the tree prefix + "%2F" + package
															// name + the SaveGames path, which is already
															// written in encoded form.
															uri2 = Uri.parse(sp.getString("DIRECT_FOLDER_URI1", "").concat("%2F".concat("com.tencent.ig").concat("%2Ffiles%2FUE4Game%2FShadowTrackerExtra%2FShadowTrackerExtra%2FSaved%2FSaveGames%2F")));
															// _Copy reads the muri and uri2 values assigned just
															// above, so they must be set first; it also closes
															// the activity when the copy finishes.
															_Copy("Active.sav", "com.tencent.ig".concat("/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/SaveGames/"));
														}
													}
													// The remaining blocks differ only in the backup
													// sub-folder and the package name; since at most one
													// flag is true, at most one copy starts.
													if (kr) {
														{
															muri = Uri.parse(sp.getString("DIRECT_FOLDER_URI1", "").concat(HamzaPath.fixpath11().concat(Uri.encode("Fix Number One/BackUp/BackUpKR/" + "Active.sav"))));
															uri2 = Uri.parse(sp.getString("DIRECT_FOLDER_URI1", "").concat("%2F".concat("com.pubg.krmobile").concat("%2Ffiles%2FUE4Game%2FShadowTrackerExtra%2FShadowTrackerExtra%2FSaved%2FSaveGames%2F")));
															_Copy("Active.sav", "com.pubg.krmobile".concat("/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/SaveGames/"));
														}
													}
													if (in) {
														{
															muri = Uri.parse(sp.getString("DIRECT_FOLDER_URI1", "").concat(HamzaPath.fixpath11().concat(Uri.encode("Fix Number One/BackUp/BackUpIN/" + "Active.sav"))));
															uri2 = Uri.parse(sp.getString("DIRECT_FOLDER_URI1", "").concat("%2F".concat("com.pubg.imobile").concat("%2Ffiles%2FUE4Game%2FShadowTrackerExtra%2FShadowTrackerExtra%2FSaved%2FSaveGames%2F")));
															_Copy("Active.sav", "com.pubg.imobile".concat("/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/SaveGames/"));
														}
													}
													if (vn) {
														{
															muri = Uri.parse(sp.getString("DIRECT_FOLDER_URI1", "").concat(HamzaPath.fixpath11().concat(Uri.encode("Fix Number One/BackUp/BackUpVN/" + "Active.sav"))));
															uri2 = Uri.parse(sp.getString("DIRECT_FOLDER_URI1", "").concat("%2F".concat("com.vng.pubgmobile").concat("%2Ffiles%2FUE4Game%2FShadowTrackerExtra%2FShadowTrackerExtra%2FSaved%2FSaveGames%2F")));
															_Copy("Active.sav", "com.vng.pubgmobile".concat("/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/SaveGames/"));
														}
													}
													if (tw) {
														{
															muri = Uri.parse(sp.getString("DIRECT_FOLDER_URI1", "").concat(HamzaPath.fixpath11().concat(Uri.encode("Fix Number One/BackUp/BackUpTW/" + "Active.sav"))));
															uri2 = Uri.parse(sp.getString("DIRECT_FOLDER_URI1", "").concat("%2F".concat("com.rekoo.pubgm").concat("%2Ffiles%2FUE4Game%2FShadowTrackerExtra%2FShadowTrackerExtra%2FSaved%2FSaveGames%2F")));
															_Copy("Active.sav", "com.rekoo.pubgm".concat("/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/SaveGames/"));
														}
													}
													if (ch) {
														{
															muri = Uri.parse(sp.getString("DIRECT_FOLDER_URI1", "").concat(HamzaPath.fixpath11().concat(Uri.encode("Fix Number One/BackUp/BackUpCH/" + "Active.sav"))));
															uri2 = Uri.parse(sp.getString("DIRECT_FOLDER_URI1", "").concat("%2F".concat("com.tencent.tmgp.pubgmhd").concat("%2Ffiles%2FUE4Game%2FShadowTrackerExtra%2FShadowTrackerExtra%2FSaved%2FSaveGames%2F")));
															_Copy("Active.sav", "com.tencent.tmgp.pubgmhd".concat("/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/SaveGames/"));
														}
													}
													} else {
													// Direct route: copies the whole region backup
													// folder into the package's SaveGames folder by
													// absolute path, synchronously on the UI thread.
													if (gl) {
														{
															FileUtil.copyDir(HamzaPath.fixpath10().concat("/" + "Fix Number One/BackUp/BackUpGL/"), "/storage/emulated/0/Android/data/".concat("com.tencent.ig".concat("/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/SaveGames/")));
														}
													}
													if (kr) {
														{
															FileUtil.copyDir(HamzaPath.fixpath10().concat("/" + "Fix Number One/BackUp/BackUpKR/"), "/storage/emulated/0/Android/data/".concat("com.pubg.krmobile".concat("/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/SaveGames/")));
														}
													}
													if (in) {
														{
															FileUtil.copyDir(HamzaPath.fixpath10().concat("/" + "Fix Number One/BackUp/BackUpIN/"), "/storage/emulated/0/Android/data/".concat("com.pubg.imobile".concat("/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/SaveGames/")));
														}
													}
													if (vn) {
														{
															FileUtil.copyDir(HamzaPath.fixpath10().concat("/" + "Fix Number One/BackUp/BackUpVN/"), "/storage/emulated/0/Android/data/".concat("com.vng.pubgmobile".concat("/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/SaveGames/")));
														}
													}
													if (tw) {
														{
															FileUtil.copyDir(HamzaPath.fixpath10().concat("/" + "Fix Number One/BackUp/BackUpTW/"), "/storage/emulated/0/Android/data/".concat("com.rekoo.pubgm".concat("/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/SaveGames/")));
														}
													}
													if (ch) {
														{
															FileUtil.copyDir(HamzaPath.fixpath10().concat("/" + "Fix Number One/BackUp/BackUpCH/"), "/storage/emulated/0/Android/data/".concat("com.tencent.tmgp.pubgmhd".concat("/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/SaveGames/")));
														}
													}
													// Only this route dismisses the dialog and navigates
													// here; on the document-tree route, _Copy's
													// callbacks do that.
													_Lod_hamzaP2(false);
													customToast.showSuccessToast(getResources().getString(R.string.done));
													// commit writes synchronously, so the key is stored
													// before MainActivity starts.
													BackUp.edit().putString("o", "b").commit();
													intent.setClass(getApplicationContext(), MainActivity.class);
													startActivity(intent);
													finish();
												}
											}
										});
								}
							};
							// The delay is counted from the click.
							_timer.schedule(rnt, (int)(3000));
						}
					}
					catch (Exception e) {
						SketchwareUtil.showMessage(getApplicationContext(), e.getMessage());
					}
				}
			});
		
		_im_request_listener = new RequestNetwork.RequestListener() {
			@Override
			public void onResponse(String _param1, String _param2, HashMap<String, Object> _param3) {
				final String _tag = _param1;
				final String _response = _param2;
				final HashMap<String, Object> _responseHeaders = _param3;
				
			}
			
			@Override
			public void onErrorResponse(String _param1, String _param2) {
				final String _tag = _param1;
				final String _message = _param2;
				
			}
		};
		
		_Get_ALL_Maps_request_listener = new RequestNetwork.RequestListener() {
			@Override
			public void onResponse(String _param1, String _param2, HashMap<String, Object> _param3) {
				final String _tag = _param1;
				final String _response = _param2;
				final HashMap<String, Object> _responseHeaders = _param3;
				
			}
			
			@Override
			public void onErrorResponse(String _param1, String _param2) {
				final String _tag = _param1;
				final String _message = _param2;
				
			}
		};
		
		_Name_Files_request_listener = new RequestNetwork.RequestListener() {
			@Override
			public void onResponse(String _param1, String _param2, HashMap<String, Object> _param3) {
				final String _tag = _param1;
				final String _response = _param2;
				final HashMap<String, Object> _responseHeaders = _param3;
				
			}
			
			@Override
			public void onErrorResponse(String _param1, String _param2) {
				final String _tag = _param1;
				final String _message = _param2;
				
			}
		};
	}
	
	/**
	 * Resets the six flags to match the unchecked boxes, styles the views, loads the font, records
	 * the SDK values the restore task compares, switches to a fullscreen layout, then hides rows
	 * for missing packages and sets the texts.
	 */
	private void initializeLogic() {
		textview35.setVisibility(View.GONE);
		customToast = new CustomToast(this);
		gl = false;
		in = false;
		vn = false;
		tw = false;
		kr = false;
		ch = false;
		_New_UI();
		_changeActivityFont("product");
		HamzaView.addAnimTo(button2).setScaleForPopOutAnim(1.1f, 1.1f);
		GradientDrawable t = new GradientDrawable();
		
		// Density is truncated to an int, so at 2.75 the factor is 2 and the header elevation
		// below becomes 60 px.
		final int s = (int)getApplicationContext().getResources().getDisplayMetrics().density;
		t.setColor(0xffcfe0fe);
		linear3_header.setElevation(s * 30);
		{
			RippleDrawable _rd = new RippleDrawable(new ColorStateList(new int[][]{new int[]{}}, new int[]{0xffe0e0e0}), t, null);
			
			linear3_header.setBackground(_rd);
			
			linear3_header.setClickable(true);
		}
		Tools = 1002;
		// Kept as a string here; the restore task parses it when it runs.
		api = Build.VERSION.SDK;
		PermissionNumber = 0;
		N29or30 = 29;
		// Lets content draw behind the status bar, which is made transparent below on SDK levels
		// above 19.
		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
		if (Build.VERSION.SDK_INT > 19) {
			Window w = getWindow();
			w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			w.setStatusBarColor(Color.TRANSPARENT);
		}
		_checkCopy();
		_language();
	}
	
	
	
	
	/**
	 * Back closes this screen without opening another.
	 */
	@Override
	public void onBackPressed() {
		finish();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling the timer discards a restore still waiting out its 3 s delay, so the task
		// never runs against a destroyed activity.
		_timer.cancel();
	}
	/**
	 * Builds the asset path, e.g. "product" becomes "fonts/product.ttf", and applies it to the
	 * text views in the window.
	 */
	public void _changeActivityFont(final String _fontname) {
		fontName = "fonts/".concat(_fontname.concat(".ttf"));
		overrideFonts(this,getWindow().getDecorView());
	}
	/**
	 * Recurses through view groups, setting the typeface on leaf text views. The font is loaded
	 * from assets at every level, and a failure at the top level stops the walk after a single
	 * message.
	 */
	private void overrideFonts(final Context context, final View v) {
		try {
				Typeface typeface = Typeface.createFromAsset(getAssets(), fontName);
			if (v instanceof ViewGroup) {
				ViewGroup vg = (ViewGroup) v;
				for (int i = 0; i < vg.getChildCount(); i++) {
					View child = vg.getChildAt(i);
					overrideFonts(context, child);
				}
			}
			else {
				if (v instanceof TextView ) {
					((TextView) v).setTypeface(typeface);
				}else if (v instanceof EditText ) {
					((EditText) v).setTypeface(typeface);
				}else if (v instanceof Button ) {
					((Button) v).setTypeface(typeface);
				}
			}
		} catch (Exception ignored) {
			SketchwareUtil.showMessage(getApplicationContext(),"Error Loading Font");
		}
	}
	/**
	 * Starts the intent with a shared-element transition on the given view, tagging the view with
	 * the transition name first so both screens can match it.
	 */
	public void _TRANSATIONACTIVITY(final View _view, final String _transitationName, final Intent _intent) {
		_view.setTransitionName(_transitationName);
		android.app.ActivityOptions options =  android.app.ActivityOptions.makeSceneTransitionAnimation(this, _view, _transitationName);
		startActivity(_intent, options.toBundle());
	}
	/**
	 * Gives button2 a flat ripple background and each of the six region rows a right-to-left
	 * two-colour gradient with a ripple. Radius 10 and elevation 3 are scaled by the truncated
	 * density, e.g. density 3 gives 30 px corners and 9 px elevation.
	 */
	public void _New_UI () {
		// Corner 0, stroke 0, elevation 7 px, fill #CFE6FE, ripple on, no press animation.
		_GradientDrawable(button2, 0, 0, 7, "#CFE6FE", "#ffffff", true, false, 100);
		{
			GradientDrawable t = new GradientDrawable();
			
			final int s = (int)getApplicationContext().getResources().getDisplayMetrics().density;
			int[] colors = new int[] { 0xff2193b0, 0xff6200ea };
			
			GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, colors);
			gradientDrawable.setCornerRadius(s * 10);
			
			linear_Gl.setElevation(s * 3);
			{
				RippleDrawable _rd = new RippleDrawable(new ColorStateList(new int[][]{new int[]{}}, new int[]{0xffe0e0e0}), gradientDrawable, null);
				
				linear_Gl.setBackground(_rd);
				
				linear_Gl.setClickable(true);
			}
		}
		{
			GradientDrawable t = new GradientDrawable();
			
			final int s = (int)getApplicationContext().getResources().getDisplayMetrics().density;
			int[] colors = new int[] { 0xff2193b0, 0xff6200ea };
			
			GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, colors);
			gradientDrawable.setCornerRadius(s * 10);
			
			linear_in.setElevation(s * 3);
			{
				RippleDrawable _rd = new RippleDrawable(new ColorStateList(new int[][]{new int[]{}}, new int[]{0xffe0e0e0}), gradientDrawable, null);
				
				linear_in.setBackground(_rd);
				
				linear_in.setClickable(true);
			}
		}
		{
			GradientDrawable t = new GradientDrawable();
			
			final int s = (int)getApplicationContext().getResources().getDisplayMetrics().density;
			int[] colors = new int[] { 0xff2193b0, 0xff6200ea };
			
			GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, colors);
			gradientDrawable.setCornerRadius(s * 10);
			
			linear_Kr.setElevation(s * 3);
			{
				RippleDrawable _rd = new RippleDrawable(new ColorStateList(new int[][]{new int[]{}}, new int[]{0xffe0e0e0}), gradientDrawable, null);
				
				linear_Kr.setBackground(_rd);
				
				linear_Kr.setClickable(true);
			}
		}
		{
			GradientDrawable t = new GradientDrawable();
			
			final int s = (int)getApplicationContext().getResources().getDisplayMetrics().density;
			int[] colors = new int[] { 0xff2193b0, 0xff6200ea };
			
			GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, colors);
			gradientDrawable.setCornerRadius(s * 10);
			
			linear_Vng.setElevation(s * 3);
			{
				RippleDrawable _rd = new RippleDrawable(new ColorStateList(new int[][]{new int[]{}}, new int[]{0xffe0e0e0}), gradientDrawable, null);
				
				linear_Vng.setBackground(_rd);
				
				linear_Vng.setClickable(true);
			}
		}
		{
			GradientDrawable t = new GradientDrawable();
			
			final int s = (int)getApplicationContext().getResources().getDisplayMetrics().density;
			int[] colors = new int[] { 0xff2193b0, 0xff6200ea };
			
			GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, colors);
			gradientDrawable.setCornerRadius(s * 10);
			
			linear_Taiwan.setElevation(s * 3);
			{
				RippleDrawable _rd = new RippleDrawable(new ColorStateList(new int[][]{new int[]{}}, new int[]{0xffe0e0e0}), gradientDrawable, null);
				
				linear_Taiwan.setBackground(_rd);
				
				linear_Taiwan.setClickable(true);
			}
		}
		{
			GradientDrawable t = new GradientDrawable();
			
			final int s = (int)getApplicationContext().getResources().getDisplayMetrics().density;
			int[] colors = new int[] { 0xff2193b0, 0xff6200ea };
			
			GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, colors);
			gradientDrawable.setCornerRadius(s * 10);
			
			linear_China.setElevation(s * 3);
			{
				RippleDrawable _rd = new RippleDrawable(new ColorStateList(new int[][]{new int[]{}}, new int[]{0xffe0e0e0}), gradientDrawable, null);
				
				linear_China.setBackground(_rd);
				
				linear_China.setClickable(true);
			}
		}
	}
	
	
	
	/**
	 * Builds a filled, stroked rounded rectangle for the view, wrapped in a grey ripple when
	 * _ripple is true. With _clickAnim, it also scales the view to 90% on touch down and back to
	 * 100% on touch up over _clickAnimDuration ms. Colour strings go through Color.parseColor,
	 * which throws IllegalArgumentException for a value it cannot parse.
	 */
	public void _GradientDrawable(final View _view, final double _round, final double _stroke, final double _shadow, final String _background, final String _strokeColor, final boolean _ripple, final boolean _clickAnim, final double _clickAnimDuration) {
		if (_ripple) {
			android.graphics.drawable.GradientDrawable _gd = new android.graphics.drawable.GradientDrawable();
			_gd.setColor(Color.parseColor(_background));
			_gd.setCornerRadius((int)_round);
			_gd.setStroke((int)_stroke, Color.parseColor(_strokeColor));
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				_view.setElevation((int)_shadow);
			}
			android.content.res.ColorStateList _clrLst = new android.content.res.ColorStateList(new int[][]{new int[]{}}, new int[]{Color.parseColor("#9e9e9e")});
			android.graphics.drawable.RippleDrawable RE = new android.graphics.drawable.RippleDrawable(_clrLst, (android.graphics.drawable.Drawable) _gd,  null);
			_view.setClickable(true);
			_view.setBackground(RE);
		}
		else {
			android.graphics.drawable.GradientDrawable _gd = new android.graphics.drawable.GradientDrawable();
			_gd.setColor(Color.parseColor(_background));
			_gd.setCornerRadius((int)_round);
			_gd.setStroke((int)_stroke, Color.parseColor(_strokeColor));
			_view.setBackground(_gd);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				_view.setElevation((int)_shadow);
			}
		}
		
		if (_clickAnim) {
			
			_view.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View view, MotionEvent motionEvent) {
						
						int i = motionEvent.getAction();
						
						if (i == MotionEvent.ACTION_DOWN) {
							ObjectAnimator t = new ObjectAnimator();
							t.setTarget(_view);
							t.setPropertyName("scaleX");
							t.setFloatValues(0.9f);
							t.setDuration((int)_clickAnimDuration);
							t.start();
							ObjectAnimator t2 = new ObjectAnimator();
							t2.setTarget(_view);
							t2.setPropertyName("scaleY");
							t2.setFloatValues(0.9f);
							t2.setDuration((int)_clickAnimDuration);
							t2.start();
							
							} else {
							if (i == MotionEvent.ACTION_UP) {
								ObjectAnimator t = new ObjectAnimator();
								t.setTarget(_view);
								t.setPropertyName("scaleX");
								t.setFloatValues(1f);
								t.setDuration((int)_clickAnimDuration);
								t.start();
								ObjectAnimator t2 = new ObjectAnimator();
								t2.setTarget(_view);
								t2.setPropertyName("scaleY");
								t2.setFloatValues(1f);
								t2.setDuration((int)_clickAnimDuration);
								t2.start();
							}
						}
						// Returning false leaves the event unconsumed, so normal click handling
						// still runs.
						return false;
					}
				});
		}
	}
	
	
	/**
	 * Maps the URL's extension to a MIME type, e.g. "a/b.txt" gives "text/plain"; an empty or
	 * unknown extension gives null.
	 */
	public static String getMimeType(String url)
	{
		String extension = MimeTypeMap.getFileExtensionFromUrl(url);
		String type = null;
		if (extension != null) {
			MimeTypeMap mime = MimeTypeMap.getSingleton();
			type = mime.getMimeTypeFromExtension(extension);
		}
		return type;
	}
	/**
	 * Streams src to dst through the content resolver in 1 KB chunks until read stops returning a
	 * positive count. It returns true on success and false on an IOException. A return inside
	 * finally overrides the try's return, so a failed close also yields false even after a full
	 * copy.
	 */
	public boolean copyFileFromUri2(Context context, Uri srcUri, Uri dstUri) {
		InputStream inputStream = null;
		OutputStream outputStream = null;
		try {
			ContentResolver contentResolver = context.getContentResolver();
			inputStream = contentResolver.openInputStream(srcUri);
			outputStream = contentResolver.openOutputStream(dstUri);
			byte[] buffer = new byte[1024];
			int bytesRead;
			while ((bytesRead = inputStream.read(buffer)) > 0) {
				outputStream.write(buffer, 0, bytesRead);
			}
			return true; // File copied successfully
		} catch (IOException e) {
			return false; // File copy failed
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					return false; // File copy failed
				}
			}
			if (outputStream != null) {
				try {
					outputStream.close();
				} catch (IOException e) {
					return false; // File copy failed
				}
			}
		}
	}
	/**
	 * Same chunked copy, from an app asset to a URI. Here close failures are only logged, so the
	 * result is false only when opening, reading or writing throws.
	 */
	public boolean copyFileFromAssets2(String assetFileName, Uri uri) {
		InputStream inputStream = null;
		OutputStream outputStream = null;
		try {
			ContentResolver contentResolver = getApplicationContext().getContentResolver();
			inputStream = getAssets().open(assetFileName);
			outputStream = contentResolver.openOutputStream(uri);
			
			byte[] buffer = new byte[1024];
			int bytesRead;
			while ((bytesRead = inputStream.read(buffer)) > 0) {
				outputStream.write(buffer, 0, bytesRead);
			}
			} catch (IOException e) {
			e.printStackTrace();
			return false;
			} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
					} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (outputStream != null) {
				try {
					outputStream.close();
					} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return true;
	}
	/**
	 * When all six packages are installed, shows the textview35 note and leaves every row visible.
	 * Otherwise each row is shown only if its package is installed; for example, with only the
	 * second package present, only linear_Kr stays visible.
	 */
	public void _checkCopy() {
		if (_CheckHamzaiNstall("com.tencent.ig") && _CheckHamzaiNstall("com.pubg.krmobile") && _CheckHamzaiNstall("com.pubg.imobile") && _CheckHamzaiNstall("com.vng.pubgmobile") && _CheckHamzaiNstall("com.rekoo.pubgm") && _CheckHamzaiNstall("com.tencent.tmgp.pubgmhd")) {
			textview35.setVisibility(View.VISIBLE);
		}
		else {
			// The China row is not in this reset, but its own check below sets it either way.
			linear_Gl.setVisibility(View.GONE);
			linear_Kr.setVisibility(View.GONE);
			linear_in.setVisibility(View.GONE);
			linear_Vng.setVisibility(View.GONE);
			linear_Taiwan.setVisibility(View.GONE);
			if (_CheckHamzaiNstall("com.tencent.ig")) {
				linear_Gl.setVisibility(View.VISIBLE);
			}
			else {
				linear_Gl.setVisibility(View.GONE);
			}
			if (_CheckHamzaiNstall("com.pubg.krmobile")) {
				linear_Kr.setVisibility(View.VISIBLE);
			}
			else {
				linear_Kr.setVisibility(View.GONE);
			}
			if (_CheckHamzaiNstall("com.pubg.imobile")) {
				linear_in.setVisibility(View.VISIBLE);
			}
			else {
				linear_in.setVisibility(View.GONE);
			}
			if (_CheckHamzaiNstall("com.vng.pubgmobile")) {
				linear_Vng.setVisibility(View.VISIBLE);
			}
			else {
				linear_Vng.setVisibility(View.GONE);
			}
			if (_CheckHamzaiNstall("com.rekoo.pubgm")) {
				linear_Taiwan.setVisibility(View.VISIBLE);
			}
			else {
				linear_Taiwan.setVisibility(View.GONE);
			}
			if (_CheckHamzaiNstall("com.tencent.tmgp.pubgmhd")) {
				linear_China.setVisibility(View.VISIBLE);
			}
			else {
				linear_China.setVisibility(View.GONE);
			}
		}
	}
	/**
	 * Fills the path fields for a package: absolute Paks and puffer_temp paths, plus paks11, the
	 * same Paks path in encoded form with %2F separators, e.g. "x" gives
	 * "%2Fx%2Ffiles%2FUE4Game%2F...%2FPaks".
	 */
	public void _path(final String _paks) {
		FIXTOOLS10_PATH = "/storage/emulated/0/Android/data/fps.hamza.bgmi.gfxtools/files/NoGrass/";
		PAKS_PATH_10 = "/storage/emulated/0/Android/data/".concat(_paks.concat("/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Paks/"));
		PUFFER_TEMP_10_PATH = "/storage/emulated/0/Android/data/".concat(_paks.concat("/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Paks/puffer_temp/"));
		paks11 = "%2F".concat(_paks.concat("%2Ffiles%2FUE4Game%2FShadowTrackerExtra%2FShadowTrackerExtra%2FSaved%2FPaks"));
	}
	/**
	 * _str is the file name and _str2 the unencoded relative folder; the caller must already have
	 * set muri and uri2.
	 */
	public void _Copy(final String _str, final String _str2) {
		try {
			// Target file URI: the tree prefix + Uri.encode(_str2) + the file name, with the
			// folder separators encoded as %2F.
			uri3 = Uri.parse(sp.getString("DIRECT_FOLDER_URI1", "").concat(Uri.encode(_str2).concat(_str)));
			mfile = DocumentFile.fromTreeUri(this,muri);
			mfile1 = DocumentFile.fromTreeUri(this,uri2);
			mfile2 = DocumentFile.fromTreeUri(this,uri3);
			// An existing target file is deleted before the new one is created; a
			// FileNotFoundException from the delete is ignored and the restore continues.
			if (mfile2.exists()) {
				uri2 = mfile2.getUri();
				try {
					DocumentsContract.deleteDocument(getApplicationContext().getContentResolver(), uri2);
					} catch (FileNotFoundException e) {
				}
			}
			
			// Creates the target document in the target folder, with the MIME type guessed from
			// the source URI, then repoints uri2 at it so the copy writes to the file rather than
			// the folder.
			mfile1 = mfile1.createFile(getMimeType(muri.toString()), _str);
			uri2 = mfile1.getUri();
			// The copy runs on a one-thread executor. Results go back through a main-looper
			// Handler because the dialog, toasts and navigation must run on the UI thread.
			ExecutorService executorService = Executors.newSingleThreadExecutor();
			android.os.Handler handler = new android.os.Handler(Looper.getMainLooper());
			executorService.execute(new Runnable() {
					@Override
					public void run() {
						// Both outcomes dismiss the dialog, show a toast, open MainActivity with a
						// slide animation and finish; only the toast text differs.
						boolean Result = copyFileFromUri2(RestoreActivity.this, muri, uri2);
						if (Result) {
							handler.post(new Runnable() {
									@Override
									public void run() {
										try {
											// This is where the UI update occurs
											_Lod_hamzaP2(false);
											customToast.showSuccessToast(getResources().getString(R.string.done));
											startActivity(new Intent(RestoreActivity.this, MainActivity.class));
											Animatoo.animateSlideLeft(RestoreActivity.this);
											finish();
										} catch(Exception e) {
											
										}
									}
								});
							
							} else {
							handler.post(new Runnable() {
									@Override
									public void run() {
										try {
											// This is where the UI update occurs
											_Lod_hamzaP2(false);
											customToast.showErrorToast(getResources().getString(R.string.failed));
											startActivity(new Intent(RestoreActivity.this, MainActivity.class));
											Animatoo.animateSlideLeft(RestoreActivity.this);
											finish();
										} catch(Exception e) {
											
										}
									}
								});
						}
					}
				});
			// shutdown lets the queued copy finish and then ends the thread; it does not wait for
			// the copy.
			executorService.shutdown();
		} catch(Exception e) {
			// A failure while resolving, deleting or creating the documents dismisses the dialog,
			// shows the exception message and leaves for MainActivity.
			_Lod_hamzaP2(false);
			SketchwareUtil.showMessage(getApplicationContext(), e.getMessage());
			startActivity(new Intent(RestoreActivity.this, MainActivity.class));
			Animatoo.animateSlideLeft(RestoreActivity.this);
			finish();
		}
	}
	/**
	 * Sets the screen texts from string resources.
	 */
	public void _language() {
		textview31.setText(getResources().getString(R.string.Restore));
		textview35.setText(getResources().getString(R.string.You_Not));
		textview14.setText(getResources().getString(R.string.Restore));
		textview32.setText(getResources().getString(R.string.Choose_Restore));
	}
	/**
	 * true shows the shared dialog, creating it once with no title, a transparent window and no
	 * cancelling by back press or outside touch; false dismisses it if it exists.
	 */
	public void _Lod_hamzaP2(final boolean _file) {
		if (_file == true) {
			if (hamzaP2 == null) {
				hamzaP2 = new ProgressDialog(RestoreActivity.this);
				hamzaP2.setCancelable(false);
				hamzaP2.setCanceledOnTouchOutside(false);
				hamzaP2.requestWindowFeature(Window.FEATURE_NO_TITLE);
				hamzaP2.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			}
			hamzaP2.show();
			// setContentView is called after show and replaces the layout on each call, so the
			// progress view added below goes into a fresh container and views do not pile up
			// across calls.
			hamzaP2.setContentView(R.layout.loding);
			LinearLayout gg = (LinearLayout) hamzaP2.findViewById(R.id.linear2);
			LinearLayout bg = (LinearLayout) hamzaP2.findViewById(R.id.background);
			LinearLayout prog = (LinearLayout) hamzaP2.findViewById(R.id.layout_progress);
			GradientDrawable ww = new GradientDrawable();
			ww.setColor(Color.parseColor("#FFCFE0FE"));
			ww.setCornerRadius((float) 45);
			ww.setStroke(0, Color.WHITE);
			gg.setBackground(ww);
			prog.addView(new HamzaLodProgress(RestoreActivity.this));
			} else {
			if (hamzaP2 != null) {
				hamzaP2.dismiss();
			}
		}
	}
	/**
	 * Returns true when the package manager knows the package; getApplicationInfo throws
	 * NameNotFoundException otherwise, which maps to false.
	 */
	public boolean _CheckHamzaiNstall(String _pakeg) {
		boolean g;
		try {
			getPackageManager().getApplicationInfo(_pakeg, 0);
			g = true;
		} catch (PackageManager.NameNotFoundException e) {
			g =  false;
		}
		return g;
	}
	public void _CopyV4HamzaBeta9(final String _data) {
	}
	public void _extra() {
	}
	/**
	 * Shows the text as a short message through SketchwareUtil.
	 */
	public void _Toast(final String _data) {
		SketchwareUtil.showMessage(getApplicationContext(), _data);
	}
	
	
	@Deprecated
	public void showMessage(String _s) {
		Toast.makeText(getApplicationContext(), _s, Toast.LENGTH_SHORT).show();
	}
	/**
	 * X of the view's top-left corner in window coordinates; getLocationY below returns the Y from
	 * the same array.
	 */
	@Deprecated
	public int getLocationX(View _v) {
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
	/**
	 * Inclusive range: min 1 and max 6 give nextInt(6) + 1, i.e. 1 to 6. If max is below min, the
	 * bound is not positive and nextInt throws IllegalArgumentException.
	 */
	@Deprecated
	public int getRandom(int _min, int _max) {
		Random random = new Random();
		return random.nextInt(_max - _min + 1) + _min;
	}
	/**
	 * Collects, as doubles, the positions whose checked value is true; positions stored as false
	 * are skipped.
	 */
	@Deprecated
	public ArrayList<Double> getCheckedItemPositionsToArray(ListView _list) {
		ArrayList<Double> _result = new ArrayList<Double>();
		SparseBooleanArray _arr = _list.getCheckedItemPositions();
		for (int _iIdx = 0; _iIdx < _arr.size(); _iIdx++) {
			if (_arr.valueAt(_iIdx))
			_result.add((double)_arr.keyAt(_iIdx));
		}
		return _result;
	}
	/**
	 * Converts dp to px with the screen density, e.g. 16 dp at density 2 gives 32.0.
	 */
	@Deprecated
	public float getDip(int _input) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, _input, getResources().getDisplayMetrics());
	}
	@Deprecated
	public int getDisplayWidthPixels() {
		return getResources().getDisplayMetrics().widthPixels;
	}
	@Deprecated
	public int getDisplayHeightPixels() {
		return getResources().getDisplayMetrics().heightPixels;
	}
}
