/*
 * Holds fixed strings for this app's external files folder: an absolute path, a relative path, a
 * content URI and the package name, each returned by a static method.
 */
package fps.hamza.bgmi.gfxtools.HamzaPathing;

import android.net.Uri;

public class HamzaPath
{
	public static String fixpath10(){
		return "/storage/emulated/0/Android/data/fps.hamza.bgmi.gfxtools/files/";
	}
	public static String fixpath11(){
		// Uri.encode also escapes the slashes as %2F, so the result is a single encoded segment,
		// not a plain path.
		return Uri.encode("fps.hamza.bgmi.gfxtools/files/");
	}
	public static String verify(){
		return "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata%2Ffps.hamza.bgmi.gfxtools/document/primary%3AAndroid%2Fdata%2Ffps.hamza.bgmi.gfxtools%2F";
	}
	public static String paks11(){
		return "";
	}
	public static String mpakge(){
		return "fps.hamza.bgmi.gfxtools";
	}
}
