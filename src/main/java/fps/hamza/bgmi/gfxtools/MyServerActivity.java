/*
 * Lets the user pick an icon from the app's own icon folder, tint it, resize it and show it as a
 * floating head drawn over other apps by a Floaty service, which needs the overlay permission. A
 * long press on the floating image adds a separate control panel to the WindowManager. The panel
 * nudges the image with arrow buttons, changes its size, rotation and step speed with sliders,
 * swaps icons from a grid, and stops everything after two taps on its stop button. A built-in
 * color picker chains a hue wheel into brightness and alpha sliders, and the last stage in the
 * chain gives the final color. The shared state is imageView inside the floating head, the HEX
 * tint, the map list of icon paths and the "ran" preferences. initializeLogic must run before any
 * button uses floaty or imageView, and it runs only once the storage permission check has passed.
 */
package fps.hamza.bgmi.gfxtools;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.Settings;
import androidx.appcompat.app.AlertDialog;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.transition.ChangeBounds;
import android.transition.TransitionManager;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.slider.Slider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class MyServerActivity extends AppCompatActivity {
	
	/////////////////////// floating window variable/////////////////////
	
	private Context context;
	private Intent launchIntent;
	/**
	 * Created in initializeLogic and null until then, so the start and stop handlers depend on
	 * that method having run first.
	 */
	Floaty floaty;
	/**
	 * Floating head view inflated from float_head; it contains imageView and linear1Stop.
	 */
	View head;

	/**
	 * The image inside the floating head. Tint, size, rotation, position and both icon grids all
	 * act on this one view.
	 */
	ImageView imageView;
	 
	
	/**
	 * Window parameters for the control panel. The drag listener changes x and y, and each new
	 * panel is added with these same parameters.
	 */
	private WindowManager.LayoutParams floatingLayoutParams;
	private WindowManager windowManager;
	/**
	 * Control panel view, inflated again each time showFloatingWindow runs and removed by
	 * closes().
	 */
	private View floatingView;
	
	/**
	 * Id handed to Floaty.createInstance together with the notification built in initializeLogic.
	 */
	private static final int NOTIFICATION_ID = 1500;
	// Notification
	private Notification notification;
	private int notification_id;
	/**
	 * Request code for the overlay settings screen; onActivityResult matches it to start the
	 * service once permission exists.
	 */
	public static final int PERMISSION_REQUEST_CODE = 16;
	
	// Timer & TimerTask
	private Timer _timer = new Timer();
	private TimerTask resetTask;

	/**
	 * Added to nSpeed on every arrow step. The shown code only reads it, so one step moves offset
	 * + nSpeed pixels.
	 */
	private double offset = 0;
	private String prevColor = "";
	private String charSeq = "";
	/**
	 * Current tint as a "#"-prefixed hex string. It seeds the picker's initial color and is
	 * replaced by the picker and the custom hex dialog.
	 */
	private String HEX = "";
	private String imagePath = "";
	/**
	 * Index into iconFiles while the icon list is built, then reset to 0.
	 */
	private double num = 0;
	/**
	 * Replaced with a new map on each loop pass, so every entry added to map is a separate object.
	 */
	private HashMap<String, Object> imge_path = new HashMap<>();
	private String Hex2 = "";
	private String chosenColor = "";
	private String iniColor = "";
	/**
	 * True while the control panel is attached to the window. A long press on the floating image
	 * uses it to choose between opening and closing.
	 */
	private boolean IF_FX_NULL = false;
	private String Json = "";
	private boolean isShowing=false;
	/**
	 * Taps counted on the panel's stop button; two taps before the 2-second reset shut everything
	 * down.
	 */
	private double close=0;
	/**
	 * Pixel step for the arrow buttons. It starts at 1 in initializeLogic and follows the speed
	 * slider afterwards.
	 */
	private double nSpeed=0;
	private ArrayList<String> iconFiles = new ArrayList<>();
	/**
	 * List of {"ipath": file path} entries shared by the main grid adapter and the panel's icon
	 * grid.
	 */
	private ArrayList<HashMap<String, Object>> map = new ArrayList<>();
	private ArrayList<HashMap<String, Object>> GRID_MAP = new ArrayList<>();
	/**
	 * Preferences file "ran". It holds the "ran" key ("ok" or "no") and the last "speed" value.
	 */
	private SharedPreferences prefs;
	/**
	 * One animator shared by the expand arrows in the activity and in the panel. A toggle is
	 * ignored while it is still running.
	 */
	private ObjectAnimator rotateAnimator = new ObjectAnimator();
	/**
	 * Without the overlay permission, opens the system overlay settings for this package, and
	 * onActivityResult picks up the result. With the permission, starts the floating head service
	 * at once.
	 */
	@TargetApi(Build.VERSION_CODES.M)
	public void startFloatyForAboveAndroidL() {
		if (!Settings.canDrawOverlays(this)) {
			Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
			startActivityForResult(intent, MyServerActivity.PERMISSION_REQUEST_CODE);
		} else {
			floaty.startService();
		}
	}
	
	
	/**
	 * On API 26 and above the service has to be started with startForegroundService, and the
	 * platform then expects it to call startForeground soon after. Older versions use a plain
	 * startService.
	 */
	public static void start_myForeground(Context context, Class<?> myService) {
		if (Build.VERSION.SDK_INT >= 26) {
			Intent serviceIntent = new Intent(context, myService);
			context.startForegroundService(serviceIntent);
		}
		else
		{
			Intent serviceIntent = new Intent(context, myService);
			context.startService(serviceIntent);
		}
	}
	
	
	private LinearLayout linear1;
	private LinearLayout roll1;
	private LinearLayout linear6Sek;
	private LinearLayout linear3ListView;
	private Button button1;
	private Button button2;
	private LinearLayout linear4;
	private LinearLayout linear5;
	private ImageView imageview1;
	private TextView textview1;
	private MaterialButton materialbutton4;
	private TextView textview2;
	private GridView gridview1Main;
	private LinearLayout linear8;
	private TextView textview3;
	private SeekBar seekbar1;
	
	private Vibrator vibrator;
	private RewardedInterstitialAd aria;

	/**
	 * Views and listeners are bound first. The floating setup in initializeLogic runs only when
	 * both storage permissions are already granted; otherwise the request with code 1000 continues
	 * in onRequestPermissionsResult.
	 */
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.my_server);
		initialize(_savedInstanceState);



		if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
			initializeLogic();
		}
		else {
			ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1000);
		}
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Runs initializeLogic for request 1000 whatever grantResults contain, so the activity
		// goes on even if the user refused; the icon listing may then find nothing.
		if (requestCode == 1000) {
			initializeLogic();
		}
	}
	

	/**
	 * Binds the layout views and the vibrator and opens the "ran" preferences. It attaches
	 * listeners that use imageView and floaty, which initializeLogic sets later.
	 */
	private void initialize(Bundle _savedInstanceState) {
		linear1 = (LinearLayout) findViewById(R.id.linear1);
		roll1 = (LinearLayout) findViewById(R.id.roll1);
		linear6Sek = (LinearLayout) findViewById(R.id.linear6Sek);
		linear3ListView = (LinearLayout) findViewById(R.id.linear3ListView);
		button1 = (Button) findViewById(R.id.button1);
		button2 = (Button) findViewById(R.id.button2);
		linear4 = (LinearLayout) findViewById(R.id.linear4);
		linear5 = (LinearLayout) findViewById(R.id.linear5);
		imageview1 = (ImageView) findViewById(R.id.imageview1);
		textview1 = (TextView) findViewById(R.id.textview1);
		materialbutton4 = (MaterialButton) findViewById(R.id.materialbutton4);
		textview2 = (TextView) findViewById(R.id.textview2);
		gridview1Main = (GridView) findViewById(R.id.gridview1Main);
		linear8 = (LinearLayout) findViewById(R.id.linear8);
		textview3 = (TextView) findViewById(R.id.textview3);
		seekbar1 = (SeekBar) findViewById(R.id.seekbar1);
		vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		prefs = getSharedPreferences("ran", Activity.MODE_PRIVATE);
		
		button1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// Shows an ad if an earlier load finished, then starts the floating head through
				// the permission-aware path.
				_Ad_show();
				try {
					_StartFalt();
				} catch (Exception e) {
					SketchwareUtil.showMessage(getApplicationContext(), e.getMessage());
				}
			}
		});
		
		button2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
