/*
 * Multi-role holder with three slots (values, owner and kind) whose meaning depends on which
 * constructor built it. As a stack-trace filter it runs an array of filters and then a
 * size-limited fallback. As a card selection it keeps the selected cards for the playing screen
 * and drives meld-group hints and flash animations. As a seat label it writes a player name into
 * one of three text views, and as an inflated complex color it holds either a Shader or a
 * ColorStateList plus the current color. Each method casts the slots to the types its own
 * constructor stored, so it only works on a holder built for that role.
 */
package app.ui;

import styleable.Styleables;
import resources.GradientStops;
import session.SessionConfig;
import app.cards.CardGroupView;
import app.cards.MeldManager;
import app.cards.PlayingCard;
import app.tasks.CardGroup;
import com.dorlario.tongitslite.Playing;
import com.dorlario.tongitslite.R;
import stacktrace.StackTraceFilter;
import animation.FlashUpdateListener;

import android.animation.ValueAnimator;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.LinearGradient;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.util.Xml;
import android.widget.TextView;

import androidx.core.content.res.ColorStateListInflaterCompat;
import androidx.core.content.res.TypedArrayUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import org.xmlpull.v1.XmlPullParserException;

public final class ColorStateHolder implements StackTraceFilter {
    /**
     * Role-dependent payload: the filter array, the selected-card list, the Playing screen for
     * labels, the CardGroupView, or a Shader for gradients (null for selectors).
     */
    public final Object values;
    /**
     * Second role-dependent slot: the SessionConfig fallback, the Playing screen, the label
     * string, the MeldManager, or a ColorStateList for selectors.
     */
    public Object owner;
    /**
     * Third slot: the trace length limit (1024 from the varargs constructor), the seat index for
     * labels, or the current color for a complex color.
     */
    public int kind;

    @Override
    public final StackTraceElement[] filterStackTrace(StackTraceElement[] stackTraceElementArr) {
        // Traces already at or under the limit are returned untouched; e.g. with kind 1024, a
        // 300-frame trace skips all filtering.
        if (stackTraceElementArr.length <= this.kind) {
            return stackTraceElementArr;
        }
        StackTraceFilter[] stackTraceFilterArr = (StackTraceFilter[]) this.values;
        StackTraceElement[] stackTraceElementArrFilterStackTrace = stackTraceElementArr;
        // Each filter gets the original trace until the result is short enough.
        for (StackTraceFilter stackTraceFilter : stackTraceFilterArr) {
            if (stackTraceElementArrFilterStackTrace.length <= this.kind) {
                break;
            }
            stackTraceElementArrFilterStackTrace = stackTraceFilter.filterStackTrace(stackTraceElementArr);
        }
        // If the filters did not bring the trace within the limit, the SessionConfig built in the
        // varargs constructor gets a final pass on the last filtered result.
        return stackTraceElementArrFilterStackTrace.length > this.kind ? ((SessionConfig) this.owner).filterStackTrace(stackTraceElementArrFilterStackTrace) : stackTraceElementArrFilterStackTrace;
    }

    /**
     * Removes a card from the selection, hides every group hint, and recomputes hints only if a
     * card was taken this turn and cards remain selected. It then stops the flash on every card in
     * the player's hand.
     */
    public static void onCardRemoved(ColorStateHolder holder, PlayingCard playingCard) {
        ((ArrayList) holder.values).remove(playingCard);
        ((Playing) holder.owner).meldManager.getClass();
        Iterator it = MeldManager.getAllGroups().iterator();
        while (it.hasNext()) {
            ((CardGroupView) it.next()).hideHint();
        }
        // With an empty selection, or before a card is taken, the hints stay hidden from the loop
        // above.
        if (((Playing) holder.owner).cardTakenActionPerformed && ((ArrayList) holder.values).size() > 0) {
            holder.refreshPlayable();
        }
        for (int i = 0; i < ((Playing) holder.owner).ownCards.size(); i++) {
            ((PlayingCard) ((Playing) holder.owner).ownCards.get(i)).cancelFlash();
        }
    }

    /**
     * Hides all group hints and resets each selected card's highlight, then empties the selection.
     * The highlight loop must run before clear, or the cards would no longer be reachable.
     */
    public final void reset() {
        ((Playing) this.owner).meldManager.getClass();
        Iterator it = MeldManager.getAllGroups().iterator();
        while (it.hasNext()) {
            ((CardGroupView) it.next()).hideHint();
        }
        for (int i = 0; i < ((ArrayList) this.values).size(); i++) {
            ((PlayingCard) ((ArrayList) this.values).get(i)).resetHighlight();
        }
        ((ArrayList) this.values).clear();
    }

