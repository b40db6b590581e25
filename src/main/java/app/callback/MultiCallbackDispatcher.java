/*
 * Routes many unrelated callbacks through one small object that holds a branch number, an owner
 * and a payload, all fixed at construction. Each interface method casts owner and payload to the
 * types its branch expects and then delegates. The database methods prune over-retried events,
 * load a batch of events with their metadata, delete sent events and record dropped payloads. The
 * future-producing method starts camera setup, surface provision, focus metering or job completion
 * and returns a label. The remaining methods forward player analytics events, image closes, a
 * remote-config fetch result, a permission-gated bitmap save, a Wi-Fi result toast and a
 * capture-session surface check.
 */
package app.callback;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.Surface;
import android.widget.Toast;

import androidx.concurrent.futures.b_2;
import androidx.window.layout.w_2;

import barcode.scanner.qrcode.reader.flashlight.CreatorResultActivity;
import barcode.scanner.qrcode.reader.flashlight.R;

import preview.TextureViewPreview;

import app.dispatch.DispatchRunnable;

import com.applovin.exoplayer2.ac_2;
import com.applovin.exoplayer2.ak;
import com.applovin.exoplayer2.am;
import com.applovin.exoplayer2.an;
import com.applovin.exoplayer2.l.p_2;
import com.applovin.exoplayer2.m.o_2;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;

import transport.EventContext;

import job.PendingResult;
import job.JobBase;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;

import capture.FocusController;
import capture.CaptureSessionBase;

import store.DatabaseFunction;
import store.MetadataEntry;
import store.EventStore;
import store.PersistedEvent;
import store.StoreConfig;

import core.CameraRuntime;
import core.MeteringAction;
import core.WrappedImage;

import surface.PendingSurface;
import surface.ImageCloseListener;
import surface.ImageHandle;
import surface.SurfaceClosedError;

import kotlin.jvm.internal.Intrinsics;
import completion.CompletionBridge;
import com.google.common.util.concurrent.ListenableFuture;
import direct.InlineExecutor;
import executors.CameraExecutors;
import futures.AsyncTransform;
import futures.ChainedFuture;
import futures.FutureUtils;
import futures.ImmediateFuture;
import grant.GrantCallback;
import app.core.ProxyHandler;
import init.InitTask;
import logging.Logger;
import app.common.ExportUtil;
import metrics.DropReason;
import androidx.core.content.ContextCompat;
import com.google.zxing.client.result.WifiParsedResult;
import wifi.WifiConnectTask;
import priority.EventPriority;
import sync.GuardedSection;
import tasks.TaskCallback;
import upload.EventUploader;

/**
 * Serves many callback interfaces from one class; {@code branch} selects the behaviour.
 */
public final class MultiCallbackDispatcher implements b_2, GrantCallback, p_2.a_2, p_2.b_2, Continuation, TaskCallback, AsyncTransform, GuardedSection, DatabaseFunction, ImageCloseListener, listener.VisibilityListener, WifiConnectTask.Callback {
    /**
     * Chooses the case inside the switch-based methods; any number without its own case falls to
     * that method's default case, so a wrong number runs the default path instead of failing.
     */
    public final int branch;

    /**
     * Receiver of the delegated call, such as an activity, store, uploader or camera object; it is
     * cast only when a callback fires.
     */
    public final Object owner;
    /**
     * Value captured at construction: SQL text, a bitmap, a surface, an event list, a map or a
     * date, depending on the branch.
     */
    public final Object payload;

