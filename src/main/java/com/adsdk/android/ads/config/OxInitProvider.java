/*
 * Serves only as a startup hook: the system creates content providers before Application.onCreate
 * runs, and onCreate uses that to set up the app context holder and AdSdkConfig. Every data method
 * checks the uri is non-null and returns 0 or null, so queries and edits do nothing.
 */
package com.adsdk.android.ads.config;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import kotlin.jvm.internal.Intrinsics;

import com.adsdk.core.AppContextHolder;
import com.adsdk.android.ads.util.AdSdkLog;

public final class OxInitProvider extends ContentProvider {

    @Override
    public int delete(Uri uri, String str, String[] strArr) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        return null;
    }

    @Override
    public boolean onCreate() {
        AdSdkLog.d("OxInitProvider onCreate ");
        // The cast assumes the provider context is an Application; a failure here is caught and
        // logged, and config setup still runs.
        try {
            AppContextHolder.init((Application) getContext());
        } catch (Throwable throwable) {
            AdSdkLog.d("OxInitProvider onCreate error: " + throwable.getMessage());
        }
        AdSdkConfig config = AdSdkConfig.INSTANCE;
        Context context = getContext();
        // Throws if the provider has no context, so AdSdkConfig.init never receives null;
        // returning true tells the system the provider loaded.
        Intrinsics.checkNotNull(context);
        config.init(context);
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] strArr, String str, String[] strArr2, String str2) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues contentValues, String str, String[] strArr) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        return 0;
    }
}