// Stops the floating head service, records "ran" as "no" and removes the control panel if it is
// attached.
floaty.stopService();
prefs.edit().putString("ran", "no").commit();
closes();
			}
		});
		
		imageview1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {if (!rotateAnimator.isRunning()) {
					if (linear5.getVisibility() == View.GONE) {
						ChangeBounds transition = new ChangeBounds();
						transition.setDuration(300);
						TransitionManager.beginDelayedTransition(roll1, transition);
						linear5.setVisibility(View.VISIBLE);
						rotateAnimator.setTarget(imageview1);
						rotateAnimator.setPropertyName("rotation");
						rotateAnimator.setFloatValues(0, 180);
						rotateAnimator.setDuration(300);
						rotateAnimator.start();
						} 
					else {
						ChangeBounds transition = new ChangeBounds();
						transition.setDuration(300);
						TransitionManager.beginDelayedTransition(roll1, transition);
						linear5.setVisibility(View.GONE);
						rotateAnimator.setTarget(imageview1);
						rotateAnimator.setPropertyName("rotation");
						rotateAnimator.setFloatValues(180, 0);
						rotateAnimator.setDuration(300);
						rotateAnimator.start();}
					}
				}
					
				
		});
		
		materialbutton4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// HEX only ever holds "#FFFFFF", the picker's "#AARRGGBB" output or the custom
				// dialog's "#" plus 8 hex digits, and Color.parseColor accepts all of these.
				iniColor = HEX;
				new ColorPickerPopup.Builder(MyServerActivity.this).initialColor(Color.parseColor(iniColor)) // Set dynamic initial color
				.enableAlpha(true) // Enable alpha slider or not
				.okTitle("Set color").cancelTitle("Cancel").showIndicator(true).showValue(true).build().show(new ColorPickerPopup.ColorPickerObserver() {
						
						@Override
						public void onColorPicked(int color) {
							// set color
							int alpha = Color.alpha(color);
							int red = Color.red(color);
							int green = Color.green(color);
							int blue = Color.blue(color);
							// Formats as #AARRGGBB with two uppercase hex digits per channel; a
							// half-transparent red 0x80FF0000 becomes "#80FF0000".
							chosenColor = String.format(Locale.getDefault(), "#%02X%02X%02X%02X", alpha, red, green, blue);
							HEX = chosenColor;
							// Tints the floating image with the new color.
							_Icon_Colour(imageView, HEX);
						}
						
						@Override
						public void onColor(int color, boolean fromUser) {
							
						}
						
						@Override
						public void onCustomClicked() {
							// The popup has already dismissed itself before this runs, so the hex
							// dialog replaces it.
							_customHex();
						}
					});
			}
		});
		
		gridview1Main.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> _param1, View _param2, int _param3, long _param4) {
				final int _position = _param3;
				// Decodes the tapped icon at a reduced size bounded by 1024×1024 into the floating
				// image, then starts the floating head, asking for permission if needed.
				imageView.setImageBitmap(FileUtil.decodeSampleBitmapFromPath(map.get((int)(_position)).get("ipath").toString(), 1024, 1024));

				try {
					_StartFalt();
				} catch (Exception e) {
					SketchwareUtil.showMessage(getApplicationContext(), e.getMessage());
				}
			}
		});
		
		seekbar1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar _param1, int _param2, boolean _param3) {
				final int _progressValue = _param2;
				
				// The seek bar's progress is used directly as pixel width and height, so progress
				// 120 gives a 120×120 px image and 0 leaves it with no size.
				imageView.getLayoutParams().width = _progressValue;imageView.getLayoutParams().height = _progressValue;
				imageView.requestLayout();
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar _param1) {
				
			}
			
			@Override
			public void onStopTrackingTouch(SeekBar _param1) {
				
			}
		});
	}
	
	/**
	 * Builds the floating head, its service notification and the Floaty instance, prepares the
	 * control panel's window parameters, then fills the icon grid and styles the two buttons.
	 */
	private void initializeLogic() {
/////////////////////floating window //////////////////////////////////
		LayoutInflater inflater = LayoutInflater.from(this);
		head = inflater.inflate(R.layout.float_head, null);
    imageView = head.findViewById(R.id.imageView);
	linear1Stop = head.findViewById(R.id.linear1Stop);
	// Consumes every touch on linear1Stop so it goes no further.
	linear1Stop.setOnTouchListener(new View.OnTouchListener(){
	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
	   return true;
	}
	});
	// The notification's PendingIntent reopens this activity. FLAG_IMMUTABLE gives it the
	// mutability flag that API 31 and above require.
	Intent backtoHome = new Intent(this, MyServerActivity.class); 
	Notification notification = Floaty.createNotification(
	this,"Floaty Demo","Service Running",
	R.drawable.app_icon,PendingIntent.
	getActivity(this, 0, backtoHome, PendingIntent.FLAG_IMMUTABLE));
	View body = LayoutInflater.from(this).inflate(R.layout.float_body, null);
	floaty = Floaty.createInstance(
	this,head,body,NOTIFICATION_ID,
	notification,new FloatyOrientationListener() {
	@Override
	public void beforeOrientationChange(Floaty floaty)
	{
	}
	@Override
	public void afterOrientationChange(Floaty floaty) {
	}});

	// Window type is TYPE_APPLICATION_OVERLAY on API 26 and above, because apps may no longer add
	// TYPE_PHONE windows there; older versions keep TYPE_PHONE.
	windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
	floatingLayoutParams = new WindowManager.LayoutParams();
	if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O)
	{
	floatingLayoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
	}else 
	{
	floatingLayoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
	}
	floatingLayoutParams.format = PixelFormat.RGBA_8888;
	// With TOP|LEFT gravity, x and y are offsets from the screen's top-left corner, which the drag
	// listener relies on.
	floatingLayoutParams.gravity = Gravity.TOP | Gravity.LEFT;
	// NOT_FOCUSABLE leaves keyboard and back-key input with the app underneath, and
	// NOT_TOUCH_MODAL lets touches outside the panel reach the windows behind it.
	floatingLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
	floatingLayoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
	floatingLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
	floatingLayoutParams.x = 0;
	floatingLayoutParams.y = 0;
	// Toggles the control panel. Opening inflates a fresh panel and adds it to the window; closing
	// removes it. Both give a 50 ms vibration, and returning false leaves the long press
	// unconsumed.
	imageView.setOnLongClickListener(new View.OnLongClickListener() {
	@Override
	public boolean onLongClick(View v) {
		if (IF_FX_NULL == true) {
			vibrator.vibrate((long)(50));
			IF_FX_NULL = false;
			closes();
			} else {
			vibrator.vibrate((long)(50));
			showFloatingWindow();
			IF_FX_NULL = true;
			windowManager.addView(floatingView, floatingLayoutParams);
		}
	return false;
	}
	});

		// Starts with a white tint and the linear5 section collapsed.
		HEX = "#FFFFFF";
		imagePath = "/storage/emulated/0/Download/b/6.png";
		linear5.setVisibility(View.GONE);
		// Icons come from the app's own icon folder. If listing fails or the directory is empty, the
		// grids stay empty.
		FileUtil.listDir(FileUtil.getPackageDataDir(getApplicationContext()).concat("/Fix Number One/icon/"), iconFiles);
		// Each pass stores iconFiles[num] in a new map. The adapter keeps a reference to map
		// itself, so entries added after setAdapter still show. With 3 files, map ends with 3
		// entries and num reaches 3 before the reset.
		try {
			for(int iconIndex = 0; iconIndex < (int)(iconFiles.size()); iconIndex++) {
				imge_path = new HashMap<>();
				imge_path.put("ipath", iconFiles.get((int)(num)));
				gridview1Main.setAdapter(new Gridview1MainAdapter(map));
				gridview1Main.setNumColumns(4);
				num++;
				map.add(imge_path);
			}
		} catch(Exception e) {
			SketchwareUtil.showMessage(getApplicationContext(), e.getMessage());
		}
		// Resets the counter so any later pass over iconFiles starts at the first file.
		num = 0;

		// One pixel per arrow tap until the speed slider is moved.
		nSpeed=1;
		// Starts loading a rewarded interstitial so button1 may find one ready.
		_Reward_Interstitial();
		// An anonymous GradientDrawable subclass whose getIns sets the corner radius and color and
		// returns itself, so each background is built in one expression: blue for start, red for
		// stop.
		button1.setBackground(new GradientDrawable() {
				public GradientDrawable getIns(int _round, int _color) {
					setCornerRadius(_round);
					setColor(_color);
					return this;}}.getIns((int)20, 0xFF0D47A1));
		button2.setBackground(new GradientDrawable() {
				public GradientDrawable getIns(int _round, int _color) {
					setCornerRadius(_round);
					setColor(_color);
					return this;}}.getIns((int)20, 0xFFB71C1C));
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode)
		{
			case PERMISSION_REQUEST_CODE:
			if (Settings.canDrawOverlays(this)) {
				floaty.startService();
				FileUtil.writeFile(FileUtil.getPackageDataDir(getApplicationContext()).concat("/Fix Number One/.running"), " ");
				prefs.edit().putString("ran", "ok").commit();
				} else {
				Toast.makeText(this, Html.fromHtml("Please allow this permission, so <b>Game Tools Pro</b> could be drawn."), Toast.LENGTH_LONG).show();
				prefs.edit().putString("ran", "no").commit();
			}
			break;
		}
		
	}
	
	/**
	 * Drags the control panel by adding the finger's raw screen movement to the window position.
	 * It is attached to the panel's root, so it only gets touches that child views don't consume.
	 */
	private class FloatingOnTouchListener implements View.OnTouchListener {

        /**
         * Last raw touch position, updated on every move so each step adds only the new movement.
         */
        private int x;

        private int y;

        @Override

        public boolean onTouch(View view, MotionEvent event) {
            switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:

                x = (int) event.getRawX();

                y = (int) event.getRawY();

                break;
            case MotionEvent.ACTION_MOVE:

                int nowX = (int) event.getRawX();

                int nowY = (int) event.getRawY();

                // A finger that goes down at (100,200) and moves to (130,190) shifts the panel by
                // +30 in x and −10 in y before the stored point becomes (130,190).
                floatingLayoutParams.x = floatingLayoutParams.x + nowX - x;
                floatingLayoutParams.y = floatingLayoutParams.y + nowY - y;
                windowManager.updateViewLayout(view, floatingLayoutParams);

                x = nowX;

                y = nowY;

                break;

            case MotionEvent.ACTION_UP:

               

                break;

            }

            // Returns true so the root keeps receiving the rest of the gesture after ACTION_DOWN.
            return true;

        }

    }
    
    /**
     * Removes the control panel from the window. Because any exception is caught here, button2,
     * stop, ok and the long press can all call it without first checking IF_FX_NULL.
     */
    public void closes() {
		
		try {
			
			windowManager.removeView(floatingView);
		} catch(Exception e) {
			// the panel may not be attached
		}
		
	}
    /**
     * View inside the floating head whose touch listener consumes all touches.
     */
    LinearLayout linear1Stop;
    
	
	
	
	@Override
	public void onStart() {
		super.onStart();
	}
	
	/**
	 * Inflates a new panel and wires all its controls each time it runs; the caller adds it to the
	 * window afterwards, so the previous panel's views are never reused.
	 */
	private void showFloatingWindow() 
	{
		LayoutInflater inflater = LayoutInflater.from(this);
		floatingView = inflater.inflate(R.layout.seting_my_context, null);
		floatingView.setOnTouchListener(new FloatingOnTouchListener());

		ImageView Up = (ImageView) floatingView.findViewById(R.id.Up);
		ImageView Dow = (ImageView) floatingView.findViewById(R.id.Dow);
		ImageView right = (ImageView) floatingView.findViewById(R.id.right);
        ImageView left = (ImageView) floatingView.findViewById(R.id.left);
		LinearLayout bg = (LinearLayout) floatingView.findViewById(R.id.bg);
		LinearLayout bg2 = (LinearLayout) floatingView.findViewById(R.id.bg2);
		ImageView stop = (ImageView) floatingView.findViewById(R.id.stop);
		ImageView move = (ImageView) floatingView.findViewById(R.id.move);
		GridView ic = (GridView) floatingView.findViewById(R.id.ic);
		LinearLayout bg3 = (LinearLayout) floatingView.findViewById(R.id.bg3);
		LinearLayout bg4 = (LinearLayout) floatingView.findViewById(R.id.bg4);
		LinearLayout bg5 = (LinearLayout) floatingView.findViewById(R.id.bg5);
		LinearLayout gridBg = (LinearLayout) floatingView.findViewById(R.id.gridBg);
		LinearLayout roll2 = (LinearLayout) floatingView.findViewById(R.id.roll2);
		LinearLayout linear15 = floatingView.findViewById(R.id.linear15);
		LinearLayout lin16 = floatingView.findViewById(R.id.lin16);
		Slider sliderView = floatingView.findViewById(R.id.sekv); 
		Slider rotate = floatingView.findViewById(R.id.rotate);
		Slider speed = floatingView.findViewById(R.id.speed);
		ImageView ok = floatingView.findViewById(R.id.ok);

		
		
		
		
		// Gives the seven panel sections the same black background with 15 px rounded corners.
		bg.setBackground(new GradientDrawable() {
		public GradientDrawable getIns(int a, int b) {
			this.setCornerRadius(a);
			this.setColor(b);
			return this; } }.getIns((int)15,  Color.parseColor("#000000")));
			bg2.setBackground(new GradientDrawable() {
			public GradientDrawable getIns(int a, int b) {
			this.setCornerRadius(a);
			this.setColor(b);
				return this; } }.getIns((int)15,  Color.parseColor("#000000")));
				bg3.setBackground(new GradientDrawable() {
				public GradientDrawable getIns(int a, int b) {
				this.setCornerRadius(a);
				this.setColor(b);
				return this; } }.getIns((int)15,  Color.parseColor("#000000")));
				bg4.setBackground(new GradientDrawable() {
				public GradientDrawable getIns(int a, int b) {
				this.setCornerRadius(a);
				this.setColor(b);
				return this; } }.getIns((int)15,  Color.parseColor("#000000")));
				bg5.setBackground(new GradientDrawable() {
				public GradientDrawable getIns(int a, int b) {
				this.setCornerRadius(a);
			this.setColor(b);
			return this; } }.getIns((int)15,  Color.parseColor("#000000")));
			linear15.setBackground(new GradientDrawable() {
			public GradientDrawable getIns(int a, int b) {
			this.setCornerRadius(a);
			this.setColor(b);
		return this; } }.getIns((int)15, Color.parseColor("#000000")));
		gridBg.setBackground(new GradientDrawable() {
		public GradientDrawable getIns(int a, int b) {
		this.setCornerRadius(a);
		this.setColor(b);
		return this; } }.getIns((int)15, Color.parseColor("#000000")));


		// The panel grid uses the same map list as the main grid, in 4 columns.
		ic.setAdapter(new IcAdapter(map));
				ic.setNumColumns(4);
		// The panel opens with the icon grid hidden, lin16 invisible but still taking up space,
		// and bg4 gone.
		gridBg.setVisibility(View.GONE);
		lin16.setVisibility(View.INVISIBLE);
		bg4.setVisibility(View.GONE);
		Up.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// setY moves the view inside the floating head; with offset 0 and nSpeed 1, each
				// tap lifts the image 1 px.
				imageView.setY((float)(imageView.getY() - offset - nSpeed));
				_turn_vibrator();
			}
		});
		Dow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Moves the image down by the same step the up button uses.
				imageView.setY((float)(imageView.getY() + offset + nSpeed));
				_turn_vibrator();
			}
		});
		right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Moves right by offset + nSpeed; a speed slider value of 5 gives 5 px per tap.
				imageView.setX((float)(imageView.getX() + offset + nSpeed));
				_turn_vibrator();
			}
		});
		
		
		left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				imageView.setX((float)(imageView.getX() - offset - nSpeed));
				_turn_vibrator();
			}
		});
		// Shows or hides the panel's icon grid and lin16 with the same 300 ms transition and arrow
		// rotation as the activity's expand arrow. It shares rotateAnimator, so a tap during
		// either animation is ignored.
		move.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				if (!rotateAnimator.isRunning()) {
					if (gridBg.getVisibility() == View.GONE) {
						ChangeBounds transition = new ChangeBounds();
						transition.setDuration(300);
						TransitionManager.beginDelayedTransition(roll2, transition);
						gridBg.setVisibility(View.VISIBLE);lin16.setVisibility(View.VISIBLE);
						rotateAnimator.setTarget(move);
						rotateAnimator.setPropertyName("rotation");
						rotateAnimator.setFloatValues(0, 180);
						rotateAnimator.setDuration(300);
						rotateAnimator.start();
						} 
					else {
						ChangeBounds transition = new ChangeBounds();
						transition.setDuration(300);
						TransitionManager.beginDelayedTransition(roll2, transition);
						gridBg.setVisibility(View.GONE);lin16.setVisibility(View.INVISIBLE);
						rotateAnimator.setTarget(move);
						rotateAnimator.setPropertyName("rotation");
						rotateAnimator.setFloatValues(180, 0);
						rotateAnimator.setDuration(300);
						rotateAnimator.start();}
					}
				}
		});
		rotate.addOnChangeListener(new Slider.OnChangeListener() {
			@Override
			public void onValueChange(Slider _slider, float _value, boolean _fromUser) {
				// The slider value is used directly as degrees of rotation.
				imageView.setRotation(_value);
				
			}
		});
		sliderView.addOnChangeListener(new Slider.OnChangeListener()
		{
		@Override
		public void onValueChange(Slider slider, float value, boolean fromUser) {
		// Values of 3 or less fix the image at 30×30 px; larger values are truncated to whole
		// pixels, so 50.7 gives 50×50.
		if (value == 3 || value < 3) {
		imageView.getLayoutParams().width = (int)30;
		imageView.getLayoutParams().height = (int)30;
		imageView.requestLayout();
		} else {
		imageView.getLayoutParams().width = (int)value;
		imageView.getLayoutParams().height = (int)value;
		imageView.requestLayout();
		}
		}
		});
		speed.addOnChangeListener(new Slider.OnChangeListener() {
			@Override
			public void onValueChange(Slider _slider, float _value, boolean _fromUser) {
				// Updates the live step at once and stores it as a string with commit(), which
				// writes synchronously.
				nSpeed = _value;
				prefs.edit().putString("speed", String.valueOf(_value)).commit();
				
			}
		});
		stop.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The first tap sets close to 1, shows a hint and schedules a reset after 2000 ms.
				// A second tap before the reset reaches 2, so the counter is cleared, the service
				// stops and the panel is removed.
				close++;
				if (close == 2 || close > 2) {
					_Toast("تم الاغلاق");
					close = 0;
					IF_FX_NULL = false;
		floaty.stopService();
		closes();
				} else {
					_Toast("اضغط مرة اخرى للخروج بشكل كامل");
					// Each first tap schedules its own reset task on the shared timer. The timer
					// runs it on a background thread, so the reset is posted to the UI thread
					// where the click handler also changes close.
					_timer .schedule((resetTask = new TimerTask() {
							@Override
							public void run() {
								runOnUiThread(new Runnable() {
										@Override
										public void run() {
											close = 0;
										}
									});
							}
						}), 2000);
				}
			}
		});
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Closes only the panel and keeps the floating head. Clearing the flag makes the
				// next long press open a new panel.
				IF_FX_NULL = false;
		_turn_vibrator();
		closes();
			}
		});
	}
	
	/**
	 * Color picker popup set up through Builder. show() builds the whole layout in code: wheel and
	 * sliders, a value readout and indicator, and Custom, Cancel and OK actions.
	 */
	public static class ColorPickerPopup {
		private int initialColor;
		private boolean enableBrightness;
		private boolean enableAlpha;
		private String okTitle;
		private String cancelTitle;
		
		boolean showIndicator;
		boolean showValue;
		
		private Context context;
		
		/**
		 * Copies the builder's settings, so later changes to the builder don't affect this popup.
		 */
		private ColorPickerPopup(Builder builder) {
			context = builder.context;
			initialColor = builder.initialColor;
			enableBrightness = builder.enableBrightness;
			enableAlpha = builder.enableAlpha;
			okTitle = builder.okTitle;
			cancelTitle = builder.cancelTitle;
			showIndicator = builder.showIndicator;
			showValue = builder.showValue;
		}
		
		public static class Builder {
			private Context context;
			
			/**
			 * Defaults used when the caller doesn't set a value: magenta start color, brightness
			 * slider on, alpha slider off.
			 */
			private int initialColor = Color.MAGENTA;
			private boolean enableBrightness = true;
			private boolean enableAlpha = false;
			private String okTitle = "OK";
			private String cancelTitle = "Cancel";
			
			private boolean showIndicator = true;
			private boolean showValue = true;
			
			public Builder(Context context) {
				this.context = context;
			}
			
			public Builder initialColor(int initialColor) {
				this.initialColor = initialColor;
				return this;
			}
			
			public Builder enableBrightness(boolean enable) {
				this.enableBrightness = enable;
				return this;
			}
			
			public Builder enableAlpha(boolean enable) {
				this.enableAlpha = enable;
				return this;
			}
			
			public Builder okTitle(String title) {
				this.okTitle = title;
				return this;
			}
			
			public Builder cancelTitle(String title) {
				this.cancelTitle = title;
				return this;
			}
			
			public Builder showIndicator(boolean show) {
				this.showIndicator = show;
				return this;
			}
			
			public Builder showValue(boolean show) {
				this.showValue = show;
				return this;
			}
			
			public ColorPickerPopup build() {
				return new ColorPickerPopup(this);
			}
		}
		
		public void show(ColorPickerObserver observer) {
			// Without an anchor, the popup's own root layout is passed to showAtLocation.
			show(null, observer);
		}
		
		public void show(View anchor, final ColorPickerObserver observer) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Returns without showing anything if no inflater service can be obtained.
			if(inflater == null) {
				return;
			}
			
			LinearLayout contentViewLayout = new LinearLayout(context);
			contentViewLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
			contentViewLayout.setGravity(Gravity.CENTER_VERTICAL);
			contentViewLayout.setPadding(50, 0, 50 ,0);
			// -1 is MATCH_PARENT, so the window covers the screen. The centered card gets 50 px
			// side margins from the padding set above.
			final PopupWindow window = new PopupWindow(contentViewLayout, -1, -1);
			
			ColorPickerView pickerView = new ColorPickerView(context);
			pickerView.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
			
			LinearLayout indicatorLayout = new LinearLayout(context);
			indicatorLayout.setLayoutParams(new LinearLayout.LayoutParams(200, 60));
			indicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
			
			TextView text = new TextView(context);
			text.setLayoutParams(new LinearLayout.LayoutParams(200, 60));
			text.setSingleLine(true);
			text.setGravity(Gravity.CENTER);
			
			LinearLayout topBar = new LinearLayout(context);
			topBar.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
			topBar.setOrientation(LinearLayout.HORIZONTAL);
			topBar.setGravity(Gravity.CENTER_HORIZONTAL);
			topBar.setPadding(0, 16, 0, 16);
			topBar.addView(text, 0);
			topBar.addView(indicatorLayout);
			
			TextView custom = new TextView(context);
			custom.setLayoutParams(new LinearLayout.LayoutParams(-2, -2, 1));
			custom.setText("Custom");
			custom.setTextColor(-1);
			custom.setTextSize(14);
			
			TextView cancel = new TextView(context);
			cancel.setLayoutParams(new LinearLayout.LayoutParams(140, -2));
			cancel.setTextColor(-1);
			cancel.setTextSize(14);
			
			TextView ok = new TextView(context);
			ok.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
			ok.setTextColor(-1);
			ok.setTextSize(14);
			ok.setPadding(16, 0, 0, 0);
			
			LinearLayout actions = new LinearLayout(context);
			actions.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
			actions.setOrientation(LinearLayout.HORIZONTAL);
			actions.setBackgroundColor(Color.parseColor("#8DD500F9"));
			actions.setPadding(24, 16, 24, 16);
			actions.addView(custom);
			actions.addView(cancel);
			actions.addView(ok);
			
			LinearLayout content = new LinearLayout(context);
			content.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
			content.setBackgroundColor(-1);
			content.setOrientation(LinearLayout.VERTICAL);
			content.setPadding(0, 16, 0, 0);
			content.addView(pickerView);
			content.addView(topBar);
			content.addView(actions);
			
			contentViewLayout.addView(content);
			
			GradientDrawable drawable = new GradientDrawable();
			// A translucent black background dims the content behind the card.
			drawable.setColor(Color.parseColor("#8F000000"));
			
			window.setBackgroundDrawable(drawable);
			window.setOutsideTouchable(true);
			// The initial color goes into the wheel, which pushes it through the slider chain
			// before the caller's observer is attached.
			pickerView.setInitialColor(initialColor);
			pickerView.setEnabledBrightness(enableBrightness);
			pickerView.setEnabledAlpha(enableAlpha);
			// The caller's observer is subscribed to the last stage in the chain, so onColor
			// receives the combined hue, brightness and alpha.
			pickerView.subscribe(observer);
			
			custom.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Dismisses before calling onCustomClicked, so the dialog opened by the
						// callback is not covered by the popup.
						window.dismiss();
						observer.onCustomClicked();
					}
				});
			
			cancel.setText(cancelTitle);
			cancel.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						window.dismiss();
					}
				});
			
			ok.setText(okTitle);
			ok.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Reports the final stage's color, which already includes brightness and
						// alpha. A null observer just closes the popup.
						window.dismiss();
						if(observer != null) {
							observer.onColorPicked(pickerView.getColor());
						}
					}
				});
			
			indicatorLayout.setVisibility(showIndicator ? View.VISIBLE : View.GONE);
			text.setVisibility(showValue ? View.VISIBLE : View.GONE);
			
			// Updates the indicator swatch and the hex text as the color changes, but only for the
			// parts that are switched on.
			pickerView.subscribe(new ColorObserver() {
					@Override
					public void onColor(int color, boolean fromUser) {
						if(showIndicator) {
							indicatorLayout.setBackgroundColor(color);
						}
						if(showValue) {
							text.setText(colorHex(color));
						}
					}
				});
			
			// Elevation exists only from API 21.
			if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
				window.setElevation(10);
			}
			window.showAtLocation(anchor != null ? anchor : contentViewLayout, Gravity.CENTER, 0, 0);
		}
		
		/**
		 * Builds "#AARRGGBB" from the four channels; opaque green 0xFF00FF00 becomes "#FF00FF00".
		 */
		final String colorHex(int color) {
			final int red = Color.red(color);
			final int green = Color.green(color);
			final int blue = Color.blue(color);

			return String.format(Locale.getDefault(), "#%02X%02X%02X%02X", Color.alpha(color), red, green, blue);
		}
		
		/**
		 * Adds the two popup button events on top of live color updates.
		 */
		public interface ColorPickerObserver extends ColorObserver {
			
			void onColorPicked(int color);
			void onCustomClicked();
		}
	}
	
	/**
	 * Vertical layout: the hue wheel, an optional brightness slider kept at index 1, and an
	 * optional alpha slider at the end. Color flows wheel → brightness → alpha. External observers
	 * are remembered so they can be moved to whichever stage is last when sliders are added or
	 * removed.
	 */
	public static class ColorPickerView extends LinearLayout implements ColorObservable {
		private int initialColor = Color.WHITE;
		
		private BrightnessSliderView brightnessSliderView;
		private AlphaSliderView alphaSliderView;
		private ColorObservable observableOnDuty;
		private ColorWheelView colorWheelView;
		
		private int sliderMargin;
		private int sliderHeight;
	    
		/**
		 * Every observer registered through this view, kept so updateObservableOnDuty can move
		 * them to a new last stage.
		 */
		List<ColorObserver> observers = new ArrayList<ColorObserver>();
		
		/**
		 * Sizes come from display density. At density 2, pad is 16 px, the slider margin 32 px and
		 * the slider height 48 px. Both sliders are turned on here, so observableOnDuty is set
		 * once construction ends.
		 */
		public ColorPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
			super(context, attrs, defStyleAttr);

			setOrientation(VERTICAL);

			colorWheelView = new ColorWheelView(context);

			LinearLayout.LayoutParams wheelParams =
				new LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

			float density = context.getResources().getDisplayMetrics().density;
			int pad = (int) (8*density);

			sliderMargin = pad*2;
			sliderHeight = (int) (24*density);

			addView(colorWheelView, wheelParams);
			
			// Brightness is enabled before alpha so the alpha slider binds to the brightness
			// slider rather than to the wheel.
			setEnabledBrightness(true);
			setEnabledAlpha(true);
			
			setPadding(pad, 0, pad, pad);
		}
		
		public ColorPickerView(Context context) {
			this(context, null);
		}
		
		public ColorPickerView(Context context, AttributeSet attrs) {
			this(context, attrs, 0);
		}
		
		/**
		 * Keeps the wheel square and makes room for the sliders. With a 1000×2000 spec, left/right
		 * padding 16, top 0, bottom 16 and two sliders needing 80 px each: available = 2000 − 16 +
		 * 32 − 160 = 1856, the wheel is min(1000,1856) = 1000, and the height asked for is 1000 −
		 * 32 + 16 + 160 = 1144.
		 */
		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			int specWidth = MeasureSpec.getSize(widthMeasureSpec);
			int specHeight = MeasureSpec.getSize(heightMeasureSpec);

			int availableHeight =
				specHeight - (getPaddingTop() + getPaddingBottom())
				+ (getPaddingLeft() + getPaddingRight());

			if (brightnessSliderView != null) {
				availableHeight -= (sliderMargin + sliderHeight);
			}

			if (alphaSliderView != null) {
				availableHeight -= (sliderMargin + sliderHeight);
			}

			int wheelDimension = Math.min(specWidth, availableHeight);

			int adaptedHeight = wheelDimension - (getPaddingLeft() + getPaddingRight())
				+ (getPaddingTop() + getPaddingBottom());
			if (brightnessSliderView != null) {
				adaptedHeight += (sliderMargin + sliderHeight);
			}

			if (alphaSliderView != null) {
				adaptedHeight += (sliderMargin + sliderHeight);
			}

			// The original measure modes are kept; only the sizes are replaced.
			int adaptedHeightSpec = MeasureSpec.makeMeasureSpec(adaptedHeight, MeasureSpec.getMode(heightMeasureSpec));
			int adaptedWidthSpec = MeasureSpec.makeMeasureSpec(wheelDimension, MeasureSpec.getMode(widthMeasureSpec));

			super.onMeasure(adaptedWidthSpec, adaptedHeightSpec);
		}
		
		/**
		 * Stores the color for reset() and sets it on the wheel, which sends it down the chain as
		 * a non-user change.
		 */
		public void setInitialColor(int color) {
			this.initialColor = color;
			colorWheelView.setColor(color);   
		}
		
		/**
		 * Adding the slider puts it right after the wheel, binds it to the wheel and makes it the
		 * tail if no alpha slider exists. Removing it unbinds it first. In both cases an existing
		 * alpha slider is bound again to the new stage in front of it.
		 */
		public void setEnabledBrightness(boolean enable) {
			if(enable) {
				if(brightnessSliderView == null) {
					brightnessSliderView = new BrightnessSliderView(getContext());

					LayoutParams sliderParams =
						new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, sliderHeight);
					sliderParams.topMargin = sliderMargin;

					// Index 1 places it between the wheel and any alpha slider, matching the order
					// the colors flow.
					addView(brightnessSliderView, 1, sliderParams);
				}

				brightnessSliderView.bind(colorWheelView);
				updateObservableOnDuty();
			}
			else {
				if(brightnessSliderView != null) {
					brightnessSliderView.unbind();
					removeView(brightnessSliderView);

					brightnessSliderView = null;
				}
				updateObservableOnDuty();
			}

			if (alphaSliderView != null) {
				setEnabledAlpha(true);
			}
		}
		
		/**
		 * The alpha slider goes at the end and binds to the brightness slider when there is one,
		 * or else directly to the wheel.
		 */
		public void setEnabledAlpha(boolean enable) {
			if(enable) {
				if(alphaSliderView == null) {
					alphaSliderView = new AlphaSliderView(getContext());

					LayoutParams sliderParams =
						new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					sliderParams.topMargin = sliderMargin;

					addView(alphaSliderView, sliderParams);
				}
				ColorObservable leader = (brightnessSliderView == null) ?
					colorWheelView : brightnessSliderView;

				alphaSliderView.bind(leader);
				updateObservableOnDuty();
			}
			else {
				if(alphaSliderView != null) {
					alphaSliderView.unbind();
					removeView(alphaSliderView);

					alphaSliderView = null;
				}
				updateObservableOnDuty();
			}
		}
		
		/**
		 * Moves every remembered observer from the old last stage to the new one and sends each
		 * the new stage's color with fromUser false, so readouts match at once.
		 */
		private void updateObservableOnDuty() {
			if(observableOnDuty != null) {
				for (ColorObserver observer : observers) {
					observableOnDuty.unsubscribe(observer);
				}
			}	

			// The last stage is the alpha slider if present, else the brightness slider, else the
			// wheel.
			if(brightnessSliderView == null && alphaSliderView == null) {
				observableOnDuty = colorWheelView;
			}
			else if(alphaSliderView != null) {
				observableOnDuty = alphaSliderView;
			}
			else {
				observableOnDuty = brightnessSliderView;
			}

			if(observers != null) {
				for (ColorObserver observer : observers) {
					observableOnDuty.subscribe(observer);
					observer.onColor(observableOnDuty.getColor(), false);
				}
			}
		}
		
		/**
		 * Sets the wheel back to the last initial color; the sliders pick it up through the chain.
		 */
		public void reset() {
			colorWheelView.setColor(initialColor);
		}

		@Override
		public void subscribe(ColorObserver observer) {
			// Registers the observer on the current last stage and remembers it for later moves.
			observableOnDuty.subscribe(observer);
			observers.add(observer);
		}
		
		@Override
		public void unsubscribe(ColorObserver observer) {
			observableOnDuty.unsubscribe(observer);
			observers.remove(observer);
		}
		
		@Override
		public int getColor() {
			// Returns the last stage's color, so it includes any brightness and alpha changes.
			return observableOnDuty.getColor();
		}
	}
	
	/**
	 * fromUser is true for colors coming from a drag and false for colors set in code.
	 */
	public interface ColorObserver {
		
		void onColor(int color, boolean fromUser);
	}
	
	public interface ColorObservable {
		
		void subscribe(ColorObserver observer);
		void unsubscribe(ColorObserver observer);
		
		int getColor();
	}
    
	/**
	 * Keeps the last color sent out and a plain list of observers. Null is ignored. The same
	 * observer can be added twice and is then notified twice, and unsubscribe removes one
	 * occurrence.
	 */
	public static class ColorObservableEmitter implements ColorObservable {

		private List<ColorObserver> observers = new ArrayList<ColorObserver>();
		private int color;

		@Override
		public void subscribe(ColorObserver observer) {

			if(observer == null) {
				return;
			}

			observers.add(observer);
		}

		@Override
		public void unsubscribe(ColorObserver observer) {

			if(observer == null) {
				return;
			}

			observers.remove(observer);
		}

		@Override
		public int getColor() {
			return color;
		}

		void onColor(int color, boolean fromUser) {
			// Stores the color before notifying, so an observer that calls getColor during the
			// callback sees the new value.
			this.color = color;

			for (ColorObserver observer : observers) {
				observer.onColor(color, fromUser);
			}
		}
	}
	
	/**
	 * Horizontal slider whose gradient depends on baseColor, the color of the stage in front of
	 * it. currentValue runs from 0 to 1 and sets the selector position. Subclasses decide the
	 * gradient, how a color maps to a value and how the output color is built.
	 */
	public abstract static class ColorSliderView extends View implements ColorObservable, Updatable {
		protected int baseColor = Color.WHITE;
        
		private ColorObservable boundObservable;
		private Path currentSelectorPath = new Path();
		private ThrottledTouchEventHandler handler;
		/**
		 * 1.0 puts the selector at the right end of the bar.
		 */
		protected float currentValue = 1.0f;
		/**
		 * A quarter of the view height. It gives the size of the triangular selector and the inset
		 * of the bar.
		 */
		protected float selectorSize;

		private Paint colorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		private Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

		private Paint selectorPaint;
		private Path selectorPath;

		private ColorObservableEmitter emitter = new ColorObservableEmitter();
		/**
		 * Sends each upstream color into setBaseColor with the upstream's fromUser flag.
		 */
		private ColorObserver bindObserver = new ColorObserver() {
			@Override
			public void onColor(int color, boolean fromUser) {
				setBaseColor(color, fromUser);
			}
		};
		
		abstract protected void configurePaint(Paint paint);

		abstract protected float resolveValue(int color);

		abstract protected int assembleColor();

		public ColorSliderView(Context context) {
			this(context, null);
		}

		public ColorSliderView(Context context, AttributeSet attrs) {
			this(context, attrs, 0);
		}
		
		public ColorSliderView(Context context, AttributeSet attrs, int defStyle) {
			super(context, attrs, defStyle);

			handler = new ThrottledTouchEventHandler(this);

			borderPaint.setStyle(Paint.Style.STROKE);
			borderPaint.setStrokeWidth(0);
			borderPaint.setColor(Color.BLACK);

			selectorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			selectorPaint.setColor(Color.BLACK);

			selectorPath = new Path();
			selectorPath.setFillType(Path.FillType.WINDING);
		}    
		
		@Override
		protected void onSizeChanged(int w, int h, int oldw, int oldh) {
			// The gradient depends on the view's width and height, so it is rebuilt when the size
			// changes.
			configurePaint(colorPaint);

			selectorPath.reset();

			int sliderHeight = h;
			// For a 48 px tall slider, selectorSize is 12 and the triangle's points are (0,0),
			// (24,0) and (12,12), a downward triangle 24 px wide.
			selectorSize = sliderHeight * 0.25f;

			selectorPath.moveTo(0, 0);
			selectorPath.lineTo(selectorSize * 2, 0);
			selectorPath.lineTo(selectorSize, selectorSize);
			selectorPath.close();
		}
		
		@Override
		protected void onDraw(Canvas canvas) {
			int measuredWidth = getWidth();
			int measuredHeight = getHeight();

			canvas.drawRect(
				selectorSize, selectorSize, measuredWidth - selectorSize, measuredHeight, colorPaint);
			canvas.drawRect(
				selectorSize, selectorSize, measuredWidth - selectorSize, measuredHeight, borderPaint);

			// Shifts the triangle by currentValue × (width − 2·selectorSize). At width 400 and
			// value 0.5 the shift is 188, so the tip sits at x = 200, the middle of the bar.
			selectorPath.offset(currentValue * (measuredWidth - selectorSize * 2), 0, currentSelectorPath);
			canvas.drawPath(currentSelectorPath, selectorPaint);
		}
		
		@Override
		public boolean onTouchEvent(MotionEvent event) {
			switch (event.getActionMasked()) {
				case MotionEvent.ACTION_DOWN:
				case MotionEvent.ACTION_MOVE:
					// Down and move events go through the throttle; the final up event always
					// updates, so the last position is never lost.
					handler.onTouchEvent(event);
					return true;
				case MotionEvent.ACTION_UP:
					update(event);
					return true;
				default:
					return super.onTouchEvent(event);
			}
		}
		
		@Override
		public void update(MotionEvent event) {
			// Turns the touch position into a value and sends out the slider's own combined color
			// as a user change.
			updateValue(event.getX());
			emitter.onColor(assembleColor(), true);
		}
		
		/**
		 * For a color set in code, the slider reads its own value from that color and passes the
		 * color on unchanged. For an upstream drag, it keeps its own value and sends out its own
		 * combination: brightness at 0.5 while the wheel is dragged to red gives red at half
		 * brightness.
		 */
		void setBaseColor(int color, boolean fromUser) {
			this.baseColor = color;

			configurePaint(colorPaint);

			if(!fromUser) {
				currentValue = resolveValue(color);
				emitter.onColor(color, false);
			}
			else {
				emitter.onColor(assembleColor(), true);
			}

			invalidate();
		}

		private void updateValue(float x) {
			float measuredWidth = getWidth();

			float relativePadding = selectorSize;
			float actualWidth = measuredWidth - relativePadding;

			// Limits x to the bar from selectorSize to width − selectorSize, then maps it to 0–1.
			// At width 400 with selectorSize 12, x = 5 gives 0, x = 200 gives 188/376 = 0.5, and x
			// = 395 gives 1.
			if(x < selectorSize) {
				x = selectorSize;
			}
			if(x > actualWidth) {
				x = actualWidth;
			}

			x -= relativePadding;

			currentValue = (x / (actualWidth - selectorSize));

			invalidate();
		}

		@Override
		public void subscribe(ColorObserver observer) {
			emitter.subscribe(observer);
		}

		@Override
		public void unsubscribe(ColorObserver observer) {
			emitter.unsubscribe(observer);
		}

		@Override
		public int getColor() {
			return emitter.getColor();
		}

		/**
		 * Subscribes to the upstream stage and takes its current color at once as a user change,
		 * so this slider keeps its own value. Passing null just clears the stored binding.
		 */
		public void bind(ColorObservable observable) {
			if(observable != null) {
				observable.subscribe(bindObserver);

				setBaseColor(observable.getColor(), true);
			}
			boundObservable = observable;
		}

		/**
		 * Does nothing when the slider is not bound.
		 */
		public void unbind() {
			if(boundObservable != null) {
				boundObservable.unsubscribe(bindObserver);

				boundObservable = null;
			}
		}
	}
	
	/**
	 * Fills whatever canvas it draws to with a repeating checkerboard made from a 2×2-square tile
	 * bitmap, regardless of its bounds.
	 */
	public static class CheckerboardDrawable extends Drawable {

		private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

		private int size;
		private int colorOdd;
		private int colorEven;

		private CheckerboardDrawable(Builder builder) {
			size = builder.size;
			colorOdd = builder.colorOdd;
			colorEven = builder.colorEven;

			configurePaint();
		}

		public static CheckerboardDrawable create() {
			return new CheckerboardDrawable(new Builder());
		}

		private void configurePaint() {
			// With the default size 40 the tile is 80×80. The odd color fills the top-left and
			// bottom-right squares and the even color the other two.
			int twiceSize = size*2;
			Bitmap bitmap = Bitmap.createBitmap(twiceSize, twiceSize, Bitmap.Config.ARGB_8888);
			Paint pencil = new Paint(Paint.ANTI_ALIAS_FLAG);

			pencil.setStyle(Paint.Style.FILL);

			Canvas canvas = new Canvas(bitmap);
			Rect square = new Rect(0, 0, size, size);

			pencil.setColor(colorOdd);
			canvas.drawRect(square, pencil);
			square.offset(size, size);
			canvas.drawRect(square, pencil);

			pencil.setColor(colorEven);
			square.offset(-size, 0);
			canvas.drawRect(square, pencil);
			square.offset(size, -size);
			canvas.drawRect(square, pencil);

			// REPEAT in both directions tiles the small bitmap across the whole drawing area.
			paint.setShader(new BitmapShader(bitmap, BitmapShader.TileMode.REPEAT, BitmapShader.TileMode.REPEAT));
		}

		@Override
		public void draw(Canvas canvas) {
			canvas.drawPaint(paint);
		}

		@Override
		public void setAlpha(int i) {
			paint.setAlpha(i);
		}

		@Override
		public void setColorFilter(ColorFilter colorFilter) {
			paint.setColorFilter(colorFilter);
		}

		/**
		 * Reports itself as opaque.
		 */
		@Override
		public int getOpacity() {
			return PixelFormat.OPAQUE;
		}

		/**
		 * Defaults of 40 px squares in light and lighter grey; create() uses them as they are.
		 */
		public final static class Builder {

			private int size = 40;
			private int colorOdd = 0xFFC2C2C2;
			private int colorEven = 0xFFF3F3F3;

			public Builder size(int squareSize) {
				this.size = squareSize;
				return this;
			}

			public Builder colorOdd(int colorOdd) {
				this.colorOdd = colorOdd;
				return this;
			}

			public Builder colorEven(int colorEven) {
				this.colorEven = colorEven;
				return this;
			}

			public CheckerboardDrawable build() {
				return new CheckerboardDrawable(this);
			}
		}
	}
	
	/**
	 * Draws the hue wheel: a sweep gradient for hue, covered by a radial white-to-transparent
	 * gradient, so the center is white and colors become fully saturated toward the edge.
	 */
	public static class ColorWheelPalette extends View {
		
		private Paint huePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		private Paint saturationPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

		private float centerX;
		private float centerY;

		private float radius;
        
        public ColorWheelPalette(Context context) {
            this(context, null);
        }

        public ColorWheelPalette(Context context, AttributeSet attrs) {
            this(context, attrs, 0);
        }

        public ColorWheelPalette(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
        }
        
        @Override
		protected void onSizeChanged(int w, int h, int oldw, int oldh) {
			final int measureWidth = w;
			final int measuredHeight = h;
			int dimension = Math.min(
				measureWidth - getPaddingLeft() - getPaddingRight(),
				measuredHeight - getPaddingTop() - getPaddingBottom());

			// Half of the smaller side inside the padding. ColorWheelView pads by the selector
			// radius so the selector fits at the rim.
			radius = 0.5f * dimension;

			// If the padding is larger than the view, the radius is negative and no shaders are
			// built.
			if(radius < 0) {
				return;
			}

			centerX = measureWidth * 0.5f;
			centerY = measuredHeight * 0.5f;

			SweepGradient gradient =
				new SweepGradient(centerX, centerY, new int[]{Color.RED, Color.MAGENTA, Color.BLUE, Color.CYAN, Color.GREEN, Color.YELLOW, Color.RED}, null);
			huePaint.setShader(gradient);

			RadialGradient radialGradient =
				new RadialGradient(centerX, centerY, radius, 0xFFFFFFFF, 0x00FFFFFF, Shader.TileMode.CLAMP);
			saturationPaint.setShader(radialGradient);
		}
        
        @Override
		protected void onDraw(Canvas canvas) {
			canvas.drawCircle(centerX, centerY, radius, huePaint);
			canvas.drawCircle(centerX, centerY, radius, saturationPaint);
		}
    }
    
	/**
	 * Draws the selection marker: a cross of two lines with a circle at 0.66 of the selector
	 * radius, in 2 px black strokes.
	 */
	public static class ColorWheelSelector extends View {
		
		private float selectorRadiusPx = 27;
		private PointF currentPoint = new PointF();
		private Paint selectorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        
        public ColorWheelSelector(Context context) {
            this(context, null);
        }

        public ColorWheelSelector(Context context, AttributeSet attrs) {
            this(context, attrs, 0);
        }
        
        public ColorWheelSelector(Context context, AttributeSet attrs, int defStyle) {
			super(context, attrs, defStyle);
			selectorPaint.setColor(Color.BLACK);
			selectorPaint.setStyle(Paint.Style.STROKE);
			selectorPaint.setStrokeWidth(2);
		}
        
        @Override
		protected void onDraw(Canvas canvas) {
			canvas.drawLine(
				currentPoint.x - selectorRadiusPx, currentPoint.y,
				currentPoint.x + selectorRadiusPx, currentPoint.y,
				selectorPaint); 
			canvas.drawLine(
				currentPoint.x, currentPoint.y - selectorRadiusPx,
				currentPoint.x, currentPoint.y + selectorRadiusPx,
				selectorPaint);
			canvas.drawCircle(
				currentPoint.x, currentPoint.y, selectorRadiusPx*0.66f, selectorPaint);
		}
		
		public void setSelectorRadiusPx(float selectorRadiusPx) {
			this.selectorRadiusPx = selectorRadiusPx;
		}
		
		/**
		 * Stores the given object itself, not a copy. ColorWheelView passes its own currentPoint
		 * and changes it before each call.
		 */
		public void setCurrentPoint(PointF currentPoint) {
			this.currentPoint = currentPoint;
			this.invalidate();
		}
    }
    
	/**
	 * Stacks the palette and the selector over each other, turns touches into colors and places
	 * the selector for colors set in code. Its emitter is the first stage of ColorPickerView's
	 * chain.
	 */
	public static class ColorWheelView extends FrameLayout implements ColorObservable, Updatable {
		private PointF currentPoint = new PointF();
		private float selectorRadiusPx = 27;
		private float radius;

		private float centerX;
		private float centerY;

		private ColorObservableEmitter emitter = new ColorObservableEmitter();
		private ThrottledTouchEventHandler handler = new ThrottledTouchEventHandler(this);

		private int currentColor = Color.MAGENTA;

		private ColorWheelSelector selector;

		public ColorWheelView(Context context) {
			this(context, null);
		}
		
		public ColorWheelView(Context context, AttributeSet attrs) {
			this(context, attrs, 0);
		}
		
		public ColorWheelView(Context context, AttributeSet attrs, int defStyle) {
			super(context, attrs, defStyle);

			// Selector radius is 9 dp in pixels, for example 27 px at density 3. It is also the
			// palette's padding, so the marker fits at the rim.
			selectorRadiusPx = context.getResources().getDisplayMetrics().density * Constants.SELECTOR_RADIUS_DP;
			LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

			ColorWheelPalette palette = new ColorWheelPalette(context);

			int selectorPadding = (int) (selectorRadiusPx);
			palette.setPadding(selectorPadding, selectorPadding, selectorPadding, selectorPadding);

			addView(palette, params);

			LayoutParams selectorParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

			selector = new ColorWheelSelector(context);
			
			selector.setSelectorRadiusPx(selectorRadiusPx);

			addView(selector, selectorParams);
        }
    
        @Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			int specWidth = MeasureSpec.getSize(widthMeasureSpec);
			int specHeight = MeasureSpec.getSize(heightMeasureSpec);
			int squareDimension = Math.min(specWidth, specHeight);

			// Forces a square of the smaller spec size, exactly, so the wheel is always round.
			super.onMeasure(
				MeasureSpec.makeMeasureSpec(squareDimension, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(squareDimension, MeasureSpec.EXACTLY));
		}
        
        @Override
		protected void onSizeChanged(int w, int h, int oldw, int oldh) {
			final int measuredWidth = w - getPaddingLeft() - getPaddingRight();
			final int measuredHeight = h - getPaddingTop() - getPaddingBottom();
			int dimension = Math.min(measuredWidth, measuredHeight);

			// The usable radius matches the palette circle, which is inset by the same selector
			// padding. A 600 px square with radius 27 gives 300 − 27 = 273.
			radius = 0.5f * dimension - selectorRadiusPx;
			if(radius < 0) {
				return;
			}

			centerX = measuredWidth * 0.5f;
			centerY = measuredHeight * 0.5f;

			// setColor may run before layout, while center and radius are still 0. Running it
			// again here puts the selector in the right place once the geometry is known.
			setColor(currentColor);
		}
		
		@Override
		public boolean onTouchEvent(MotionEvent event) {
			switch (event.getActionMasked()) {
				case MotionEvent.ACTION_UP:
					// Touch-up always updates; down and move are throttled, so the final position
					// is always applied.
					update(event);
					return true;
				case MotionEvent.ACTION_DOWN:
				case MotionEvent.ACTION_MOVE:
					handler.onTouchEvent(event);
					return true;
				default:
					return super.onTouchEvent(event);
			}
		}
		
		@Override
		public void update(MotionEvent event) {
			float eventX = event.getX();
			float eventY = event.getY();
			// Sends the color under the finger as a user change, then moves the marker, which is
			// held inside the circle.
			emitter.onColor(getColorAtPoint(eventX, eventY), true);
			updateSelector(eventX, eventY);
		}

		private int getColorAtPoint(float eventX, float eventY) {
			float dx = eventX - centerX;
			float dy = eventY - centerY;

			double r = Math.sqrt(dx * dx + dy * dy);
			float hsv[] = {0, 0, 1};
			// Hue comes from the angle and saturation from the distance to the center, with value
			// fixed at 1. A point straight above the center at half the radius gives hue 90 and
			// saturation 0.5.
			hsv[0] = (float) (Math.atan2(dy, -dx) / Math.PI * 180) + 180;
			hsv[1] = Math.max(0f, Math.min(1f, (float) (r / radius)));
			return Color.HSVToColor(hsv);
		}
		
		/**
		 * The reverse of getColorAtPoint: hue becomes an angle and saturation a distance, while
		 * brightness has no effect on the position. The color is sent on unchanged as a non-user
		 * change, so downstream sliders read their own values from it.
		 */
		public void setColor(int color) {
			float[] hsv = new float[3];
			Color.colorToHSV(color, hsv);

			float radiusAtColor = hsv[1] * radius;
			float angleAtColor = (float) ((hsv[0] / 180) * Math.PI);
			float dx = (float)(radiusAtColor * Math.cos(angleAtColor));
			// Negative because screen y grows downward; hue 90 puts the selector straight above
			// the center.
			float dy = (float)(-radiusAtColor * Math.sin(angleAtColor));
			float selectorX = centerX + dx;
			float selectorY = centerY + dy;
			updateSelector(selectorX, selectorY);

			// Kept so onSizeChanged can place the selector again after a resize.
			currentColor = color;

			emitter.onColor(color, false);
		}
		
		private void updateSelector(float eventX, float eventY) {
			float dx = eventX - centerX;
			float dy = eventY - centerY;

			double r = Math.sqrt(dx * dx + dy * dy);
			// Points outside the circle are pulled back onto the rim along the same direction.
			// With radius 100, a touch 200 px to the right ends up 100 px to the right.
			if(r > radius) {
				dx = (float) (dx * (radius / r));
				dy = (float) (dy * (radius / r));
			}

			currentPoint.x = dx + centerX;
			currentPoint.y = dy + centerY;

			selector.setCurrentPoint(currentPoint);
		}

		@Override
		public void subscribe(ColorObserver observer) {
			emitter.subscribe(observer);
		}

		@Override
		public void unsubscribe(ColorObserver observer) {
			emitter.unsubscribe(observer);
		}

		@Override
		public int getColor() {
			return emitter.getColor();
		}
	}
	
	/**
	 * Puts a checkerboard under the alpha gradient so transparency can be seen. The bitmap covers
	 * exactly the bar area that the base class fills.
	 */
	public static class AlphaSliderView extends ColorSliderView {
		private Canvas backgroundCanvas;
		private Bitmap backgroundBitmap;

        public AlphaSliderView(Context context) {
            this(context, null);
        }

        public AlphaSliderView(Context context, AttributeSet attrs) {
            this(context, attrs, 0);
        }

        public AlphaSliderView(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
        }
        
        @Override
		protected void onSizeChanged(int w, int h, int oldw, int oldh) {
			super.onSizeChanged(w, h, oldw, oldh);

			// For a 400×48 view, selectorSize is 12 and the bitmap is 376×36, matching the bar
			// drawn from (12,12).
			int width = (int) (w - selectorSize*2);
			int height = (int) (h - selectorSize);

			backgroundBitmap =
				Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			backgroundCanvas = new Canvas(backgroundBitmap);
		}
		
		@Override
		protected void onDraw(Canvas canvas) {
			// Draws the checkerboard into the bitmap again on every draw before the base class
			// paints the gradient and selector over it.
			Drawable checker = CheckerboardDrawable.create();
			checker.setBounds(
				0, 0, backgroundCanvas.getWidth(), backgroundCanvas.getHeight());
			checker.draw(backgroundCanvas);

			canvas.drawBitmap(backgroundBitmap, selectorSize, selectorSize, null);
			super.onDraw(canvas);
		}
		
		@Override
		protected float resolveValue(int color) {
			// Alpha 128 gives 128/255, about 0.502.
			return Color.alpha(color) / 255f;
		}
		
		@Override
		protected void configurePaint(Paint paint) {
			float[] hsv = new float[3];
			Color.colorToHSV(baseColor, hsv);

			// The gradient runs from fully transparent to fully opaque in the base color's hue,
			// saturation and value. The HSV conversion drops the base color's own alpha.
			int min = Color.HSVToColor(0, hsv);
			int max = Color.HSVToColor(0xFF, hsv);

			paint.setShader(new LinearGradient(0, 0, getWidth(), getHeight(), min, max, Shader.TileMode.CLAMP));
		}
		
		@Override
		protected int assembleColor() {
			float[] hsv = new float[3];
			Color.colorToHSV(baseColor, hsv);

			// Alpha is currentValue × 255, truncated, so 0.5 gives 127.
			return Color.HSVToColor((int) (currentValue * 0xFF), hsv);
		}
    }
    
	/**
	 * Brightness slider: its value is the HSV value of the color, and its gradient runs from black
	 * to full brightness in the upstream hue and saturation.
	 */
	public static class BrightnessSliderView extends ColorSliderView {
  
        public BrightnessSliderView(Context context) {
            this(context, null);
        }

        public BrightnessSliderView(Context context, AttributeSet attrs) {
            this(context, attrs, 0);
        }
        
        public BrightnessSliderView(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
        }
        
        @Override
		protected float resolveValue(int baseColor) {
			float[] hsv = new float[3];
			Color.colorToHSV(baseColor, hsv);
			return hsv[2];
		}
		
		@Override
		protected void configurePaint(Paint paint) {
			float[] hsv = new float[3];
			Color.colorToHSV(baseColor, hsv);

			hsv[2] = 0f;
			int darkest = Color.HSVToColor(hsv);
			hsv[2] = 1f;
			int lightest = Color.HSVToColor(hsv);

			paint.setShader(new LinearGradient(0, 0, getWidth(), getHeight(), darkest, lightest, Shader.TileMode.CLAMP));
		}
		
		@Override
		protected int assembleColor() {
			float[] hsv = new float[3];
			Color.colorToHSV(baseColor, hsv);
			// Replaces only the value channel. The result is opaque, and the alpha slider
			// downstream adds transparency.
			hsv[2] = currentValue;
			return Color.HSVToColor(hsv);
		}
    }
    
	/**
	 * Lets an event through only when more than minInterval milliseconds have passed since the
	 * last one it passed. After passing one at t = 1000, an event at 1010 is dropped and one at
	 * 1017 passes. Callers send the final up event past it.
	 */
	public static class ThrottledTouchEventHandler {

		private long lastPassedEventTime = 0;
		private int minInterval;
		private Updatable updatable;

		ThrottledTouchEventHandler(int minInterval, Updatable updatable) {
			this.minInterval = minInterval;
			this.updatable = updatable;
		}

		ThrottledTouchEventHandler(Updatable updatable) {
			this(Constants.EVENT_MIN_INTERVAL, updatable);
		}

		void onTouchEvent(MotionEvent event) {
			// Without an Updatable target every event is ignored.
			if(updatable == null) return;
			long now = System.currentTimeMillis();
			if(now - lastPassedEventTime > minInterval) {
				lastPassedEventTime = now;
				updatable.update(event);
			}
		}
	}
    
	public static class Constants {

		/**
		 * Minimum gap in milliseconds between handled drag events.
		 */
		static final int EVENT_MIN_INTERVAL = 16;
		/**
		 * Selector radius in dp, converted to pixels by ColorWheelView.
		 */
		static final int SELECTOR_RADIUS_DP = 9;
	}
	
	public interface Updatable {

		void update(MotionEvent event);
	}
	
