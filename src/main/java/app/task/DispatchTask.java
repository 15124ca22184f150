/*
 * Runs one of many unrelated deferred actions, chosen by an integer kind and applied to a single
 * target object supplied at construction. run() switches on kind, casts target to the type that
 * case expects and performs one action. Kinds include batching RecyclerView item animations, a
 * work-manager worker that checks constraints before starting a delegate, bottom-sheet settling,
 * an idle-connection eviction loop, auto-scroll frames, ad failure callbacks, options-menu
 * rebuilding and a particle simulation loop. Kind 22 sleeps and then posts kind 21 to the UI
 * thread with itself as target. Kinds 3, 22 and 23 block or loop on the calling thread, and a kind
 * paired with the wrong target type fails with ClassCastException.
 */
package app.task;

import adload.AdLoadListener;
import adload.BannerAdHolder;
import adload.InterstitialAdHolder;
import adload.NativeAdHolder;

import content.ContentFetcher;

import adlog.AdLogger;

import android.animation.ValueAnimator;
import android.os.Looper;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.appcompat.widget.SearchView$SearchAutoComplete;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.E;
import androidx.lifecycle.z_2;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.work.impl.workers.ConstraintTrackingWorker;

import com.talbevo.x_moneysky_free.App;
import com.talbevo.x_moneysky_free.AppMenu;
import com.talbevo.x_moneysky_free.R;
import com.google.android.gms.internal.ads.id;
import com.google.android.gms.internal.ads.ta;
import com.google.android.gms.internal.ads.u6;
import com.google.android.gms.internal.ads.y8;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;

import delegate.WindowDelegate;

import app.dialogs.EmitterSet;
import app.dialogs.ParticleSystem2;

import itemanim.AlphaAnimatorListener;
import itemanim.ChangeInfo;
import itemanim.DefaultItemAnimator;
import itemanim.ItemAnimator;
import itemanim.ItemHolder;
import itemanim.MoveInfo;
import itemanim.PendingAnimationRunnable;
import itemanim.ValueAnimatorHolder;

import dropdown.AutoCompleteView;

import autoscroll.ScrollDriver;
import autoscroll.ScrollState;

import menu.MenuContainer;

import sheet.SettleRunnable;

import drag.DragHelper;

import pool.IdleConnectionPool;

import conn.PooledConnection;

import ioutil.Closeables;

import overlay.OverlayController;
import overlay.OverlayTask;

import adworker.AdWorker;

import workcore.FailureResult;
import workcore.RetryResult;
import workcore.WorkLogger;

import workimpl.WorkRuntime;

import workspec.WorkSpecRecord;

import constraints.ConstraintsTracker;

import strings.StringConcat;

import future.ResultFuture;

import callback.CallbackTask;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Holds no state of its own beyond the two final fields, so one instance can be posted again, as
 * kind 4 does with this, or wrapped as the target of another instance, as kind 22 does.
 */
public final class DispatchTask implements Runnable {

    /**
     * Object the selected case acts on. Its runtime type must match the cast in that case; kind 21
     * instead expects another DispatchTask whose own target is an AppMenu.
     */
    public final Object target;

    /**
     * Selects the case in run(). The values 0 to 28 each have a case, and any other value reaches
     * default, which treats target as a Toolbar.
     */
    public final int kind;

