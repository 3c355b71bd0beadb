/*
 * Draws a 270-degree arc whose start angle is driven by a looping ValueAnimator. The animator runs
 * from 0 to 360 every second, and each update stores the angle and invalidates the view. onDraw
 * draws from that angle.
 */
package fps.hamza.bgmi.gfxtools;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Loading spinner: an arc turning while the view is attached.
 */
public class HamzaLodProgress extends View {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF bounds = new RectF();
	private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 360f);
	private float angle = 0;

	public HamzaLodProgress(Context _context) {
		super(_context);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeCap(Paint.Cap.ROUND);
		// 6 × density, for example 18 px at density 3.
		paint.setStrokeWidth(6 * _context.getResources().getDisplayMetrics().density);
		paint.setColor(0xFF1A5B81);
		animator.setDuration(1000);
		animator.setRepeatCount(ValueAnimator.INFINITE);
		animator.setInterpolator(new LinearInterpolator());
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator _animation) {
				angle = (float) _animation.getAnimatedValue();
				invalidate();
			}
		});
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		animator.start();
	}

	@Override
	protected void onDetachedFromWindow() {
		// Cancelling on detach stops the updates that would keep invalidating a view that is no
		// longer shown.
		animator.cancel();
		super.onDetachedFromWindow();
	}

	@Override
	protected void onDraw(Canvas _canvas) {
		// The stroke spreads half its width on each side of the arc, so insetting by a full width
		// keeps it, caps included, inside the view.
		float inset = paint.getStrokeWidth();
		bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
		// The 90-degree gap left by the 270-degree sweep turns with the angle.
		_canvas.drawArc(bounds, angle, 270, false, paint);
	}
}