public void _colorPickerPopup (){
}
public void _grid (){
}
/**
 * Main-screen icon grid. Each cell decodes the "ipath" file of its entry, at a size bounded by
 * 1024×1024, into a reused or newly inflated cell, and reports decode failures as a message rather
 * than throwing.
 */
public class Gridview1MainAdapter extends BaseAdapter {
	
	ArrayList<HashMap<String, Object>> _data;
	
	public Gridview1MainAdapter(ArrayList<HashMap<String, Object>> _arr) {
		_data = _arr;
	}
	
	@Override
	public int getCount() {
		return _data.size();
	}
	
	@Override
	public HashMap<String, Object> getItem(int _index) {
		return _data.get(_index);
	}
	
	@Override
	public long getItemId(int _index) {
		return _index;
	}
	
	@Override
	public View getView(final int _position, View _v, ViewGroup _container) {
		LayoutInflater _inflater = getLayoutInflater();
		View _view = _v;
		if (_view == null) {
			_view = _inflater.inflate(R.layout.coustom, null);
		}
		
		final LinearLayout linear1 = (LinearLayout) _view.findViewById(R.id.linear1);
		final ImageView imageview1 = (ImageView) _view.findViewById(R.id.imageview1);
		
		try {
			linear1.setBackground(new GradientDrawable() {
				public GradientDrawable getIns(int a, int b) {
					this.setCornerRadius(a);
					this.setColor(b);
					return this; } }.getIns((int)15, 0xFF9E9E9E));
			imageview1.setImageBitmap(FileUtil.decodeSampleBitmapFromPath(_data.get((int)_position).get("ipath").toString(), 1024, 1024));
		} catch(Exception e) {
			SketchwareUtil.showMessage(getApplicationContext(), e.getMessage());
		}
		
		return _view;
	}
}

