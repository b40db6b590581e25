/*
 * Wraps a list adapter and inserts native ad rows at the slot positions held by its AdContainer.
 * Every row query first asks PositionMap whether the row is an ad. Ad rows are answered here, and
 * other rows are translated with toDataPosition and forwarded to the delegate. getView inflates an
 * empty ad container for a fresh ad row and fills it through the ad SDK when a recycled container
 * comes back, logging an analytics event per position. Each returned view is reported to a
 * ViewPositionTracker built on first use.
 */
package ads.nativelist;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.fragment.app.FragmentActivity;

import adlist.AdListItem;
import adqueue.PendingItemQueue;
import adqueue.QueueItem;
import app.analytics.Analytics;
import observers.DataSetObserverRelay;

import barcode.scanner.qrcode.reader.flashlight.R;

import com.adsdk.android.ads.OxAdSdk;
import com.adsdk.android.ads.nativead.OxNativeAdManager;
import com.adsdk.android.ads.nativead.ViewBinder;
import com.google.android.material.datepicker.d_2;

import java.util.HashSet;

public final class AdWrapperAdapter
        extends BaseAdapter
        implements AdapterDataHost {
    public final BaseAdapter delegate;
    public final Activity activity;
    public final String placement = "";
    /** Native ad unit of the history list rows; the ad config must list it (format 5, native). */
    public static final String AD_UNIT = "QR2018_N_History";
    /**
     * Positions whose ad has already been shown; getView checks this set first, so a position gets
     * no further showAd call while it stays here.
     */
    public final HashSet<Integer> shownPositions = new HashSet<>();
    public final AdContainer controller;
    public final int maxAdsPerPage = 8;
    public ViewPositionTracker tracker;

    /**
     * The container's host is set to this adapter so that loadAd can call notifyDataSetChanged on
     * it; an observer built around this adapter is registered on the delegate.
     */
    public AdWrapperAdapter(FragmentActivity activity, d_2 source, BaseAdapter baseAdapter) {
        DataSetObserverRelay observer = new DataSetObserverRelay(this, 5);

        this.activity = activity;
        this.controller = new AdContainer(source);
        this.controller.host = this;
        this.delegate = baseAdapter;
        baseAdapter.registerDataSetObserver(observer);
        // Fills the (shared) ad queue: one ad asked for per slot; loadAd asks again for each ad placed.
        if (PendingItemQueue.pendingItems.isEmpty()) {
            // Seeding runs only when the queue is empty, so an adapter built over a queue that
            // still holds items adds nothing; source.f must be a TreeSet or the cast throws.
            for (Object slot : (java.util.TreeSet) source.f) {
                PendingItemQueue.addAvailableItem(new QueueItem(AD_UNIT));
            }
        }
    }

    @Override
    public final boolean areAllItemsEnabled() {
        return this.delegate.areAllItemsEnabled();
    }

    @Override
    public final boolean isEnabled(int position) {
        // Ad rows are always enabled; other rows take the delegate's answer for their data index.
        return this.controller.positions.hasAd(position)
                || this.delegate.isEnabled(this.controller.toDataPosition(position));
    }

    @Override
    public final int getCount() {
        return this.controller.mapCount(this.delegate.getCount());
    }

    @Override
    public final Object getItem(int position) {
        return this.controller.positions.hasAd(position)
                ? new AdListItem()
                : this.delegate.getItem(this.controller.toDataPosition(position));
    }

    @Override
    public final long getItemId(int position) {
        // Ad rows get a negated identity hash of the boxed position + 100; data rows keep the
        // delegate's id.
        return this.controller.positions.hasAd(position)
                ? this.controller.positions.hasAd(position)
                ? -System.identityHashCode(position + 100) : 0
                : this.delegate.getItemId(this.controller.toDataPosition(position));
    }

    @Override
    public final int getViewTypeCount() {
        // The extra type is for ad rows, so ListView only hands a recycled ad view back for an ad
        // row and never to the delegate's getView.
        return this.delegate.getViewTypeCount() + 1;
    }

    @Override
    public final int getItemViewType(int position) {
        // Ad rows use the extra view type after the delegate's own types
        return this.controller.positions.hasAd(position)
                ? this.delegate.getViewTypeCount()
                : this.delegate.getItemViewType(this.controller.toDataPosition(position));
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // Built from the first non-null parent; the tracker hooks pre-draw on that parent and
        // binds its handler to the calling thread.
        if (this.tracker == null && parent != null) {
            (this.tracker = new ViewPositionTracker(parent)).listener = new com.google.firebase.remoteconfig.p4000(this, 23);
        }

        View target;
        if (this.controller.positions.hasAd(position)) {
            PositionMap map = this.controller.positions;

            // A fresh ad row only gets its sized container here; the ad is shown on a later call
            // that passes this view back as convertView.
            if (convertView == null) {
                AdLayoutParams size = AdLayoutParams.ZERO;

                // Loaded slots take the container's adSize, or match-parent width and wrap-content
                // height (-1, -2) while adSize is still ZERO; unloaded slots keep ZERO and wrap in
                // both directions.
                if (map.loaded.contains(position)) {
                    size = this.controller.adSize;
                    if (size == AdLayoutParams.ZERO) {
                        size = new AdLayoutParams(-1, -2);
                    }
                }

                View adView = LayoutInflater.from(parent.getContext()).inflate(R.layout.oxsdk_native_ad_list_item, parent, false);
                ViewGroup.LayoutParams layoutParams = adView.getLayoutParams();
                int dimension;

                if (size != AdLayoutParams.ZERO) {
                    dimension = size.width;
                    // Non-negative sizes are dp and are converted to pixels (unit 1 is
                    // COMPLEX_UNIT_DIP), e.g. 300 dp at density 2.0 becomes 600 px; negative
                    // values are layout constants and pass through.
                    if (dimension >= 0) {
                        dimension = (int) TypedValue.applyDimension(1, size.width, adView.getContext().getResources().getDisplayMetrics());
                    }

                    layoutParams.width = dimension;
                    dimension = size.height;
                    if (dimension >= 0) {
                        dimension = (int) TypedValue.applyDimension(1, size.height, adView.getContext().getResources().getDisplayMetrics());
                    }

                    layoutParams.height = dimension;
                } else {
                    layoutParams.width = -2;
                    layoutParams.height = -2;
                }

                adView.setLayoutParams(layoutParams);
                convertView = adView;
            } else {
                // The slot's stored ad info serves as the ad unit; an ad is shown only if the SDK
                // has fetched ads for it and the position is not yet in shownPositions.
                String adUnit = (String) map.placements.get(position);

                if (OxNativeAdManager.getInstance().fetchAdsCount(adUnit) > 0
                        && !this.shownPositions.contains(position)) {
                    ViewGroup container = (ViewGroup) convertView;
                    String currentAdUnit = (String) map.placements.get(position);

                    if (OxNativeAdManager.getInstance().fetchAdsCount(currentAdUnit) > 0) {
                        // A recycled container may still hold an earlier ad's views, so it is
                        // cleared before showAd inflates native_ad_in_list into it.
                        container.removeAllViews();

                        String adPlacement;
                        if (TextUtils.isEmpty("")) {
                            adPlacement = null;
                        } else {
                            adPlacement = "";
                        }

                        OxNativeAdManager.getInstance().showAd(
                                this.activity,
                                container,
                                currentAdUnit,
                                adPlacement,
                                (new ViewBinder.Builder())
                                        .setLayoutId(R.layout.native_ad_in_list)
                                        .setIconId(R.id.ad_icon)
                                        .setTitleId(R.id.ad_headline)
                                        .setBodyId(R.id.ad_body)
                                        .setActionId(R.id.ad_action)
                                        .setOptionViewId(R.id.ad_options_view)
                                        .build(),
                                new NoOpAdListener()
                        );

                        Log.e("jdoe", "placement:" + adPlacement);
                    }

                    // Recorded after the show attempt whatever its outcome, so the position is not
                    // tried again and its analytics event is logged once.
                    this.shownPositions.add(position);

                    // E.g. position 5 logs Ad_List_Position_5.
                    String eventName = "Ad_List_Position_" + position;
                    Analytics.logEvent(eventName);

                    String placement = this.placement;
                    if (!TextUtils.isEmpty(placement)) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("Position", position);
                        OxAdSdk.trackEvent(placement, bundle);
                    }
                }
            }

            target = convertView;
        } else {
            // Data rows are drawn by the delegate at their translated index; the recycled view is
            // passed through because view types keep ad and data views apart.
            View dataView = this.delegate.getView(this.controller.toDataPosition(position), convertView, parent);
            target = dataView;
        }

        ViewPositionTracker positionTracker = this.tracker;
        if (positionTracker != null) {
            // Ad rows and data rows alike are recorded under their list position.
            positionTracker.recordPosition(target, position);
        }

        return target;
    }

    @Override
    public final boolean hasStableIds() {
        return this.delegate.hasStableIds();
    }

    @Override
    public final boolean isEmpty() {
        // mapCount(0) returns 0, so the result follows delegate.isEmpty().
        return this.delegate.isEmpty() && this.controller.mapCount(0) == 0;
    }
}
