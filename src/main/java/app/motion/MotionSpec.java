/*
 * Turns animator resources into two maps keyed by property name: the PropertyValuesHolder arrays
 * and a MotionTiming per property. createFromResource flattens a top-level AnimatorSet to its
 * direct children, or wraps a single animator, then hands the list to createFromAnimators.
 * Equality and hashing look only at the timings.
 */
package app.motion;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.util.Log;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import java.util.ArrayList;

import s.SimpleMap;

public final class MotionSpec {
  public final SimpleMap timings = new SimpleMap();

  public final SimpleMap propertyValues = new SimpleMap();

  @Override
  public final boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof MotionSpec)) {
      return false;
    }
    MotionSpec that = (MotionSpec) o;
    // propertyValues is ignored, so specs whose timings match but whose values differ compare
    // equal.
    return timings.equals(that.timings);
  }

  @Override
  public final int hashCode() {
    return timings.hashCode();
  }

  @Override
  public final String toString() {
    return "\n" + MotionSpec.class.getName() + "{" + Integer.toHexString(System.identityHashCode(this)) + " timings: " + timings + "}\n";
  }

  public static MotionSpec createFromResource(Context context, int id) {
    // The catch also turns the IllegalArgumentException from createFromAnimators into a logged
    // warning and a null return.
    try {
      Animator spec = AnimatorInflater.loadAnimator(context, id);
      if (spec instanceof AnimatorSet) {
        return createFromAnimators(((AnimatorSet) spec).getChildAnimations());
      } else if (spec != null) {
        ArrayList animatorAsList = new ArrayList();
        animatorAsList.add(spec);
        return createFromAnimators(animatorAsList);
      } else {
        return null;
      }
    } catch (Exception e) {
      Log.w("MotionSpec", "Can't load animation resource ID #0x" + Integer.toHexString(id), e);
      return null;
    }
  }

  /**
   * Each animator must be an ObjectAnimator, or an IllegalArgumentException is thrown. An empty
   * list gives a spec with empty maps.
   */
  public static MotionSpec createFromAnimators(ArrayList<Animator> animators) {
    MotionSpec result = new MotionSpec();
    int count = animators.size();
    for (int i = 0; i < count; i++) {
      Animator animator = animators.get(i);
      if (!(animator instanceof ObjectAnimator)) {
        throw new IllegalArgumentException("Animator must be an ObjectAnimator: " + animator);
      }
      ObjectAnimator objectAnimator = (ObjectAnimator) animator;
      String propertyName = objectAnimator.getPropertyName();
      PropertyValuesHolder[] propertyValuesHolders = objectAnimator.getValues();
      result.propertyValues.put(propertyName, propertyValuesHolders);
      String timingKey = objectAnimator.getPropertyName();
      long startDelay = objectAnimator.getStartDelay();
      long duration = objectAnimator.getDuration();
      TimeInterpolator interpolator = objectAnimator.getInterpolator();
      TimeInterpolator timeInterpolator;
      // A null interpolator or the platform AccelerateDecelerateInterpolator maps to MotionMath's
      // ease-in-out instance. Accelerate and decelerate map to their MotionMath counterparts, and
      // any other interpolator is kept as is.
      if (interpolator instanceof AccelerateDecelerateInterpolator || interpolator == null) {
        timeInterpolator = MotionMath.accelerateDecelerateInterpolator;
      } else if (interpolator instanceof AccelerateInterpolator) {
        timeInterpolator = MotionMath.accelerateInterpolator;
      } else if (interpolator instanceof DecelerateInterpolator) {
        timeInterpolator = MotionMath.decelerateInterpolator;
      } else {
        timeInterpolator = interpolator;
      }
      MotionTiming timing = new MotionTiming(startDelay, duration, timeInterpolator);
      // Repeat count and mode are not constructor arguments, so they are copied onto the timing
      // after it is built.
      timing.repeatCount = objectAnimator.getRepeatCount();
      timing.repeatMode = objectAnimator.getRepeatMode();
      result.timings.put(timingKey, timing);
    }
    return result;
  }
}
