package fps.hamza.bgmi.gfxtools;

import android.view.MotionEvent;
import android.view.View;

/**
 * Pop-out touch animation: the view grows to the given scale while pressed and returns on release.
 * Touches are not consumed, so the view's click listener still runs.
 */
public class HamzaView implements View.OnTouchListener {

	private float scaleX = 1f;
	private float scaleY = 1f;

	public static HamzaView addAnimTo(View _view) {
		HamzaView anim = new HamzaView();
		_view.setOnTouchListener(anim);
		return anim;
	}

	public HamzaView setScaleForPopOutAnim(float _scaleX, float _scaleY) {
		scaleX = _scaleX;
		scaleY = _scaleY;
		return this;
	}

	@Override
	public boolean onTouch(View _view, MotionEvent _event) {
		switch (_event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				_view.animate().scaleX(scaleX).scaleY(scaleY).setDuration(100).start();
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				_view.animate().scaleX(1f).scaleY(1f).setDuration(100).start();
				break;
		}
		return false;
	}
}
