/*
 * Keeps a View's background tint and reapplies it through TintManager, or, when built with the
 * four-argument constructor, holds a provider authority, package, query and certificate list and
 * prints them; kind records which of these the shared fields hold. In the view form,
 * loadFromAttributes, onSetBackgroundResource and the setters fill TintState objects in
 * backgroundTint (tint from a background resource) and supportTint (tint set explicitly). Each of
 * those paths ends in applySupportBackgroundTint. That method tries the platform's own background
 * tint first, then supportTint, then backgroundTint.
 */
package app.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Base64;
import android.view.View;

import app.content.StyleAttributes;
import app.res.StyleableResources;
import app.util.TextJoiner;
import app.view.AccessibilityCompat;
import app.view.BackgroundTintable;
import app.view.ViewBackgroundApi21;
import app.view.ViewUtilsCompat;

import java.util.List;
import java.util.Objects;

public final class BackgroundTintHelper {
    /**
     * The fields are shared by both forms: in kind 0 they hold the View, the TintManager and
     * TintState objects, while in kind 1 they hold the authority, package, query and certificate
     * list.
     */
    public final Object view;
    public final Object tintManager;
    public final int kind;
    public Object backgroundTint;
    public Object supportTint;
    /**
     * In kind 0, -1 means no background resource is known; kind 1 sets it to 0 and toString prints
     * it.
     */
    public int tintResId;
    /**
     * In kind 0 this is a scratch TintState created on first need and refilled by each
     * applySupportBackgroundTint call; in kind 1 it is the authority, package and query joined
     * with dashes.
     */
    public Object identifier;

    public BackgroundTintHelper(View view) {
        this.kind = 0;
        this.tintResId = -1;
        this.view = view;
        this.tintManager = TintManager.get();
    }

    /**
     * The query is stored without a null check, unlike the authority, package and certificates,
     * which throw NullPointerException when null.
     */
    public BackgroundTintHelper(String providerAuthority, String providerPackageName, String query, List certificates) {
        this.kind = 1;
        this.view = Objects.requireNonNull(providerAuthority);
        this.tintManager = Objects.requireNonNull(providerPackageName);
        this.backgroundTint = query;
        this.supportTint = Objects.requireNonNull(certificates);
        this.tintResId = 0;
        this.identifier = TextJoiner.concat(providerAuthority, "-", providerPackageName, "-", query);
    }

    /**
     * Does nothing while the view has no background drawable.
     */
    public final void applySupportBackgroundTint() {
        View view = (View) this.view;
        Drawable background = view.getBackground();
        if (background != null) {
            int version = Build.VERSION.SDK_INT;
            // The platform tint is tried on API 21 always, and above 21 only while a resource tint
            // exists; below 21 this block is skipped.
            if ((version > 21 && this.backgroundTint != null) || version == 21) {
                if (this.identifier == null) {
                    this.identifier = new TintState(0);
                }
                TintState tintInfo = (TintState) this.identifier;
                // The scratch state is cleared first so a list or mode read on an earlier call
                // cannot carry over.
                tintInfo.tintList = null;
                tintInfo.hasTintList = false;
                tintInfo.tintMode = null;
                tintInfo.hasTintMode = false;
                ColorStateList tintList = Build.VERSION.SDK_INT >= 21 ? ViewBackgroundApi21.getBackgroundTintList(view) : view instanceof BackgroundTintable ? ((BackgroundTintable) view).getSupportBackgroundTintList() : null;
                if (tintList != null) {
                    tintInfo.hasTintList = true;
                    tintInfo.tintList = tintList;
                }
                PorterDuff.Mode mode = Build.VERSION.SDK_INT >= 21 ? ViewBackgroundApi21.getBackgroundTintMode(view) : view instanceof BackgroundTintable ? ((BackgroundTintable) view).getSupportBackgroundTintMode() : null;
                if (mode != null) {
                    tintInfo.hasTintMode = true;
                    tintInfo.tintMode = mode;
                }
                // Returning here means a platform tint, when present, always wins over supportTint
                // and backgroundTint.
                if (tintInfo.hasTintList || tintInfo.hasTintMode) {
                    TintManager.applyTint(background, tintInfo, view.getDrawableState());
                    return;
                }
            }
            // An explicit tint takes priority over the resource tint; with neither, the background
            // is left as it is.
            TintState supportTint = (TintState) this.supportTint;
            if (supportTint != null) {
                TintManager.applyTint(background, supportTint, view.getDrawableState());
            } else {
                TintState backgroundTint = (TintState) this.backgroundTint;
                if (backgroundTint != null) {
                    TintManager.applyTint(background, backgroundTint, view.getDrawableState());
                }
            }
        }
    }

    /**
     * Reports only an explicitly set list, never the one derived from a background resource; null
     * when nothing was set.
     */
    public final ColorStateList getSupportBackgroundTintList2() {
        TintState tint = (TintState) this.supportTint;
        return tint != null ? (ColorStateList) tint.tintList : null;
    }

    public final PorterDuff.Mode getSupportBackgroundTintMode2() {
        TintState tint = (TintState) this.supportTint;
        return tint != null ? (PorterDuff.Mode) tint.tintMode : null;
    }

