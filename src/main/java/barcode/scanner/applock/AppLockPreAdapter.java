/*
 * Shows the lockable apps under an optional header view and hands row creation and binding to a
 * wrapped AppLockAdapter. After each row is bound, it replaces that row's switch listener so a
 * change reaches lockListener with the data index and the new checked state. setData fills both
 * this adapter's list and the wrapped adapter's list from the same items. Both lists must stay in
 * step: the count comes from this list, while rows bind from the wrapped one.
 */
package barcode.scanner.applock;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import barcode.scanner.entity.CommLockInfo;

/**
 * The app list before a PIN exists: an optional header (the guide top) over the app rows, each
 * with a lock switch reported to lockListener.
 */
public class AppLockPreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface AppLockPreAdapterListener {
        void setAppLocked(int position, boolean lock);
    }

    private static final int TYPE_HEADER = 1;
    private static final int TYPE_ITEM = 0;

    public final AppLockAdapter rows;
    public final List<CommLockInfo> data = new ArrayList<>();
    public AppLockPreAdapterListener lockListener;
    /**
     * When headerView is non-null it takes position 0, adds one to the item count and shifts every
     * row index down by one.
     */
    public View headerView;

    public AppLockPreAdapter(Context context) {
        this.rows = new AppLockAdapter(context);
    }

    public void setData(List<CommLockInfo> items) {
        data.clear();
        if (items != null) {
            data.addAll(items);
        }
        // The wrapped adapter binds from its own list, so that list is refilled too. Without this,
        // rows would index a stale or empty list.
        rows.data.clear();
        rows.data.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return headerView != null && position == 0 ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            // Every child of a RecyclerView needs RecyclerView.LayoutParams, so the header gets
            // full width and its own content height.
            headerView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(headerView) {
            };
        }
        // Item rows come from the wrapped adapter, so they are AppLockAdapter.Holder instances,
        // which the cast in onBindViewHolder relies on.
        return rows.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_HEADER) {
            return;
        }
        // Example: with a header, position 3 binds data index 2; without one, it binds index 3.
        final int index = headerView != null ? position - 1 : position;
        AppLockAdapter.Holder row = (AppLockAdapter.Holder) holder;
        rows.onBindViewHolder(row, index);
        // This runs after the delegate's bind, so it replaces the listener AppLockAdapter
        // installed. Its itemListener is therefore never reached from this list, and index is
        // fixed at bind time.
        row.lock.setOnCheckedChangeListener((button, checked) -> {
            if (lockListener != null) {
                lockListener.setAppLocked(index, checked);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size() + (headerView != null ? 1 : 0);
    }
}
