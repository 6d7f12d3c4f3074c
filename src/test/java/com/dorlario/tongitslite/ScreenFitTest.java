/*
 * Runs with native graphics, so text is measured as it is on a device. Each test starts from
 * Splash and opens HomeScreen with the intent the splash started. onScreen turns views into screen
 * rectangles so they can be compared. assertOneLineWhole and assertSeatLabelsShow check that
 * labels are neither wrapped nor cut off, and that each is drawn above any card it overlaps.
 */
package com.dorlario.tongitslite;

import static com.dorlario.tongitslite.TableDriver.dragTo;
import static com.dorlario.tongitslite.TableDriver.idle;
import static com.dorlario.tongitslite.TableDriver.idleUntil;
import static com.dorlario.tongitslite.TableDriver.myFirstTurn;
import static com.dorlario.tongitslite.TableDriver.setSeatHand;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import app.cards.PlayingCard;

/**
 * What shows on the 1280 x 720 screen, with text measured as the device does and the game's font
 * that the splash loads.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreenFitTest {
    private HomeScreen home;

    @Before
    public void startFromTheSplash() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        // Lets 100 ms of looper time run before the splash's started intent is read.
        idle(100);
        home = Robolectric.buildActivity(HomeScreen.class, shadowOf(splash).getNextStartedActivity()).setup().get();
    }

    private static Rect onScreen(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // Screen coordinates let views in different parents, or in a dialog's window, be compared.
        return new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
    }

    private static void assertOneLineWhole(TextView text) {
        assertEquals(text.getText().toString(), 1, text.getLineCount());
        // One line is not enough: the line's measured width must also fit inside the padding, or
        // its end is cut off.
        assertTrue(text.getText().toString(), text.getLayout().getLineWidth(0) <= text.getWidth() - text.getTotalPaddingLeft() - text.getTotalPaddingRight());
    }

    @Test
    public void theWholeStatisticsDialogFitsAndResetStillAsks() {
        idle(600);
        home.findViewById(R.id.btnStatistics).performClick();
        idle(100);
        Dialog statistics = ShadowDialog.getLatestDialog();
        View screen = statistics.getWindow().getDecorView();
        Rect reset = onScreen(statistics.findViewById(R.id.statistics_reset));
        // The reset button must lie inside the dialog's window and below the table, so the whole
        // table fits above it.
        assertTrue(reset.toShortString(), new Rect(0, 0, screen.getWidth(), screen.getHeight()).contains(reset));
        assertTrue(onScreen(statistics.findViewById(R.id.statistics_table)).bottom <= reset.top);
        assertOneLineWhole((TextView) statistics.findViewById(R.id.statistics_reset));
        idle(600);
        statistics.findViewById(R.id.statistics_reset).performClick();
        // Reset still asks for confirmation instead of clearing at once.
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog);
    }

    /** The label is drawn after the branch of the table that holds the card, as its parent orders them. */
    private static void assertDrawnOver(View label, View card) {
        ViewGroup table = (ViewGroup) label.getParent();
        View branch = card;
        // Climbs to the card's ancestor that is a direct child of the label's parent. The card
        // must lie under that parent, or the climb leaves the view tree.
        while (branch.getParent() != table) {
            branch = (View) branch.getParent();
        }
        // Children draw in Z order and, at equal Z, in index order, so a later index draws on top.
        assertTrue(label.getZ() > branch.getZ() || label.getZ() == branch.getZ() && table.indexOfChild(label) > table.indexOfChild(branch));
    }

    private static void collectCards(View view, ArrayList<View> cards) {
        // Collection stops at a card, and cards hidden directly or through an ancestor are left
        // out.
        if (view instanceof PlayingCard && view.isShown()) {
            cards.add(view);
        } else if (view instanceof ViewGroup) {
            for (int index = 0; index < ((ViewGroup) view).getChildCount(); index++) {
                collectCards(((ViewGroup) view).getChildAt(index), cards);
            }
        }
    }

    /** Each side seat's label shows whole, over any card, with its text on one line. */
    private static int assertSeatLabelsShow(Playing playing) {
        ArrayList<View> cards = new ArrayList<>();
        collectCards(playing.findViewById(R.id.root_), cards);
        int covered = 0;
        for (int id : new int[]{R.id.left_name, R.id.right_name}) {
            TextView label = (TextView) playing.findViewById(id);
            assertOneLineWhole(label);
            for (View card : cards) {
                if (Rect.intersects(onScreen(label), onScreen(card))) {
                    assertDrawnOver(label, card);
                    covered++;
                }
            }
        }
        // The count lets callers prove that at least one label actually overlapped a card.
        return covered;
    }

    @Test
    public void theSeatLabelsShowWholeOverTheHandAndAtTheRoundsEnd() {
        Playing playing = myFirstTurn(0);
        // Long names make the labels about as wide as the check needs to cover.
        playing.leftPlayer.setLabel("Sebastian");
        playing.rightPlayer.setLabel("Elizabeth");
        assertTrue(assertSeatLabelsShow(playing) > 0);

        // the stock runs out at the next turn, with seat 1 holding a hand of high cards
        setSeatHand(playing.deckCards, playing.deckCards.get(0).toString());
        playing.updateDiscardPile();
        // Twelve high cards with no set or run among them.
        setSeatHand(playing.leftCards, "k-13", "k-11", "k-9", "c-13", "c-11", "c-9", "l-12", "l-10", "l-8", "f-12", "f-10", "f-8");
        dragTo(playing.ownCards.get(0), playing.findViewById(R.id.cvBottomMiddle));
        idleUntil(() -> playing.gamePhase == 4);
        String left = ((TextView) playing.findViewById(R.id.left_name)).getText().toString();
        // At the round's end the label adds a bracketed number after the name and must still fit.
        assertTrue(left, left.matches("Sebastian \\(\\d+\\)"));
        assertSeatLabelsShow(playing);
    }
}