/**
 * Gives a 20 ms vibration as feedback for each panel button tap.
 */
public void _turn_vibrator (){
	vibrator.vibrate((long)(20));
}


/**
 * Opens a dialog for typing a hex color. The preview updates as the user types, and Apply sets the
 * last valid color as the tint. prevColor is reset to white each time the dialog opens.
 */
public void _customHex (){
	prevColor = "#FFFFFF";
	final AlertDialog cstmhx = new AlertDialog.Builder(this).create();
	LinearLayout layout = new LinearLayout(this);
	layout.setOrientation(LinearLayout.HORIZONTAL);
	layout.setGravity(Gravity.CENTER_HORIZONTAL);
	layout.setPadding(24, 40, 24, 40);
	TextView hash = new TextView(this);
	hash.setText("#");
	hash.setTextSize(16);
	hash.setTextColor(Color.parseColor("#009688"));
	hash.setPadding(0, 0, 0, 0);
	layout.addView(hash);
	final EditText edittxt =  new EditText(this);
	edittxt.setHint("Hex color code");
	edittxt.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
	layout.addView(edittxt);
	final LinearLayout preview = new LinearLayout(this);
	preview.setPadding(8, 8, 8, 8);
	preview.setLayoutParams(new LinearLayout.LayoutParams(80, LinearLayout.LayoutParams.MATCH_PARENT));
	layout.addView(preview);
	TextView apply = new TextView(this);
	apply.setTextColor(Color.BLUE);
	apply.setText("Apply");
	apply.setTextSize(14);
	apply.setPadding(25,0,25,0);
	apply.setTypeface(null, Typeface.BOLD);
	layout.addView(apply);
	cstmhx.setView(layout);
	cstmhx.show();
	edittxt.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence _charSeq, int _start, int _count, int _after) {
				
			}
			
			@Override
			public void onTextChanged(CharSequence _charSeq, int _start, int _before, int _count) {
				charSeq = _charSeq.toString();
				// More than 8 characters shows an error and hides the preview, while prevColor
				// keeps the last valid value.
				if (charSeq.length() > 8) {
					edittxt.setTextColor(Color.parseColor("#FF0000"));
					edittxt.setError("max 8 characters");
					preview.setVisibility(View.INVISIBLE);
				}
				else {
					if (!charSeq.equals("")) {
						if (charSeq.matches("[0-9a-fA-F]+")) {
							// Shorter input is padded on the left with F and the last 8 characters
							// are kept. "F00" becomes "#FFFFFF00" (opaque yellow), and "80FF0000"
							// stays "#80FF0000".
							prevColor = "FFFFFFFF".concat(charSeq);
							prevColor = prevColor.substring(prevColor.length()- 8, prevColor.length());
							prevColor = "#".concat(prevColor);
							edittxt.setTextColor(Color.parseColor("#000000"));
							preview.setVisibility(View.VISIBLE);
							preview.setBackgroundColor(Color.parseColor(prevColor));
						}
						else {
							// Non-hex characters show an error, and prevColor again keeps the last
							// valid value.
							edittxt.setError("Invalid format");
							preview.setVisibility(View.INVISIBLE);
						}
					}
				}
			}
			
			@Override
			public void afterTextChanged(Editable _charSeq) {
				
			}
		});
	apply.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// Empty text leaves the tint as it was; any other text applies prevColor, the last
				// value that passed validation.
				edittxt.setEnabled(false);
				cstmhx.dismiss();
				if (charSeq.equals("")) {
					
				}
				else {
					HEX = prevColor;
					_Icon_Colour(imageView, HEX);
				}
			}
		});
}


