/*
 * Runs once after a saved round has been rebuilt on the table. It first re-adds the table groups
 * listed under HitWithSelf to playing.hitCards. It then reapplies the saved per-card tags from
 * CenterFrames to every table meld, tinting PINK cards with playing.meldColor. Finally it fades
 * all melded, hand, stock and selectedCards views to full alpha and re-lays the hands. Saved
 * indexes are read against the order of MeldManager.getAllGroups, so the save must list groups in
 * that same order.
 */
package listeners;

import android.animation.ObjectAnimator;
import android.graphics.PorterDuff;
import android.view.View;

import com.dorlario.tongitslite.Playing;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import app.cards.CardGroupView;
import app.cards.MeldManager;
import app.cards.PlayingCard;

/**
 * Finishes a restored table: the melds laid off on this turn, the tags of the melded cards and the
 * tint of the cards taken from the discard pile come back, and every restored card fades in at its
 * place.
 */
public final class RestoreTask implements Runnable {
    public final Playing playing;
    public final JSONObject state;

    public RestoreTask(int kind, Playing playing, JSONObject state) {
        this.playing = playing;
        this.state = state;
    }

    @Override
    public void run() {
        ArrayList<CardGroupView> groups = MeldManager.getAllGroups();
        // A missing array skips the loop, and entries that are out of range or not integers are
        // ignored, because optInt yields -1 for them.
        JSONArray hits = state.optJSONArray("HitWithSelf");
        for (int index = 0; hits != null && index < hits.length(); index++) {
            int group = hits.optInt(index, -1);
            if (group >= 0 && group < groups.size()) {
                playing.hitCards.add(groups.get(group));
            }
        }
        JSONArray frames = state.optJSONArray("CenterFrames");
        ArrayList<PlayingCard> restored = new ArrayList<>();
        for (int index = 0; index < groups.size(); index++) {
            // Frame i of CenterFrames is read for table group i and card i of a frame for card i
            // of the group. With no CenterFrames at all, every card counts as "normal".
            JSONArray cards = frames == null ? null : frames.optJSONObject(index).optJSONArray("Cards");
            ArrayList<PlayingCard> groupCards = groups.get(index).getCards();
            for (int cardIndex = 0; cardIndex < groupCards.size(); cardIndex++) {
                String tag = cards == null ? "normal" : cards.optJSONObject(cardIndex).optString("TAG", "normal");
                // Only tags other than normal are written, so a card the save calls normal keeps
                // whatever tag it already carries.
                if (!tag.equals("normal")) {
                    groupCards.get(cardIndex).setTag(tag);
                }
                // PINK cards get both the tag and a MULTIPLY tint with meldColor, which darkens
                // the face. Other tags change the tag only.
                if (tag.equals("PINK")) {
                    groupCards.get(cardIndex).setColorFilter(playing.meldColor, PorterDuff.Mode.MULTIPLY);
                }
            }
            restored.addAll(groupCards);
        }
        restored.addAll(playing.ownCards);
        restored.addAll(playing.leftCards);
        restored.addAll(playing.rightCards);
        restored.addAll(playing.deckCards);
        restored.addAll(playing.selectedCards);
        // Each card animates from its current alpha to 1 over 300 ms. Cards that are already
        // opaque show no change.
        for (View card : restored) {
            ObjectAnimator.ofFloat(card, View.ALPHA, 1.0f).setDuration(300L).start();
        }
        // The hand animations start at the same time as the fades, 250 ms each. The pile and meld
        // button are refreshed right away and do not wait for the animations.
        playing.animateHandLayout(-1, 250);
        playing.animateHandSpread(1, 250, false);
        playing.animateHandSpread(2, 250, false);
        playing.updateDiscardPile();
        playing.updateMeldButton();
    }
}
