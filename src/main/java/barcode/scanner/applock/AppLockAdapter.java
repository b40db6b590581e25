/*
 * Binds each CommLockInfo in the inherited data list to a recycled row showing the app icon, its
 * label and a lock switch. A switch change is reported to the inherited itemListener with the
 * row's current adapter position. The context, inflater, data and itemListener it uses come from
 * CommonAdapter.
 */
package barcode.scanner.applock;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import barcode.scanner.entity.CommLockInfo;
import barcode.scanner.qrcode.reader.flashlight.R;
import barcode.scanner.utils.AppInfoUtil;
import barcode.scanner.views.CommonAdapter;

/**
 * The locked-apps list: icon, name and a lock switch per app; a toggle goes to itemListener.
 */
public class AppLockAdapter extends CommonAdapter<CommLockInfo, AppLockAdapter.Holder> {

    public AppLockAdapter(Context context) {
        super(context);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(inflater.inflate(R.layout.item_app_lock, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        CommLockInfo info = data.get(position);
        holder.icon.setImageDrawable(AppInfoUtil.getAppIcon(context, info.getPackageName()));
        holder.name.setText(info.getAppName());
        // Clearing the listener before setChecked stops the restored state of a recycled row from
        // firing the toggle of the item it showed before.
        holder.lock.setOnCheckedChangeListener(null);
        holder.lock.setChecked(info.isLocked());
        holder.lock.setOnCheckedChangeListener((button, checked) -> {
            // The position is read when the switch changes, not captured at bind time, so it stays
            // right after rows move. NO_POSITION means the holder is leaving the list, so the
            // change is dropped. Only the position is passed, not the checked state.
            if (itemListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                itemListener.toggleLock(holder.getAdapterPosition());
            }
        });
    }

    /**
     * Finds the three row views once at inflation so binding does no lookups.
     */
    public static class Holder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final TextView name;
        public final CompoundButton lock;

        public Holder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_app_icon);
            name = itemView.findViewById(R.id.tv_app_name);
            lock = itemView.findViewById(R.id.switch_app_lock);
        }
    }
}