    @Override
    public final Object transform(Object argument) {
        switch (branch) {
            case 18: {
                // Runs the SQL text in payload, then counts events per transport whose
                // num_attempts reached 16 and records them as dropped before deleting them; if the
                // delete came first, those counts would be lost.
                SQLiteDatabase sqLiteDatabase = (SQLiteDatabase) argument;
                EventStore eventStore = (EventStore) owner;
                eventStore.getClass();
                sqLiteDatabase.compileStatement((String) payload).execute();
                Cursor rawQuery = sqLiteDatabase.rawQuery("SELECT COUNT(*), transport_name FROM events WHERE num_attempts >= 16 GROUP BY transport_name", null);
                try {
                    while (rawQuery.moveToNext()) {
                        int count = rawQuery.getInt(0);
                        String transportName = rawQuery.getString(1);
                        eventStore.recordDroppedEvents(count, DropReason.MAX_RETRIES_REACHED, transportName);
                    }
                } finally {
                    // The cursor is closed even if recording throws, but in that case the delete
                    // below does not run.
                    rawQuery.close();
                }
                // Uses the same threshold of 16 as the count query; changing only one of them
                // would delete events that were never recorded.
                sqLiteDatabase.compileStatement("DELETE FROM events WHERE num_attempts >= 16").execute();
                return null;
            }
            default: {
                // Fills one batch: first the context's own priority, then the other priorities in
                // enum order until loadBatchSize is reached, and then attaches stored metadata to
                // each loaded event.
                SQLiteDatabase sqLiteDatabase2 = (SQLiteDatabase) argument;
                EventStore eventStore = (EventStore) owner;
                EventContext context = (EventContext) payload;
                StoreConfig config = eventStore.config;
                int i = config.loadBatchSize;
                ArrayList events = eventStore.loadEvents(sqLiteDatabase2, context, i);
                for (EventPriority priority : EventPriority.values()) {
                    // The context's own priority was already loaded above, so it is skipped here.
                    if (priority != context.priority) {
                        // Example: with a batch size of 100 and 70 events already loaded, the next
                        // priority is asked for 30; once 100 are loaded the loop stops.
                        int size = i - events.size();
                        if (size <= 0) {
                            break;
                        }
                        events.addAll(eventStore.loadEvents(sqLiteDatabase2, context.withPriority(priority), size));
                    }
                }
                HashMap hashMap = new HashMap();
                // Builds a clause such as "event_id IN (3,7,9)" from the ids of every loaded
                // event, so that one query fetches all their metadata.
                StringBuilder sb = new StringBuilder("event_id IN (");
                for (int i2 = 0; i2 < events.size(); i2++) {
                    sb.append(((PersistedEvent) events.get(i2)).id);
                    if (i2 < events.size() - 1) {
                        sb.append(',');
                    }
                }
                sb.append(')');
                Cursor query = sqLiteDatabase2.query("event_metadata", new String[]{"event_id", "name", "value"}, sb.toString(), null, null, null, null);
                try {
                    while (query.moveToNext()) {
                        long eventId = query.getLong(0);
                        // Groups metadata rows by event id; an id with no rows never gets a map
                        // entry.
                        Set set = (Set) hashMap.get(Long.valueOf(eventId));
                        if (set == null) {
                            set = new HashSet();
                            hashMap.put(Long.valueOf(eventId), set);
                        }
                        set.add(new MetadataEntry(query.getString(1), query.getString(2)));
                    }
                } finally {
                    query.close();
                }
                // Replacing items through the iterator keeps the batch order; events without
                // metadata stay as they were.
                ListIterator listIterator = events.listIterator();
                while (listIterator.hasNext()) {
                    PersistedEvent event = (PersistedEvent) listIterator.next();
                    if (hashMap.containsKey(Long.valueOf(event.id))) {
                        // Copies the stored event into a builder, adds each name/value pair and
                        // swaps in a new PersistedEvent with the same id and context.
                        androidx.appcompat.widget.r_2 builder = event.event.toBuilder();
                        long id = event.id;
                        Set<MetadataEntry> entries = (Set<MetadataEntry>) hashMap.get(Long.valueOf(id));
                        for (MetadataEntry entry : entries) {
                            builder.a(entry.name, entry.value);
                        }
                        listIterator.set(new PersistedEvent(id, event.context, builder.c()));
                    }
                }
                return events;
            }
        }
    }

    @Override
    public final void onPermissionResult() {
        int requestCode = CreatorResultActivity.permissionRequestCode;
        CreatorResultActivity creatorResultActivity = (CreatorResultActivity) owner;
        creatorResultActivity.getClass();
        // checkSelfPermission returns 0 when the permission is granted; without it the method
        // returns and nothing is saved, logged or shown.
        if (ContextCompat.checkSelfPermission(creatorResultActivity, "android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
            return;
        }
        String fileName = creatorResultActivity.fileName;
        // Saves the captured bitmap under the activity's current fileName, then logs the success
        // event.
        ExportUtil.saveBitmapToGallery(creatorResultActivity, (Bitmap) payload, fileName);
        Logger.logEvent(creatorResultActivity, "create_success_page_save_success");
        // A duration of 0 is Toast.LENGTH_SHORT.
        Toast.makeText(creatorResultActivity, creatorResultActivity.getResources().getString(R.string.toast_save_success), 0).show();
    }

    @Override
    public final Object execute() {
        switch (branch) {
            // Deletes all given persisted events in one statement keyed by _id.
            case 16:
                EventStore eventStore = (EventStore) ((EventUploader) owner).eventStore;
                eventStore.getClass();
                Iterable<PersistedEvent> iterable = (Iterable) payload;
                // Skipped when the iterable is empty, so no statement is built from an empty id
                // list.
                if (iterable.iterator().hasNext()) {
                    String sql = "DELETE FROM events WHERE _id in " + EventStore.toIdList(iterable);
                    SQLiteDatabase database = eventStore.getDatabase();
                    SQLiteStatement compileStatement = database.compileStatement(sql);
                    compileStatement.execute();
                }
                return null;
            default:
                // Payload maps each transport name to a count; every entry is recorded as that
                // many drops with reason INVALID_PAYLOD.
                Map map = (Map) payload;
                EventUploader uploader = (EventUploader) owner;
                uploader.getClass();
                for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                    DropReason reason = DropReason.INVALID_PAYLOD;
                    String key = (String) entry.getKey();
                    ((EventStore) uploader.metricsStore).recordDroppedEvents(((Integer) entry.getValue()).intValue(), reason, key);
                }
                return null;
        }
    }

