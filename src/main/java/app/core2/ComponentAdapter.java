/*
 * Adapts one object, held in the delegate field, to many callback and provider interfaces. Each
 * method casts that field to the type it needs: an SQLite helper for the cookie table, an input
 * stream for byte reads, a menu host or popup state for menus, a coordinator layout for window
 * insets, a perf builder for metrics, a barcode writer, and others. The delegate is either passed
 * to a constructor or picked by the numeric constructor. An instance therefore only serves the
 * methods whose cast matches the delegate it holds; any other method throws ClassCastException.
 * The cookie methods open and close the database on every call, so calls do not share a
 * connection.
 */
package app.core2;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;

import androidx.activity.result.ActivityResult;
import androidx.appcompat.widget.i_2;
import androidx.appcompat.widget.w1_2;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.profileinstaller.ProfileInstallReceiver;
import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.core.os.HandlerCompat;
import androidx.viewpager2.widget.ViewPager2;

import app.callback.MultiCallbackDispatcher;

import com.google.zxing.BarcodeFormat;
import barcode.FragmentHost;

import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import builders.ConfigBuilder;

import capture.CompleterState;
import capture.Subscription;

import channels.ChannelListener;

import chars.CharTables;

import kotlin.jvm.internal.Intrinsics;

import clocks.EventClock;

import com.android.billingclient.api.ProxyBillingActivityV2;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardItem;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.internal.play_billing.zzb;
import com.google.android.material.navigation.NavigationView;

import config.ResultTypeNames;
import config.Texts;
import config.ValueProvider;
import config.ValueStore;
import config.WifiDialogPositiveListener;

import cookies.Cookie;

import defaults.Defaults;
import defaults.UptimeClock;

import deferred.Deferred;
import deferred.DeferredJob;

import diskcache.DiskCache;

import encoders.BarcodeWriter;

import fontstate.FontHolder;

import forwarding.ForwardListener;

import graph.ComposedFactory;
import graph.GraphHolder;
import graph.HistoryFragment;
import graph.TextBuilder;


import history.HistoryItemListener;

import inject.ProviderRef;

import insets.InsetsImpl;
import insets.InsetsListener;
import insets.InsetsSnapshot;
import insets.ViewSupport;
import insets.InsetsCoordinatorLayout;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.AbstractMap;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;


import logging.Logger;

import memo.Memoizer;

import androidx.appcompat.view.menu.MenuBuilder;
import menu.MenuPresenterCallback;
import menu.PopupCallback;
import menu.PopupItem;
import menu.PopupState;
import menu.ShowSubMenuRunnable;

import menuhost.BitmapResultTask;
import menuhost.MenuHost;

import modules.CacheModule;
import modules.StoreModule;

import nativeads.NativeAdLoader;

import netconfig.NetworkConfig;

import observers.ObserverCallback;

import org.json.JSONObject;

import perf.PerfBuilder;
import perf.PerfSource;

import pool.PooledItem;

import app.transport.ServiceProvider;

import requests.PermissionRequest;

import services.ServiceRegistry;

import state.StateHolder;

import com.android.billingclient.api.BillingResult;
import ui.helpers.ResultRunnable;

import viewactions.ViewClickListener;

