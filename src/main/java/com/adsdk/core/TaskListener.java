/*
 * Dispatches AbstractTask objects in groups: a task that canMerge with a group's first task joins
 * that group and takes its queue. waitList holds groups not yet started and workList holds started
 * ones. promoteWaiting moves groups from the front of waitList while fewer than maxConcurrent
 * groups are working, starting each task in them. enqueue adds tasks and, when autoDispatch is
 * set, promotes at once; cancel removes a task and schedules a promotion on a RepeatingTimer, and
 * the paused flag blocks promotion.
 */
package com.adsdk.core;

import com.adsdk.android.ads.util.AdSdkLog;

import java.util.concurrent.CopyOnWriteArrayList;

public abstract class TaskListener {
    public boolean autoDispatch;
    public boolean paused;
    /**
     * Limits the number of working groups, not tasks; a group of five merged tasks uses one slot.
     */
    public int maxConcurrent;

    /**
     * Each entry in either list is a CopyOnWriteArrayList<AbstractTask> group, held through raw
     * types.
     */
    public CopyOnWriteArrayList workList;
    public CopyOnWriteArrayList waitList;
    public RepeatingTimer scheduler;

    public void submit(AbstractTask t) {
        enqueue(t, false);
    }

    public void runAll() {
        // These loops advance only if cancelling a task removes it from its group in waitList, for
        // example through cancel(AbstractTask) here.
        while (!waitList.isEmpty()) {
            CopyOnWriteArrayList<AbstractTask> tasks = (CopyOnWriteArrayList) waitList.get(0);
            while (!tasks.isEmpty()) {
                AbstractTask task = tasks.get(0);
                task.cancel();
            }
        }
    }

    public void enqueue(AbstractTask t, boolean runNext) {
        if (t == null) {
            return;
        }
        // The listener is set before merging, so the task refers to this dispatcher whichever
        // group it joins.
        t.listener = this;
        int pos = findGroupFor(t, workList);
        // When the task merges into a group that is already working, the method returns here; the
        // task is appended to that group and is not started by this call.
        if (pos >= 0) {
            return;
        }
        pos = findGroupFor(t, waitList);
        // With no match, a new one-task group goes at the end. For example, with waitList
        // [[a],[b]] and t matching neither, t becomes group 2; if t matches b instead, it joins
        // group 1.
        if (pos < 0) {
            pos = waitList.size();
            CopyOnWriteArrayList<AbstractTask> tasks = new CopyOnWriteArrayList<>();
            tasks.add(t);
            waitList.add(tasks);
        }
        // runNext moves the chosen group to the front, so it is the next one promoted; for example
        // [[a],[b,t]] becomes [[b,t],[a]].
        if (runNext && pos != 0) {
            CopyOnWriteArrayList<AbstractTask> tasks = (CopyOnWriteArrayList)waitList.remove(pos);
            waitList.add(0, tasks);
        }
        AdSdkLog.d("Wait List:" + waitList.size() + "  Work List:" + workList.size());
        dispatchIfEnabled();
    }

    public final boolean removeFromList(AbstractTask t, CopyOnWriteArrayList taskList) {
        boolean removed = false;
        CopyOnWriteArrayList<AbstractTask> tasks = null;
        // Only the first group that contains t loses it; a group left empty is removed from the
        // list.
        for (CopyOnWriteArrayList<AbstractTask> item : (CopyOnWriteArrayList<CopyOnWriteArrayList<AbstractTask>>) taskList) {
            if (item.remove(t)) {
                tasks = item;
                removed = true;
                break;
            }
        }
        if (removed && tasks.isEmpty()) {
            taskList.remove(tasks);
        }
        return removed;
    }

    public final int findGroupFor(AbstractTask t, CopyOnWriteArrayList group) {
        for (int i = 0; i < group.size(); i++) {
            CopyOnWriteArrayList<AbstractTask> sisters = (CopyOnWriteArrayList) group.get(i);
            if (sisters.isEmpty()) {
                continue;
            }
            AbstractTask old = sisters.get(0);
            // Only each group's first task is compared. A match has side effects: t switches to
            // that task's queue and is appended to the group.
            if (t.canMerge(old)) {
                t.changeQueue(old.getQueue());
                sisters.add(t);
                return i;
            }
        }
        return -1;
    }

    public void cancel(AbstractTask t) {
        // The work list is searched first; the wait list only when t was not working.
        if (!removeFromList(t, workList)) {
            removeFromList(t, waitList);
        }
        if (workList.isEmpty() && waitList.isEmpty()) {
            AdSdkLog.d("OxTaskDispatcher", "Task dispatcher becomes empty.");
        }
        if (scheduler != null) {
            scheduler.cancel();
        }
        // The previous timer is cancelled and a new one gets a promoteWaiting run, so a freed
        // working slot can be filled.
        scheduler = new RepeatingTimer();
        scheduler.post(new Runnable() {
            @Override
            public void run() {
                promoteWaiting();
            }
        });
    }

    public final void dispatchIfEnabled() {
        if (autoDispatch) {
            promoteWaiting();
        }
    }

    public TaskListener(int maxConcurrent, boolean autoDispatch) {
        this.maxConcurrent = maxConcurrent;
        workList = new CopyOnWriteArrayList();
        waitList = new CopyOnWriteArrayList();
        this.autoDispatch = autoDispatch;

    }

    public void promoteWaiting() {
        if (paused) {
            return;
        }
        // For example, with maxConcurrent 2, one working group and three waiting, one group is
        // promoted and the loop stops with two working.
        while (workList.size() < maxConcurrent && waitList.size() > 0) {
            CopyOnWriteArrayList<AbstractTask> sisters = (CopyOnWriteArrayList) waitList.get(0);
            waitList.remove(0);
            workList.add(sisters);
            CopyOnWriteArrayList<AbstractTask> copy = new CopyOnWriteArrayList(sisters);
            for (AbstractTask task : copy) {
                task.start();
                AdSdkLog.d("OxTaskDispatcher", "Start task:" + task);
            }
        }
        AdSdkLog.d("OxTaskDispatcher", "Wait List:" + waitList.size() + "  Work List:" + workList.size());
    }

    public int getPendingCount() {
        // Working groups count their tasks, but waiting groups count once each. For example, two
        // waiting groups of three tasks plus one working group of two gives 2 + 2 = 4.
        int workSize = 0;
        for (CopyOnWriteArrayList sisters : (CopyOnWriteArrayList<CopyOnWriteArrayList>) workList) {
            workSize += sisters.size();
        }
        return waitList.size() + workSize;
    }

    public void resume() {
        // Clears the pause and promotes at once, whether or not autoDispatch is set.
        paused = false;
        promoteWaiting();
    }
}
