/*
 * Mixes unrelated static helpers with overridable hooks that do nothing by default. The statics
 * tint and set up text-field icons, read colors and drawables from styled attributes (an AppCompat
 * resource lookup first, then the attribute's own value), format lenient messages, check arguments
 * and support a compact hash table. In that table the bucket heads sit in a byte, short or int
 * array sized by createBuffer, and findEntry unlinks matches from bucket chains. Subclasses
 * override only the hooks they need, such as onFinished, start and stop, the compare-and-set
 * methods that return false by default, and the loaded-result callbacks. postIntResult and
 * postTypefaceResult post runnables to the main looper.
 */
package app.ads;

import app.ui.DispatchRunnable;
import app.ui.SideSheetRunnable;

import collect.ComparatorHolder;
import collect.ComparatorIterable;
import collect.NaturalOrdering;

import drawables.StyleAttributes;

import intrinsics.FunctionTypes;

import jobs.Strategy;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.ColorStateListDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.graphics.drawable.DrawableCompat;

import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.textfield.TextInputLayout;

import java.util.Arrays;
import java.util.Comparator;
import java.util.SortedSet;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.logging.Level;
import java.util.logging.Logger;

import overlay.ComponentInfo;

import ripple.RippleDrawableFactory;
import ripple.RippleFlags;

import shape.AlternateStrategy;
import shape.BaseStrategy;
import shape.ComponentHolder;
import shape.ComponentState;

import sync.ListenerNode;
import sync.SyncState;
import sync.WaiterNode;

import text.Preconditions;

import viewcompat.AccessibilityCompat;
import viewcompat.ViewCompatHelper;
import viewcompat.ViewUtilsCompat;

public abstract class MaterialUtils {
    public MaterialUtils() {
    }

    public MaterialUtils(int value) {
    }

    public MaterialUtils(Object value) {
    }

    /**
     * Resolves the list against the combined drawable state (layout first, then button) and tints
     * a mutated wrapper with that single color, so the icon follows the field's state and not only
     * its own. With no icon, or a null or non-stateful list, nothing changes and any existing tint
     * stays.
     */
    public static void applyIconTint(TextInputLayout textInputLayout, CheckableImageButton checkableImageButton, ColorStateList colorStateList) {
        Drawable drawable = checkableImageButton.getDrawable();
        if (checkableImageButton.getDrawable() == null || colorStateList == null || !colorStateList.isStateful()) {
            return;
        }
        // Example: a layout state of 2 entries and a button state of 1 give a 3-entry array, with
        // the layout's entries first.
        int[] layoutState = textInputLayout.getDrawableState();
        int[] buttonState = checkableImageButton.getDrawableState();
        int length = layoutState.length;
        int[] mergedState = Arrays.copyOf(layoutState, layoutState.length + buttonState.length);
        System.arraycopy(buttonState, 0, mergedState, length, buttonState.length);
        int colorForState = colorStateList.getColorForState(mergedState, colorStateList.getDefaultColor());
        // mutate keeps the tint from reaching other drawables that share the same constant state.
        Drawable wrappedDrawable = DrawableCompat.wrap(drawable).mutate();
        DrawableCompat.setTintList(wrappedDrawable, ColorStateList.valueOf(colorForState));
        checkableImageButton.setImageDrawable(wrappedDrawable);
    }

    /**
     * Like applyIconTint, but a null or non-stateful list is applied directly, and null clears the
     * tint. The mode is set only when one is given.
     */
    public static void applyIconTintAndMode(TextInputLayout textInputLayout, CheckableImageButton checkableImageButton, ColorStateList colorStateList, PorterDuff.Mode mode) {
        Drawable drawable = checkableImageButton.getDrawable();
        if (drawable != null) {
            drawable = DrawableCompat.wrap(drawable).mutate();
            // Only a stateful list needs the merged state; a plain list carries the same color for
            // every state.
            if (colorStateList == null || !colorStateList.isStateful()) {
                DrawableCompat.setTintList(drawable, colorStateList);
            } else {
                int[] layoutState = textInputLayout.getDrawableState();
                int[] buttonState = checkableImageButton.getDrawableState();
                int length = layoutState.length;
                int[] mergedState = Arrays.copyOf(layoutState, layoutState.length + buttonState.length);
                System.arraycopy(buttonState, 0, mergedState, length, buttonState.length);
                DrawableCompat.setTintList(drawable, ColorStateList.valueOf(colorStateList.getColorForState(mergedState, colorStateList.getDefaultColor())));
            }
            if (mode != null) {
                DrawableCompat.setTintMode(drawable, mode);
            }
        }
        // The drawable is set back only if wrapping produced a new object, which avoids a needless
        // refresh.
        if (checkableImageButton.getDrawable() != drawable) {
            checkableImageButton.setImageDrawable(drawable);
        }
    }