public class ComponentAdapter
implements ForwardListener,
i_2,
RewardItem,
ViewClickListener,
MenuPresenterCallback,
w1_2,
FragmentHost,
StateHolder,
ChannelListener,
PopupCallback,
ValueProvider,
ServiceRegistry,
ObserverCallback,
InsetsListener {
    
    public static volatile ComponentAdapter sInstance;
    /**
     * Shared by every method and cast to a different concrete type by each; the constructors are
     * the only place in this class that sets it.
     */
    public Object delegate;

    public ComponentAdapter(Object delegate) {
        this.delegate = delegate;
    }

    public ComponentAdapter() {
    }

    /**
     * Picks the delegate from a code: 9, 11, 22 and 23 each have their own case, and every other
     * value, including 0 and negatives, falls through to the thread pool.
     */
    public ComponentAdapter(int n_) {
        switch (n_) {
            case 9:
                // Gives a handler on the main looper whose messages are not held back by vsync
                // barriers.
                delegate = HandlerCompat.createAsync(Looper.getMainLooper());
                return;
            case 11:
                delegate = new BarcodeWriter(0);
                return;
            case 22:
                {
                    // Reading the table makes sure its class is initialised.
                    char[] table = CharTables.table;
                    // An empty deque that recycle uses as the pool of PooledItem objects.
                    delegate = new ArrayDeque<>(0);
                    return;
                }
            case 23:
                {
                    // Case 23 yields the builder that buildPerfMetrics and setLabel read and
                    // write.
                    PerfBuilder builder = new PerfBuilder();
                    builder.owner = null;
                    delegate = builder;
                    return;
                }
            default:
                // Five core threads, at most ten, with a 10 second idle timeout; because the queue
                // has no bound, extra tasks wait in the queue instead of starting threads beyond
                // the five core ones.
                delegate = new ThreadPoolExecutor(5, 10, 10L, TimeUnit.SECONDS, new LinkedBlockingQueue());
                return;
        }
    }

    /**
     * Closing only an open database means a second call on the same instance does nothing.
     */
    public static void closeDatabase(SQLiteDatabase sQLiteDatabase) {
        if (sQLiteDatabase.isOpen()) {
            sQLiteDatabase.close();
        }
    }

    @Override
    public void attach(MultiCallbackDispatcher multiCallbackDispatcher) {
        // Forwards to the delegate seen as a ValueStore, so the delegate must be one.
        asHolder().attach(multiCallbackDispatcher);
    }

    @Override
    public Set listPriorities(ResultTypeNames g_) {
        // Like the other ResultTypeNames lookups here, this hands the work to TextBuilder with
        // this adapter as the source, so answers come from whatever the delegate provides.
        return TextBuilder.listPriorities(this, g_);
    }

    @Override
    public void onFailure(Throwable throwable) {
    }

    @Override
    public boolean onNavigationItemSelected(MenuBuilder menuBuilder, MenuItem menuItem) {
        ((NavigationView)this.delegate).getClass();
        return false;
    }

    @Override
    public boolean containsKey(ResultTypeNames g_) {
        return TextBuilder.contains(this, g_);
    }

    public DiskCache getDiskCache() {
        // The request supplies the Context in target and the optional subdirectory name in tag;
        // with a null tag the cache root itself is used.
        PermissionRequest request = (PermissionRequest)this.delegate;
        File cacheDir = ((Context)request.target).getCacheDir();
        if (cacheDir == null) {
            cacheDir = null;
        } else {
            String name = (String)request.tag;
            if (name != null) {
                cacheDir = new File(cacheDir, name);
            }
        }
        if (cacheDir == null) {
            return null;
        }
        // mkdirs returns false when the directory already exists, so it fails only when the path
        // is still missing or is a plain file.
        if (!cacheDir.mkdirs() && (!cacheDir.exists() || !cacheDir.isDirectory())) {
            return null;
        }
        DiskCache cache;
        // Creating under the class lock makes the cache a process-wide singleton: the first
        // caller's directory wins, and later calls get that same instance even when they pass
        // another directory.
        synchronized (DiskCache.class) {
            if (DiskCache.instance == null) {
                DiskCache.instance = new DiskCache(cacheDir, 262144000);
            }
            cache = DiskCache.instance;
        }
        return cache;
    }

    public GraphHolder createComponent() {
        // Without a Context nothing can be built, so a null delegate fails at once with a message
        // naming the Context class.
        Context context = (Context)this.delegate;
        if (context == null) {
            String message = Context.class.getCanonicalName() + " must be set";
            throw new IllegalStateException(message);
        }
        GraphHolder a = new GraphHolder();
        // Each Memoizer.of wrapper makes its provider build its value once and reuse it; the graph
        // fields are filled in order because later providers read earlier ones.
        a.storeProvider = Memoizer.of(HistoryFragment.INSTANCE);
        NetworkConfig networkConfig = new NetworkConfig(context);
        a.appContext = networkConfig;
        ServiceProvider contextProvider = new ServiceProvider(networkConfig, 0);
        a.dispatcher = Memoizer.of(new PermissionRequest(networkConfig, contextProvider, 9, false));
        NetworkConfig appContext = a.appContext;
        // The factory needs appContext, which was set just above, and the repository below needs
        // the factory.
        a.factory = new ServiceProvider(appContext, 1);
        ProviderRef cacheProvider = Memoizer.of(new CacheModule(appContext));
        ServiceProvider factory = a.factory;
        ProviderRef repository = Memoizer.of(new ComposedFactory(factory, cacheProvider));
        a.repository = repository;
        CacheModule cacheModule = new CacheModule();
        NetworkConfig config = a.appContext;
        StoreModule storeModule = new StoreModule(config, repository, cacheModule);
        ProviderRef storeProvider = a.storeProvider;
        ProviderRef dispatcher = a.dispatcher;
        // The repository is passed to several slots here and in the builder below, so all these
        // consumers share one memoized instance.
        ComposedFactory composedFactory = new ComposedFactory(storeProvider, dispatcher, storeModule, repository, repository);
        EventClock eventClock = Defaults.eventClock;
        UptimeClock uptimeClock = Defaults.uptimeClock;
        ConfigBuilder builder = new ConfigBuilder();
        builder.config = config;
        builder.dispatcher = dispatcher;
        builder.store = repository;
        builder.storeModule = storeModule;
        builder.storeProvider = storeProvider;
        builder.guardStore = repository;
        builder.eventClock = eventClock;
        builder.uptimeClock = uptimeClock;
        builder.metricsStore = repository;
        StoreModule scheduler = new StoreModule(storeProvider, repository, storeModule, repository);
        // The service provider is set last because it is composed from every part built before it.
        a.service = Memoizer.of(new ComposedFactory(composedFactory, builder, scheduler));
        return a;
    }

    @Override
    public Object bindValue(ResultTypeNames g_, Object object) {
        return TextBuilder.bindValue(this, g_, object);
    }

    public JSONObject buildPerfMetrics() {
        // Checked JSON errors are passed on unchanged.
        try {
            PerfBuilder builder = (PerfBuilder)this.delegate;
            try {
                JSONObject properties = new HistoryItemListener(new PerfSource(builder), 23).build();
                // The event name comes from the first non-null metric, checked in the order fe,
                // ce, be, ie, vce. For example, with feMetric and ceMetric null and beMetric set,
                // the name is "be"; with none set it is the empty string.
                String eventName = builder.feMetric != null ? "fe"
                        : builder.ceMetric != null ? "ce" : builder.beMetric != null ? "be" : builder.ieMetric != null ? "ie" : builder.vceMetric != null ? "vce" : "";
                JSONObject record = new JSONObject();
                JSONObject data = new JSONObject();
                data.put("eventSource", "aps_android_sdk");
                data.put("eventTime", System.currentTimeMillis());
                data.put("eventName", eventName);
                data.put("eventCategory", "funnel");
                data.put("eventProperties", properties);
                record.put("Data", data);
                // The partition key is a second clock read, so it can differ by a few milliseconds
                // from eventTime.
                record.put("PartitionKey", System.currentTimeMillis());
                return record;
            }
            catch (RuntimeException runtimeException) {
                // Runtime failures while building the properties are logged and yield null, so
                // callers must handle a missing record.
                Logger.error(1, 1, "Error building the perf metrics object from builder", runtimeException);
                return null;
            }
        }
        catch (Throwable throwable) {
            // sneakyThrow rethrows any other throwable as it is; the generic cast lets checked
            // exceptions leave a method that declares none.
            throw sneakyThrow(throwable);
        }
    }

    public boolean deleteCookies(String where) {
        SQLiteDatabase sQLiteDatabase = ((SQLiteOpenHelper)this.delegate).getWritableDatabase();
        // The caller's text is used as the WHERE clause verbatim and must be valid SQL.
        String sql = "DELETE FROM cookies_table WHERE " + where;
        sQLiteDatabase.beginTransaction();
        try {
            sQLiteDatabase.execSQL(sql);
            // Only a successful statement marks the transaction; if execSQL fails, endTransaction
            // rolls it back.
            sQLiteDatabase.setTransactionSuccessful();
        }
        catch (SQLException sQLException) {
            // The finally block still runs after this return, so the transaction is ended and the
            // database closed on failure too.
            return false;
        }
        finally {
            sQLiteDatabase.endTransaction();
            ComponentAdapter.closeDatabase(sQLiteDatabase);
        }
        return true;
    }

    @Override
    public Set entries() {
        return TextBuilder.keys(this);
    }

    public ArrayList queryCookies(String where, String limit) {
        // The query starts with every row and column; WHERE and LIMIT are added only when their
        // text is non-empty.
        StringBuilder builder = new StringBuilder("SELECT * FROM cookies_table");
        if (!TextUtils.isEmpty(where)) {
            builder.append(" WHERE ");
            builder.append(where);
        }
        if (!TextUtils.isEmpty(null)) {
            builder.append(" ORDER BY null");
        }
        if (!TextUtils.isEmpty(limit)) {
            builder.append(" LIMIT ");
            builder.append(limit);
        }
        if (!TextUtils.isEmpty(limit) && !TextUtils.isEmpty(null)) {
            builder.append(" OFFSET null");
        }
        String sql = builder.toString();
        // The cursor is read by column name, so the table must have every column used below or
        // getColumnIndex returns -1.
        SQLiteDatabase database = ((SQLiteOpenHelper)this.delegate).getReadableDatabase();
        ArrayList list = new ArrayList<>();
        Cursor cursor = database.rawQuery(sql, null);
        while (!cursor.isClosed() && cursor.moveToNext()) {
            Cookie cookie = new Cookie();
            // These defaults are replaced by the row values read below.
            cookie.id = -1L;
            cookie.version = 1;
            cookie.id = cursor.getInt(cursor.getColumnIndex("_id"));
            cookie.uri = cursor.getString(cursor.getColumnIndex("uri"));
            cookie.name = cursor.getString(cursor.getColumnIndex("name"));
            cookie.value = cursor.getString(cursor.getColumnIndex("value"));
            cookie.comment = cursor.getString(cursor.getColumnIndex("comment"));
            cookie.commentUrl = cursor.getString(cursor.getColumnIndex("comment_url"));
            // Booleans are stored as text, and only the exact string "true" counts as true, which
            // matches what insertCookie writes.
            cookie.discard = "true".equals(cursor.getString(cursor.getColumnIndex("discard")));
            cookie.domain = cursor.getString(cursor.getColumnIndex("domain"));
            cookie.expiry = cursor.getLong(cursor.getColumnIndex("expiry"));
            cookie.path = cursor.getString(cursor.getColumnIndex("path"));
            cookie.portList = cursor.getString(cursor.getColumnIndex("port_list"));
            cookie.secure = "true".equals(cursor.getString(cursor.getColumnIndex("secure")));
            cookie.version = cursor.getInt(cursor.getColumnIndex("version"));
            list.add(cookie);
        }
        // The cursor and database are closed after the loop, so each call opens a fresh
        // connection.
        if (!cursor.isClosed()) {
            cursor.close();
        }
        ComponentAdapter.closeDatabase(database);
        return list;
    }

    public int readUnsignedShort() throws IOException {
        InputStream stream = (InputStream)this.delegate;
        // Reads two bytes big-endian: the first is the high byte. For the bytes 0x12 then 0x34,
        // high is 0x1200 and the result is 0x1234, or 4660.
        int high = stream.read() << 8 & 0xFF00;
        return stream.read() & 0xFF | high;
    }

    public void completeDeferred(BillingResult item, List list) {
        Deferred deferred = (Deferred)this.delegate;
        // Each argument is checked for null before the result is wrapped and posted to the
        // deferred job.
        Intrinsics.checkNotNullParameter(deferred, "$deferred");
        Intrinsics.checkNotNull(item);
        Intrinsics.checkNotNull(list);
        ResultRunnable runnable = new ResultRunnable(item, list);
        ((DeferredJob)deferred).post(runnable);
    }

    @Override
    public Object getValue(ResultTypeNames g_) {
        return TextBuilder.get(this, g_);
    }

    /**
     * Synchronized so that concurrent recycles do not corrupt the deque.
     */
    public synchronized void recycle(PooledItem item) {
        // The references are cleared before pooling so a pooled item does not keep its old payload
        // or target reachable.
        item.payload = null;
        item.target = null;
        ((ArrayDeque)this.delegate).offer(item);
    }

    public long insertCookie(Cookie cookie) {
        SQLiteDatabase database = ((SQLiteOpenHelper)this.delegate).getWritableDatabase();
        // The transaction is opened before the values are built; only a successful replace commits
        // it.
        database.beginTransaction();
        ContentValues contentValues = new ContentValues();
        contentValues.put("uri", cookie.uri);
        contentValues.put("name", cookie.name);
        contentValues.put("value", cookie.value);
        contentValues.put("comment", cookie.comment);
        contentValues.put("comment_url", cookie.commentUrl);
        contentValues.put("discard", String.valueOf(cookie.discard));
        contentValues.put("domain", cookie.domain);
        contentValues.put("expiry", Long.valueOf(cookie.expiry));
        contentValues.put("path", cookie.path);
        contentValues.put("port_list", cookie.portList);
        contentValues.put("secure", String.valueOf(cookie.secure));
        contentValues.put("version", Integer.valueOf(cookie.version));
        long l;
        try {
            // replace inserts the row, or replaces an existing row that conflicts with it, and
            // returns the new row id, or -1 if it fails.
            l = database.replace("cookies_table", null, contentValues);
            database.setTransactionSuccessful();
        }
        catch (Exception exception) {
            // An exception also yields -1, and the finally block still ends the transaction and
            // closes the database.
            return -1L;
        }
        finally {
            database.endTransaction();
            ComponentAdapter.closeDatabase(database);
        }
        return l;
    }

    /**
     * Returns how many bytes were actually skipped. A negative request skips nothing.
     */
    public long skipBytes(long l) throws IOException {
        if (l < 0L) {
            return 0L;
        }
        long l2 = l;
        while (l2 > 0L) {
            InputStream stream = (InputStream)this.delegate;
            // skip may move fewer bytes than asked, or none. When it moves none, one byte is read
            // to tell a slow stream from end of stream.
            long l3 = stream.skip(l2);
            if (l3 > 0L) {
                l2 -= l3;
                continue;
            }
            if (stream.read() == -1) {
                break;
            }
            l2 -= 1L;
        }
        // For example, asking for 10 on a stream with 4 bytes left: skip gives 4, later skips give
        // 0, and the read returns -1, so 10 - 6 = 4 is returned.
        return l - l2;
    }

    public void setLabel(String string) {
        // A null label leaves the one already set unchanged.
        if (string != null) {
            ((PerfBuilder)this.delegate).label = string;
        }
    }

    @Override
    public void onMenuStateChanged(MenuBuilder panelFeatureState, boolean allClosing) {
        MenuBuilder rootMenu = panelFeatureState.getRootMenu();
        int i = 0;
        boolean bl2;
        // A submenu is handled through its root menu, because the panels are found by their root
        // menu.
        if (rootMenu != panelFeatureState) {
            bl2 = true;
        } else {
            bl2 = false;
        }
        if (bl2) {
            panelFeatureState = rootMenu;
        }
        MenuHost c = (MenuHost)this.delegate;
        BitmapResultTask[] arrt = c.panels;
        int n_ = arrt != null ? arrt.length : 0;
        BitmapResultTask panelFeatureState2;
        while (true) {
            if (i >= n_) {
                panelFeatureState2 = null;
                break;
            }
            panelFeatureState2 = arrt[i];
            // Null slots are skipped; the first panel whose menu is the same object wins.
            if (panelFeatureState2 != null && panelFeatureState2.menu == panelFeatureState) {
                break;
            }
            i++;
        }
        if (panelFeatureState2 != null) {
            if (bl2) {
                // For a submenu, the panel's menu is updated and the panel is always fully closed,
                // whatever allClosing says.
                c.updateMenu(panelFeatureState2.key, panelFeatureState2, rootMenu);
                c.closePanel(panelFeatureState2, true);
            } else {
                // For a root menu, the caller's allClosing flag decides how the panel closes.
                c.closePanel(panelFeatureState2, allClosing);
            }
        }
    }

    @Override
    public boolean onNextPage(View view) {
        // The next page is based on the view that was clicked, but the move is applied to the
        // loader's own pager.
        int n_ = ((ViewPager2)view).getCurrentItem() + 1;
        ViewPager2 pager = (ViewPager2)((NativeAdLoader)this.delegate).viewPager;
        // When user input is disabled on the pager, the page stays put, yet true is still
        // returned.
        if (pager.isUserInputEnabled()) {
            pager.setCurrentItem(n_, true);
        }
        return true;
    }

    @Override
    public void onInstallResult(int n_, Serializable serializable) {
        String message;
        switch (n_) {
            // The names are used only as log messages; code 9 and unknown codes give the empty
            // string.
            case 1:
                message = "RESULT_INSTALL_SUCCESS";
                break;
            case 2:
                message = "RESULT_ALREADY_INSTALLED";
                break;
            case 3:
                message = "RESULT_UNSUPPORTED_ART_VERSION";
                break;
            case 4:
                message = "RESULT_NOT_WRITABLE";
                break;
            case 5:
                message = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                break;
            case 6:
                message = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                break;
            case 7:
                message = "RESULT_IO_EXCEPTION";
                break;
            case 8:
                message = "RESULT_PARSE_EXCEPTION";
                break;
            case 10:
                message = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                break;
            case 11:
                message = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                break;
            default:
                message = "";
                break;
        }
        // Only codes 6, 7 and 8 are logged, and for them the second argument is cast to Throwable,
        // so it must be a Throwable or null.
        if (n_ == 6 || n_ == 7 || n_ == 8) {
            Log.e("ProfileInstaller", message, (Throwable)serializable);
        }
        ((ProfileInstallReceiver)this.delegate).setResultCode(n_);
    }

    @Override
    public void onActivityResult(Object object) {
        ActivityResult result = (ActivityResult)object;
        ProxyBillingActivityV2 c = (ProxyBillingActivityV2)this.delegate;
        c.getClass();
        Intent intent = result.getData();
        // The response code is taken from the object built from the result intent; a null intent
        // still goes through this call.
        int n2 = zzb.zze(intent, "ProxyBillingActivityV2").getResponseCode();
        ResultReceiver receiver = c.e;
        if (receiver != null) {
            // The receiver gets the response code and the intent's extras, or null extras when
            // there is no intent.
            receiver.send(n2, intent == null ? null : intent.getExtras());
        }
        int resultCode = result.getResultCode();
        // -1 is the platform's RESULT_OK, so a log entry is written unless the activity result was
        // OK and the response code is 0.
        if (resultCode != -1 || n2 != 0) {
            zzb.zzk("ProxyBillingActivityV2",
                    "Alternative billing only dialog finished with resultCode " + resultCode + " and billing's responseCode: "
                    + n2);
        }
        // The proxy activity finishes in every case, after the receiver has been told.
        c.finish();
    }

    @Override
    public int getAmount() {
        // The reward amount and name are read from the delegate reward item each time they are
        // asked for.
        return ((PAGRewardItem)this.delegate).getRewardAmount();
    }

    @Override
    public String getType() {
        return ((PAGRewardItem)this.delegate).getRewardName();
    }

    @Override
    public ValueStore asHolder() {
        return (ValueStore)this.delegate;
    }

    @Override
    public void onMenuDismissed(MenuBuilder menuBuilder) {
    }

    @Override
    public Object resolveWith(ResultTypeNames g_, WifiDialogPositiveListener provider) {
        return TextBuilder.resolveWith(this, g_, provider);
    }

    @Override
    public void onSuccess(Object object) {
        List list = (List)object;
        Object lock;
        // The same lock guards closed, dispatching and the subscription.
        lock = ((CompleterState)this.delegate).lock;
        CompleterState state;
        Subscription subscription;
        synchronized (lock) {
            state = (CompleterState)this.delegate;
            // Once the state is closed, the result is dropped and nothing is dispatched.
            if (state.closed) {
                return;
            }
            state.dispatching = true;
            subscription = state.subscription;
        }
        // Dispatch runs outside the lock, so a close can happen meanwhile; the dispatching flag
        // marks this window.
        state.dispatcher.dispatch(subscription);
        synchronized (((CompleterState)this.delegate).lock) {
            CompleterState current = (CompleterState)this.delegate;
            current.dispatching = false;
            // A close that happened during dispatch leaves cleanup to this block: both resources
            // are closed, the subscription is released, and the completer, if set, is called with
            // null.
            if (current.closed) {
                current.primaryResource.close();
                ((CompleterState)this.delegate).subscription.release();
                ((CompleterState)this.delegate).secondaryResource.close();
                androidx.concurrent.futures.a_2 completer = ((CompleterState)this.delegate).completer;
                if (completer != null) {
                    completer.a(null);
                }
            }
        }
    }

    /**
     * The method only acts when the insets differ from the stored ones. The view draws when the
     * top inset is positive or when a background is set. Each child that fits system windows hands
     * the insets to its behavior, until one consumes them. The same insets object is always
     * returned.
     */
    @Override
    public InsetsSnapshot onApplyWindowInsets(View view, InsetsSnapshot insets) {
        // The layout keeps the last insets it applied, and they are compared with Objects.equals.
        InsetsCoordinatorLayout layout = (InsetsCoordinatorLayout)this.delegate;
        if (!Objects.equals(layout.p, insets)) {
            layout.p = insets;
            int n_ = insets.getTopInset();
            int i = 0;
            boolean bl2;
            if (n_ > 0) {
                bl2 = true;
            } else {
                bl2 = false;
            }
            layout.q = bl2;
            layout.setWillNotDraw(!bl2 && layout.getBackground() == null);
            InsetsImpl impl = insets.impl;
            if (!impl.isConsumed()) {
                int childCount = layout.getChildCount();
                for (; i < childCount; i++) {
                    View child = layout.getChildAt(i);
                    WeakHashMap registry = ViewSupport.registry;
                    CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams)child.getLayoutParams()).getBehavior();
                    if (child.getFitsSystemWindows() && behavior != null && behavior.onApplyWindowInsets(layout, child, insets).isConsumed()) {
                        break;
                    }
                }
            }
            // A new layout pass is requested only when the insets changed.
            layout.requestLayout();
        }
        return insets;
    }

    @Override
    public WifiDialogPositiveListener provide(ResultTypeNames g_) {
        // Returns the priority that TextBuilder finds for the given key.
        return TextBuilder.priorityOf(this, g_);
    }

    @Override
    public void postShowPanel(MenuBuilder menu, MenuItemImpl item) {
        PopupState popupState = (PopupState)this.delegate;
        Handler handler = popupState.handler;
        PopupItem none = null;
        // With a null token, every pending callback and message on the handler is removed, so only
        // the show posted below can still run.
        handler.removeCallbacksAndMessages(null);
        ArrayList popups = popupState.popups;
        int n_ = popups.size();
        int n_2 = 0;
        while (true) {
            // Finds the position of this menu in the popup list; if the menu is not there, nothing
            // is posted.
            if (n_2 >= n_) {
                n_2 = -1;
                break;
            }
            if (menu == ((PopupItem)popups.get(n_2)).menu) {
                break;
            }
            n_2++;
        }
        if (n_2 == -1) {
            return;
        }
        n_2++;
        // The popup after the found one, or null when the menu is the last. For example, with
        // three popups and the menu at index 1, next is index 2; at index 2, next is null.
        PopupItem next = n_2 < popups.size() ? (PopupItem)popups.get(n_2) : none;
        ShowSubMenuRunnable runnable = new ShowSubMenuRunnable(this, next, item, menu, 0);
        long uptime = SystemClock.uptimeMillis() + 200L;
        // Posting with the menu as token lets removeDelayed cancel this show for the same menu
        // before the 200 ms delay ends.
        popupState.handler.postAtTime(runnable, menu, uptime);
    }

    @Override
    public boolean onOpenSubMenu(MenuBuilder menuBuilder) {
        // Only the root menu is reported to the window callback, and only while the host's menu is
        // open and not closing.
        if (menuBuilder == menuBuilder.getRootMenu()) {
            MenuHost c = (MenuHost)this.delegate;
            if (c.isMenuOpen) {
                Window.Callback callback = c.window.getCallback();
                if (callback != null && !c.closing) {
                    callback.onMenuOpened(108, menuBuilder);
                }
            }
        }
        // True is returned whether or not the callback was notified.
        return true;
    }

    @Override
    public void onFontApplied(Typeface typeface) {
        FontHolder holder = (FontHolder)this.delegate;
        // The holder refreshes only when the loaded typeface matches the one it is waiting for.
        if (holder.matches(typeface)) {
            holder.refresh(false);
        }
    }

    @Override
    public BitMatrix encodeBarcode(String string, BarcodeFormat barcodeFormat, int n_, int n_2, AbstractMap abstractMap) throws WriterException {
        // UPC-A is written as EAN-13 with a leading zero. For example, the 12 digits
        // "012345678905" become the 13 digits "0012345678905".
        if (barcodeFormat != BarcodeFormat.UPC_A) {
            throw new IllegalArgumentException("Can only encode UPC-A, but got " + barcodeFormat);
        }
        String padded = Texts.concat("0", string);
        BarcodeFormat ean13 = BarcodeFormat.EAN_13;
        return ((BarcodeWriter)this.delegate).encodeBarcode(padded, ean13, n_, n_2, abstractMap);
    }

    @Override
    public void removeDelayed(MenuBuilder menuBuilder, MenuItemImpl menuEntry) {
        ((PopupState)this.delegate).handler.removeCallbacksAndMessages(menuBuilder);
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
