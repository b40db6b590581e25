/*
 * Caches one country row's flag, name and select views so recycled rows skip findViewById.
 */
package app.common;

import android.widget.ImageView;
import android.widget.TextView;

public final class CountryViewHolder {
    public TextView flagView;
    public TextView nameView;
    public ImageView selectView;

    public CountryViewHolder() {
    }
}
