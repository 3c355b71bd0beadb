package fps.hamza.bgmi.gfxtools;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.documentfile.provider.DocumentFile;

import java.io.FileNotFoundException;
import java.util.Calendar;
import java.util.Locale;

public class NotificationReceiver extends BroadcastReceiver {
   private static final String CHANNEL_ID = "10001";
   Context mContext;
   private DocumentFile checkFile;
   private Uri checkUri;
   private String language2;
   private String api;
   private double N29or30;
   private MediaPlayer hamza_grass;
   private String paks11;
   private String gametool;
   private String filename;
   private Uri muri;
   public NotificationReceiver() {
      this.N29or30 = 29.0D;
      this.paks11 = "files%2FUE4Game%2FShadowTrackerExtra%2FShadowTrackerExtra%2FSaved%2FPaks";
      this.gametool = "/storage/emulated/0/Android/data/fps.hamza.bgmi.gfxtools/files/Fix Number One/NoGrass/";
      this.filename = "base_part1_2.5.0.17325.pak";
      this.language2 = Locale.getDefault().getDisplayLanguage();
      this.api = Build.VERSION.SDK;
   }
   @Override
   public void onReceive(Context context, Intent intent) {
      Log.d("Notification", "Broadcast Received");
      mContext = context;
      createNotification();      
      
   }
   void createNotificationChannel() {
      // Create the NotificationChannel, but only on API 26+ because
      // the NotificationChannel class is new and not in the support library
      if (Build.VERSION.SDK_INT >= 26) {
         String description = "هذه الاشعارت تقوم بإعلامك في تشغيل ،التطبيق من جديد لمنع حدوث الاخطاء وحمايتك من خطر الحظر";
         int importance = NotificationManager.IMPORTANCE_LOW;
         NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "Safe notifications from the Game Tools app", importance);
         // Register the channel with the system. You can't change the importance
         // or other notification behaviors after this.
         channel.setDescription(description);
         NotificationManager notificationManager = mContext.getSystemService(NotificationManager.class);
         notificationManager.createNotificationChannel(channel);
      }
   }
   
   
   private int getUniqueId() {
      String day, month, year;

      day = String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
      month = String.valueOf(Calendar.getInstance().get(Calendar.MONTH));
      year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));

      int dateInt = Integer.valueOf(day+month+year);

      Log.d("Notification", String.valueOf(dateInt));

      return dateInt;
   }

   public void createNotification() {
      Intent myIntent = new Intent(mContext, MainActivity.class);
      myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      
      int uniqueInt = (int) (System.currentTimeMillis() & 0xfffffff);
	  SharedPreferences sp = mContext.getSharedPreferences("sp", Context.MODE_PRIVATE); 
	  try {
		  if (Double.parseDouble(api) > N29or30 ) {
			  if (!sp.getString("PAKGE_SET", "").equals("")) {
				  
				  FileUtil.writeFile(FileUtil.getPackageDataDir(mContext).concat("/erangel.hamza"), "erangel = false;");
				  if (_fileExists_puffer_temp(filename)) {
					  _Delete_Android_11(paks11.concat("%2Fpuffer_temp%2F".concat(filename)));
				  }
				  if (_fileExists(filename)) {
					  _Delete_Android_11(paks11.concat("%2F".concat(filename)));
				  }
				  
			  }
			  
		  }
		  else {
			  FileUtil.deleteFile(gametool.concat(filename));
			  

              FileUtil.writeFile(FileUtil.getPackageDataDir(mContext).concat("/erangel.hamza"), "erangel = false;");
		  }
	  }
	  catch(Exception e) {
	  }
      
      PendingIntent pendingIntent = PendingIntent.getActivity(mContext, uniqueInt, myIntent, PendingIntent.FLAG_IMMUTABLE);
      NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, CHANNEL_ID)
         .setSmallIcon(R.drawable.pine_tree_2)
         .setContentTitle(mContext.getResources().getString(R.string.get_title))
         .setContentText(mContext.getResources().getString(R.string.get_msg))         .setDefaults(Notification.DEFAULT_SOUND)
         .setAutoCancel(true)
         .setContentIntent(pendingIntent);
         createNotificationChannel();
      NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(mContext);
      notificationManagerCompat.notify(getUniqueId(), builder.build());
  
      if (sp.getString("jordan", "").equals("on")) {
          if (this.language2.equals("العربية")) {
              hamza_grass = MediaPlayer.create(mContext, R.raw.ar_grass);
              hamza_grass.setLooping(false);
              hamza_grass.start();
          }
          else if (this.language2.equals("English")) {
              hamza_grass = MediaPlayer.create(mContext, R.raw.en_garss);
              hamza_grass.setLooping(false);
              hamza_grass.start();
          }
          else {
              hamza_grass = MediaPlayer.create(mContext, R.raw.en_garss);
              hamza_grass.setLooping(false);
              hamza_grass.start();
          }
          hamza_grass.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
              public void onCompletion(MediaPlayer _player) { _player.release(); }
          });
      }
     

      
      // بدء الموقت
       Alarm myAlarm = new Alarm(mContext);
       myAlarm.addAlarm(Time.convertToMilis(8, "h"));
   }

	public void onDestroy() {
		hamza_grass.stop();
		hamza_grass.release();
	}

	public int onStartCommand(Intent intent, int flags, int startId) {
		return Service.START_STICKY;
	}
  	
  
  
  

