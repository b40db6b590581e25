/*
 * Plain holder caching one list row's three image views and three text views as mutable fields.
 */
package app.dispatch;

import android.widget.ImageView;
import android.widget.TextView;

public final class ItemViewHolder2 {
    public ImageView icon;
    public ImageView actionIcon;
    public ImageView shareIcon;
    public TextView titleView;
    public TextView contentView;
    public TextView subtitleView;
}