    /**
     * Reads three styleable indices: 0 as a background resource id, 1 as a tint list and 2 as an
     * int parsed into a tint mode.
     */
    public final void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        View view = (View) this.view;
        Context context = view.getContext();
        int[] viewBackgroundHelper = StyleableResources.viewBackgroundHelper;
        StyleAttributes a = StyleAttributes.obtainStyledAttributes(context, attrs, viewBackgroundHelper, defStyleAttr, 0);
        ViewUtilsCompat.saveAttributeDataForStyleable(view, view.getContext(), viewBackgroundHelper, attrs, (TypedArray)a.typedArray, defStyleAttr);
        try {
            if (a.hasValue(0)) {
                this.tintResId = a.getResourceId(0, -1);
                TintManager manager = (TintManager) this.tintManager;
                Context viewContext = ((View) this.view).getContext();
                int resId = this.tintResId;
                ColorStateList tintList = null;
                synchronized (manager) {
                    // The lookup runs while holding the manager's lock, the same lock
                    // onSetBackgroundResource takes.
                    tintList = manager.resourceManager.getTintList(viewContext, resId);
                }
                // A resource with no tint list leaves any existing backgroundTint untouched.
                if (tintList != null) {
                    setInternalBackgroundTint(tintList);
                }
            }
            if (a.hasValue(1)) {
                ViewUtilsCompat.setBackgroundTintList((View) this.view, a.getColorStateList(1));
            }
            if (a.hasValue(2)) {
                View view3 = (View) this.view;
                // An unparsable value yields the null default passed here.
                PorterDuff.Mode mode = TintModeUtils.parseTintMode(a.getInt(2, -1), (PorterDuff.Mode) null);
                int version = Build.VERSION.SDK_INT;
                if (version >= 21) {
                    ViewBackgroundApi21.setBackgroundTintMode(view3, mode);
                    // On API 21 exactly, after setting the mode, the background's state is
                    // refreshed and fixBackground is called whenever a tint list or mode is
                    // present.
                    if (version == 21) {
                        Drawable background = view3.getBackground();
                        boolean hasTint = ViewBackgroundApi21.getBackgroundTintList(view3) != null || ViewBackgroundApi21.getBackgroundTintMode(view3) != null;
                        if (background != null && hasTint) {
                            if (background.isStateful()) {
                                background.setState(view3.getDrawableState());
                            }
                            AccessibilityCompat.fixBackground(view3, background);
                        }
                    }
                } else if (view3 instanceof BackgroundTintable) {
                    ((BackgroundTintable) view3).setSupportBackgroundTintMode(mode);
                }
            }
        } finally {
            // Recycling in finally returns the attributes even when a read throws.
            a.recycle();
        }
    }

    /**
     * applySupportBackgroundTint runs twice here, once inside setInternalBackgroundTint and once
     * after it.
     */
    public final void reset() {
        this.tintResId = -1;
        setInternalBackgroundTint(null);
        applySupportBackgroundTint();
    }

    /**
     * A null tint manager, or a resource with no tint list, clears backgroundTint.
     */
    public final void onSetBackgroundResource(int resId) {
        this.tintResId = resId;
        TintManager tintManager = (TintManager) this.tintManager;
        ColorStateList tintList = null;
        if (tintManager != null) {
            Context context = ((View) this.view).getContext();
            synchronized (tintManager) {
                tintList = tintManager.resourceManager.getTintList(context, resId);
            }
        }
        setInternalBackgroundTint(tintList);
        applySupportBackgroundTint();
    }

    /**
     * A null list discards the whole TintState, not just its list.
     */
    public final void setInternalBackgroundTint(ColorStateList tintList) {
        if (tintList != null) {
            if (this.backgroundTint == null) {
                this.backgroundTint = new TintState(0);
            }
            TintState info = (TintState) this.backgroundTint;
            info.tintList = tintList;
            info.hasTintList = true;
        } else {
            this.backgroundTint = null;
        }
        applySupportBackgroundTint();
    }

    /**
     * Even a null list marks hasTintList true, so the stored state still counts as set.
     */
    public final void setSupportBackgroundTintList(ColorStateList tintList) {
        if (this.supportTint == null) {
            this.supportTint = new TintState(0);
        }
        TintState info = (TintState) this.supportTint;
        info.tintList = tintList;
        info.hasTintList = true;
        applySupportBackgroundTint();
    }

    /**
     * As with the list, a null mode still sets hasTintMode true.
     */
    public final void setSupportBackgroundTintMode2(PorterDuff.Mode tintMode) {
        if (this.supportTint == null) {
            this.supportTint = new TintState(0);
        }
        TintState info = (TintState) this.supportTint;
        info.tintMode = tintMode;
        info.hasTintMode = true;
        applySupportBackgroundTint();
    }

    /**
     * For kind 1, prints the authority, package and query, then each certificate set in brackets
     * with every byte array Base64-encoded with flag 0, then tintResId; e.g. one set of two arrays
     * gives " [ \"…\" \"…\" ]". Kind 0 falls back to Object.toString.
     */
    @Override
    public final String toString() {
        switch (kind) {
            case 1:
                StringBuilder sb = new StringBuilder();
                sb.append("FontRequest {mProviderAuthority: " + ((String) this.view) + ", mProviderPackage: " + ((String) this.tintManager) + ", mQuery: " + ((String) this.backgroundTint) + ", mCertificates:");
                for (int i = 0; i < ((List) this.supportTint).size(); i++) {
                    sb.append(" [");
                    List<byte[]> set = (List) ((List) this.supportTint).get(i);
                    for (int j = 0; j < set.size(); j++) {
                        sb.append(" \"");
                        sb.append(Base64.encodeToString((byte[]) set.get(j), 0));
                        sb.append("\"");
                    }
                    sb.append(" ]");
                }
                sb.append("}");
                sb.append("mCertificatesArray: " + this.tintResId);
                return sb.toString();
            default:
                return super.toString();
        }
    }
}
