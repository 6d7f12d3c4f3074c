/*
 * Single Runnable that carries a type code and two operands, and on run performs the one deferred
 * action chosen by that code, casting primary and secondary to whatever that action expects. The
 * actions include delivering a loaded typeface, rethrowing a fragment strict-mode violation,
 * scheduling profile installation, notifying database table observers, and completing or
 * cancelling futures. Others stop work, pass constraint changes to listeners, finish a scheduler
 * job, provide a lazy value once, run a task under a thread priority and policy, flush events,
 * handle an intent and settle task completion sources. The creator must pair each code with the
 * matching operand types, because they are only checked when the casts run.
 */
package app.ui;

import work.StartToken;
import work.WorkRunner;

import foreground.ForegroundTask;

import components.DeferredSet;
import components.LazyProvider;

import android.app.job.JobParameters;
import android.content.Context;
import android.content.Intent;
import android.database.SQLException;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.util.Log;

import androidx.profileinstaller.ProfileInstallerInitializer;
import androidx.work.ListenableWorker;
import androidx.work.impl.constraints.ConstraintListener;
import androidx.work.impl.workers.ConstraintTrackingWorker;

import app.ads.MaterialUtils;

import checks.Preconditions;

import com.google.android.datatransport.Priority;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.firebase.messaging.FirebaseMessaging;

import concurrent.CancelledResult;
import concurrent.SettableResult;

import executors.PrioritizedThreadFactory;
import executors.ScheduledResult;

import holders.CompleterHolder;

import inject.ProviderHandler;
import inject.ValueProvider;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Future;

import kotlin.jvm.internal.Intrinsics;

import limits.TokenLimiter;

import logging.TagFormatter;

import profile.AsyncHandlerFactory;
import profile.DelayedProfileTask;

import resolvable.ResolvableResult;

import storage.Database;
import storage.InvalidationTracker;
import storage.Observer;
import storage.ObserverWrapper;
import storage.DatabaseConstants;

import store.TokenStore;

import strictmode.PolicyViolation;
import strictmode.StrictModeRegistry;
import strictmode.ViolationPolicy;

import tags.WorkerTags;

import telemetry.EventFlusher;

import trackers.StateTracker;

import transport.EventTransport;
import transport.RuntimeHolder;
import transport.TransportScope;

import common.IntentHandler;
import common.ResultSupplier;

public final class DispatchRunnable implements Runnable {
    /**
     * Codes with no case of their own, such as 1, 14 or anything above 19, run the default branch.
     */
    public final int type;
    public final Object primary;
    public final Object secondary;

    public DispatchRunnable(int type, Object primary, Object secondary) {
        this.type = type;
        this.primary = primary;
        this.secondary = secondary;
    }