    /**
     * Inserts at index 0, so the newest selected card is always first. With fromDiscard set, the hint
     * refresh is skipped and the other cards of the group this card would join are pulsed instead.
     */
    public static void addCard(ColorStateHolder holder, PlayingCard playingCard, boolean fromDiscard) {
        ((ArrayList) holder.values).add(0, playingCard);
        if (((Playing) holder.owner).cardTakenActionPerformed && !fromDiscard) {
            holder.refreshPlayable();
        }
        if (fromDiscard) {
            // The grouping runs on a copy of the hand plus the new card, so the player's ownCards
            // list itself is not modified.
            ArrayList hand = new ArrayList(((Playing) holder.owner).ownCards);
            hand.add(playingCard);
            ArrayList groups = PlayingCard.groupCards(0, hand);
            for (int i = 0; i < groups.size(); i++) {
                if (((CardGroup) groups.get(i)).cards.contains(playingCard)) {
                    for (int i2 = 0; i2 < ((CardGroup) groups.get(i)).cards.size(); i2++) {
                        // A card is pulsed unless it matches both the suit and the rank of the new
                        // card, so the new card itself is skipped; e.g. joining a heart five to a
                        // spade five and a diamond five pulses only those two.
                        if (!((PlayingCard) ((CardGroup) groups.get(i)).cards.get(i2)).getSuit().contentEquals(playingCard.getSuit()) || ((PlayingCard) ((CardGroup) groups.get(i)).cards.get(i2)).getRank() != playingCard.getRank()) {
                            // Pulse the other cards of the group the new card belongs to.
                            PlayingCard flashingCard = (PlayingCard) ((CardGroup) groups.get(i)).cards.get(i2);
                            // The animated value runs from 0 to 255 over 1000 ms and then
                            // reverses, repeating indefinitely; the animator is kept in the card's
                            // flashAnimator field.
                            flashingCard.flashAnimator = ValueAnimator.ofInt(0, 255);
                            flashingCard.flashAnimator.setRepeatCount(ValueAnimator.INFINITE);
                            flashingCard.flashAnimator.setRepeatMode(ValueAnimator.REVERSE);
                            flashingCard.flashAnimator.setDuration(1000L);
                            flashingCard.flashAnimator.addUpdateListener(new FlashUpdateListener(flashingCard, 2));
                            flashingCard.flashAnimator.start();
                        }
                    }
                    // Only the first group that contains the card is pulsed; any later groups are
                    // ignored.
                    return;
                }
            }
        }
    }

    /**
     * Shows a hint on each meld group that can take the current selection, which is read through
     * the Playing screen's selection holder rather than this one's own list.
     */
    public final void refreshPlayable() {
        boolean accepts;
        Playing playing = (Playing) this.owner;
        int kind = playing.selection.kind;
        playing.meldManager.getClass();
        for (CardGroupView cardGroupView : MeldManager.getAllGroups()) {
            cardGroupView.hideHint();
            // A group is rejected when its card type differs from the selection's kind, unless
            // that kind is 0 or exactly one card is selected; otherwise it must also pass
            // canAccept. E.g. kind 2 with two selected cards against a type-1 group is rejected
            // without calling canAccept.
            if ((cardGroupView.getCardType() != kind && kind != 0 && ((ArrayList) ((Playing) this.owner).selection.values).size() != 1) || !cardGroupView.canAccept((ArrayList) ((Playing) this.owner).selection.values)) {
                accepts = false;
            } else {
                accepts = true;
            }
            if (accepts) {
                cardGroupView.showHint();
            }
        }
    }

    /**
     * Returns the stored label once one is set; otherwise it returns a fixed default chosen by
     * whether kind is 0.
     */
    public final String getName() {
        Object obj = this.owner;
        return obj != null ? (String) obj : this.kind == 0 ? "YOU" : "ARYAN";
    }

    /**
     * True only for a holder inflated from a selector: there is no shader and the ColorStateList
     * reports that it is stateful.
     */
    public final boolean isStateful2() {
        return ((Shader) this.values) == null && ((ColorStateList) this.owner) != null && ((ColorStateList) this.owner).isStateful();
    }

    /**
     * Stores the color for the given state set in kind and returns true only when that color
     * changed; gradient and non-stateful holders always return false.
     */
    public final boolean onStateChanged(int[] iArr) {
        if (isStateful2()) {
            // States that no entry matches fall back to the list's default color.
            int colorForState = ((ColorStateList) this.owner).getColorForState(iArr, ((ColorStateList) this.owner).getDefaultColor());
            if (colorForState != this.kind) {
                this.kind = colorForState;
                return true;
            }
        }
        return false;
    }

