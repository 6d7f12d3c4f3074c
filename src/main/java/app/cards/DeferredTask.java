/*
 * Runs one of two deferred actions chosen by type. Type 0 takes a CardGroupView and re-animates
 * every group its owner returns. Any other type takes a ClickDispatcher targeting a CardGroupView
 * and shows the round result for the activity's winnerEvent. The payload must match its type, or
 * the cast throws.
 */
package app.cards;

import com.dorlario.tongitslite.Playing;

import java.util.ArrayList;

import app.widget.ClickDispatcher;

public final class DeferredTask implements Runnable {
    public final int type;
    public final Object payload;

    public DeferredTask(Object payload, int type) {
        this.type = type;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                final ArrayList<CardGroupView> groups = ((CardGroupView) this.payload).owner.getAllGroups();
                for (int i = 0; i < groups.size(); ++i) {
                    groups.get(i).animateToPositions();
                }
                return;
            default:
                final CardGroupView cardGroupView = (CardGroupView) ((ClickDispatcher) this.payload).target;
                final Playing window = cardGroupView.activity;
                window.showRoundResult(window.winnerEvent);
        }
    }
}