    @Override
    public final Object e(androidx.concurrent.futures.a_2 aVar) {
        // Each case arranges for aVar to be completed later and returns a label right away; case
        // 13 returns its payload as that label.
        switch (branch) {
            case 0:
                CameraProviderHolder cameraProviderHolder = (CameraProviderHolder) owner;
                CameraRuntime camera = (CameraRuntime) payload;
                // The init chain is built while the provider holder's lock is held.
                synchronized (cameraProviderHolder.lock) {
                    // Starts from an already-completed empty future, so CameraInitFunction runs on
                    // the direct executor as soon as it is attached; the ProxyHandler built from
                    // aVar and camera receives the result.
                    ChainedFuture future = ChainedFuture.from(ImmediateFuture.EMPTY);
                    CameraInitFunction initFunction = new CameraInitFunction(camera, 1);
                    InlineExecutor executor = CameraExecutors.directExecutor();
                    future.getClass();
                    FutureUtils.addCallback(FutureUtils.transform(future, initFunction, executor), new ProxyHandler(2, aVar, camera), CameraExecutors.directExecutor());
                }
                return "ProcessCameraProvider-initializeCameraX";
            case 1:
                TextureViewPreview preview = (TextureViewPreview) owner;
                preview.getClass();
                Logger.debug("TextureViewImpl");
                // Gives the payload surface to the preview's pending surface request; the listener
                // built around aVar receives the outcome.
                preview.surfaceRequest.provideSurface((Surface) payload, CameraExecutors.directExecutor(), new w_2(aVar, 2));
                return "provideSurface[request=" + preview.surfaceRequest+ " surface=" + ((Surface) payload) + "]";
            case 13:
                PendingResult pendingResult = (PendingResult) owner;
                // Throws NullPointerException naming the parameter if owner is null.
                Intrinsics.checkNotNullParameter(pendingResult, "$this_asListenableFuture");
                // The handler registered on the job completes aVar when the job finishes.
                CompletionBridge bridge = new CompletionBridge(0, aVar, pendingResult);
                ((JobBase) pendingResult).addCompletionHandler(false, true, bridge);
                return payload;
            case 14:
                FocusController focusController = (FocusController) owner;
                focusController.getClass();
                // Focus and metering are posted to the controller's executor, so this returns
                // before the work runs.
                focusController.executor.execute(new DispatchRunnable(focusController, aVar, (MeteringAction) payload, 18));
                return "startFocusAndMetering";
            default:
                CameraRuntime runtime = (CameraRuntime) payload;
                Executor executor = runtime.executor;
                // The start time is taken before posting, so the init task gets the moment the
                // request was made, not the moment it starts running.
                long elapsedRealtime = SystemClock.elapsedRealtime();
                executor.execute(new InitTask(runtime, (Context) owner, executor, aVar, elapsedRealtime, 1));
                return "CameraX initInternal";
        }
    }

