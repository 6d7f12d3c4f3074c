/*
 * Holds shared interpolator instances and interpolation helpers that map a fraction onto a value
 * range.
 */
package app.motion;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

public abstract class MotionMath {
  public static final LinearInterpolator linearInterpolator = new LinearInterpolator();

  public static final d0.EaseInOutInterpolator accelerateDecelerateInterpolator = new d0.EaseInOutInterpolator();

  public static final d0.EaseInInterpolator accelerateInterpolator = new d0.EaseInInterpolator();

  public static final d0.EaseOutInterpolator decelerateInterpolator = new d0.EaseOutInterpolator();

  static {
    new DecelerateInterpolator();
  }

  /**
   * Example: lerp(10, 20, 0.25) = 10 × 0.25 + 10 = 12.5. Fractions outside 0–1 extrapolate.
   */
  public static float lerp(float startValue, float endValue, float fraction) {
    return ((endValue - startValue) * fraction) + startValue;
  }

  /**
   * The offset is rounded, not truncated. Example: lerpInt(0, 10, 0.35) gives round(3.5) = 4.
   */
  public static int lerpInt(int startValue, int endValue, float fraction) {
    return startValue + Math.round(fraction * (endValue - startValue));
  }

  /**
   * Rescales proportion to 0–1 within [proportionStart, proportionEnd], clamping outside it.
   * Example: (0, 100, 0.2, 0.6, 0.4) gives fraction 0.5, so the result is 50.
   */
  public static float clampedLerp(float startValue, float endValue, float proportionStart, float proportionEnd, float proportion) {
    if (proportion <= proportionStart) {
      return startValue;
    }
    return proportion >= proportionEnd ? endValue : lerp(startValue, endValue, (proportion - proportionStart) / (proportionEnd - proportionStart));
  }
}