/**
 * SRC_IN keeps the shape of the drawable's alpha and replaces its colors with the tint. The
 * ImageView must already hold a drawable, and the filter is set on that drawable object.
 */
public void _Icon_Colour (final ImageView _imageview, final String _colur){
	_imageview.getDrawable().setColorFilter(Color.parseColor(_colur), PorterDuff.Mode.SRC_IN);
}


/**
 * On API 23 and above it goes through the overlay permission check. Older versions have no runtime
 * overlay grant to ask for, so the service starts directly and "ran" is recorded as "ok".
 */
public void _StartFalt () {
	try {
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
			startFloatyForAboveAndroidL();
		} else {
			floaty.startService();
			prefs.edit().putString("ran", "ok").commit();
		}
	} catch(Exception e) {
		SketchwareUtil.showMessage(getApplicationContext(), e.getMessage());
	}
}


/**
 * Shows a long custom toast inflated from the tosat layout: a dark rounded body with the text and
 * two yellow side pieces that have ripple backgrounds.
 */
public void _Toast (final String _text){
	final View lay ;
	 {
    android.view.LayoutInflater inflater = getLayoutInflater();
     lay = inflater.inflate(R.layout.tosat, null);
}
	final LinearLayout l1 = (LinearLayout) lay.findViewById(R.id.l1);final LinearLayout g1 = (LinearLayout) lay.findViewById(R.id.G1);final LinearLayout g2 = (LinearLayout) lay.findViewById(R.id.G2);final TextView ter = (TextView) lay.findViewById(R.id.ter);
	l1.setBackground(new GradientDrawable() {
		public GradientDrawable getIns(int a, int b) { this.setCornerRadius(a); this.setColor(b); return this; } }.getIns((int)15,  0xFF242424));
	ter.setText(_text);
	
	
	GradientDrawable gg = new GradientDrawable();
	// The density is truncated to an int, so 2.75 gives 2 and a 720 px radius, enough to fully
	// round the pieces.
	int corner = (int) getApplicationContext().getResources().getDisplayMetrics().density;
	gg.setColor(0xFFFED700); 
	// Radii go in pairs for top-left, top-right, bottom-right and bottom-left, so g1 is rounded on
	// its left side and g2 below on its right side.
	gg.setCornerRadii(new float[]{360 * corner, 360 * corner,0 * corner,0 * corner, 0 * corner, 0 * corner, 360 * corner ,360 *corner }); 
	
	g1.setElevation(5 * corner);  g1.setBackground(new RippleDrawable( new ColorStateList( new int[][] { new int[] {} }, new int[] { 
		0xFFE0E0E0} ), gg, null)); g1.setClickable(true); ;
	
	
	GradientDrawable gast = new GradientDrawable();
	int cornert = (int) getApplicationContext().getResources().getDisplayMetrics().density;
	gast.setColor(0xFFFED700); 
	gast.setCornerRadii(new float[]{0 *cornert, 0 * cornert,360 * cornert, 
		360 * cornert, 360 *cornert, 360 * cornert,  0 * cornert ,0 *cornert }); 
	
	g2.setElevation(5 * cornert);  g2.setBackground(new RippleDrawable( new ColorStateList( new int[][] { new int[] {} }, new int[] { 
		0xFFE0E0E0} ), gast, null)); g2.setClickable(true);; 
	
	
	
	final Toast _mtoast = new Toast(getApplicationContext());
	_mtoast.setDuration(Toast.LENGTH_LONG);
	_mtoast.setView(lay);
	
	_mtoast.show();

	
	
}


