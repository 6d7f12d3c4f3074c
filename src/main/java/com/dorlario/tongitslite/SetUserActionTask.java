/*
 * Finds the badge view for the seat, sets its image from the action code, shows it above its
 * siblings and passes it to Playing.animateBadge.
 */
package com.dorlario.tongitslite;

import android.view.View;
import android.widget.ImageView;

/**
 * Shows a seat's fight badge: FIGHT, CHALLENGE, FOLD or BURNED.
 */
public final class SetUserActionTask implements Runnable {
    public final Playing playing;
    public final int action;
    public final int seat;

    public SetUserActionTask(Playing playing, int action, int seat) {
        this.playing = playing;
        this.action = action;
        this.seat = seat;
    }

    @Override
    public void run() {
        int[] badges = {R.id.discard_pile_1, R.id.discard_pile_2, R.id.discard_pile_3};
        ImageView badge = (ImageView) playing.findViewById(badges[seat]);
        // 1001, 1002 and 1003 select fight, challenge and fold, and every other code, zero
        // included, shows the burnt image.
        badge.setImageResource(action == 1001 ? R.drawable.fight : action == 1002 ? R.drawable.challenge
                : action == 1003 ? R.drawable.fold : R.drawable.burnt);
        badge.setVisibility(View.VISIBLE);
        badge.bringToFront();
        Playing.animateBadge(playing, badge, seat, action);
    }
}
