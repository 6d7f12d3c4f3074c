/*
 * Runs many unrelated UI, database, billing and game tasks through one Runnable. The constructor
 * stores a target and a task id, and run() switches on the id, casting target to the type that
 * branch expects. Some branches post new runners that wrap this one, so a later branch reaches the
 * real object through a chain of target fields: 24 posts 23, 23 posts 22 on the decor view, and 17
 * posts 16 one second later. Branch 7 hands over a LiveData pending value and branch 8 runs a
 * table invalidation pass through the helper methods. The game branches share state on Playing and
 * its handlers, and several of them commit GamePreferences.
 */
package app.tasks;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.ListViewCompat;
import androidx.lifecycle.LiveData;

import app.cards.CardGroupView;
import app.cards.DensityUtil;
import app.cards.MeldManager;
import app.cards.PlayingCard;
import app.cards.SoundManager;
import app.ui.DispatchRunnable;

import autoscroll.EdgeAutoScroller;
import autoscroll.EdgeScroller;

import billing.BillingConnection;
import billing.BillingResults;

import callbacks.FightHandler;

import com.dorlario.tongitslite.CallbackHolder;
import com.dorlario.tongitslite.CardAnimationListener;
import com.dorlario.tongitslite.DeckClickListener;
import com.dorlario.tongitslite.FollowUpTask;
import com.dorlario.tongitslite.GameAnimatorListener;
import com.dorlario.tongitslite.GameMessageHandler;
import com.dorlario.tongitslite.HomeScreen;
import com.dorlario.tongitslite.MeldLayoutTask;
import com.dorlario.tongitslite.NextTurnListener;
import com.dorlario.tongitslite.Playing;
import com.dorlario.tongitslite.PlayingTask;
import com.dorlario.tongitslite.Splash;
import com.dorlario.tongitslite.TurnEndListener;
import com.dorlario.tongitslite.WinnerEvent;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.messaging.FirebaseMessaging;
import com.dorlario.tongitslite.R;

import delayed.DelayedMessage;

import dragging.DragHelper;

import drawables.AnimatedDrawableContainer;

import firebasecore.FirebaseAppHandle;

import helpers.BillingEventLogger;

import iteration.SafeMapIterator;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.locks.Lock;

import kotlin.collections.EmptySet;
import kotlin.collections.SetsKt;
import kotlin.collections.builders.SetBuilder;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;

import logging.Logs;

import menuwidgets.DropDownList;
import menuwidgets.OverflowMenuPresenter;

import org.json.JSONException;
import org.json.JSONObject;

import overlay.OverlayTextHolder;

import roomsupport.TableInvalidationTracker;
import roomsupport.TableObserverWrapper;

import sheet.SettlingTracker;

import sqlsupport.SimpleQuery;
import sqlsupport.SqlDatabase;
import sqlsupport.SqlStatement;

import popup.DialogHolder;
import support.ThreadFlagHolder;

import utility.GamePreferences;

import viewcompat.AccessibilityCompat;

public final class TaskRunner implements Runnable{


    /**
     * Selects the branch of run(); any value outside 0–27 falls to the default branch, which sets
     * a thread-local flag.
     */
    public final int taskId;
    /**
     * The object the chosen branch acts on; its real type must match the branch, or the cast in
     * run() throws ClassCastException.
     */
    public final Object target;
    /**
     * Both fields are final, so a runner always performs the same branch on the same object each
     * time it is posted.
     */
    public TaskRunner(Object target, int taskId) {
        this.taskId = taskId;
        this.target = target;

    }

    /**
     * Runs on the thread that calls run(), swaps the pending value out under the data lock and
     * then calls setValue outside the lock. Resetting mPendingData to NOT_SET lets postValue
     * schedule another drain, and several posts made before this runs collapse into the latest
     * value.
     */
    private void drainPending() {
        Object newValue;
        synchronized (((LiveData) target).mDataLock) {
            newValue = ((LiveData) target).mPendingData;
            ((LiveData) target).mPendingData = LiveData.NOT_SET;
        }
        ((LiveData) target).setValue(newValue);
    }