    /**
     * Stores the pair without checking it, so a mismatched kind and target only fails later, when
     * run() casts.
     */
    public DispatchTask(final int kind, final Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Used by kind 13. Returns early when the fetcher is disabled, when it already has a content
     * hash that is current, when the flag read from y8.b is false, or when there is no main
     * looper. Otherwise it creates the hash thread object on first use, starts it at most once and
     * logs that fetching has started.
     */
    private void startContentFetch() {
        final ContentFetcher adFetcher = (ContentFetcher) target;

        if (!adFetcher.enabled) {
            return;
        }

        if (adFetcher.hasContentHash() && adFetcher.isHashCurrent()) {
            return;
        }

        // The cast assumes y8.b.p() yields a Boolean, and a null result would throw
        // NullPointerException when unboxed.
        if (!((Boolean) y8.b.p()).booleanValue()) {
            return;
        }

        // Holding adFetcher.lock keeps two concurrent tasks from both seeing hashThread as null
        // and each creating a separate instance.
        synchronized (adFetcher.lock) {

            final Looper mainLooper = Looper.getMainLooper();

            // If no main looper exists, the method leaves before creating or starting anything.
            if (mainLooper == null) {
                return;
            }

            if (adFetcher.hashThread == null) {
                adFetcher.hashThread = new u6();
            }

            // The flag f is read and set inside one block on h, so only the first caller sees
            // false and goes on to call start(); later callers get only the debug log.
            final u6 hashThread = adFetcher.hashThread;
            boolean alreadyStarted;
            synchronized (hashThread.h) {
                alreadyStarted = hashThread.f;
                if (alreadyStarted) {
                    AdLogger.logDebug("Content hash thread already started, quitting...");
                } else {
                    hashThread.f = true;
                }
            }
            // start() runs after the lock on h is released but still inside adFetcher.lock.
            if (!alreadyStarted) {
                hashThread.start();
            }

            // Logged whether this call started the thread or found it already started.
            AdLogger.logInfo("start fetching content...");
        }
    }

    /**
     * Used by kind 18. Under cacheWorker.a it takes the current value of f and puts the static
     * z_2.k_3 in its place, then passes the taken value to e() after the lock is released, so e()
     * runs without holding a.
     */
    private void flushPending() {
        final Object queue;
        final z_2 cacheWorker = (z_2) target;

        synchronized (cacheWorker.a) {
            queue = cacheWorker.f;
            cacheWorker.f = z_2.k_3;
        }

        cacheWorker.e(queue);
    }

    /**
     * Used by kind 25. Starts all queued item animations on recyclerView.M, which must be a
     * DefaultItemAnimator, in stages: removals start at once, moves and changes wait for the
     * removal duration, and additions wait for the removals plus the longer of the move and change
     * durations. Each batch is copied into its own list before the pending list is cleared, so
     * items queued during a delay form a new batch. recyclerView.n0 is cleared at the end even
     * when there is no animator or nothing is pending.
     */
    private void runPendingAnimations() {
        final RecyclerView recyclerView = (RecyclerView) target;
        final ItemAnimator itemAnimator = recyclerView.M;
        if (itemAnimator != null) {
            final DefaultItemAnimator defaultItemAnimator = (DefaultItemAnimator) itemAnimator;
            // The four flags are captured before any list is cleared, because the later stages use
            // them to decide whether to delay and by how much.
            final boolean removalsPending = !defaultItemAnimator.pendingRemovals.isEmpty();
            final boolean movesPending = !defaultItemAnimator.pendingMoves.isEmpty();
            final boolean changesPending = !defaultItemAnimator.pendingChanges.isEmpty();
            final boolean additionsPending = !defaultItemAnimator.pendingAdditions.isEmpty();
            if (removalsPending || movesPending || changesPending || additionsPending) {
                // First, remove stuff
                for (final ItemHolder holder : defaultItemAnimator.pendingRemovals) {
                    final View view = holder.itemView;
                    final ViewPropertyAnimator animation = view.animate();
                    defaultItemAnimator.removeAnimations.add(holder);
                    animation.setDuration(defaultItemAnimator.removeDuration).alpha(0.0f)
                            .setListener(new AlphaAnimatorListener(defaultItemAnimator, holder, animation, view))
                            .start();
                }
                defaultItemAnimator.pendingRemovals.clear();
                // Next, move stuff
                if (movesPending) {
                    // The final argument 0 goes with the move batch; 1 and 2 below go with the
                    // change and addition batches.
                    final ArrayList<MoveInfo> moves = new ArrayList<>();
                    moves.addAll(defaultItemAnimator.pendingMoves);
                    defaultItemAnimator.movesList.add(moves);
                    defaultItemAnimator.pendingMoves.clear();
                    final Runnable mover = new PendingAnimationRunnable(defaultItemAnimator, moves, 0);
                    if (removalsPending) {
                        // get(0) cannot fail here because movesPending proved the list was
                        // non-empty before it was copied. Posting on that item's view delays the
                        // moves until the fades have had removeDuration to finish.
                        final View view = moves.get(0).holder.itemView;
                        view.postOnAnimationDelayed(mover, defaultItemAnimator.removeDuration);
                    } else {
                        mover.run();
                    }
                }
                // Next, change stuff, to run in parallel with move animations
                if (changesPending) {
                    final ArrayList<ChangeInfo> changes = new ArrayList<>();
                    changes.addAll(defaultItemAnimator.pendingChanges);
                    defaultItemAnimator.changesList.add(changes);
                    defaultItemAnimator.pendingChanges.clear();
                    final Runnable changer = new PendingAnimationRunnable(defaultItemAnimator, changes, 1);
                    // Changes wait for removals only, not for moves, so they run alongside the
                    // move animations.
                    if (removalsPending) {
                        final View view = changes.get(0).holder.itemView;
                        view.postOnAnimationDelayed(changer, defaultItemAnimator.removeDuration);
                    } else {
                        changer.run();
                    }
                }
                // Next, add stuff
                if (additionsPending) {
                    final ArrayList<ItemHolder> additions = new ArrayList<>();
                    additions.addAll(defaultItemAnimator.pendingAdditions);
                    defaultItemAnimator.additionsList.add(additions);
                    defaultItemAnimator.pendingAdditions.clear();
                    final Runnable adder = new PendingAnimationRunnable(defaultItemAnimator, additions, 2);
                    if (removalsPending || movesPending || changesPending) {
                        // Worked example: remove 120, move 250, change 300 gives 120 + max(250,
                        // 300) = 420 ms. With only changes pending at 300 it gives 0 + max(0, 300)
                        // = 300 ms.
                        long removeDuration = removalsPending ? defaultItemAnimator.removeDuration : 0;
                        long moveDuration = movesPending ? defaultItemAnimator.moveDuration : 0;
                        long changeDuration = changesPending ? defaultItemAnimator.changeDuration : 0;
                        long totalDelay = removeDuration + Math.max(moveDuration, changeDuration);
                        final View view = additions.get(0).itemView;
                        view.postOnAnimationDelayed(adder, totalDelay);
                    } else {
                        adder.run();
                    }
                }
            }
        }
        // Reset after the animations are started or skipped, on every path through this method.
        recyclerView.n0 = false;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                // Calls refresh() while holding the holder's lock, and returning from inside the
                // synchronized block still releases that lock.
                synchronized (((SyncHolder) target).lock) {
                    ((Refresher) ((SyncHolder) target).owner.delegate).refresh();
                    return;
                }
            case 1: {
                // Starts a delegate worker whose class name is read from the input data, but only
                // once the delegate's work spec meets its constraints. Each exit before startWork
                // hands one result to w.n.i: failure for an empty class name, a delegate that
                // cannot be created or a missing work spec, and retry for constraints that are not
                // met.
                ConstraintTrackingWorker w = (ConstraintTrackingWorker) target;
                final String className = w.getInputData()
                        .b("androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME");
                // TextUtils.isEmpty is true for both null and an empty string, so a missing
                // argument and a blank one both lead to failure.
                if (TextUtils.isEmpty(className)) {
                    WorkLogger.get().error(ConstraintTrackingWorker.p, "No worker to delegate to.");
                    w.n.i(new FailureResult());
                    return;
                }
                // The delegate is kept in w.o so the catch block and the completion callback can
                // reach it.
                w.o = w.getWorkerFactory()
                        .a(w.getApplicationContext(), className, w.k);
                if (w.o == null) {
                    WorkLogger.get().debug(ConstraintTrackingWorker.p, "No worker to delegate to.");
                    w.n.i(new FailureResult());
                    return;
                }
                final WorkSpecRecord workSpec =
                        WorkRuntime.getInstance(w.getApplicationContext()).workDatabase.n().h(w.getId().toString());
                if (workSpec == null) {
                    w.n.i(new FailureResult());
                    return;
                }
                final ConstraintsTracker workConstraintsTracker =
                        new ConstraintsTracker(w.getApplicationContext(), w.getTaskExecutor(), w);
                // The tracker is given a one-element list so that areAllConstraintsMet is
                // evaluated for this worker's id alone.
                workConstraintsTracker.replace(Collections.singletonList(workSpec));
                if (!workConstraintsTracker.areAllConstraintsMet(w.getId().toString())) {
                    WorkLogger.get()
                            .debug(
                                    ConstraintTrackingWorker.p,
                                    StringConcat.concat("Constraints not met for delegate ", className, ". Requesting retry."));
                    w.n.i(new RetryResult());
                    return;
                }
                WorkLogger.get().debug(ConstraintTrackingWorker.p, StringConcat.concat("Constraints met for delegate ", className));
                try {
                    final ResultFuture future = w.o.startWork();
                    // Completion is handled by a CallbackTask with code 10 on the background
                    // executor, so this case returns without waiting for the future.
                    future.addListener(new CallbackTask(w, 10, future), w.getBackgroundExecutor());
                } catch (Throwable t) {
                    WorkLogger logger = WorkLogger.get();
                    String str = ConstraintTrackingWorker.p;
                    logger.debug(
                            str,
                            StringConcat.concat("Delegated worker ", className, " threw exception in startWork."),
                            t);
                    // The flag w.m, read under w.l, decides between retry and failure when the
                    // delegate throws, and the retry branch logs that constraints were unmet.
                    synchronized (w.l) {
                        if (w.m) {
                            WorkLogger.get()
                                    .debug(
                                            str,
                                            "Constraints were unmet, Retrying.");
                            w.n.i(new RetryResult());
                        } else {
                            w.n.i(new FailureResult());
                        }
                    }
                }
                return;
            }
            case 2: {
                // Clears posted before anything else, marking the holder as no longer queued while
                // it decides whether to keep settling.
                SettleRunnable holder = (SettleRunnable) target;
                holder.posted = false;
                BottomSheetBehavior<?> bottomSheetBehavior = (BottomSheetBehavior<?>) holder.behavior;
                DragHelper dragHelper = bottomSheetBehavior.M;
                // While the drag helper reports it is still settling, continueSettling is called
                // with the same targetState so the sheet keeps moving.
                if (dragHelper != null && dragHelper.keepSettling()) {
                    holder.continueSettling(holder.targetState);
                    return;
                }
                // Once settling has stopped, C(targetState) is applied only when L_3 equals 2, and
                // any other value leaves the behavior unchanged.
                if (((BottomSheetBehavior<?>) holder.behavior).L_3 == 2) {
                    ((BottomSheetBehavior<?>) holder.behavior).C(holder.targetState);
                    return;
                }
                return;
            }
            case 3: {
                // Loops on the calling thread, closing idle connections until the pool is empty.
                // Each pass either evicts one connection and rescans at once, or waits and then
                // rescans, or clears cleanupRunning and returns when no connections remain.
                IdleConnectionPool queue = (IdleConnectionPool) target;
                for (; ; ) {
                    final PooledConnection task;
                    long waitNanos;
                    // Evict the longest idle connection, or work out how long to wait before the next check
                    synchronized (queue) {
                        // Starting at Long.MIN_VALUE means the first idle connection always wins
                        // the comparison and becomes oldestTask.
                        long exactElapsed = Long.MIN_VALUE;
                        int readyCount = 0;
                        int waitingCount = 0;
                        long currentTime = System.nanoTime();
                        PooledConnection oldestTask = null;

                        for (PooledConnection candidate : queue.connections) {
                            // A positive result from countAllocations counts the connection as in
                            // use, and only the others compete for the longest idle time.
                            long waitNanosForTask = queue.countAllocations(candidate, currentTime);
                            if (waitNanosForTask > 0) {
                                ++waitingCount;
                                continue;
                            }

                            ++readyCount;
                            long exactElapsedForTask = currentTime - candidate.idleAtNanos;
                            if (exactElapsedForTask > exactElapsed) {
                                exactElapsed = exactElapsedForTask;
                                oldestTask = candidate;
                            }
                        }

                        // Worked example: keepAliveNanos of 300 s, idle ages of 100 s and 250 s
                        // and maxIdle of 5 give a wait of 300 − 250 = 50 s. Six idle connections
                        // with maxIdle 5 evict the oldest even though none has outlived keepAlive.
                        if (exactElapsed < queue.keepAliveNanos && readyCount <= queue.maxIdle) {
                            if (readyCount > 0) {
                                waitNanos = queue.keepAliveNanos - exactElapsed;
                            } else if (waitingCount > 0) {
                                // Only in-use connections remain, so the wait is a full keep-alive
                                // period before the next check.
                                waitNanos = queue.keepAliveNanos;
                            } else {
                                // Cleared while the lock is held, and the loop then returns,
                                // ending this cleanup run.
                                queue.cleanupRunning = false;
                                waitNanos = -1;
                            }
                            task = null;
                        } else {
                            queue.connections.remove(oldestTask);
                            task = oldestTask;
                            waitNanos = 0;
                        }
                    }

                    if (task != null) {
                        // The socket is closed after the pool lock is released, so a slow close
                        // does not hold up other threads using the pool, and the scan repeats at
                        // once.
                        Closeables.closeQuietly(task.socket);
                        continue;
                    }

                    if (waitNanos == -1) {
                        return;
                    }
                    if (waitNanos > 0) {
                        // Object.wait takes milliseconds plus a nanosecond remainder below one
                        // million. For example, 2,500,000,123 ns becomes 2500 ms and 123 ns.
                        long ms = waitNanos / 1000000L;
                        waitNanos -= ms * 1000000L;
                        IdleConnectionPool queueRef = (IdleConnectionPool) target;
                        synchronized (queueRef) {
                            try {
                                ((IdleConnectionPool) target).wait(ms, (int) waitNanos);
                            } catch (InterruptedException e) {
                            }
                        }
                    }
                }
            }
            case 4: {
                // Runs one auto-scroll frame and posts itself again while the driver stays
                // animating. It stops, without posting again, once a stopped ramp has run past its
                // rampDownDuration or once shouldAnimate() returns false.
                final ScrollDriver driver = (ScrollDriver) target;
                final AutoCompleteView view = driver.target;
                final ScrollState state = driver.scroller;
                if (driver.animating) {
                    // On the first frame after a reset, the ramp starts now with no stop time and
                    // a stopValue of 0.5.
                    if (driver.needsReset) {
                        driver.needsReset = false;
                        state.startTime = AnimationUtils.currentAnimationTimeMillis();
                        state.stopTime = -1;
                        state.lastTime = state.startTime;
                        state.stopValue = 0.5f;
                    }

                    if ((state.stopTime > 0 && AnimationUtils.currentAnimationTimeMillis()
                            > state.stopTime + state.rampDownDuration)
                            || !driver.shouldAnimate()) {
                        driver.animating = false;
                        return;
                    }

                    // Sends one synthetic ACTION_CANCEL to the view, so the touch gesture already
                    // under way there is cancelled before scrolling begins.
                    if (driver.needsCancel) {
                        driver.needsCancel = false;
                        long now = SystemClock.uptimeMillis();
                        MotionEvent e = MotionEvent.obtain(now, now,
                                MotionEvent.ACTION_CANCEL, 0.0f, 0.0f, 0);
                        view.onTouchEvent(e);
                        e.recycle();
                    }

                    // lastTime is 0 only if the ramp was never started, since the reset block
                    // above always sets it to the start time.
                    if (state.lastTime == 0) {
                        throw new RuntimeException("Cannot compute scroll delta before calling start()");
                    }

                    long time = AnimationUtils.currentAnimationTimeMillis();
                    float t = state.valueAt(time);
                    long timePassed = time - state.lastTime;
                    state.lastTime = time;

                    // Computes 4t − 4t², which is 0 at t = 0 and t = 1 and peaks at 1 when t =
                    // 0.5. At t = 0.25 it gives 1 − 0.25 = 0.75.
                    float scale = t * 4.0f + -4.0f * t * t;

                    // Worked example: 16 ms since the last frame, a scale of 0.75 and a velocity
                    // of 0.5 give 6.0, which truncates to 6.
                    int intDelta = (int) (timePassed * scale * state.velocity);

                    driver.listView.scrollListBy(intDelta);

                    // Posting this same instance is what produces the next frame; the return
                    // statements above end the chain.
                    view.postOnAnimation(this);
                }
                return;
            }
            case 5:
                ((DragHelper) target).setDragState(0);
                return;
            case 6: {
                // Reports a load failure with code 1 to the listener held by the interstitial's
                // loader. A RemoteException from the call is only logged.
                AdLoadListener listener = ((InterstitialAdHolder) target).adLoader.listener;
                if (listener != null) {
                    try {
                        listener.onAdFailedToLoad(1);
                    } catch (RemoteException e) {
                        AdLogger.logWarning("Could not notify onAdFailedToLoad event.", e);
                    }
                }
                return;
            }
            case 7: {
                // Same failure report as kind 6, but with the listener taken directly from the
                // banner holder.
                AdLoadListener listener = ((BannerAdHolder) target).listener;

                if (listener != null) {
                    try {
                        listener.onAdFailedToLoad(1);
                    } catch (RemoteException e) {
                        AdLogger.logWarning("Could not notify onAdFailedToLoad event.", e);
                    }
                }
                return;
            }
            case 8: {
                // Completes the native ad callback with an empty list, logging any
                // RemoteException.
                ta handler = ((NativeAdHolder) target).callback;

                if (handler != null) {
                    try {
                        handler.E1(Collections.EMPTY_LIST);
                    } catch (RemoteException e) {
                        AdLogger.logWarning("Could not notify onComplete event.", e);
                    }
                }
                return;
            }
            case 9: {
                // Here the target itself is the listener. The null check lets a task built with a
                // null target do nothing.
                final id listener = (id) target;

                if (listener != null) {
                    try {
                        listener.y(1);
                    } catch (RemoteException e) {
                        AdLogger.logError("#007 Could not call remote method.", e);
                    }
                }
                return;
            }
            case 10: {
                final OverlayController controller = (OverlayController) target;
                // Finishes the activity only when shouldFinish is set, and otherwise does nothing.
                if (controller.shouldFinish) {
                    controller.activity.finish();
                }
                return;
            }
            case 11:
                ((OverlayTask) target).execute();
                return;
            case 12: {
                final AdWorker worker = (AdWorker) target;
                // Delegates the whole job to AdWorker.process() on the calling thread.
                worker.process();
                return;
            }
            case 13:
                startContentFetch();
                return;
            case 14: {
                // Calls k_2.j(h) and ignores exactly two failures: an IllegalStateException with
                // the message "Can not perform this action after onSaveInstanceState" and a
                // NullPointerException with the one fixed message below. TextUtils.equals matches
                // exact text only, so any other message, or a null one, is rethrown.
                final androidx.activity.k_2 h = (androidx.activity.k_2) target;
                final CharSequence msg = "Can not perform this action after onSaveInstanceState";
                try {
                    androidx.activity.k_2.j(h);
                } catch (IllegalStateException e) {
                    if (!TextUtils.equals(e.getMessage(), msg)) {
                        throw e;
                    }
                } catch (NullPointerException e) {
                    if (!TextUtils.equals(
                            e.getMessage(),
                            "Attempt to invoke virtual method 'android.os.Handler android.app.FragmentHostCallback.getHandler()' on a"
                                    + " null object reference")) {
                        throw e;
                    }
                }
                return;
            }
            case 15: {
                final androidx.fragment.app.e_2 e = (androidx.fragment.app.e_2) target;
                // endViewTransition is a ViewGroup method, so e.b is the parent of e.c. The
                // transition on e.c ends before e.d.d() is called.
                e.b.endViewTransition(e.c);
                e.d.d();
                return;
            }
            case 16: {
                final androidx.fragment.app.l_2 dialog = (androidx.fragment.app.l_2) target;
                // Passes h0 to the onDismiss of the listener held in Z.
                dialog.Z.onDismiss(dialog.h0);
                return;
            }
            case 17:
                ((E) target).y(true);
                return;
            case 18:
                flushPending();
                return;
            case 19: {
                // Simulates a tap on the view at h.l of the TextInputLayout.
                // jumpDrawablesToCurrentState then skips the state-change animations of its
                // drawables, so the pressed effect is not shown.
                final View iconView = ((TextInputLayout) target).h.l;
                iconView.performClick();
                iconView.jumpDrawablesToCurrentState();
                return;
            }
            case 20: {
                // Rebuilds the options panel menu, panel feature 0. Updates are paused while the
                // menu is cleared and refilled, and a menu that either callback rejects is left
                // empty. getMenu() must return non-null here, because menu.clear() is called
                // without a check.
                final WindowDelegate windowDelegate = (WindowDelegate) target;
                final Window.Callback callback = windowDelegate.windowCallback;
                final Menu menu = windowDelegate.getMenu();
                final MenuContainer mb =
                        menu instanceof MenuContainer ? (MenuContainer) menu : null;
                if (mb != null) {
                    mb.stopDispatchingUpdates();
                }
                try {
                    menu.clear();
                    // onPreparePanel runs only when onCreatePanelMenu returns true, because ||
                    // stops at the first true operand.
                    if (!callback.onCreatePanelMenu(0, menu)
                            || !callback.onPreparePanel(0, null, menu)) {
                        menu.clear();
                    }
                } finally {
                    // Restarting updates in finally keeps a MenuContainer from staying paused if a
                    // callback throws.
                    if (mb != null) {
                        mb.startDispatchingUpdates();
                    }
                }
                return;
            }
            case 21: {
                // The target is the DispatchTask that kind 22 posted, and its own target is the
                // AppMenu.
                AppMenu active = (AppMenu) ((DispatchTask) target).target;
                Log.i("MenuHost", "openMenu() called.");

                // The banner is loaded on every run, before the menuOpened check, so running this
                // kind again while the menu is open loads another banner.
                active.adView = App.bannerAdLoader.loadBanner((FrameLayout) active.findViewById(R.id.framelayout_main), active);

                if (active.menuOpened) {
                    return;
                }
                // Shows the menu panel in place of the loading panel, then brings in the four
                // buttons with the same animation at rising durations of 500, 600, 700 and 900 ms,
                // so they finish one after another.
                active.menuPanel.setVisibility(View.VISIBLE);
                active.loadingPanel.setVisibility(View.GONE);
                Animation anim1 = AnimationUtils.loadAnimation(active, R.anim.button);
                anim1.setDuration(500);
                ((Button) active.findViewById(R.id.btn_startgame)).setVisibility(View.VISIBLE);
                ((Button) active.findViewById(R.id.btn_startgame)).startAnimation(anim1);
                Animation anim2 = AnimationUtils.loadAnimation(active, R.anim.button);
                anim2.setDuration(600);
                ((Button) active.findViewById(R.id.btn_exitgame)).setVisibility(View.VISIBLE);
                ((Button) active.findViewById(R.id.btn_exitgame)).startAnimation(anim2);
                Animation anim3 = AnimationUtils.loadAnimation(active, R.anim.button);
                anim3.setDuration(700);
                ((Button) active.findViewById(R.id.btn_privacy)).setVisibility(View.VISIBLE);
                ((Button) active.findViewById(R.id.btn_privacy)).startAnimation(anim3);
                Animation anim4 = AnimationUtils.loadAnimation(active, R.anim.button);
                anim4.setDuration(900);
                ((Button) active.findViewById(R.id.btn_help)).setVisibility(View.VISIBLE);
                ((Button) active.findViewById(R.id.btn_help)).startAnimation(anim4);
                // Set last, so a later run returns early after the banner load and does not replay
                // the button animations.
                active.menuOpened = true;
                return;
            }
            case 22:
                // 延迟弹出菜单
                try {
                    // Blocks the calling thread for 3000 ms, so this kind must run off the UI
                    // thread; the menu itself is then opened on the UI thread through kind 21,
                    // with this task as its target.
                    Thread.sleep(3000);
                } catch (Exception ex) {
                }
                ((AppMenu) target).runOnUiThread(new DispatchTask(21, this));
                return;
            case 23: {
                // Runs the particle simulation on the calling thread until the EmitterSet's
                // stopped flag is seen set. Each pass visits every ready emitter that has had at
                // least 30 ms since its last update, rebirths eligible particle slots with fresh
                // random properties and advances all the others by the elapsed time.
                Thread.currentThread().setName("ParticleSystem_" + Thread.currentThread().getId());
                // Runs until stopped on the target becomes true, sleeping about 10 ms per pass.
                while (true) {
                    if (((EmitterSet) target).stopped)
                        break;

                    for (final ParticleSystem2 ps :
                            ((EmitterSet) target).emitters) {
                        if (!ps.ready)
                            continue;

                        // The three random limits are drawn once per emitter per pass and apply to
                        // every slot in that pass.
                        int bornDelay = ParticleSystem2.randomInt(ps.bornDelayMin, ps.bornDelayMax);
                        int maxParticle = ParticleSystem2.randomInt(ps.maxBornMin, ps.maxBornMax);
                        int particleBornDelay = ParticleSystem2.randomInt(ps.particleDelayMin, ps.particleDelayMax);

                        // 直线处理
                        if (ps.targetLineX < ps.lineX && ps.lineX - ps.targetLineX > 0.055f) {
                            ps.lineX -= 0.05f;
                        } else if (ps.targetLineX > ps.lineX && ps.targetLineX - ps.lineX > 0.055f) {
                            ps.lineX += 0.05f;
                        }

                        long duration;
                        // The first visit only records lastUpdateTime, and later visits skip the
                        // emitter until at least 30 ms have passed. This keeps duration, which
                        // scales all motion below, at 30 ms or more.
                        if (ps.lastUpdateTime != 0) {
                            duration = System.currentTimeMillis() - ps.lastUpdateTime;
                            if (duration < 30) {
                                continue;
                            }
                        } else {
                            ps.lastUpdateTime = System.currentTimeMillis();
                            continue;
                        }

                        int bornParticleCount = 0;
                        // A slot can be reborn only when the emitter is neither hidden nor halted,
                        // holdCount is 0, and the slot is unused (bornTime 0) or expired. A
                        // maxParticle below 0 removes the cap on births per pass. lastBornTime is
                        // updated only after the whole pass, so several slots can be born in one
                        // pass.
                        for (int i = 0; i < ps.particleCount; i++) {
                            boolean born = false;
                            if (!ps.hidden && !ps.halted &&
                                    (ps.particles[i].bornTime == 0 || ps.isExpired(i)) &&
                                    ps.holdCount == 0) {
                                //不能超过了硬限制
                                if (maxParticle < 0 || bornParticleCount < maxParticle) {
                                    //出生间隔必须大于设置值
                                    if (System.currentTimeMillis() - ps.lastBornTime > bornDelay && System.currentTimeMillis() - ps.particles[i].idleSince > particleBornDelay) {
                                        bornParticleCount++;
                                        born = true;
                                        ps.particles[i].life = ps.particles[i].maxLife = ParticleSystem2.randomFloat(ps.lifeMin, ps.lifeMax);
                                        String posType = ps.positionType;
                                        ps.particles[i].mirror = 0;
                                        // When mirroring applies to a particle, its spawn edge
                                        // swaps to the opposite side, and its mirror value later
                                        // negates X motion (1) or Y motion (2).
                                        if (ps.mirrorMode != 0 && ParticleSystem2.randomInt(0, 1) != 0) {
                                            ps.particles[i].mirror = ps.mirrorMode;
                                            if ("top".equals(ps.positionType)) {
                                                posType = "bottom";
                                            } else if ("bottom".equals(ps.positionType)) {
                                                posType = "top";
                                            } else if ("left".equals(ps.positionType)) {
                                                posType = "right";
                                            } else if ("right".equals(ps.positionType)) {
                                                posType = "left";
                                            }
                                        }
                                        // Coordinates are centred on the origin, so the area spans
                                        // −width/2 to width/2. The edge modes place particles just
                                        // outside it: with an areaHeight of 600, "top" picks y
                                        // between 400 and 450 while the area's top is at 300.
                                        if ("full".equals(posType)) {
                                            ps.particles[i].x = ParticleSystem2.randomFloat(-(ps.areaWidth / 2), ps.areaWidth / 2);
                                            ps.particles[i].y = ParticleSystem2.randomFloat(-(ps.areaHeight / 2), ps.areaHeight / 2);
                                            ps.particles[i].z = ParticleSystem2.randomFloat(ps.zMin, ps.zMax);
                                        } else if ("top".equals(posType)) {
                                            ps.particles[i].x = ParticleSystem2.randomFloat(ps.leftRatio * ps.areaWidth - ps.areaWidth / 2, ps.rightRatio * ps.areaWidth - ps.areaWidth / 2);
                                            ps.particles[i].y = ParticleSystem2.randomFloat(ps.areaHeight / 2 + ps.areaHeight / 6, ps.areaHeight / 2 + ps.areaHeight / 4);
                                            ps.particles[i].z = ParticleSystem2.randomFloat(ps.zMin, ps.zMax);
                                        } else if ("bottom".equals(posType)) {
                                            ps.particles[i].x = ParticleSystem2.randomFloat(ps.leftRatio * ps.areaWidth - ps.areaWidth / 2, ps.rightRatio * ps.areaWidth - ps.areaWidth / 2);
                                            ps.particles[i].y = ParticleSystem2.randomFloat(-(ps.areaHeight / 2) - ps.areaHeight / 4, -(ps.areaHeight / 2) - ps.areaHeight / 6);
                                            ps.particles[i].z = ParticleSystem2.randomFloat(ps.zMin, ps.zMax);
                                        } else if ("left".equals(posType)) {
                                            ps.particles[i].x = ParticleSystem2.randomFloat(-(ps.areaWidth / 2) - ps.areaWidth / 4, -(ps.areaWidth / 2) - ps.areaWidth / 6);
                                            ps.particles[i].y = ParticleSystem2.randomFloat(ps.bottomRatio * ps.areaHeight - ps.areaHeight / 2, ps.topRatio * ps.areaHeight - ps.areaHeight / 2);
                                            ps.particles[i].z = ParticleSystem2.randomFloat(ps.zMin, ps.zMax);
                                        } else if ("right".equals(posType)) {
                                            ps.particles[i].x = ParticleSystem2.randomFloat((ps.areaWidth / 2) + (ps.areaWidth / 6), (ps.areaWidth / 2) + (ps.areaWidth / 4));
                                            ps.particles[i].y = ParticleSystem2.randomFloat(ps.bottomRatio * ps.areaHeight - ps.areaHeight / 2, ps.topRatio * ps.areaHeight - ps.areaHeight / 2);
                                            ps.particles[i].z = ParticleSystem2.randomFloat(ps.zMin, ps.zMax);
                                        } else if ("user".equals(posType)) {
                                            ps.particles[i].x = ParticleSystem2.randomFloat(ps.leftRatio * ps.areaWidth - ps.areaWidth / 2, ps.rightRatio * ps.areaWidth - ps.areaWidth / 2);
                                            ps.particles[i].y = ParticleSystem2.randomFloat(ps.bottomRatio * ps.areaHeight - ps.areaHeight / 2, ps.topRatio * ps.areaHeight - ps.areaHeight / 2);
                                            ps.particles[i].z = ParticleSystem2.randomFloat(ps.zMin, ps.zMax);
                                        } else if ("touch".equals(posType)) {
                                            final float offest_x = 0.0f / ps.pixelWidth;
                                            final float offest_y = 1.0f - 0.0f / ps.pixelHeight;
                                            float new_left = ps.leftRatio + offest_x;
                                            float new_right = ps.rightRatio + offest_x;
                                            float new_bottom = ps.bottomRatio + offest_y;
                                            float new_top = ps.topRatio + offest_y;

                                            ps.particles[i].x = ParticleSystem2.randomFloat(new_left * ps.areaWidth - ps.areaWidth / 2, new_right * ps.areaWidth - ps.areaWidth / 2);
                                            ps.particles[i].y = ParticleSystem2.randomFloat(new_bottom * ps.areaHeight - ps.areaHeight / 2, new_top * ps.areaHeight - ps.areaHeight / 2);
                                            ps.particles[i].z = ParticleSystem2.randomInt(0, 0);
                                        }

                                        // frameInterval here still holds the value from the slot's
                                        // previous life, since it is reassigned further down. With
                                        // halfFrames, the random index is halved, so 3 out of 5
                                        // textures becomes 1.
                                        if (ps.textureIds.length > 1 && ps.particles[i].frameInterval == 0) {
                                            ps.particles[i].frame = ParticleSystem2.random.nextInt(ps.textureIds.length);
                                            if (ps.halfFrames) {
                                                ps.particles[i].frame /= 2;
                                            }
                                        }

                                        ps.particles[i].speedX = ParticleSystem2.randomFloat(ps.speedXMin, ps.speedXMax);
                                        ps.particles[i].speedY = ParticleSystem2.randomFloat(ps.speedYMin, ps.speedYMax);
                                        ps.particles[i].speedZ = ParticleSystem2.randomFloat(ps.speedZMin, ps.speedZMax);
                                        // Mirror 1 flips horizontal speed and mirror 2 flips
                                        // vertical speed, matching the swapped spawn edge.
                                        if (ps.particles[i].mirror == 1) {
                                            ps.particles[i].speedX *= -1;
                                        } else if (ps.particles[i].mirror == 2) {
                                            ps.particles[i].speedY *= -1;
                                        }

                                        ps.particles[i].accelX = ParticleSystem2.randomFloat(ps.accelXMin, ps.accelXMax);
                                        ps.particles[i].accelY = ParticleSystem2.randomFloat(ps.accelYMin, ps.accelYMax);
                                        ps.particles[i].accelZ = ParticleSystem2.randomFloat(ps.accelZMin, ps.accelZMax);
                                        if (ps.particles[i].mirror == 1) {
                                            ps.particles[i].accelX *= -1;
                                        } else if (ps.particles[i].mirror == 2) {
                                            ps.particles[i].accelY *= -1;
                                        }

                                        // With swingRotation on, the starting rotation is not
                                        // re-randomised, so a reborn particle keeps the rotation
                                        // left in its slot.
                                        if (!ps.swingRotation) {
                                            ps.particles[i].rotationX = ParticleSystem2.randomFloat(ps.rotationXMin, ps.rotationXMax);
                                            ps.particles[i].rotationY = ParticleSystem2.randomFloat(0, ps.rotationYMax);
                                            ps.particles[i].rotationZ = ParticleSystem2.randomFloat(ps.rotationZMin, ps.rotationZMax);
                                        }

                                        ps.particles[i].spinX = ParticleSystem2.randomFloat(ps.spinXMin, ps.spinXMax);
                                        ps.particles[i].spinY = ParticleSystem2.randomFloat(0, ps.spinYMax);
                                        ps.particles[i].spinZ = ParticleSystem2.randomFloat(ps.spinZMin, ps.spinZMax);
                                        ps.particles[i].red = ParticleSystem2.randomFloat(ps.redMin, ps.redMax);
                                        ps.particles[i].green = ParticleSystem2.randomFloat(ps.greenMin, ps.greenMax);
                                        ps.particles[i].blue = ParticleSystem2.randomFloat(ps.blueMin, ps.blueMax);
                                        ps.particles[i].alpha = ParticleSystem2.randomFloat(ps.alphaMin, ps.alphaMax);

                                        // colorMode 1 zeroes red, green and blue. Otherwise a
                                        // palette, if present, replaces the random RGB with one of
                                        // its rows, while alpha stays random in both cases.
                                        if (ps.colorMode == 1) {
                                            ps.particles[i].red = 0;
                                            ps.particles[i].green = 0;
                                            ps.particles[i].blue = 0;
                                        } else {
                                            if (ps.colors != null) {
                                                int index = ParticleSystem2.randomInt(0, ps.colors.length - 1);
                                                ps.particles[i].red = ps.colors[index][0];
                                                ps.particles[i].green = ps.colors[index][1];
                                                ps.particles[i].blue = ps.colors[index][2];
                                            }
                                        }
                                        ps.particles[i].frameInterval = ParticleSystem2.randomInt(ps.frameIntervalMin, ps.frameIntervalMax);
                                        ps.particles[i].size = ParticleSystem2.randomInt(ps.sizeMin, ps.sizeMax);

                                        // Width and height scale the integer size and truncate, so
                                        // a size of 10 with a widthScale of 1.25 gives 12.
                                        ps.particles[i].width = (int) (ps.particles[i].size * ps.widthScale);
                                        ps.particles[i].height = (int) (ps.particles[i].size * ps.heightScale);
                                        ps.particles[i].bornTime = System.currentTimeMillis();
                                        ps.particles[i].idleSince = 0L;
                                    }
                                }
                            }
                            // Slots not reborn this pass, including dead ones, are advanced by
                            // duration. Position uses the old speed before the speed takes
                            // acceleration, so speedX 0.01 over 40 ms moves x by 0.4.
                            if (!born) {
                                ps.particles[i].x += ps.particles[i].speedX * duration;
                                ps.particles[i].y += ps.particles[i].speedY * duration;
                                ps.particles[i].z += ps.particles[i].speedZ * duration;
                                // With lockToLine set, x is pinned to lineX after integration, so
                                // horizontal motion is discarded.
                                if (ps.lockToLine) {
                                    ps.particles[i].x = ps.lineX;
                                }

                                ps.particles[i].speedX += ps.particles[i].accelX * duration;
                                ps.particles[i].speedY += ps.particles[i].accelY * duration;
                                ps.particles[i].speedZ += ps.particles[i].accelZ * duration;

                                if (!ps.swingRotation) {
                                    ps.particles[i].rotationX += ps.particles[i].spinX * duration;
                                    ps.particles[i].rotationY += ps.particles[i].spinY * duration;
                                    ps.particles[i].rotationZ += ps.particles[i].spinZ * duration;
                                } else {
                                    // X 轴
                                    if (ps.particles[i].spinX > 0) {
                                        if (ps.particles[i].rotationX < ps.rotationXMax) {
                                            ps.particles[i].rotationX += ps.particles[i].spinX * duration;
                                        } else {
                                            ps.particles[i].spinX *= -1;
                                        }
                                    } else if (ps.particles[i].spinX < 0) {
                                        if (ps.particles[i].rotationX > ps.rotationXMin) {
                                            ps.particles[i].rotationX += ps.particles[i].spinX * duration;
                                        } else {
                                            ps.particles[i].spinX *= -1;
                                        }
                                    }

                                    // Y 轴
                                    if (ps.particles[i].spinY > 0) {
                                        if (ps.particles[i].rotationY < ps.rotationYMax) {
                                            ps.particles[i].rotationY += ps.particles[i].spinY * duration;
                                        } else {
                                            ps.particles[i].spinY *= -1;
                                        }
                                    } else if (ps.particles[i].spinY < 0) {
                                        if (ps.particles[i].rotationY > 0) {
                                            ps.particles[i].rotationY += ps.particles[i].spinY * duration;
                                        } else {
                                            ps.particles[i].spinY *= -1;
                                        }
                                    }

                                    // Z 轴
                                    if (ps.particles[i].spinZ > 0) {
                                        if (ps.particles[i].rotationZ < ps.rotationZMax) {
                                            ps.particles[i].rotationZ += ps.particles[i].spinZ * duration;
                                        } else {
                                            ps.particles[i].spinZ *= -1;
                                        }
                                    } else if (ps.particles[i].spinZ < 0) {
                                        if (ps.particles[i].rotationZ > ps.rotationZMin) {
                                            ps.particles[i].rotationZ += ps.particles[i].spinZ * duration;
                                        } else {
                                            ps.particles[i].spinZ *= -1;
                                        }
                                    }
                                }

                                // Animated particles step to the next texture once frameInterval
                                // has elapsed and wrap to frame 0 after the last one. The first
                                // visit only stamps frameTime.
                                if (ps.textureIds.length > 1 && ps.particles[i].frameInterval > 0) {
                                    if (ps.particles[i].frameTime == 0) {
                                        ps.particles[i].frameTime = System.currentTimeMillis();
                                    } else {
                                        long living = System.currentTimeMillis() - ps.particles[i].frameTime;
                                        if (living >= ps.particles[i].frameInterval) {
                                            ps.particles[i].frame++;
                                            if (ps.particles[i].frame >= ps.textureIds.length) {
                                                ps.particles[i].frame = 0;
                                            }
                                            ps.particles[i].frameTime = System.currentTimeMillis();
                                        }
                                    }
                                }
                            }
                        }

                        // lastUpdateTime is refreshed for every emitter that reached this point.
                        // lastBornTime changes only when at least one slot was born, which spaces
                        // out the next births.
                        ps.lastUpdateTime = System.currentTimeMillis();
                        if (bornParticleCount > 0) {
                            ps.lastBornTime = System.currentTimeMillis();
                        }
                    }
                    try {
                        // A 10 ms pause between passes keeps the loop from spinning; any exception
                        // from sleep is ignored.
                        Thread.sleep(10);
                    } catch (Exception ex) {
                    }
                }

                // Reached only after stopped is seen set.
                return;
            }
            case 24: {
                // Fades the animator's value from where it currently is down to 0 over 500 ms.
                // State 1 cancels the running animation first, state 2 does not, and both move the
                // state to 3; any other state leaves everything unchanged.
                final ValueAnimatorHolder valueAnimatorHolder = (ValueAnimatorHolder) target;
                ValueAnimator animator = valueAnimatorHolder.showHideAnimator;
                final int invalidationState = valueAnimatorHolder.animationState;
                switch (invalidationState) {
                    case 1:
                        animator.cancel();
                    // Intentional fallthrough.
                    case 2:
                        valueAnimatorHolder.animationState = 3;
                        // The cast assumes the animator was set up with float values;
                        // getAnimatedValue would not return a Float otherwise.
                        float currentAlpha = (Float) animator.getAnimatedValue();
                        animator.setFloatValues(currentAlpha, 0f);
                        animator.setDuration(500);
                        animator.start();
                }
                return;
            }
            case 25:
                runPendingAnimations();
                return;
            case 26:
                ((StaggeredGridLayoutManager) target).A0();
                return;
            case 27: {
                final AutoCompleteView autoCompleteView = (AutoCompleteView) target;
                // pendingRunnable is cleared before drawableStateChanged(), so any later request
                // during or after it finds nothing pending.
                autoCompleteView.pendingRunnable = null;
                autoCompleteView.drawableStateChanged();
                return;
            }
            case 28: {
                final SearchView$SearchAutoComplete autoCompleteTextView = (SearchView$SearchAutoComplete) target;
                // The flag k means a keyboard request is waiting. The soft keyboard is shown once
                // and the flag cleared, so a repeat run does nothing until k is set again.
                // "input_method" is the value of Context.INPUT_METHOD_SERVICE.
                if (autoCompleteTextView.k) {
                    ((InputMethodManager)
                                    autoCompleteTextView.getContext().getSystemService("input_method"))
                            .showSoftInput(autoCompleteTextView, 0);
                    autoCompleteTextView.k = false;
                }
                return;
            }
            default:
                ((Toolbar) target).v();
                return;
        }
    }
}
