/*
 * Each call inflates the tosat layout, colors its l1 view, puts the text in ter and shows it as a
 * short toast. The two public methods differ only in the color they pass.
 */
package fps.hamza.bgmi.gfxtools;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

/**
 * A toast in the app's own look (the tosat layout): green for success, red for an error.
 */
public class CustomToast {

	private final Context context;

	public CustomToast(Context _context) {
		context = _context;
	}

	public void showSuccessToast(String _text) {
		_show(_text, 0xFF2E7D32);
	}

	public void showErrorToast(String _text) {
		_show(_text, 0xFFC62828);
	}

	private void _show(String _text, int _color) {
		// Inflated without a parent, since a toast's view has none.
		View lay = LayoutInflater.from(context).inflate(R.layout.tosat, null);
		lay.findViewById(R.id.l1).setBackgroundColor(_color);
		((TextView) lay.findViewById(R.id.ter)).setText(_text);
		// The application context lets the toast outlive a calling Activity.
		Toast toast = new Toast(context.getApplicationContext());
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(lay);
		toast.show();
	}
}
