/*
 * Bundles three text views and two image views, with no behavior of its own.
 */
package app.dispatch;

import android.widget.ImageView;
import android.widget.TextView;

public final class ItemViewHolder {
    public TextView title;
    public TextView subtitle;
    public ImageView thumbnail;
    public ImageView icon;
    public TextView detail;
}
