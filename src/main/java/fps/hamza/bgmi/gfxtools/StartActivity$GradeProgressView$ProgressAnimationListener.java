package fps.hamza.bgmi.gfxtools;

import android.animation.ValueAnimator;

// Pushes animated progress values into the view, notifies its listener and redraws it
class StartActivity$GradeProgressView$ProgressAnimationListener
  implements ValueAnimator.AnimatorUpdateListener
{
  final StartActivity.GradeProgressView gradeView;
  
  StartActivity$GradeProgressView$ProgressAnimationListener(StartActivity.GradeProgressView view)
  {
    gradeView = view;
  }
  
  @Override
  public void onAnimationUpdate(ValueAnimator paramValueAnimator)
  {
    int i = ((Integer)paramValueAnimator.getAnimatedValue()).intValue();
    // Skipping equal values avoids repeated listener calls and redraws when several frames round
    // to the same integer.
    if (gradeView.mProgress != i)
    {
      gradeView.mProgress = i;
      if (gradeView.mListener != null) {
        gradeView.mListener.onProgressChanged(gradeView, gradeView.mProgress);
      }
      // postInvalidate is used so the redraw request is valid from any thread.
      gradeView.postInvalidate();
    }
  }
}