    @Override
    public final void invoke(Object args) {
        // Every case forwards owner, payload and the callback argument to a static helper; only
        // the payload type and the helper differ between cases.
        switch (branch) {
            case 3:
                com.applovin.exoplayer2.a.a_2.g((com.applovin.exoplayer2.a.b_2.a_2) owner, (ak) payload, (com.applovin.exoplayer2.a.b_2) args);
                return;
            case 4:
                com.applovin.exoplayer2.a.a_2.L((com.applovin.exoplayer2.a.b_2.a_2) owner, (o_2) payload, (com.applovin.exoplayer2.a.b_2) args);
                return;
            case 5:
                com.applovin.exoplayer2.a.a_2.W((com.applovin.exoplayer2.a.b_2.a_2) owner, (am) payload, (com.applovin.exoplayer2.a.b_2) args);
                return;
            case 6:
                com.applovin.exoplayer2.a.a_2.V((com.applovin.exoplayer2.a.b_2.a_2) owner, (com.applovin.exoplayer2.h.m_2) payload, (com.applovin.exoplayer2.a.b_2) args);
                return;
            case 7:
                com.applovin.exoplayer2.a.a_2.S((com.applovin.exoplayer2.a.b_2.a_2) owner, (com.applovin.exoplayer2.g.a_2) payload, (com.applovin.exoplayer2.a.b_2) args);
                return;
            case 8:
                com.applovin.exoplayer2.a.a_2.B((com.applovin.exoplayer2.a.b_2.a_2) owner, (ac_2) payload, (com.applovin.exoplayer2.a.b_2) args);
                return;
            default:
                com.applovin.exoplayer2.a.a_2.u((com.applovin.exoplayer2.a.b_2.a_2) owner, (an.a_2) payload, (com.applovin.exoplayer2.a.b_2) args);
                return;
        }
    }

    @Override
    public final void onImageClosed(ImageHandle image) {
        // The payload listener is told that the wrapper closed, not the inner image handle.
        WrappedImage wrappedImage = (WrappedImage) owner;
        wrappedImage.getClass();
        ((ImageCloseListener) payload).onImageClosed(wrappedImage);
    }

    @Override
    public final Object then(Task task) {
        // Passes the finished fetch task and the captured date to the fetch handler's static
        // helper and returns its result.
        return ConfigFetchHandler.a((ConfigFetchHandler) owner, (Date) payload, task);
    }

    /**
     * Branch 23: the result screen's Wi-Fi connect task has finished. Owner is the ResultActivity and
     * payload the scanned network; the outcome is shown as a toast.
     */
    @Override
    public final void onWifiConnectResult(WifiParsedResult network, boolean connected) {
        // Owner must be a Context; the connected flag picks the success or failure string.
        Context context = (Context) owner;
        Toast.makeText(context, context.getString(connected ? R.string.wifi_connect_success : R.string.wifi_connect_failed), Toast.LENGTH_SHORT).show();
    }

    /**
     * No checks happen here; a mismatched owner or payload shows up later as a ClassCastException
     * when the callback fires.
     */
    public MultiCallbackDispatcher(int branch, Object owner, Object payload) {
        this.branch = branch;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final void invoke(Object p1, com.applovin.exoplayer2.l.m_2 p2) {
        // Unlike the one-argument invoke, owner is cast to the dispatcher type itself, and the
        // extra argument is passed through unchanged.
        com.applovin.exoplayer2.a.a_2.q((com.applovin.exoplayer2.a.a_2) owner, (an) payload, (com.applovin.exoplayer2.a.b_2) p1, p2);
    }

    public MultiCallbackDispatcher(CameraRuntime runtime, Context context) {
        // Branch 21 has no case of its own in e(), so it takes the default path there, which
        // expects a Context owner and a CameraRuntime payload.
        this(21, context, runtime);
    }

    @Override
    public ListenableFuture apply(Object value) {
        // Holds the resolved surfaces in the same order as the pending surfaces in payload; a null
        // entry marks one that closed, so the two lists must line up index for index.
        List list = (List) value;
        CaptureSessionBase this_sync = (CaptureSessionBase) owner;
        this_sync.getClass();
        this_sync.toString();
        Logger.debug("SyncCaptureSessionBase");
        ImmediateFuture future;
        if (list.contains(null)) {
            // Example: for [s0, null, s2] the error names the pending surface at index 1 of
            // payload; only the first null is reported.
            int indexOf = list.indexOf(null);
            PendingSurface surface = (PendingSurface) ((List) payload).get(indexOf);
            SurfaceClosedError surfaceClosedError = new SurfaceClosedError("Surface closed", surface);
            future = new ImmediateFuture(surfaceClosedError, 1);
            return future;
        } else if (list.isEmpty()) {
            future = new ImmediateFuture(new IllegalArgumentException("Unable to open capture session without surfaces"), 1);
            return future;
        } else {
            // With every surface present, the futures are combined into one future.
            return FutureUtils.combine(list);
        }
    }
}