/**
 * Looks up the theme's borderless selectable background for a ripple and applies it as the view's
 * background resource.
 */
public void _ClickEffect (final View _view){
	TypedValue typedValue = new TypedValue();
	
	getApplicationContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, typedValue, true);
	_view.setBackgroundResource(typedValue.resourceId);
	_view.setClickable(true);
}


/**
 * Loads a rewarded interstitial in the background. On success it stores the ad in aria and
 * attaches empty full-screen callbacks; on failure aria keeps whatever it held before.
 */
public void _Reward_Interstitial () {
	RewardedInterstitialAd.load(this, "ca-app-pub-0000000000000000/0000000000", 
	new AdRequest.Builder().build(), 
	new RewardedInterstitialAdLoadCallback() {
			@Override
			public void onAdLoaded(RewardedInterstitialAd ad) {
				aria = ad;
				aria.setFullScreenContentCallback(new FullScreenContentCallback() {
						@Override
						public void onAdDismissedFullScreenContent() {
							
						}
						
						@Override
						public void onAdShowedFullScreenContent() {
							
						}
						
						@Override
						public void onAdFailedToShowFullScreenContent(AdError error) {
							
						}
					});
			}
			
			@Override
			public void onAdFailedToLoad(LoadAdError adError) {
				
			}
	});
}