    /**
     * The label is stored first, so getName returns it even when the seat is not 0, 1 or 2 and no
     * view is updated.
     */
    public final void setLabel(String str) {
        this.owner = str;
        int seat = this.kind;
        if (seat == 0) {
            ((TextView) ((Playing) this.values).findViewById(R.id.you_name)).setText(str);
        } else if (seat == 1) {
            ((TextView) ((Playing) this.values).findViewById(R.id.left_name)).setText(str);
        } else {
            if (seat != 2) {
                return;
            }
            ((TextView) ((Playing) this.values).findViewById(R.id.right_name)).setText(str);
        }
    }

    /**
     * Parses a color resource whose root is either <selector>, giving a state-list holder seeded
     * with its default color, or <gradient>, giving a Shader holder whose kind is 0; any other
     * root tag throws.
     */
    public static ColorStateHolder inflate(Resources resources, int i, Resources.Theme theme) throws XmlPullParserException, IOException {
        XmlResourceParser xml = resources.getXml(i);
        AttributeSet attributeSet = Xml.asAttributeSet(xml);
        int next;
        // Advances to the first START_TAG (2) and stops at END_DOCUMENT (1), so a document without
        // elements ends in the exception below.
        do {
            next = xml.next();
        } while (next != 2 && next != 1);
        if (next != 2) {
            throw new XmlPullParserException("No start tag found");
        }
        String name = xml.getName();
        name.getClass();
        if (!name.equals("gradient")) {
            if (!name.equals("selector")) {
                throw new XmlPullParserException(xml.getPositionDescription() + ": unsupported complex color tag " + name);
            }
            ColorStateList colorStateList = ColorStateListInflaterCompat.createFromXmlInner(resources, xml, attributeSet, theme);
            return new ColorStateHolder(colorStateList.getDefaultColor(), null, colorStateList);
        }
        String name2 = xml.getName();
        if (!name2.equals("gradient")) {
            throw new XmlPullParserException(xml.getPositionDescription() + ": invalid gradient color tag " + name2);
        }
        // Each attribute is read only if present in the XML; an absent attribute defaults to 0 or
        // 0.0f.
        TypedArray typedArray = TypedArrayUtils.obtainAttributes(resources, theme, attributeSet, Styleables.gradient);
        float startX = !TypedArrayUtils.hasAttribute(xml, "startX") ? 0.0f : typedArray.getFloat(8, 0.0f);
        float startY;
        if (!TypedArrayUtils.hasAttribute(xml, "startY")) {
            startY = 0.0f;
        } else {
            startY = typedArray.getFloat(9, 0.0f);
        }
        float endX = !TypedArrayUtils.hasAttribute(xml, "endX") ? 0.0f : typedArray.getFloat(10, 0.0f);
        float endY = !TypedArrayUtils.hasAttribute(xml, "endY") ? 0.0f : typedArray.getFloat(11, 0.0f);
        float centerX;
        if (!TypedArrayUtils.hasAttribute(xml, "centerX")) {
            centerX = 0.0f;
        } else {
            centerX = typedArray.getFloat(3, 0.0f);
        }
        float centerY;
        if (!TypedArrayUtils.hasAttribute(xml, "centerY")) {
            centerY = 0.0f;
        } else {
            centerY = typedArray.getFloat(4, 0.0f);
        }
        int type;
        if (!TypedArrayUtils.hasAttribute(xml, "type")) {
            type = 0;
        } else {
            type = typedArray.getInt(2, 0);
        }
        int startColor;
        if (!TypedArrayUtils.hasAttribute(xml, "startColor")) {
            startColor = 0;
        } else {
            startColor = typedArray.getColor(0, 0);
        }
        // When no <item> stops are given, the presence of centerColor decides between a
        // three-color and a two-color gradient.
        boolean hasCenterColor = TypedArrayUtils.hasAttribute(xml, "centerColor");
        int centerColor = !TypedArrayUtils.hasAttribute(xml, "centerColor") ? 0 : typedArray.getColor(7, 0);
        int endColor;
        if (!TypedArrayUtils.hasAttribute(xml, "endColor")) {
            endColor = 0;
        } else {
            endColor = typedArray.getColor(1, 0);
        }
        int tileMode;
        if (!TypedArrayUtils.hasAttribute(xml, "tileMode")) {
            tileMode = 0;
        } else {
            tileMode = typedArray.getInt(6, 0);
        }
        float radius;
        if (!TypedArrayUtils.hasAttribute(xml, "gradientRadius")) {
            radius = 0.0f;
        } else {
            radius = typedArray.getFloat(5, 0.0f);
        }
        typedArray.recycle();
        // Items count only when they sit at most one level below <gradient>. The loop stops at
        // END_DOCUMENT or at an END_TAG above that depth, which is the closing </gradient>.
        int innerDepth = xml.getDepth() + 1;
        ArrayList offsets = new ArrayList(20);
        ArrayList colors = new ArrayList(20);
        // Collect the <item> color stops directly inside <gradient>.
        while (true) {
            int event = xml.next();
            if (event == 1) {
                break;
            }
            int depth = xml.getDepth();
            if (depth < innerDepth && event == 3) {
                break;
            }
            if (event == 2 && depth <= innerDepth && xml.getName().equals("item")) {
                TypedArray itemArray = TypedArrayUtils.obtainAttributes(resources, theme, attributeSet, Styleables.item);
                boolean hasColor = itemArray.hasValue(0);
                boolean hasOffset = itemArray.hasValue(1);
                // Both color and offset are required on every item; one missing attribute aborts
                // the whole inflation.
                if (!hasColor || !hasOffset) {
                    throw new XmlPullParserException(xml.getPositionDescription() + ": <item> tag requires a 'color' attribute and a 'offset' attribute!");
                }
                int color = itemArray.getColor(0, 0);
                float offset = itemArray.getFloat(1, 0.0f);
                itemArray.recycle();
                colors.add(Integer.valueOf(color));
                offsets.add(Float.valueOf(offset));
            }
        }
        // Explicit <item> stops override the start, center and end colors; e.g. three items give a
        // three-stop gradient whatever startColor and endColor say.
        GradientStops gradientStops = colors.size() > 0 ? new GradientStops(colors, offsets) : null;
        if (gradientStops == null) {
            if (hasCenterColor) {
                gradientStops = new GradientStops(startColor, centerColor, endColor);
            } else {
                gradientStops = new GradientStops(startColor, endColor);
            }
        }
        Shader shader;
        // Type 1 is radial, 2 is sweep and anything else is linear; tileMode 1 maps to REPEAT, 2
        // to MIRROR and any other value to CLAMP, and the sweep shader takes no tile mode.
        if (type != 1) {
            if (type != 2) {
                shader = new LinearGradient(startX, startY, endX, endY, (int[]) gradientStops.colors, (float[]) gradientStops.positions, tileMode != 1 ? tileMode != 2 ? Shader.TileMode.CLAMP : Shader.TileMode.MIRROR : Shader.TileMode.REPEAT);
            } else {
                shader = new SweepGradient(centerX, centerY, (int[]) gradientStops.colors, (float[]) gradientStops.positions);
            }
        } else {
            // A radial gradient needs a positive radius, so the 0.0f default from a missing
            // gradientRadius throws here.
            if (radius <= 0.0f) {
                throw new XmlPullParserException("<gradient> tag requires 'gradientRadius' attribute with radial type");
            }
            shader = new RadialGradient(centerX, centerY, radius, (int[]) gradientStops.colors, (float[]) gradientStops.positions, tileMode != 1 ? tileMode != 2 ? Shader.TileMode.CLAMP : Shader.TileMode.MIRROR : Shader.TileMode.REPEAT);
        }
        // Gradient holders carry no ColorStateList, so isStateful2 is false and onStateChanged
        // never changes their color.
        return new ColorStateHolder(0, shader, null);
    }

