/*
 * Builds scaled card views inside a FrameLayout. It reads the frame's width, so the fit only works
 * once the frame is laid out. At width 0 it falls back to a fixed overlap.
 */
package listeners;

import android.widget.FrameLayout;

import com.dorlario.tongitslite.Playing;

import java.util.ArrayList;

import app.cards.PlayingCard;
import utility.GamePreferences;

/**
 * Shows copies of a hand, face up and fanned, scaled to the height of a result row. The first
 * groupedCount cards, those in melds, are tinted.
 */
public final class PostLayoutTask implements Runnable {
    public final Playing playing;
    public final ArrayList<PlayingCard> cards;
    public final FrameLayout frame;
    public final int groupedCount;

    public PostLayoutTask(Playing playing, ArrayList<PlayingCard> cards, FrameLayout frame, int groupedCount, int kind) {
        this.playing = playing;
        this.cards = cards;
        this.frame = frame;
        this.groupedCount = groupedCount;
    }

    @Override
    public void run() {
        int cardWidth = (int) GamePreferences.getCardWidth();
        int cardHeight = (int) GamePreferences.getCardHeight();
        // The card height is mapped onto the row's layout height. For example, a 120 px card in a
        // 60 px row gives a scale of 0.5.
        float scale = (float) frame.getLayoutParams().height / cardHeight;
        float shownWidth = cardWidth * scale;
        float step = shownWidth * 0.6f;
        if (cards.size() > 1 && frame.getWidth() > 0) {
            // Narrows the spacing so the last card ends at the right edge. With 5 cards 50 wide in
            // a 200 frame, step = min(30, 150/4 = 37.5) = 30.
            step = Math.min(step, (frame.getWidth() - shownWidth) / (cards.size() - 1));
        }
        for (int index = 0; index < cards.size(); index++) {
            PlayingCard copy = new PlayingCard(playing);
            copy.setFromCode(cards.get(index).toString());
            copy.select();
            if (index < groupedCount) {
                copy.setColorFil(playing.highlightColor);
            }
            // A top-left pivot keeps each scaled card anchored at its margin, so leftMargin lines
            // up with the shrunk width.
            copy.setPivotX(0.0f);
            copy.setPivotY(0.0f);
            copy.setScaleX(scale);
            copy.setScaleY(scale);
            // Params keep the unscaled size, because scaling changes only the drawing, not the
            // layout.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(cardWidth, cardHeight);
            params.leftMargin = (int) (index * step);
            frame.addView(copy, params);
        }
    }
}