/**
 * Starts a new load and shows whatever ad an earlier load stored in aria. The new load finishes
 * later through its callback and replaces aria then.
 */
public void _Ad_show () {
	_Reward_Interstitial();
	if (aria != null) {aria.show(this,new OnUserEarnedRewardListener() {
		@Override 
		public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
		}
	});
}
}


@Deprecated
public void showMessage(String _s) {
	Toast.makeText(getApplicationContext(), _s, Toast.LENGTH_SHORT).show();
}

/**
 * X position within the window, not the screen.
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
 * Both ends are included: (3,5) returns 3, 4 or 5. If _max is below _min the bound is not positive
 * and nextInt throws.
 */
@Deprecated
public int getRandom(int _min, int _max) {
	Random random = new Random();
	return random.nextInt(_max - _min + 1) + _min;
}

/**
 * Returns the positions whose checked state is true, as doubles in the order SparseBooleanArray
 * holds them.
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
 * Converts dp to pixels; 10 dp at density 2 gives 20.
 */
@Deprecated
public float getDip(int _input){
	return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, _input, getResources().getDisplayMetrics());
}

@Deprecated
public int getDisplayWidthPixels(){
	return getResources().getDisplayMetrics().widthPixels;
}

@Deprecated
public int getDisplayHeightPixels(){
	return getResources().getDisplayMetrics().heightPixels;
}