    /**
     * Holds the database close read lock for the whole query, so the database cannot be closed
     * mid-pass. The pass stops early when the tracker is not initialized, when no refresh is
     * pending, or when a transaction is already open on the writable database.
     */
    private void runInvalidation() {
        Lock closeLock = ((TableInvalidationTracker) target).database.closeLock.readLock();
        // Fails fast with a NullPointerException naming the expression if the lock accessor
        // returned null.
        Intrinsics.checkNotNullExpressionValue(closeLock, "readWriteLock.readLock()");
        Set invalidatedAfter;
        closeLock.lock();
        try {
            if (!((TableInvalidationTracker) target).ensureInitialized()) {
                return;
            }
            // The atomic true-to-false swap lets only one caller handle a pending refresh; a
            // concurrent or repeated run finds false and returns. The flag is already cleared when
            // the in-transaction check below returns.
            if (!((TableInvalidationTracker) target).pendingRefresh.compareAndSet(true, false)) {
                return;
            }
            if (((TableInvalidationTracker) target).database.getOpenHelper().getWritableDatabase().inTransaction()) {
                return;
            }
            SqlDatabase writableDatabase = ((TableInvalidationTracker) target).database.getOpenHelper().getWritableDatabase();
            // The query and the cleanup statement run in one transaction, so the set read and the
            // rows cleaned stay consistent; endTransaction in the finally block commits only after
            // markSuccessful.
            writableDatabase.beginTransaction();
            try {
                invalidatedAfter = queryInvalidatedTables();
                writableDatabase.markSuccessful();
            } finally {
                writableDatabase.endTransaction();
            }
        } catch (IllegalStateException e2) {
            // A closed database surfaces here or as SQLiteException below; both give an empty set,
            // so the code after the lock notifies no observer.
            Log.e("ROOM", "Cannot run invalidation tracker. Is the db closed?", e2);
            invalidatedAfter = EmptySet.INSTANCE;
        } catch (SQLiteException exception) {
            Log.e("ROOM", "Cannot run invalidation tracker. Is the db closed?", exception);
            invalidatedAfter = EmptySet.INSTANCE;
        } finally {
            closeLock.unlock();
        }
        // Notification happens after the close lock is released, and each observer wrapper gets
        // the same set of table ids.
        if (!invalidatedAfter.isEmpty()) {
            TableInvalidationTracker invalidationTracker = (TableInvalidationTracker) target;
            // Iterating under the observerMap monitor keeps observers from being added or removed
            // during the walk.
            synchronized (invalidationTracker.observerMap) {
                Iterator iterator = invalidationTracker.observerMap.iterator();
                while (true) {
                    SafeMapIterator mapBackedIterator = (SafeMapIterator) iterator;
                    if (!mapBackedIterator.hasNext()) {
                        break;
                    }
                    TableObserverWrapper observerWrapper = (TableObserverWrapper) ((Map.Entry) mapBackedIterator.next()).getValue();
                    observerWrapper.notifyInvalidated(invalidatedAfter);
                }
            }
        }
    }

    /**
     * Collects the ids of rows marked invalidated = 1, reading column 0 of each row as an int,
     * into a set, so duplicate ids appear once. The cursor is closed on both the normal and the
     * failing path.
     */
    public final SetBuilder queryInvalidatedTables() {
        TableInvalidationTracker tracker = (TableInvalidationTracker) target;
        SetBuilder invalidated = new SetBuilder();
        Cursor cursor = tracker.database.query(new SimpleQuery("SELECT * FROM room_table_modification_log WHERE invalidated = 1;"), null);
        try {
            while (cursor.moveToNext()) {
                int tableId = cursor.getInt(0);
                invalidated.add(Integer.valueOf(tableId));
            }
        } catch (Throwable failure) {
            try {
                // The failure is rethrown unchanged; closeFinally in the finally block closes the
                // cursor first and keeps any close error from replacing the original throwable.
                throw failure;
            } finally {
                CloseableKt.closeFinally(cursor, failure);
            }
        }
        CloseableKt.closeFinally(cursor, null);
        SetsKt.build(invalidated);
        // The cleanup statement runs only when at least one table was found, so a pass with no
        // changes writes nothing. A null statement at that point throws IllegalStateException.
        if (!invalidated.isEmpty()) {
            if (((TableInvalidationTracker) target).cleanupStatement == null) {
                throw new IllegalStateException("Required value was null.".toString());
            } else {
                SqlStatement cleanupStatement = ((TableInvalidationTracker) target).cleanupStatement;
                if (cleanupStatement == null) {
                    throw new IllegalArgumentException("Required value was null.".toString());
                }
                cleanupStatement.executeUpdateDelete();
            }
        }
        // An empty result makes runInvalidation skip notifying observers.
        return invalidated;
    }