public boolean _fileExists_puffer_temp(final String _filepath) {
SharedPreferences sp = mContext.getSharedPreferences("sp", Context.MODE_PRIVATE); 
if (Double.parseDouble(api) > N29or30 ) {
    ContentResolver contentResolver = mContext.getContentResolver();
    Uri uri = Uri.parse(sp.getString("PUBG_".concat(sp.getString("PAKGE_SET_Numper", "")), "").concat(Uri.encode("/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Paks/puffer_temp/".concat(_filepath))));
    try {
        contentResolver.openInputStream(uri).close();
        return true;
    } catch (Exception e) {
        
    }
    return false;
}
else {
	String pakPath ="storage/emulated/0/Android/data/".concat(sp.getString("PAKGE_SET", "").concat("/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Paks/puffer_temp/".concat(_filepath)));
	if (FileUtil.isExistFile(pakPath)) {
		return true;
	}
	else {
		return false;
	}
}
}


public boolean _fileExists(final String _filepath) {
SharedPreferences sp = mContext.getSharedPreferences("sp", Context.MODE_PRIVATE); 
if (Double.parseDouble(api) > N29or30 ) {
    ContentResolver contentResolver = mContext.getContentResolver();
    Uri uri = Uri.parse(sp.getString("PUBG_".concat(sp.getString("PAKGE_SET_Numper", "")), "").concat(Uri.encode("/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Paks/".concat(_filepath))));
    try {
        contentResolver.openInputStream(uri).close();
        return true;
    } catch (Exception e) {
        
    }
    return false;
}
else {
	String pakPath ="storage/emulated/0/Android/data/".concat(sp.getString("PAKGE_SET", "").concat("/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Paks/".concat(_filepath)));
	if (FileUtil.isExistFile(pakPath)) {
		return true;
	}
	else {
		return false;
	}
}
}


public void _Delete_Android_11(final String _path) {
SharedPreferences sp = mContext.getSharedPreferences("sp", Context.MODE_PRIVATE); 
try {
    muri = Uri.parse(sp.getString("PUBG_".concat(sp.getString("PAKGE_SET_Numper", "")), "").concat(_path));
    try {
        DocumentsContract.deleteDocument(mContext.getContentResolver(), muri);
    } catch (FileNotFoundException e) {
    }
} catch(Exception e) {}
}


}
