/*
 * Runnable that performs one of several activity steps, chosen by action. Action 0 animates the
 * deal of all three hands into place. Action 4 builds the meld manager and rule set, then either
 * restores a saved game or starts a new one. Action 5 sizes the table's views from the screen
 * scale, and the remaining actions prepare a round, lay out a hand, show the round result or start
 * the game handlers. The branches that start a game call initHandlers before sending message code
 * 4 to Playing.gameHandler.
 */
package com.dorlario.tongitslite;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdSize;

import java.util.ArrayList;

import org.json.JSONObject;

import app.cards.DensityUtil;
import app.cards.MeldManager;
import app.cards.PlayingCard;
import app.tasks.TaskRunner;
import rules.RuleSet;
import utility.GamePreferences;

public final class PlayingTask implements Runnable {

    public final int action;
    public final Playing playing;

    public PlayingTask(Playing playing, int action) {
        this.action = action;
        this.playing = playing;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0: {
                // Deal animation: seat 0 is the own hand, seats 1 and 2 are the opponents
                int seat = 0;
                // Loops over seats 0 to 2 and returns after the last; returning is the only way
                // out of the outer loop.
                while (true) {
                    Playing playing = this.playing;
                    if (seat >= 3) {
                        return;
                    }
                    ArrayList<PlayingCard> cards;
                    ArrayList<Float> xPositions;
                    ArrayList<Float> yPositions;
                    if (seat == 0) {
                        cards = playing.ownCards;
                        // The player's own hand uses spread positions, while each opponent gets
                        // positions computed for its seat.
                        xPositions = Playing.computeSpreadPositions(cards.size(), true);
                        yPositions = Playing.computeSpreadPositions(playing.ownCards.size(), false);
                    } else {
                        cards = seat == 1 ? playing.leftCards : playing.rightCards;
                        xPositions = Playing.computePositions(seat, cards, true, false);
                        yPositions = Playing.computePositions(seat, cards, false, false);
                    }
                    int index = 0;
                    while (index < cards.size()) {
                        PlayingCard playingCard = cards.get(index);
                        ((ViewGroup) playingCard.getParent()).bringToFront();
                        playingCard.bringToFront();
                        ObjectAnimator xAnimator = ObjectAnimator.ofFloat(playingCard, View.X, xPositions.get(index));
                        ObjectAnimator yAnimator = ObjectAnimator.ofFloat(playingCard, View.Y, yPositions.get(index));
                        int next = index + 1;
                        AnimatorSet animatorSet = new AnimatorSet();
                        if (seat == 0) {
                            animatorSet.playTogether(xAnimator, yAnimator);
                        } else {
                            float[] rotation = new float[1];
                            // Opponent cards turn sideways: -90 degrees for seat 1 and 90 degrees
                            // for seat 2.
                            rotation[0] = seat == 1 ? -90.0f : 90.0f;
                            animatorSet.playTogether(xAnimator, yAnimator, ObjectAnimator.ofFloat(playingCard, View.ROTATION, rotation));
                        }
                        animatorSet.setDuration(500L);
                        // Start delays are staggered by 50 ms per card, so index 0 waits 50 ms and
                        // index 3 waits 200 ms.
                        animatorSet.setStartDelay(next * 50);
                        // Cards stay hidden until their animation starts, when the mode 0 listener
                        // makes them visible.
                        playingCard.setVisibility(View.INVISIBLE);
                        // A mode 0 listener is attached to each card, so the TaskRunner code 12
                        // post happens once per dealt card.
                        animatorSet.addListener(new CardAnimationListener(playing, playingCard, seat, index, cards, 0));
                        animatorSet.start();
                        index = next;
                    }
                    seat++;
                }
            }
            case 1: {
                Playing playing = this.playing;
                playing.prepareRound();
                // The ResultDialog is constructed only for its effect; the reference is not kept.
                new ResultDialog(playing);
                return;
            }
            case 2: {
                Playing playing = this.playing;
                playing.animateHandLayout(playing.defaultPlayer, 250);
                return;
            }
            case 3: {
                Playing playing = this.playing;
                playing.showRoundResult(playing.winnerEvent);
                return;
            }
            case 4: {
                Playing playing = this.playing;
                // Setup runs while holding the activity's monitor.
                synchronized (playing) {
                    playing.meldManager = new MeldManager(playing);
                    playing.highlightColor = playing.getResources().getColor(R.color.highlight_tint);
                    playing.meldColor = playing.getResources().getColor(R.color.meld_pink);
                    DensityUtil.rules = new RuleSet(1);
                    Message message;
                    // A saved game is restored only when the flag is set and the intent carries
                    // "rs"; in every other case a new game starts.
                    if (GamePreferences.prefs.getBoolean("GameSaved", false)) {
                        String savedState = playing.getIntent().getStringExtra("rs");
                        if (savedState != null) {
                            try {
                                playing.restoreGameState(new JSONObject(savedState));
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        } else {
                            // Animation duration is the speed factor times 400 ms, so 0.5 gives
                            // 200 ms.
                            playing.animDuration = (long) (GamePreferences.getSpeedFactor() * 400.0f);
                            playing.startNewGame();
                            playing.initHandlers();
                            message = new Message();
                            message.what = 4;
                            Playing.gameHandler.sendMessage(message);
                        }
                    } else {
                        playing.animDuration = (long) (GamePreferences.getSpeedFactor() * 400.0f);
                        playing.startNewGame();
                        playing.initHandlers();
                        message = new Message();
                        message.what = 4;
                        Playing.gameHandler.sendMessage(message);
                    }
                }
                // Runs after the lock is released, on every path through this action.
                Playing.checkForUpdate(this.playing);
                return;
            }
            case 5: {
                Playing playing = this.playing;
                View view = playing.findViewById(R.id.option_Button);
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
                // Height is 50 scaled units and width keeps a 55:50 ratio, so a 100 px height
                // gives a 110 px width.
                layoutParams.width = (layoutParams.height = DensityUtil.scaleByHeight(50)) * 55 / 50;
                view = playing.findViewById(R.id.dump_Button);
                FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) view.getLayoutParams();
                layoutParams2.width = layoutParams2.height = DensityUtil.scaleByHeight(50);
                view = playing.findViewById(R.id.sort_button);
                FrameLayout.LayoutParams layoutParams3 = (FrameLayout.LayoutParams) view.getLayoutParams();
                layoutParams3.width = (layoutParams3.height = DensityUtil.scaleByHeight(50)) * 53 / 50;

                view = playing.findViewById(R.id.middle_2nd_card);
                LinearLayout.LayoutParams layoutParams4 = (LinearLayout.LayoutParams) view.getLayoutParams();
                // Height is 36 units with a 32:36 width ratio, so a 72 px height gives a 64 px
                // width.
                layoutParams4.width = (layoutParams4.height = DensityUtil.scaleByHeight(36)) * 32 / 36;
                view = playing.findViewById(R.id.game_option_text);
                FrameLayout.LayoutParams layoutParams5 = (FrameLayout.LayoutParams) view.getLayoutParams();
                // Keep clear of the banner ad at the top
                layoutParams5.topMargin = DensityUtil.scaleByHeight(20) + AdSize.BANNER.getHeightInPixels(playing.getApplicationContext());


                view = playing.findViewById(R.id.discard_pile_2);
                layoutParams5 = (FrameLayout.LayoutParams) view.getLayoutParams();
                // Negative top margins pull these discard piles up by 20 scaled units.
                layoutParams5.topMargin = -DensityUtil.scaleByHeight(20);

                view = playing.findViewById(R.id.discard_pile_3);
                layoutParams5 = (FrameLayout.LayoutParams) view.getLayoutParams();
                layoutParams5.topMargin = -DensityUtil.scaleByHeight(20);

                view = playing.findViewById(R.id.card_count);
                LinearLayout.LayoutParams lp1 = (LinearLayout.LayoutParams) view.getLayoutParams();
                lp1.width = DensityUtil.scaleByWidth(35);
                // Right margin is minus a tenth of the card width, so a 120 px card gives -12.
                lp1.rightMargin = (int) (-GamePreferences.getCardWidth() * 0.10f);

                view = playing.findViewById(R.id.top_card);
                layoutParams5 = (FrameLayout.LayoutParams) view.getLayoutParams();
                // The deck image is 10% larger than a card in both directions.
                layoutParams5.width = (int) (GamePreferences.getCardWidth() * 1.1f);
                layoutParams5.height = (int) (GamePreferences.getCardHeight() * 1.1f);

                view = playing.findViewById(R.id.middle_card);
                layoutParams5 = (FrameLayout.LayoutParams) view.getLayoutParams();

                layoutParams5.width = (int) GamePreferences.getCardWidth();
                layoutParams5.height = (int) GamePreferences.getCardHeight();

                view = playing.findViewById(R.id.right_name);
                layoutParams5 = (FrameLayout.LayoutParams) view.getLayoutParams();

                // Name labels are 25 units high with an 87:25 width, and their margins scale the
                // same way: a 50 px height gives width 174, side margin 10 and bottom margin 40.
                int leftHeight = DensityUtil.scaleByHeight(25);
                layoutParams5.height = leftHeight;
                layoutParams5.width = (leftHeight * 87) / 25;
                layoutParams5.leftMargin = (leftHeight * 5) / 25;
                layoutParams5.bottomMargin = (leftHeight * 20) / 25;

                view = playing.findViewById(R.id.left_name);
                layoutParams5 = (FrameLayout.LayoutParams) view.getLayoutParams();

                int rightHeight = DensityUtil.scaleByHeight(25);
                layoutParams5.height = rightHeight;
                layoutParams5.width = (rightHeight * 87) / 25;
                layoutParams5.rightMargin = (rightHeight * 5) / 25;
                layoutParams5.bottomMargin = (rightHeight * 20) / 25;

                view = playing.findViewById(R.id.you_name);
                layoutParams5 = (FrameLayout.LayoutParams) view.getLayoutParams();

                layoutParams5.width = (layoutParams5.height = DensityUtil.scaleByHeight(25)) * 87 / 25;
                // Places the player's name above the own hand, at the card height plus 5 scaled
                // units.
                layoutParams5.bottomMargin = (int) GamePreferences.getCardHeight() + DensityUtil.scaleByHeight(5);

                view = playing.findViewById(R.id.bottom_meld_band);
                layoutParams5 = (FrameLayout.LayoutParams) view.getLayoutParams();

                // Side margins are 25 scaled width units plus half the card height.
                int sideMargin = DensityUtil.scaleByWidth(25) + (int) (GamePreferences.getCardHeight() / 2.0f);
                layoutParams5.rightMargin = sideMargin;
                layoutParams5.leftMargin = sideMargin;
                layoutParams5.bottomMargin = (int) (GamePreferences.getCardHeight() + DensityUtil.scaleByHeight(30));

                // Shared by both side panels and passed on to LayoutPositioner.
                int panelWidth = (int) (DensityUtil.scaleByWidth(40) + GamePreferences.getCardWidth());
                view = playing.findViewById(R.id.left_panel);
                lp1 = (LinearLayout.LayoutParams) view.getLayoutParams();
                lp1.width = panelWidth;
                // Height keeps a 250:80 ratio to 80 scaled width units, so 80 px gives 250 px; the
                // card containers below use the same ratio.
                lp1.height = (DensityUtil.scaleByWidth(80) * 250) / 80;

                LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) playing.findViewById(R.id.right_panel).getLayoutParams();
                lp2.width = panelWidth;
                lp2.height = (DensityUtil.scaleByWidth(80) * 250) / 80;

                view = playing.findViewById(R.id.right_cards_container);
                layoutParams5 = (FrameLayout.LayoutParams) view.getLayoutParams();
                layoutParams5.width = DensityUtil.scaleByWidth(80);
                layoutParams5.height = (DensityUtil.scaleByWidth(80) * 250) / 80;

                view = playing.findViewById(R.id.left_panel);
                // Positioning runs 100 ms later through postDelayed rather than immediately, with
                // modes 0 and 1 for the left and right panel.
                view.postDelayed(new LayoutPositioner(this, panelWidth, 0), 100L);
                playing.findViewById(R.id.right_panel).postDelayed(new LayoutPositioner(this, panelWidth, 1), 100L);
                view = playing.findViewById(R.id.discard_area);
                view.postDelayed(new TaskRunner(this, 21), 100L);

                view = playing.findViewById(R.id.game_option_button);
                layoutParams5 = (FrameLayout.LayoutParams) view.getLayoutParams();
                layoutParams5.width = (layoutParams5.height = DensityUtil.scaleByHeight(22)) * 100 / 22;

                view = playing.findViewById(R.id.left_cards_container);
                layoutParams5 = (FrameLayout.LayoutParams) view.getLayoutParams();
                layoutParams5.width = DensityUtil.scaleByWidth(80);
                layoutParams5.height = (DensityUtil.scaleByWidth(80) * 250) / 80;

                view = playing.findViewById(R.id.bottom_bar);
                lp1 = (LinearLayout.LayoutParams) view.getLayoutParams();
                lp1.height = DensityUtil.scaleByHeight(70);
                view = playing.findViewById(R.id.game_status_text);
                layoutParams5 = (FrameLayout.LayoutParams) view.getLayoutParams();
                layoutParams5.height = DensityUtil.scaleByHeight(20);
                // The status text sits directly above the bottom bar because the bar's height is
                // used as its bottom margin.
                layoutParams5.bottomMargin = lp1.height;
                // Forces the game frame and the content view to redraw and re-run layout with the
                // new parameters.
                FrameLayout frameLayout = (FrameLayout) playing.findViewById(R.id.game_frame);
                frameLayout.invalidate();
                frameLayout.refreshDrawableState();
                frameLayout.requestLayout();
                playing.getWindow().getDecorView().findViewById(android.R.id.content).invalidate();
                return;
            }
            default: {
                // Only sets the animation duration and starts the handlers, without the meld
                // manager or new-game setup of action 4.
                long delay = (long) (GamePreferences.getSpeedFactor() * 400.0f);
                Playing playing = this.playing;
                playing.animDuration = delay;
                playing.initHandlers();
                Message message = new Message();
                message.what = 4;
                Playing.gameHandler.sendMessage(message);
                return;
            }
        }
    }
}