    /**
     * Table names are copied before use, and every observer's wrapper is told them. The observer
     * map is walked while holding its lock, so it cannot change during iteration.
     */
    private final void notifyTableObservers() {
        Database database = (Database) this.primary;
        String[] tables = (String[]) this.secondary;
        int version = DatabaseConstants.version;
        Intrinsics.checkNotNullParameter(database, "this$0");
        Intrinsics.checkNotNullParameter(tables, "$tables");
        InvalidationTracker invalidationTracker = database.tracker;
        String[] tableNames = Arrays.copyOf(tables, tables.length);
        invalidationTracker.getClass();
        Intrinsics.checkNotNullParameter(tableNames, "tables");
        synchronized (invalidationTracker.observers) {
            Iterator it = invalidationTracker.observers.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                Map.Entry entry = (Map.Entry) it.next();
                Intrinsics.checkNotNullExpressionValue(entry, "(observer, wrapper)");
                // The observer key is read but only its wrapper is notified.
                Observer observer = (Observer) entry.getKey();
                ObserverWrapper observerWrapper = (ObserverWrapper) entry.getValue();
                observerWrapper.notifyByTableNames(tableNames);
            }
        }
    }

    /**
     * Holding the worker's lock, a set flag f resolves the outer future to Retry; otherwise
     * setFuture links the outer future to innerFuture.
     */
    private final void completeFuture() {
        ConstraintTrackingWorker constraintTrackingWorker = (ConstraintTrackingWorker) this.primary;
        ListenableFuture innerFuture = (ListenableFuture) this.secondary;
        Intrinsics.checkNotNullParameter(constraintTrackingWorker, "this$0");
        Intrinsics.checkNotNullParameter(innerFuture, "$innerFuture");
        synchronized (constraintTrackingWorker.e) {
            if (constraintTrackingWorker.f) {
                SettableResult future = constraintTrackingWorker.g;
                Intrinsics.checkNotNullExpressionValue(future, "future");
                String tag = WorkerTags.constraintWorker;
                future.set(new ListenableWorker.Result.Retry());
            } else {
                constraintTrackingWorker.g.setFuture(innerFuture);
            }
        }
    }

    /**
     * Throws if a value was already provided. Otherwise it swaps the callback out and stores the
     * provider under the lock, then hands the provider to the old callback.
     */
    private final void provideOnce() {
        LazyProvider lazyProvider = (LazyProvider) this.primary;
        ValueProvider valueProvider = (ValueProvider) this.secondary;
        Object obj = LazyProvider.UNSET;
        if (lazyProvider.state != obj) {
            throw new IllegalStateException("provide() can be called only once.");
        }
        ProviderHandler handler;
        synchronized (lazyProvider) {
            handler = lazyProvider.callback;
            lazyProvider.callback = null;
            lazyProvider.state = valueProvider;
        }
        // The handler runs after the synchronized block, so it does not hold the provider's lock
        // while it runs.
        handler.onProvided(valueProvider);
    }

    // The action to run is chosen by type; primary and secondary are its two operands.
    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                ((MaterialUtils) this.primary).onTypefaceLoaded((Typeface) this.secondary);
                return;
            // Logs the violation at error level with the given name, then throws it on the thread
            // running this action.
            case 2:
                String str = (String) this.primary;
                PolicyViolation violation = (PolicyViolation) this.secondary;
                ViolationPolicy policy = StrictModeRegistry.defaultPolicy;
                Intrinsics.checkNotNullParameter(violation, "$violation");
                Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in " + str, violation);
                throw violation;
            case 3:
                ProfileInstallerInitializer profileInstallerInitializer = (ProfileInstallerInitializer) this.primary;
                Context context = (Context) this.secondary;
                profileInstallerInitializer.getClass();
                // From API 28 (P) the main-looper handler comes from AsyncHandlerFactory; older
                // releases use a plain Handler.
                Handler handler = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? AsyncHandlerFactory.create(Looper.getMainLooper()) : new Handler(Looper.getMainLooper());
                // Start after five seconds plus up to one second of jitter.
                int delay = new Random().nextInt(Math.max(1000, 1));
                // Math.max(1000, 1) is 1000, so nextInt yields 0 to 999 and the task is posted
                // between 5000 and 5999 ms later.
                handler.postDelayed(new DelayedProfileTask(context, 0), delay + 5000);
                return;
            case 4:
                notifyTableObservers();
                return;
            // Runs the wrapped command directly on the current thread after null-checking both
            // operands.
            case 5:
                Runnable runnable = (Runnable) this.primary;
                Preconditions.checkNotNull(this.secondary);
                Intrinsics.checkNotNullParameter(runnable, "$command");
                Intrinsics.checkNotNullParameter(this.secondary, "this$0");
                runnable.run();
                return;
            // Propagates cancellation: only a cancelled result in workRunner cancels the other
            // future with interruption, and any other state leaves it alone.
            case 6:
                WorkRunner workRunner = (WorkRunner) this.primary;
                Future future = (ListenableFuture) this.secondary;
                if (workRunner.futureResult.value instanceof CancelledResult) {
                    future.cancel(true);
                }
                return;
            // Stops the work tied to the token, passing the code 3 to the launcher.
            case 7:
                TokenLimiter tokenLimiter = (TokenLimiter) this.primary;
                StartToken startToken = (StartToken) this.secondary;
                Intrinsics.checkNotNullParameter(tokenLimiter, "this$0");
                Intrinsics.checkNotNullParameter(startToken, "$token");
                tokenLimiter.launcher.stopWork(startToken, 3);
                return;
            // Every listener in the list receives the tracker's current state.
            case 8:
                List list = (List) this.primary;
                StateTracker stateTracker = (StateTracker) this.secondary;
                Intrinsics.checkNotNullParameter(list, "$listenersList");
                Intrinsics.checkNotNullParameter(stateTracker, "this$0");
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    ((ConstraintListener) it.next()).onConstraintChanged(stateTracker.currentState);
                }
                return;
            // If the foreground task's future is not cancelled, settableResult follows the
            // worker's foreground-info future; otherwise it is cancelled as well.
            case 9:
                ForegroundTask foregroundTask = (ForegroundTask) this.primary;
                SettableResult settableResult = (SettableResult) this.secondary;
                if (!(foregroundTask.future.value instanceof CancelledResult)) {
                    settableResult.setFuture(foregroundTask.worker.getForegroundInfoAsync());
                    return;
                } else {
                    settableResult.cancel(true);
                    return;
                }
            case 10:
                completeFuture();
                return;
            case 11:
                // Finishes the job without asking the system to reschedule it.
                JobInfoSchedulerService jobInfoSchedulerService = (JobInfoSchedulerService) this.primary;
                JobParameters jobParameters = (JobParameters) this.secondary;
                int serviceState = JobInfoSchedulerService.d;
                jobInfoSchedulerService.getClass();
                jobInfoSchedulerService.jobFinished(jobParameters, false);
                return;
            case 12:
                provideOnce();
                return;
            // While the set's values list is null, the provider is queued in pending without being
            // evaluated. Once values exists, the provider is evaluated at once and its result
            // added, and the lock keeps the null check and the add together.
            case 13:
                DeferredSet deferredSet = (DeferredSet) this.primary;
                ValueProvider valueProvider = (ValueProvider) this.secondary;
                Object obj = valueProvider;
                synchronized (deferredSet) {
                    if (deferredSet.values == null) {
                        deferredSet.pending.add(obj);
                    } else {
                        deferredSet.values.add(valueProvider.get());
                    }
                }
                return;
            // Applies the factory's thread priority, and its StrictMode thread policy if one is
            // set, to the current thread before running the task.
            case 15:
                PrioritizedThreadFactory threadFactory = (PrioritizedThreadFactory) this.primary;
                Runnable runnable2 = (Runnable) this.secondary;
                android.os.Process.setThreadPriority(threadFactory.priority);
                StrictMode.ThreadPolicy threadPolicy = threadFactory.threadPolicy;
                if (threadPolicy != null) {
                    StrictMode.setThreadPolicy(threadPolicy);
                }
                runnable2.run();
                return;
            // Resolves the holder's future with the callable's value, or fails it with any thrown
            // Exception; Errors are not caught here.
            case 16:
                Callable callable = (Callable) this.primary;
                CompleterHolder completerHolder = (CompleterHolder) this.secondary;
                try {
                    Object value = callable.call();
                    ResolvableResult result = (ScheduledResult) completerHolder.future;
                    int state = ScheduledResult.defaultState;
                    result.resolve(value);
                } catch (Exception e) {
                    ResolvableResult result2 = (ScheduledResult) completerHolder.future;
                    int state = ScheduledResult.defaultState;
                    result2.fail(e);
                }
                return;
            // Every path shown counts the latch down once: after scheduling, after logging a wrong
            // transport type, or after an SQLException.
            case 17:
                EventFlusher eventFlusher = (EventFlusher) this.primary;
                CountDownLatch countDownLatch = (CountDownLatch) this.secondary;
                eventFlusher.getClass();
                try {
                    EventTransport eventTransport = eventFlusher.transport;
                    // A transport of any other type is only logged at WARN level, and no upload is
                    // scheduled.
                    if (eventTransport instanceof EventTransport) {
                        TransportScope scope = eventTransport.transportContext.withPriority(Priority.HIGHEST);
                        // Schedules an upload for the transport's context with its priority raised
                        // to HIGHEST.
                        RuntimeHolder.getInstance().uploader.schedule(scope, 1);
                        countDownLatch.countDown();
                        return;
                    }
                    String tag = TagFormatter.tag("ForcedSender");
                    if (Log.isLoggable(tag, Log.WARN)) {
                        Log.w(tag, "Expected instance of `TransportImpl`, got `" + eventTransport + "`.");
                    }
                } catch (SQLException unused) {
                }
                countDownLatch.countDown();
                return;
            // Passes the intent to the static IntentHandler.handle; the instance is only
            // null-checked.
            case 18:
                IntentHandler intentHandler = (IntentHandler) this.primary;
                Intent intent = (Intent) this.secondary;
                intentHandler.getClass();
                IntentHandler.handle(intent);
                return;
            // Completes the task source with the result of firebaseMessaging.a(), or with the
            // Exception it throws.
            case 19:
                FirebaseMessaging firebaseMessaging = (FirebaseMessaging) this.primary;
                TaskCompletionSource taskCompletionSource = (TaskCompletionSource) this.secondary;
                TokenStore tokenStore = FirebaseMessaging.l;
                firebaseMessaging.getClass();
                try {
                    taskCompletionSource.setResult(firebaseMessaging.a());
                    return;
                } catch (Exception e4) {
                    taskCompletionSource.setException(e4);
                    return;
                }
            // The default branch settles the task source the same way, but with the value computed
            // by the ResultSupplier.
            default:
                ResultSupplier resultSupplier = (ResultSupplier) this.primary;
                TaskCompletionSource taskCompletionSource2 = (TaskCompletionSource) this.secondary;
                resultSupplier.getClass();
                try {
                    taskCompletionSource2.setResult(resultSupplier.compute());
                    return;
                } catch (Exception e5) {
                    taskCompletionSource2.setException(e5);
                    return;
                }
        }
    }
}
