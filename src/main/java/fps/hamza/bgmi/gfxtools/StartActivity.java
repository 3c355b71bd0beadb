/*
 * A splash screen whose whole content is a GradeProgressView. onCreate animates its progress from
 * 0 to 100 over 1.5 s, and the listener opens MainActivity and finishes when 100 arrives. The view
 * draws a white track circle, a blue progress arc and the percentage in its center.
 * ProgressAnimationListener copies each animated integer into the view and notifies.
 */
package fps.hamza.bgmi.gfxtools;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Splash: the grade ring fills up, then the home screen opens.
 */
public class StartActivity extends AppCompatActivity {

	private GradeProgressView progress;

	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		progress = new GradeProgressView(this);
		progress.setBackgroundColor(0xFFE6EFF6);
		setContentView(progress);
		// The listener is set before the animation starts, so no value is missed, the final 100
		// included.
		progress.mListener = new GradeProgressView.OnProgressChangeListener() {
			@Override
			public void onProgressChanged(GradeProgressView _view, int _progress) {
				// ofInt ends exactly on its end value, and repeated values are skipped, so 100
				// arrives once and MainActivity opens once.
				if (_progress == 100) {
					startActivity(new Intent(StartActivity.this, MainActivity.class));
					// finish removes the splash so Back from the home screen does not return to
					// it.
					finish();
				}
			}
		};
		progress.animateProgress(100, 1500);
	}

	public static class GradeProgressView extends View {

		int mProgress = 0;
		OnProgressChangeListener mListener;
		private final Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
		private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
		private final RectF bounds = new RectF();

		public GradeProgressView(Context _context) {
			super(_context);
			ring.setStyle(Paint.Style.STROKE);
			ring.setStrokeCap(Paint.Cap.ROUND);
			ring.setStrokeWidth(12 * _context.getResources().getDisplayMetrics().density);
			text.setColor(0xFF1A5B81);
			text.setTextAlign(Paint.Align.CENTER);
			text.setTextSize(24 * _context.getResources().getDisplayMetrics().scaledDensity);
		}

		public void animateProgress(int _progress, long _duration) {
			// Starts from the current progress, so a second call animates on from where the first
			// one stopped.
			ValueAnimator animator = ValueAnimator.ofInt(mProgress, _progress);
			animator.setDuration(_duration);
			animator.addUpdateListener(new ProgressAnimationListener(this));
			animator.start();
		}

		@Override
		protected void onDraw(Canvas _canvas) {
			// The radius is a quarter of the shorter side, so the ring spans half of it. For
			// example, a 1080×1920 view gets radius 270 centered at (540, 960).
			float radius = Math.min(getWidth(), getHeight()) / 4f;
			bounds.set(getWidth() / 2f - radius, getHeight() / 2f - radius, getWidth() / 2f + radius, getHeight() / 2f + radius);
			ring.setColor(Color.WHITE);
			_canvas.drawArc(bounds, 0, 360, false, ring);
			ring.setColor(0xFF2193B0);
			// Starts at -90, the top, and sweeps clockwise 3.6 degrees per percent; for example,
			// 25% gives 90 degrees.
			_canvas.drawArc(bounds, -90, 360 * mProgress / 100f, false, ring);
			// Adding a third of the text size to the baseline roughly centers the digits
			// vertically.
			_canvas.drawText(mProgress + "%", getWidth() / 2f, getHeight() / 2f + text.getTextSize() / 3, text);
		}

		// Pushes animated progress values into the view, notifies its listener and redraws it
		static class ProgressAnimationListener
			implements ValueAnimator.AnimatorUpdateListener
		{
			final StartActivity.GradeProgressView gradeView;

			ProgressAnimationListener(StartActivity.GradeProgressView view)
			{
				gradeView = view;
			}

			@Override
			public void onAnimationUpdate(ValueAnimator animation)
			{
				// ofInt produces Integer values, so the cast holds.
				int progress = (Integer) animation.getAnimatedValue();
				// Skipping equal values avoids repeated listener calls and redraws when several frames round
				// to the same integer.
				if (gradeView.mProgress != progress)
				{
					gradeView.mProgress = progress;
					if (gradeView.mListener != null) {
						gradeView.mListener.onProgressChanged(gradeView, gradeView.mProgress);
					}
					// postInvalidate is used so the redraw request is valid from any thread.
					gradeView.postInvalidate();
				}
			}
		}

		public interface OnProgressChangeListener {
			void onProgressChanged(GradeProgressView _view, int _progress);
		}
	}
}