    /**
     * Click state comes from the button itself and long-click state from the given listener.
     * Either one makes the button focusable, and the accessibility importance follows that same
     * flag.
     */
    public static void applyClickAccessibility(CheckableImageButton checkableImageButton, View.OnLongClickListener onLongClickListener) {
        WeakHashMap viewMap = ViewUtilsCompat.viewMap;
        boolean hasClickListener = ViewCompatHelper.isPressable(checkableImageButton);
        boolean hasLongClickListener = onLongClickListener != null;
        boolean focusable = hasClickListener || hasLongClickListener;
        checkableImageButton.setFocusable(focusable);
        checkableImageButton.setClickable(hasClickListener);
        checkableImageButton.setPressable(hasClickListener);
        checkableImageButton.setLongClickable(hasLongClickListener);
        AccessibilityCompat.setImportance(checkableImageButton, focusable ? 1 : 2);
    }

    /**
     * True at 130% system font scale or more; 1.3 itself counts.
     */
    public static boolean isLargeFont(Context context) {
        return context.getResources().getConfiguration().fontScale >= 1.3f;
    }

    /**
     * Hooks that do nothing by default; subclasses override the ones they use.
     */
    public void onReset() {
    }

    public boolean isAvailable() {
        return false;
    }

    public void onFinished() {
    }

    /**
     * Reads a future that must already be done. get is retried while it is interrupted, and the
     * thread's interrupt flag is set again before the method returns or rethrows, so the interrupt
     * is not lost. A failure from get, such as ExecutionException, is rethrown.
     */
    public static Object getUninterruptibly(Future future) throws ExecutionException {
        boolean interrupted = false;
        // A pending future would make get block, so it is rejected with IllegalStateException.
        if (!future.isDone()) {
            throw new IllegalStateException(formatMessage("Future was expected to be done: %s", future));
        }
        while (true) {
            try {
                Object result = future.get();
                if (interrupted) {
                    Thread.currentThread().interrupt();
                }
                return result;
            } catch (InterruptedException e) {
                interrupted = true;
            } catch (Throwable t) {
                if (interrupted) {
                    Thread.currentThread().interrupt();
                }
                throw t;
            }
        }
    }

    /**
     * Index 4, and any value not listed (negative ones included), falls back to CENTER; only 6
     * gives CENTER_INSIDE.
     */
    public static ImageView.ScaleType toScaleType(int index) {
        if (index == 0) {
            return ImageView.ScaleType.FIT_XY;
        }
        if (index == 1) {
            return ImageView.ScaleType.FIT_START;
        }
        if (index == 2) {
            return ImageView.ScaleType.FIT_CENTER;
        }
        if (index == 3) {
            return ImageView.ScaleType.FIT_END;
        }
        if (index == 5) {
            return ImageView.ScaleType.CENTER_CROP;
        }
        if (index != 6) {
            return ImageView.ScaleType.CENTER;
        }
        return ImageView.ScaleType.CENTER_INSIDE;
    }

    /**
     * Tries the attribute's resource id through AppCompatResources first. With no value, a zero id
     * or a null result, it returns the styled attributes' own color list instead.
     */
    public static ColorStateList getColorStateList(Context context, StyleAttributes styleAttributes, int index) {
        if (styleAttributes.hasValue(index)) {
            int resourceId = styleAttributes.getResourceId(index, 0);
            if (resourceId != 0) {
                ColorStateList colorStateList = AppCompatResources.getColorStateList(context, resourceId);
                if (colorStateList != null) {
                    return colorStateList;
                }
            }
        }
        return styleAttributes.getColorStateList(index);
    }

    /**
     * Only type 1 selects AlternateStrategy; 0 and every other value give BaseStrategy.
     */
    public static Strategy createStrategy(int type) {
        if (type != 0) {
            return type != 1 ? new BaseStrategy() : new AlternateStrategy();
        }
        return new BaseStrategy();
    }

