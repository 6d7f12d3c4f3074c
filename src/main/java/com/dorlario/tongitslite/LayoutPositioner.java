/*
 * Places one side's card container next to a panel's position in the window. Mode 0 puts
 * right_cards_container half its width to the right of left_panel's x. Any other mode puts
 * left_cards_container half its width to the left of right_panel's x. Positions come from
 * getLocationInWindow, so the results are useful only after the panels have been laid out.
 */
package com.dorlario.tongitslite;

import android.widget.FrameLayout;

import app.cards.DensityUtil;

public final class LayoutPositioner implements Runnable {
    public final int mode;
    public final PlayingTask screen;
    public final int width;

    public LayoutPositioner(final PlayingTask screen, final int width, final int mode) {
        this.mode = mode;
        this.screen = screen;
        this.width = width;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                final int[] array = new int[2];
                this.screen.playing.findViewById(R.id.left_panel).getLocationInWindow(array);
                final FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.screen.playing.findViewById(R.id.right_cards_container).getLayoutParams();
                layoutParams.width = this.width;
                // The height does not depend on the width field and keeps an 80:250 ratio. For
                // example, a scaleByWidth(80) of 160 px gives 160 * 250 / 80 = 500 px.
                layoutParams.height = DensityUtil.scaleByWidth(80) * 250 / 80;
                // With the panel at x = 40 and a width of 200, leftMargin is 40 + 100 = 140;
                // topMargin matches the panel's y.
                layoutParams.leftMargin = array[0] + layoutParams.width / 2;
                layoutParams.topMargin = array[1];
                // The changed params are set back so the container is laid out again at its new
                // margins.
                this.screen.playing.findViewById(R.id.right_cards_container).setLayoutParams(layoutParams);
                break;
            }
            default: {
                final int[] array2 = new int[2];
                this.screen.playing.findViewById(R.id.right_panel).getLocationInWindow(array2);
                final FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) this.screen.playing.findViewById(R.id.left_cards_container).getLayoutParams();
                layoutParams2.width = this.width;
                layoutParams2.height = DensityUtil.scaleByWidth(80) * 250 / 80;
                // This mirrors mode 0 by subtracting half the width; a panel at x = 900 with a
                // width of 200 gives 800.
                layoutParams2.leftMargin = array2[0] - layoutParams2.width / 2;
                layoutParams2.topMargin = array2[1];
                this.screen.playing.findViewById(R.id.left_cards_container).setLayoutParams(layoutParams2);
            }
        }
    }
}
