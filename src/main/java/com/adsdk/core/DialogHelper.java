/*
 * Base loader that fills an AdInventory with ads for one AdContext through a chain of task
 * dispatchers. load calls internalLoad, which posts a DispatchTask to mainHandler. startLoad then
 * resets state, builds one ActionOwner holding oweAdCount LoadTaskWrapper tasks and starts
 * dispatcher 0 on the controller handler. Successful tasks hand their results back through
 * mainHandler to receiveAds, which lowers oweAdCount and finishes with no error once it reaches
 * zero. Failures only record lastError. When a dispatcher completes, onDispatcherFinished moves to
 * the next one or finishes with the last recorded error.
 */
package com.adsdk.core;

import android.content.Context;
import android.os.Handler;

import com.adsdk.android.ads.OxAdSdk;
import com.adsdk.android.ads.loadcontroller.OxAdStrategy;
import com.adsdk.android.ads.util.AdSdkLog;
import com.adsdk.android.ads.util.error.OxError;

import java.util.ArrayList;
import java.util.List;

public abstract class DialogHelper {
    private static final String TAG = "OxAdLoader";
    /**
     * Holds the latest task failure; it is reset only at the start of a successful startLoad and
     * is reported if the dispatchers run out before the count is met.
     */
    protected OxError lastError;

    /**
     * Forwards to onDispatcherFinished, so this moves to the next dispatcher or finishes the load.
     */
    public static void callStartDispatcher(DialogHelper dialogHelper, int index) {
        dialogHelper.onDispatcherFinished(index);
    }

    public static void callDispatcherTask(DialogHelper dialogHelper, ActionOwner dispatcher, int index) {
        dialogHelper.runDispatcher(dispatcher, index);
    }

    public static void callFailLoad(DialogHelper dialogHelper, OxError error) {
        dialogHelper.failLoad(error);
    }

    public static void callStartLoad(DialogHelper dialogHelper, OxAdStrategy.StrategyListener listener, int count) {
        dialogHelper.startLoad(listener, count);
    }

    public static void callReceiveAd(DialogHelper dialogHelper, List ads) {
        dialogHelper.receiveAds(ads);
    }

    public DialogHelper(AdContext adContext) {

        adUnit = adContext;
    }

    public void cancel() {

        clearListener();
    }
    public AdContext getAdUnit() {

        return adUnit;
    }
    public void startDispatcher(int index) {

        AdSdkLog.d("OxAdLoader", "startDispatcher");
        // Throws if index is outside dispatcherList, for example when it is called after
        // clearListener has emptied the list.
        dispatcher(index, dispatcherList.get(index));
    }

    protected AdContext adUnit;
    protected Context context;
    protected AdInventory controller;
    private Handler mainHandler;
    protected OxAdStrategy.StrategyListener listener;
    /**
     * Ads still owed for the current load; receiveAd lowers it by each batch size, so it can drop
     * below zero.
     */
    public int oweAdCount;
    protected List<ActionOwner> dispatcherList;

    private void failLoad(OxError lastError) {
        this.finishLoad(lastError);
    }

    /**
     * Notifies the listener once and then clears it along with the dispatchers, so later results
     * and errors reach no listener.
     */
    public final void finishLoad(OxError error) {
        AdSdkLog.d(TAG, "adLoadFinished");
        if (this.listener != null) {
            this.listener.onAdFinished(error);
        }

        this.cancel();

    }

    public final void clearListener() {
        AdSdkLog.d(TAG, "doCancel");
        this.listener = null;
        if (this.dispatcherList != null) {
            this.dispatcherList.clear();
        }

    }

    /**
     * Clears the list first, so after this call dispatcherList always holds exactly one
     * dispatcher, sized and filled with oweAdCount tasks.
     */
    public final void addDispatchers(Context context, AdContext AdContext) {
        AdSdkLog.d(TAG, "addTask");
        this.dispatcherList.clear();
        TaskListener dispatcher = new ActionOwner(this.oweAdCount);

        for (int i = 0; i < this.oweAdCount; i++) {
            AbstractTask wrapper = new LoadTaskWrapper(context, AdContext);
            wrapper.setCallback(createTaskListener());
            dispatcher.submit(wrapper);
        }

        ((List) this.dispatcherList).add(dispatcher);
    }

    public void dispatcher(int index, final ActionOwner dispatcher){
        AdSdkLog.d(TAG, "dispatcher");
        // Runs on the controller handler's thread, not on mainHandler; type 1 marks a dispatcher
        // run, while internalLoad uses type 0 for a load start.
        MainThread.getInstance().getControllerHandler()
                .post(new DispatchTask(this, dispatcher,index,1));
    }
    /**
     * Always posts to mainHandler even with zero delay, so the finish runs after any receive
     * callbacks already queued there.
     */
    public final void finishLoadOnMainThread(final OxError error) {
        AdSdkLog.d(TAG, "delayFinishLoadAdInMainThread");
        this.mainHandler.postDelayed(new Runnable() {
            public void run() {
                DialogHelper.this.finishLoad(error);
            }
        }, 0L);
    }