    /**
     * Tells whether the iterable is known to be ordered by the given comparator, judged only by
     * the comparator it carries. A SortedSet uses its own comparator, or natural ordering when it
     * has none; a ComparatorIterable uses its holder's comparator. Any other iterable returns
     * false even if its elements happen to be in order. The check uses equals, so an equal but
     * distinct comparator also matches.
     */
    public static boolean isSortedBy(Iterable iterable, Comparator comparator) {
        Comparator ownComparator;
        // The getClass calls force a NullPointerException on a null argument before any other
        // work.
        comparator.getClass();
        iterable.getClass();
        if (iterable instanceof SortedSet) {
            ownComparator = ((SortedSet) iterable).comparator();
            if (ownComparator == null) {
                ownComparator = NaturalOrdering.INSTANCE;
            }
        } else if (!(iterable instanceof ComparatorIterable)) {
            return false;
        } else {
            ownComparator = ((ComparatorHolder) ((ComparatorIterable) iterable)).comparator;
        }
        return comparator.equals(ownComparator);
    }

    /**
     * Same lookup as getColorStateList, but over a platform TypedArray. The fallback returns null
     * when the attribute is unset.
     */
    public static ColorStateList readColorStateList(Context context, TypedArray typedArray, int index) {
        if (typedArray.hasValue(index)) {
            int resourceId = typedArray.getResourceId(index, 0);
            if (resourceId != 0) {
                ColorStateList colorStateList = AppCompatResources.getColorStateList(context, resourceId);
                if (colorStateList != null) {
                    return colorStateList;
                }
            }
        }
        return typedArray.getColorStateList(index);
    }