    @Override
    public final void run() {
        // Each case ends in break, so exactly one branch runs per call.
        switch (taskId) {
            case 0: {
                // Handles one queued message per run: the head is removed from the list even when
                // it cannot be sent. When clockTask is null the message is dropped.
                if (((DialogHolder) target).pendingMessages.size() > 0) {
                    Message message = ((DialogHolder) target).pendingMessages.get(0);
                    ((DialogHolder) target).pendingMessages.remove(message);
                    if (message != null && ((DialogHolder) target).owner.clockTask != null) {
                        ((DialogHolder) target).owner.clockTask.sendMessage(message);
                    }

                }
                break;
            }

            case 1:
                try {
                    // Exceptions are swallowed only when their message text matches exactly one of
                    // the two strings below; any other IllegalStateException or
                    // NullPointerException is rethrown to the caller.
                    ComponentActivity.access$001((ComponentActivity) target);
                } catch (IllegalStateException e) {

                    if (!TextUtils.equals(e.getMessage(), "Can not perform this action after onSaveInstanceState")) {
                        throw e;
                    }
                } catch (NullPointerException e) {

                    if (!TextUtils.equals(e.getMessage(), "Attempt to invoke virtual method 'android.os.Handler android.app.FragmentHostCallback.getHandler()' on a null object reference")) {
                        throw e;
                    }
                }
                break;

            // The drawable redraws itself after animate(true), so the new frame is requested right
            // away.
            case 2:
                ((AnimatedDrawableContainer) target).animate(true);
                ((AnimatedDrawableContainer) target).invalidateSelf();
                break;

            // Clearing the runnable reference before refreshing the drawable state lets a new
            // hover runnable be posted later.
            case 3:
                ((DropDownList) target).resolveHoverRunnable = null;
                ((DropDownList) target).drawableStateChanged();
                break;

            case 4:
                ActionMenuView actionMenuView;
                // Both the menu view and its presenter may be null before the toolbar menu exists;
                // either null makes this branch do nothing.
                if ((actionMenuView = ((Toolbar) target).mMenuView) != null) {
                    OverflowMenuPresenter menu = actionMenuView.mPresenter;
                    if (menu != null) {
                        menu.showOverflowMenu();
                    }
                }
                break;

            case 5: {
                // Runs once per animation frame while animating stays true; each pass that keeps
                // animating re-posts this same runner with postOnAnimation.
                if (((EdgeAutoScroller) target).animating) {

                    // A reset restarts the ramp from the current animation time and sets stopTime
                    // to -1, which the check below treats as not stopping.
                    if (((EdgeAutoScroller) target).needsReset) {
                        ((EdgeAutoScroller) target).needsReset = false;

                        EdgeScroller scroller = ((EdgeAutoScroller) target).scroller;
                        long startTime = scroller.startTime = AnimationUtils.currentAnimationTimeMillis();
                        scroller.stopTime = -1L;
                        scroller.lastDeltaTime = startTime;
                        scroller.stopValue = 0.5f;
                    }

                    EdgeScroller scroller = ((EdgeAutoScroller) target).scroller;
                    // Animation ends when a stop time was set and the ramp-down period after it
                    // has passed, or when shouldAnimate() returns false; in that case nothing is
                    // re-posted.
                    if ((scroller.stopTime > 0L && AnimationUtils.currentAnimationTimeMillis()
                            > scroller.stopTime + scroller.rampDownDuration)
                            || !((EdgeAutoScroller) target).shouldAnimate()) {

                        ((EdgeAutoScroller) target).animating = false;

                    } else {

                        // A synthetic ACTION_CANCEL, with equal down and event times at the
                        // origin, is sent once so the target view drops any touch gesture in
                        // progress; the event is recycled after use.
                        if (((EdgeAutoScroller) target).needsCancel) {
                            ((EdgeAutoScroller) target).needsCancel = false;

                            final long now = SystemClock.uptimeMillis();
                            final MotionEvent e =
                                    MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0, 0, 0);

                            ((EdgeAutoScroller) target).targetView.onTouchEvent(e);
                            e.recycle();
                        }

                        // lastDeltaTime is set when the ramp starts, so zero here means the reset
                        // above never ran.
                        if (scroller.lastDeltaTime == 0L) {
                            throw new RuntimeException("Cannot compute scroll delta before calling start()");
                        }
                        long currentTime = AnimationUtils.currentAnimationTimeMillis();
                        float value = scroller.getValueAt(currentTime);
                        // lastDeltaTime advances each frame, so elapsed is the time since the
                        // previous frame, not since the start.
                        long elapsed = currentTime - scroller.lastDeltaTime;
                        scroller.lastDeltaTime = currentTime;
                        // ease the velocity with the interpolated ramp value
                        int dy = (int) (elapsed * (value * 4.0F + -4.0F * value * value) * scroller.targetVelocityY);
                        ListViewCompat.scrollListBy(((EdgeAutoScroller) target).targetList, dy);

                        AccessibilityCompat.postOnAnimation(((EdgeAutoScroller) target).targetView, this);
                    }
                }
                break;
            }

            // Resets the drag helper's state to 0.
            case 6:
                ((DragHelper) target).setDragState(0);
                break;

            // Hands the pending LiveData value to its observers; see drainPending.
            case 7:
                drainPending();
                break;

            // Runs one table invalidation pass for the tracker held in target.
            case 8:
                runInvalidation();
                break;

            // Marks the billing client as having no connection, with state 0 and no service, and
            // logs the loss before delivering CONNECTION_LOST to the listener.
            case 9:
                ((BillingConnection) target).client.connectionState = 0;
                ((BillingConnection) target).client.service = null;
                ((BillingConnection) target).client.eventLogger.logEvent(BillingEventLogger.newBillingEvent(24, 6, BillingResults.CONNECTION_LOST));
                ((BillingConnection) target).deliverResult(BillingResults.CONNECTION_LOST);
                break;

            case 10: {
                // Lays out the default player's hand again with a 250 ms animation.
                final Playing activity = ((DeckClickListener) target).playing;
                activity.animateHandLayout(activity.defaultPlayer, 250);
            }
            break;

            case 11: {
                int selectedIndex = ((GameAnimatorListener) target).selectedIndex;
                // A selectedIndex of -2 re-enables the sort button; any other value leaves it as
                // it is.
                if (selectedIndex == -2) {
                    ((GameAnimatorListener) target).playing.findViewById(R.id.sort_button).setEnabled(true);
                }

                // Cards are brought to the front in list order, so the card with the highest index
                // ends on top. cardTargetXs and cardTargetYs must hold at least as many entries as
                // ownCards, or get(i) throws.
                for (int i = 0; i < ((GameAnimatorListener) target).playing.ownCards.size(); i++) {
                    final ImageView child = (ImageView) ((GameAnimatorListener) target).playing.ownCards.get(i);

                    child.bringToFront();
                    child.invalidate();

                    // X and Y move together over 200 ms toward the stored target position for the
                    // same index.
                    ObjectAnimator xAnimator = ObjectAnimator.ofFloat(child, View.X,
                                    ((Float) ((GameAnimatorListener) target).playing.cardTargetXs.get(i)).floatValue())
                            .setDuration(200);
                    ObjectAnimator yAnimator = ObjectAnimator.ofFloat(child, View.Y,
                                    ((Float) ((GameAnimatorListener) target).playing.cardTargetYs.get(i)).floatValue())
                            .setDuration(200);

                    AnimatorSet animatorSet = new AnimatorSet();
                    animatorSet.playTogether(xAnimator, yAnimator);
                    animatorSet.start();
                }
            }
            break;

            case 12: {
                // Runs only for the last card of group 2; every other card of the deal reaching
                // this branch does nothing.
                if (((CardAnimationListener) target).group == 2 && ((CardAnimationListener) target).index == ((CardAnimationListener) target).cards.size() - 1) {
                    TextView txtExposedScore = ((CardAnimationListener) target).playing.findViewById(R.id.card_count);
                    txtExposedScore.setText("15");
                    //Animate Own Cards
                    int totalCards = ((CardAnimationListener) target).playing.ownCards.size();
                    // For example, a speed factor of 1.0 gives 250 ms per flip; 0.5 gives 125 ms.
                    int durationD = (int) (GamePreferences.getSpeedFactor() * 250.0F);
                    ArrayList<ObjectAnimator> speedIntroAnimList = new ArrayList<>();
                    int counter = 0;
                    // The loop walks the hand from the last card to the first while counter counts
                    // up, so the last card gets no delay and the first card flips last.
                    for (int i = totalCards - 1; i >= 0; i--) {
                        PlayingCard card = (PlayingCard) ((CardAnimationListener) target).playing.ownCards.get(i);

                        ObjectAnimator mFlipAnimator = ObjectAnimator.ofFloat(card, View.ROTATION_Y, 180.0F, 0.0F);
                        mFlipAnimator.setDuration(durationD);
                        // Integer division comes first: with durationD 250, 250 / 11 is 22, so the
                        // delays are 0, 22, 44 ms and so on.
                        mFlipAnimator.setStartDelay(durationD / 11 * counter);
                        counter++;
                        speedIntroAnimList.add(mFlipAnimator);
                    }

                    // Index i passed to each listener is the position in the animator list, which
                    // runs in reverse hand order; animators whose target is null are never
                    // started.
                    for (int i = 0; i < speedIntroAnimList.size(); i++) {
                        PlayingCard card = (PlayingCard) ((ObjectAnimator) speedIntroAnimList.get(i)).getTarget();
                        if (card != null) {
                            ((ObjectAnimator) speedIntroAnimList.get(i)).addListener(new CardAnimationListener(((CardAnimationListener) this.target).playing, card, durationD, i, speedIntroAnimList, 1));
                            ((ObjectAnimator) speedIntroAnimList.get(i)).start();
                        }
                    }
                }
            }
            break;

            // Players are initialised before message 4 is sent, so its handler finds them ready.
            // At speed factor 1, animDuration becomes 400.
            case 13: {
                ((Playing) ((DelayedMessage) target).owner).animDuration = (long) (GamePreferences.getSpeedFactor() * 400f);
                ((Playing) ((DelayedMessage) target).owner).initPlayers();

                // Message 4 goes through the static gameHandler.
                Message msg = new Message();
                msg.what = 4;
                Playing.gameHandler.sendMessage(msg);
                break;
            }

            // initHandlers runs before mainHandler is replaced with a new GameMessageHandler, and
            // the PlayingTask below is posted on that new handler.
            case 14: {
                ((GameMessageHandler) target).playing.initHandlers();

                ((GameMessageHandler) target).playing.mainHandler = new GameMessageHandler(((GameMessageHandler) target).playing, 0);

                // count played games per difficulty level
                int gameLevel = GamePreferences.getDifficulty();
                DensityUtil.getInstance();
                // Difficulty 0 counts as easy, a value equal to DensityUtil's mediumLevel as
                // medium, and anything else as hard. Each pair of counters is read, raised by one
                // and committed separately; for example, a gpmEasy of 4 becomes 5.
                if (gameLevel == 0) {
                    int playedCount = GamePreferences.prefs.getInt("gpmEasy", 0) + 1;
                    GamePreferences.editor.putInt("gpmEasy", playedCount);
                    GamePreferences.editor.commit();
                    int ufgCount = GamePreferences.prefs.getInt("ufgEasy", 0) + 1;
                    GamePreferences.editor.putInt("ufgEasy", ufgCount);
                    GamePreferences.editor.commit();

                } else if (GamePreferences.getDifficulty() == DensityUtil.getInstance().mediumLevel) {
                    int playedCount = GamePreferences.prefs.getInt("gpmMedium", 0) + 1;
                    GamePreferences.editor.putInt("gpmMedium", playedCount);
                    GamePreferences.editor.commit();
                    int ufgCount = GamePreferences.prefs.getInt("ufgMedium", 0) + 1;
                    GamePreferences.editor.putInt("ufgMedium", ufgCount);
                    GamePreferences.editor.commit();
                } else {
                    int playedCount = GamePreferences.prefs.getInt("gpmHard", 0) + 1;
                    GamePreferences.editor.putInt("gpmHard", playedCount);
                    GamePreferences.editor.commit();
                    int ufgCount;
                    // The hard counter is written only when the increased value is non-negative.
                    if ((ufgCount = GamePreferences.prefs.getInt("ufgHard", 0) + 1) >= 0) {
                        GamePreferences.editor.putInt("ufgHard", ufgCount);
                        GamePreferences.editor.commit();
                    }
                }
                ((GameMessageHandler) target).playing.gamePhase = 1;
                ((GameMessageHandler) target).playing.saveGameState();

                // The first PlayingTask starts after 500 ms at speed factor 1.0 and scales with
                // the factor.
                if (((GameMessageHandler) target).playing.mainHandler != null) {
                    ((GameMessageHandler) target).playing.mainHandler.postDelayedTask(new PlayingTask(((GameMessageHandler) target).playing, 0), (long) (GamePreferences.getSpeedFactor() * 500f));
                }
                break;
            }

            // Ends the turn for the seat in target: the meld button is refreshed, the middle card
            // hidden, and the hands of seats 2 and 1 spread again over 100 ms.
            case 15: {
                ((TurnEndListener) target).playing.updateMeldButton();
                ((TurnEndListener) target).playing.findViewById(R.id.middle_card).setVisibility(View.INVISIBLE);
                ((TurnEndListener) target).view.invalidate();

                ((TurnEndListener) target).playing.animateHandSpread(2, 100, false);
                ((TurnEndListener) target).playing.animateHandSpread(1, 100, false);

                ArrayList<PlayingCard> hand;
                // Seat 0 gives 1, seat 1 keeps the initial 2, seat 2 gives 0, and an unknown seat
                // gives -1.
                int nextTurn = 2;
                // Seat 0 is the own hand, 1 the left and 2 the right. nextTurn is passed to
                // sendTurn.
                switch (((TurnEndListener) target).seat) {

                    case 0:
                        ((TurnEndListener) target).playing.hideStatusText();
                        hand = ((TurnEndListener) target).playing.ownCards;
                        nextTurn = 1;
                        break;

                    case 1:
                        hand = ((TurnEndListener) target).playing.leftCards;
                        break;

                    case 2:
                        hand = ((TurnEndListener) target).playing.rightCards;
                        nextTurn = 0;
                        break;

                    default:
                        hand = new ArrayList<PlayingCard>();
                        Log.e("ERROR OCCURS", "");
                        nextTurn = -1;
                        break;
                }

                // Seat groups flagged by a last hitter and present in hitCards get the highlight
                // tint; other seat groups lose their tint. The second loop then updates the groups
                // not in hitCards.
                if (((TurnEndListener) target).playing.meldManager != null) {
                    for (CardGroupView inst : (ArrayList<CardGroupView>) MeldManager.getAllGroups()) {
                        if (inst.seatIndex == ((TurnEndListener) target).seat) {
                            if (inst.lastHitterSeat != -1 && inst.activity.hitCards.contains(inst)) {
                                inst.tintCards(inst.activity.getResources().getColor(R.color.highlight_tint));
                            } else {
                                inst.tintCards(0);
                            }
                        }
                    }

                    MeldManager mManager= ((TurnEndListener) target).playing.meldManager;
                    int seat=((TurnEndListener) target).seat;

                    for (CardGroupView inst : (ArrayList<CardGroupView>) MeldManager.getAllGroups()) {
                        if (inst.seatIndex == seat && !mManager.playing.hitCards.contains(inst)) {
                            // A group whose last hitter is its own seat keeps its tint once while
                            // the marker is reset to -1; otherwise the tint is cleared.
                            if (inst.seatIndex == inst.lastHitterSeat && inst.lastHitterSeat != -1) {
                                inst.lastHitterSeat = -1;

                            } else {
                                inst.tintCards(0);

                            }

                            // countForLastTurn counts down one per ended turn and never goes below
                            // 0.
                            if (inst.countForLastTurn > 0) {
                                inst.countForLastTurn--;
                            } else {
                                inst.countForLastTurn = 0;
                            }
                        }
                    }

                    ((TurnEndListener) target).playing.hitCards.clear();
                }

                // An empty hand is checked before an empty deck, so when both are empty the round
                // ends with ZERO_CARDS_OF_USER. Ending the round clears the queued dialog
                // messages.
                if (hand.size() == 0) {
                    // drop the queued messages
                    if (((TurnEndListener) target).playing.dialogHolder != null) {
                        ((Vector) ((TurnEndListener) target).playing.dialogHolder.pendingMessages).clear();
                    }

                    ((TurnEndListener) target).playing.winnerEvent = WinnerEvent.ZERO_CARDS_OF_USER;
                } else if (((TurnEndListener) target).playing.deckCards.size() == 0) {
                    if (((TurnEndListener) target).playing.dialogHolder != null) {
                        ((Vector) ((TurnEndListener) target).playing.dialogHolder.pendingMessages).clear();
                    }

                    ((TurnEndListener) target).playing.winnerEvent = WinnerEvent.ZERO_CARD_ON_STACK;
                } else {
                    ((TurnEndListener) target).playing.sendTurn(nextTurn);

                    // This break skips the round-result code below, which runs only when the hand
                    // or the deck is empty.
                    break;
                }

                ((TurnEndListener) target).playing.winnerEvent.setDealerSeat(((TurnEndListener) target).playing.dealer);
                ((TurnEndListener) target).playing.winnerEvent.setWinnerSeat(((TurnEndListener) target).seat);

                ((TurnEndListener) target).playing.showRoundResult(((TurnEndListener) target).playing.winnerEvent);
                break;
            }

            // Reached as the runner posted by case 17, so target is that runner and its target is
            // the NextTurnListener. Seats advance 0 to 1, 1 to 2 and 2 to 0.
            case 16: {
                //Send turn to the next Player...
                int next = ((NextTurnListener) ((TaskRunner) target).target).seat == 2 ? 0 : ((NextTurnListener) ((TaskRunner) target).target).seat + 1;
                // The next seat travels under the key "si" in message 5; any exception is only
                // printed, and no message is sent.
                JSONObject turn = new JSONObject();
                try {
                    turn.put("si", next);
                    Message message = new Message();
                    message.obj = turn;
                    message.what = 5;
                    Playing.gameHandler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;

            case 17: {
                // The next-turn message is sent one second after this branch runs, and only when
                // mainHandler exists.
                if (((NextTurnListener) target).playing.mainHandler != null) {
                    ((NextTurnListener) target).playing.mainHandler.postDelayedTask(new TaskRunner(this, 16), 1000);
                }
            }
            break;

            // Hides the overlay text and removes it from the popup frame; any exception, such as a
            // missing frame, is only printed.
            case 18: {
                try {
                    ((TextView) ((OverlayTextHolder) target).textView).setVisibility(View.GONE);
                    ((FrameLayout) ((OverlayTextHolder) target).activity.findViewById(R.id.game_popup_frame)).removeView(((OverlayTextHolder) target).textView);
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
            break;

            // Calls the stored callback's onComplete.
            case 19: {
                ((CallbackHolder) target).callback.onComplete();
                break;
            }

            case 20: {
                // The meld sound plays before the group view is built from the owner, cards and
                // type held by the task.
                SoundManager.getInstance(((MeldLayoutTask) target).playing.getApplicationContext()).play(SoundManager.MELD_SOUND);

                CardGroupView cardGroupInHand = new CardGroupView(((MeldLayoutTask) target).playing.meldManager, ((MeldLayoutTask) target).playing, ((MeldLayoutTask) target).meldCards, ((MeldLayoutTask) target).meldOwner, ((MeldLayoutTask) target).meldType);


                // Both follow-ups receive this runner, at 300 ms and 800 ms, so the second always
                // follows the first; neither is posted when mainHandler is null.
                if (((MeldLayoutTask) target).playing.mainHandler != null) {
                    ((MeldLayoutTask) target).playing.mainHandler.postDelayedTask(new FollowUpTask(this, 0), 300);
                }
                if (((MeldLayoutTask) target).playing.mainHandler != null) {
                    ((MeldLayoutTask) target).playing.mainHandler.postDelayedTask(new FollowUpTask(this, 1), 800);
                }
            }
            break;

            case 21: {
                Rect myViewRect = new Rect();

                ((PlayingTask) target).playing.findViewById(R.id.discard_area).getGlobalVisibleRect(myViewRect);

                // Places the bottom-middle view over the discard area's visible screen rectangle
                // and raises it by half its height. For example, a rectangle with top 300 and
                // height 120 gives a top margin of 240.
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)
                        ((PlayingTask) target).playing.findViewById(R.id.cvBottomMiddle).
                                getLayoutParams();
                layoutParams.width = myViewRect.width();
                layoutParams.height = myViewRect.height();
                layoutParams.leftMargin = myViewRect.left;
                layoutParams.topMargin = myViewRect.top - layoutParams.height / 2;
            }
            break;

            // Reached through two wrapping runners: case 24 posts 23 and case 23 posts this one,
            // so the Splash sits three target fields deep.
            case 22: {
                int displayWidth = ((Splash) ((TaskRunner) ((TaskRunner) target).target).target).findViewById(R.id.splash_root).getWidth();
                int displayHeight = ((Splash) ((TaskRunner) ((TaskRunner) target).target).target).findViewById(R.id.splash_root).getHeight();
                // The measured size replaces the stored one only when the stored value is 0 or
                // 1280 (720 for height) and the view has a non-zero size.
                if ((GamePreferences.getGameWidth() == 0
                        || GamePreferences.getGameWidth() == 1280) && displayWidth != 0) {
                    GamePreferences.editor.putInt("gameWidth_landscap", displayWidth);
                    GamePreferences.editor.commit();
                }
                if ((GamePreferences.getGameHeight() == 0
                        || GamePreferences.getGameHeight() == 720) && displayHeight != 0) {
                    GamePreferences.editor.putInt("gameHeight_landscap", displayHeight);
                    GamePreferences.editor.commit();
                }
                // Keeps the stored size in landscape order; for example, a stored 720 × 1280
                // becomes 1280 × 720.
                if (GamePreferences.getGameWidth() < GamePreferences.getGameHeight()) {
                    int widthTemp = GamePreferences.getGameWidth();
                    int heightTemp = GamePreferences.getGameHeight();
                    GamePreferences.editor.putInt("gameWidth_landscap", heightTemp);
                    GamePreferences.editor.commit();
                    GamePreferences.editor.putInt("gameHeight_landscap", widthTemp);
                    GamePreferences.editor.commit();

                }
                Log.d("Splash___", "run: GameData.gameHeight  ---> " + GamePreferences.getGameHeight());
                Log.d("Splash___", "run: GameData.gameWidth  ---> " + GamePreferences.getGameWidth());

                // The ratio uses the stored values, e.g. 1920 / 1080 ≈ 1.78; a stored height of 0
                // would give infinity or NaN.
                DensityUtil.aspectRatio = ((float) GamePreferences.getGameWidth()) / GamePreferences.getGameHeight();

                DensityUtil.getInstance();

                // Firebase Messaging is looked up under the class lock; the runnable runs on the
                // messaging executor, and FightHandler gets the task's completion.
                FirebaseMessaging messaging;
                synchronized (FirebaseMessaging.class) {
                    messaging = FirebaseMessaging.getInstance(FirebaseAppHandle.getDefaultInstance());
                }
                TaskCompletionSource<String> taskCompletionSource = new TaskCompletionSource();
                messaging.f.execute(new DispatchRunnable(19, messaging, taskCompletionSource));
                taskCompletionSource.getTask().addOnCompleteListener(new FightHandler(this, 1));

                // Card width is 0.76 of the scaled height; a height of 100 gives a width of 76.
                // Each size is stored only when its saved value is 0 or 121 (160 for height).
                float cardHeight = DensityUtil.scaleByHeight(80);
                float cardWidth = 0.76f * cardHeight;
                if ((GamePreferences.getCardWidth() == 0f
                        || GamePreferences.getCardWidth() == 121.0f) && cardWidth != 0) {
                    GamePreferences.editor.putFloat("cardWidth", cardWidth);
                    GamePreferences.editor.commit();

                }
                if ((GamePreferences.getCardHeight() == 0f
                        || GamePreferences.getCardHeight() == 160.0f) && cardHeight != 0.0) {
                    GamePreferences.editor.putFloat("cardHeight", cardHeight);
                    GamePreferences.editor.commit();
                }
                Context splashContext = ((Splash) ((TaskRunner) ((TaskRunner) target).target).target);
                DensityUtil.getInstance().typeface = Typeface.createFromAsset(splashContext.getAssets(), "font/card_char.TTF");

                // Without a saved game the splash goes straight to the home screen with a fade and
                // finishes itself.
                if (!GamePreferences.prefs.getBoolean("GameSaved", false)) {

                    GamePreferences.setGameSaved(false);
                    Splash currentInstanceOfTarget = ((Splash) ((TaskRunner) ((TaskRunner) target).target).target);
                    currentInstanceOfTarget.startActivity(new Intent(currentInstanceOfTarget, HomeScreen.class));
                    currentInstanceOfTarget.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    currentInstanceOfTarget.finish();
                } else {
                    Context context = ((Splash) ((TaskRunner) ((TaskRunner) target).target).target);
                    File myFile = new File(context.getFilesDir(), "DataFile.json");
                    StringBuilder text = new StringBuilder();

                    // An IOException is ignored and leaves text partial or empty; text that does
                    // not parse leaves json null, which leads to the home screen below.
                    try {
                        BufferedReader br = new BufferedReader(new FileReader(myFile));
                        String line;
                        while ((line = br.readLine()) != null) {
                            text.append(line);
                            text.append('\n');
                        }
                        br.close();
                    } catch (IOException ioException) {
                    }
                    JSONObject json = null;

                    try {
                        json = new JSONObject(text.toString());
                    } catch (JSONException e3) {
                        e3.printStackTrace();
                    }

                    if (json != null) {

                        // The parsed state is passed as a string extra "rs" to Playing.
                        Intent intent = new Intent((Splash) ((TaskRunner) ((TaskRunner) target).target).target, Playing.class);
                        intent.putExtra("rs", json.toString());

                        ((Splash) ((TaskRunner) ((TaskRunner) target).target).target).startActivity(intent);
                        ((Splash) ((TaskRunner) ((TaskRunner) target).target).target).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

                        ((Splash) ((TaskRunner) ((TaskRunner) target).target).target).finish();

                    } else {
                        // An unreadable saved game also clears the saved flag before opening the
                        // home screen.
                        GamePreferences.setGameSaved(false);
                        Splash currentInstanceOfTarget = ((Splash) ((TaskRunner) ((TaskRunner) target).target).target);
                        currentInstanceOfTarget.startActivity(new Intent(currentInstanceOfTarget, HomeScreen.class));
                        currentInstanceOfTarget.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        currentInstanceOfTarget.finish();

                    }
                }
                break;
            }

            case 23: {
                // Stores the current process id under "Pid", then queues case 22 on the decor
                // view, which runs on the UI thread.
                int aPid = android.os.Process.myPid();
                GamePreferences.editor.putInt("Pid", aPid);
                GamePreferences.editor.commit();
                ((Splash) ((TaskRunner) target).target).getWindow().getDecorView().post(new TaskRunner(this, 22));
            }
            break;

            case 24:

                // Does nothing when taskHandler is null, so the splash chain never starts.
                if (((Splash) target).taskHandler != null) {
                    ((Splash) target).taskHandler.postTask(new TaskRunner(this, 23));
                }
                break;

            case 25:
                // Only Exception is caught and logged; an Error thrown by the wrapped runnable
                // still propagates.
                try {
                    ((Runnable) target).run();
                } catch (Exception e) {
                    Logs.error("Executor", "Background execution failure.", e);
                }
                break;

            // posted is cleared first so the tracker can post again. While the drag helper keeps
            // settling, the tracker re-posts toward the same state; otherwise, when L equals 2, C
            // is called with the target state.
            case 26:
                ((SettlingTracker) target).posted = false;
                if (((BottomSheetBehavior) ((SettlingTracker) target).behavior).viewDragHelper != null && ((BottomSheetBehavior) ((SettlingTracker) target).behavior).viewDragHelper.continueSettling()) {
                    ((SettlingTracker) target).continueSettlingToState(((SettlingTracker) target).targetState);
                    break;
                } else if (((BottomSheetBehavior) ((SettlingTracker) target).behavior).L == 2) {
                    ((BottomSheetBehavior) ((SettlingTracker) target).behavior).C(((SettlingTracker) target).targetState);
                    break;
                }
                break;

            case 27:
                // After the click, jumpDrawablesToCurrentState makes the view's drawables show
                // their current state at once instead of animating to it.
                View view = ((TextInputLayout) target).f.j;
                view.performClick();
                view.jumpDrawablesToCurrentState();
                break;

            // Sets the flag to TRUE only for the thread that runs this branch.
            default:
                ((ThreadLocal) ((ThreadFlagHolder) target).flag).set(Boolean.TRUE);
                break;
        }
    }


}