    /**
     * Moves task results onto the mainHandler thread so that receiveAd and oweAdCount are only
     * touched there; mainHandler must already exist from internalLoad.
     */
    public final void notifyReceiveAd(final List ads) {
        AdSdkLog.d(TAG, "notifyMainThreadReceiveAd");
        this.mainHandler.post(new Runnable() {
            public void run() {
                DialogHelper.this.receiveAds(ads);
            }
        });
    }

    public final void receiveAd(List ads) {
        AdSdkLog.d(TAG, "receiveAd");
        // Ads always go into the inventory, but the count only drops while a listener is attached;
        // for example, with count 3, a batch of 2 leaves oweAdCount at 1.
        if (ads != null && !ads.isEmpty()) {
            this.getController().addAds(ads);

            if (this.listener != null) {
                this.oweAdCount -= ads.size();
                this.listener.onAdReceived(this.getController().getAdsSize());
                AdSdkLog.d(TAG, "receiveAd oweAdCount :" + this.oweAdCount);
            }

        }

    }

    public abstract AdInventory getController();

    public void internalLoad(int count, OxAdStrategy.StrategyListener listener) {
        AdSdkLog.d(TAG, "internalLoad");
        // new Handler() binds to the looper of the calling thread, so the first internalLoad must
        // come from a thread that has one; later loads reuse that handler.
        if (mainHandler == null) {
            mainHandler = new Handler();
        }
        mainHandler.post(new DispatchTask(this, listener, count,0));
    }

    public abstract void load(int count, OxAdStrategy.StrategyListener listener);

    /**
     * Every callback path clears the wrapper's loader; only success forwards results, and failure
     * keeps just the error.
     */
    public final TaskObserver createTaskListener() {
        return new TaskObserver() {
            @Override
            public void onSuccess(AbstractTask task) {
                AdSdkLog.d(DialogHelper.TAG, "onSuccess");
                LoadTaskWrapper wrapper = (LoadTaskWrapper) task;
                List results = wrapper.getResults();
                DialogHelper.this.notifyReceiveAd(results);
                wrapper.clearAdLoader();
            }

            @Override
            public void onFail(AbstractTask task, OxError error) {
                AdSdkLog.d(DialogHelper.TAG, "onFail，Error：" + error.getMessage() + ", code: " + error.getCode());
                DialogHelper.this.lastError = error;
                LoadTaskWrapper wrapper = (LoadTaskWrapper) task;
                wrapper.clearAdLoader();
            }

            @Override
            public void onCancel(AbstractTask task) {
                AdSdkLog.d(DialogHelper.TAG, "onCancel");
                LoadTaskWrapper wrapper = (LoadTaskWrapper) task;
                wrapper.clearAdLoader();
            }
        };
    }

    /**
     * With the single dispatcher that addDispatchers builds, index 0 gives nextIndex 1, which
     * equals the size, so the load finishes with lastError, or with null if no task failed.
     */
    private void onDispatcherFinished(int index) {
        AdSdkLog.d(TAG, "onDispatcherFinished   " + index + "   dispatcherList size   " + this.dispatcherList.size());
        int nextIndex = index + 1;
        if (nextIndex < this.dispatcherList.size()) {
            this.startDispatcher(nextIndex);
        } else {
            this.finishLoadOnMainThread(this.lastError);
        }
    }

    private void runDispatcher(ActionOwner dispatcher, int index) {
        // A negative timeout means no timer and no forced run; the callback fires only when the
        // dispatcher reports its batch done.
        dispatcher.startWithTimeout(-1L, new ActionOwner.ActionCallback() {
            public void onTimeout() {
                DialogHelper.this.onDispatcherFinished(index);
            }
        });
    }

    private void startLoad(OxAdStrategy.StrategyListener listener, int count) {
        // A null listener or a non-positive count ends the load at once with error code 1 and
        // posts an ad error event for this unit.
        if (listener != null && count > 0) {
            this.lastError = null;
            this.listener = listener;
            this.oweAdCount = count;
            this.addDispatchers(this.context, this.adUnit);
            this.startDispatcher(0);
        } else {
            if (OxAdSdk.isDebugEnabled()) {
                AdSdkLog.d(TAG, listener == null ? "listener is null" : "count <= 0");
            }

            if (listener != null) {
                this.listener = listener;
            }
            this.finishLoad(OxError.createError(1));
            AdSdkEventHelper.postAdErrorEvent(this.adUnit, OxError.createError(1));
        }

    }

    private void receiveAds(List ads) {
        this.receiveAd(ads);
        // Finishes with no error as soon as enough ads have arrived, even while other tasks are
        // still running.
        if (this.oweAdCount <= 0) {
            this.finishLoad((OxError) null);
        }

    }

    public void setStrategyListener(OxAdStrategy.StrategyListener listener) {
        this.listener = listener;
    }

    {
        // Instance initializer that runs before the constructor body, so dispatcherList and
        // context are ready before any subclass code.
        this.dispatcherList = new ArrayList();
        this.context = AppContextHolder.getAppContext();
    }
}