/**
 * Icon grid inside the control panel. Each cell shows its entry's icon, and a tap on it loads that
 * icon straight into the floating image without restarting the service. The click listener is set
 * again on every getView so a reused cell uses its current position.
 */
public class IcAdapter extends BaseAdapter {
	
	ArrayList<HashMap<String, Object>> _data;
	
	public IcAdapter(ArrayList<HashMap<String, Object>> _arr) {
		_data = _arr;
		
	}
	
	@Override
	public int getCount() {
		return _data.size();
	}
	
	@Override
	public HashMap<String, Object> getItem(int _index) {
		return _data.get(_index);
	}
	
	@Override
	public long getItemId(int _index) {
		return _index;
	}
	
	@Override
	public View getView(final int _position, View _v, ViewGroup _container) {
		LayoutInflater _inflater = (LayoutInflater)getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View _view = _v;
		if (_view == null) {
			_view = _inflater.inflate(R.layout.coustom, null);
		}
		
		final ImageView imageview1 = (ImageView) _view.findViewById(R.id.imageview1);
		final LinearLayout linear1 = (LinearLayout) _view.findViewById(R.id.linear1);
		
		linear1.setBackground(new GradientDrawable() {
				public GradientDrawable getIns(int a, int b) {
					this.setCornerRadius(a);
					this.setColor(b);
					return this; } }.getIns((int)15, 0xFF212121));
		// No try/catch here, so a decode failure propagates out of getView.
		imageview1.setImageBitmap(FileUtil.decodeSampleBitmapFromPath(_data.get((int)_position).get("ipath").toString(), 1024, 1024));
		linear1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View _view) {
					imageView.setImageBitmap(FileUtil.decodeSampleBitmapFromPath(_data.get((int)_position).get("ipath").toString(), 1024, 1024));
				}
			});
		
		return _view;
	}
}
}