    /**
     * Runs only on API 21 and 22, where it replaces the button background with a drawable from
     * RippleDrawableFactory. Other versions keep the existing background.
     */
    public static void fixRippleBackground(CheckableImageButton checkableImageButton) {
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt < Build.VERSION_CODES.LOLLIPOP || sdkInt > Build.VERSION_CODES.LOLLIPOP_MR1) {
            return;
        }
        Context context = checkableImageButton.getContext();
        // 4dp in pixels, truncated: at a density of 2.0 this gives 8.
        int radius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4.0f, checkableImageButton.getContext().getResources().getDisplayMetrics());
        boolean rippleEnabled = RippleFlags.enabled;
        checkableImageButton.setBackground(RippleDrawableFactory.create(context, radius));
    }

    /**
     * Replaces %s placeholders, in order, with the string forms of args and leaves other format
     * specifiers untouched. Extra args are appended in square brackets, and missing args leave
     * later %s as text. Example: "a %s b" with 1 and 2 gives "a 1 b [2]"; "%s %s" with 1 gives "1
     * %s".
     */
    public static String formatMessage(String template, Object... args) {
        int argIndex = 0;
        // The args array itself is overwritten with the converted strings.
        for (int index = 0; index < args.length; index++) {
            Object arg = args[index];
            if (arg == null) {
                arg = "null";
            } else {
                try {
                    arg = arg.toString();
                } catch (Exception e) {
                    // A toString that throws is logged as a warning and replaced by a marker built
                    // from the class name, identity hash and exception class, so one bad argument
                    // does not stop the formatting.
                    String className = arg.getClass().getName();
                    String hash = Integer.toHexString(System.identityHashCode(arg));
                    int capacity = Preconditions.addLength(hash, className.length() + 1);
                    String objectName = new StringBuilder(capacity).append(className).append('@').append(hash).toString();
                    Logger logger = Logger.getLogger("com.google.common.base.Strings");
                    String objectText = String.valueOf(objectName);
                    logger.log(Level.WARNING, objectText.length() != 0 ? "Exception during lenientFormat for ".concat(objectText) : new String("Exception during lenientFormat for "), (Throwable) e);
                    String exceptionName = e.getClass().getName();
                    int size = exceptionName.length() + Preconditions.addLength(objectName, 9);
                    arg = new StringBuilder(size).append("<").append(objectName).append(" threw ").append(exceptionName).append(">").toString();
                }
            }
            args[index] = arg;
        }
        // The capacity guess allows 16 characters per argument plus the template length.
        StringBuilder sb = new StringBuilder(args.length * 16 + template.length());
        int start = 0;
        for (; argIndex < args.length; argIndex++) {
            int placeholder = template.indexOf("%s", start);
            if (placeholder == -1) {
                break;
            }
            sb.append((CharSequence) template, start, placeholder);
            sb.append(args[argIndex]);
            start = placeholder + 2;
        }
        sb.append((CharSequence) template, start, template.length());
        // argIndex is below args.length here only when the template ran out of placeholders first.
        if (argIndex < args.length) {
            sb.append(" [").append(args[argIndex]);
            for (int rest = argIndex + 1; rest < args.length; rest++) {
                sb.append(", ").append(args[rest]);
            }
            sb.append(']');
        }
        return sb.toString();
    }

    /**
     * Shifts the typeface weight by the system font weight adjustment on API 31 and later, keeps
     * italic, and bounds the sum through Strategy.clamp with limits 1 and 1000. It returns null on
     * older platforms, when the adjustment is undefined (MAX_VALUE) or zero, or when no typeface
     * is given. Example: weight 400 with adjustment 300 requests 700.
     */
    public static Typeface createAdjustedTypeface(Configuration configuration, Typeface typeface) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || configuration.fontWeightAdjustment == Integer.MAX_VALUE || configuration.fontWeightAdjustment == 0 || typeface == null) {
            return null;
        }
        int weight = typeface.getWeight();
        return Typeface.create(typeface, Strategy.clamp(configuration.fontWeightAdjustment + weight, 1, 1000), typeface.isItalic());
    }

    /**
     * Takes the bits selected by mask from bits and all other bits from value. Example: value
     * 0xF0, bits 0x0A and mask 0x0F give 0xFA.
     */
    public static int mergeBits(int value, int bits, int mask) {
        return (value & (~mask)) | (bits & mask);
    }

    /** Mixes the bits of a hash code. */
    public static int smearHash(int hashCode) {
        return (int) (((long) Integer.rotateLeft((int) (hashCode * (-862048943L)), 15)) * 461845907L);
    }

    /**
     * A null object hashes as 0 before mixing, so null keys are allowed.
     */
    public static int hashOf(Object obj) {
        return smearHash(obj == null ? 0 : obj.hashCode());
    }

    /**
     * Reads a table slot as an unsigned value: byte tables give 0 to 255 and short tables 0 to
     * 65535. Example: a byte holding -1 reads as 255.
     */
    public static int readEntry(int index, Object table) {
        return table instanceof byte[] ? ((byte[]) table)[index] & 255 : table instanceof short[] ? ((short[]) table)[index] & 65535 : ((int[]) table)[index];
    }

    /**
     * Stores the value with a narrowing cast to the table's element type.
     */
    public static void writeEntry(int index, int value, Object table) {
        if (table instanceof byte[]) {
            ((byte[]) table)[index] = (byte) value;
        } else if (table instanceof short[]) {
            ((short[]) table)[index] = (short) value;
        } else {
            ((int[]) table)[index] = value;
        }
    }

    /**
     * Reads one attribute from the platform Animation.Activity style and returns its resource id,
     * or -1 when the style does not define it. The TypedArray is recycled before the method
     * returns.
     */
    public static int resolveResourceId(Context context, int attribute) {
        TypedArray typedArray = context.obtainStyledAttributes(android.R.style.Animation_Activity, new int[]{attribute});
        int resourceId = typedArray.getResourceId(0, -1);
        typedArray.recycle();
        return resourceId;
    }

    /**
     * Checks only the first count elements and throws NullPointerException naming the index of the
     * first null. A count larger than the array makes the loop read past its end.
     */
    public static void checkElementsNotNull(int count, Object[] elements) {
        for (int index = 0; index < count; index++) {
            if (elements[index] == null) {
                throw new NullPointerException(Preconditions.buildMessage(20, "at index ", index));
            }
        }
    }

    /** Finds the entry for the key (and value, if given), unlinks it from its bucket chain and returns its index, or -1. */
    public static int findEntry(Object key, Object value, int mask, Object table, int[] entries, Object[] keys, Object[] values) {
        // A bucket slot holds the entry index plus one, so 0 marks an empty bucket. Each entries
        // value packs the hash bits above the mask with the next index plus one, held in the mask
        // bits.
        int hash = hashOf(key);
        int next = readEntry(hash & mask, table);
        if (next == 0) {
            return -1;
        }
        // Only the hash bits above the mask are stored per entry, so comparing them rules out most
        // entries before the key equality check.
        int hashPrefix = hash & (~mask);
        int previous = -1;
        while (true) {
            int entryIndex = next - 1;
            int entry = entries[entryIndex];
            // When values is null the key alone must match; otherwise the key and the value must
            // both match.
            if ((entry & (~mask)) == hashPrefix && FunctionTypes.areEqual(key, keys[entryIndex]) && (values == null || FunctionTypes.areEqual(value, values[entryIndex]))) {
                int newNext = entry & mask;
                // A match at the chain head rewrites the bucket slot. Otherwise the predecessor's
                // next bits are replaced through mergeBits, which keeps its hash bits. Example
                // with mask 0x0F: a predecessor of 0x35 whose match holds 0x72 becomes 0x32.
                if (previous == -1) {
                    writeEntry(hash & mask, newNext, table);
                } else {
                    entries[previous] = mergeBits(entries[previous], newNext, mask);
                }
                return entryIndex;
            }
            // A zero next field ends the chain with no match.
            int following = entry & mask;
            if (following == 0) {
                return -1;
            }
            previous = entryIndex;
            next = following;
        }
    }

    public static void checkNotNull(Object obj, String message) {
        if (obj == null) {
            throw new NullPointerException(message);
        }
    }

    /**
     * Example: value -1 with name "size" throws "size cannot be negative but was: -1".
     */
    public static void checkNotNegative(int value, String name) {
        if (value < 0) {
            String message = new StringBuilder(name.length() + 40).append(name).append(" cannot be negative but was: ").append(value).toString();
            throw new IllegalArgumentException(message);
        }
    }

    /**
     * Accepts only powers of two from 2 to 2^30. Example: 3 fails because its highest one bit is
     * 2, and 1 fails the lower bound; both throw IllegalArgumentException.
     */
    public static Object createBuffer(int size) {
        if (size < 2 || size > 1073741824 || Integer.highestOneBit(size) != size) {
            throw new IllegalArgumentException(Preconditions.buildMessage(52, "must be power of 2 between 2^1 and 2^30: ", size));
        }
        // Picks the element type by size: up to 256 gives bytes, up to 65536 gives shorts,
        // otherwise ints. Example: 512 gives a short[512].
        return size <= 256 ? new byte[size] : size <= 65536 ? new short[size] : new int[size];
    }

    /**
     * Sums the elevation of every View ancestor into the state's iconPadding and invalidates only
     * when the total changes, so repeated calls with the same layout do not redraw. It does
     * nothing when the state has no info or that info is disabled.
     */
    public static void updateIconPadding(View view, ComponentHolder chip) {
        ComponentInfo componentInfo = chip.state.info;
        if (componentInfo == null || !componentInfo.enabled) {
            return;
        }
        float elevation = 0.0f;
        // The walk stops at the first parent that is not a View, such as the view root.
        for (ViewParent parent = view.getParent(); parent instanceof View; parent = parent.getParent()) {
            elevation += ViewUtilsCompat.getElevation((View) parent);
        }
        ComponentState state = chip.state;
        if (state.iconPadding != elevation) {
            state.iconPadding = elevation;
            chip.invalidate();
        }
    }

    /**
     * Colors come only from a plain ColorDrawable, or from a ColorStateListDrawable on API 29 and
     * later. Any other drawable, or null, gives null.
     */
    public static ColorStateList toColorStateList(Drawable drawable) {
        if (drawable instanceof ColorDrawable) {
            return ColorStateList.valueOf(((ColorDrawable) drawable).getColor());
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && (drawable instanceof ColorStateListDrawable)) {
            return ((ColorStateListDrawable) drawable).getColorStateList();
        }
        return null;
    }

    /**
     * Same AppCompat-first lookup as readColorStateList, falling back to the TypedArray's own
     * drawable.
     */
    public static Drawable readDrawable(Context context, TypedArray typedArray, int index) {
        if (typedArray.hasValue(index)) {
            int resourceId = typedArray.getResourceId(index, 0);
            if (resourceId != 0) {
                Drawable drawable = AppCompatResources.getDrawable(context, resourceId);
                if (drawable != null) {
                    return drawable;
                }
            }
        }
        return typedArray.getDrawable(index);
    }

    /**
     * Posting to the main looper runs the runnable later on the UI thread, even when this is
     * called from that thread.
     */
    public void postIntResult(int result) {
        new Handler(Looper.getMainLooper()).post(new SideSheetRunnable(result, 0, this));
    }

    /**
     * Same main-thread posting, here for a typeface.
     */
    public void postTypefaceResult(Typeface typeface) {
        new Handler(Looper.getMainLooper()).post(new DispatchRunnable(0, this, typeface));
    }

    /**
     * The waiter-link updates do nothing by default.
     */
    public void setNext(WaiterNode waiter, WaiterNode next) {
    }

    public void setThread(WaiterNode waiter, Thread thread) {
    }

    public void start() {
    }

    public void stop() {
    }

    /**
     * By default the compare-and-set methods report failure and change nothing; a subclass must
     * override them for a swap to happen.
     */
    public boolean compareAndSetListeners(SyncState state, ListenerNode expected, ListenerNode update) {
        return false;
    }

    public boolean compareAndSetValue(SyncState state, Object expected, Object update) {
        return false;
    }

    public boolean compareAndSetWaiters(SyncState state, WaiterNode expected, WaiterNode update) {
        return false;
    }

    /**
     * Result callbacks that are empty by default.
     */
    public void onLoaded(int result) {
    }

    public void onTypefaceLoaded(Typeface typeface) {
    }
}