    /**
     * Passing 5 builds a label holder: values is the Playing screen, owner holds a string label
     * and kind is -1. Any other value builds an empty card selection owned by the screen.
     */
    public ColorStateHolder(Playing playing, int i) {
        if (i != 5) {
            this.owner = playing;
            this.kind = 0;
            this.values = new ArrayList();
        } else {
            this.values = playing;
            this.owner = "";
            this.kind = -1;
        }
    }

    /**
     * Links a card group view to its MeldManager and keeps the given integer in kind.
     */
    public ColorStateHolder(MeldManager meldManager, CardGroupView cardGroupView, int i) {
        this.owner = meldManager;
        this.kind = i;
        this.values = cardGroupView;
    }

    /**
     * Filter chain with a 1024-frame limit whose fallback is a SessionConfig constructed with 1024
     * and 0.
     */
    public ColorStateHolder(StackTraceFilter... stackTraceFilterArr) {
        this.kind = 1024;
        this.values = stackTraceFilterArr;
        this.owner = new SessionConfig(1024, 0);
    }

    /**
     * Used by inflate: kind is the starting color, values is the shader and owner is the state
     * list.
     */
    public ColorStateHolder(int i, Object values, Object owner) {
        this.values = values;
        this.owner = owner;
        this.kind = i;
    }
}
