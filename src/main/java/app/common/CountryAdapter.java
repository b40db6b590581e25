/*
 * Backs a country list: each string item becomes a row with flag text, a name and a select icon.
 * The row whose code matches the saved preferences_search_country value gets the pressed icon. The
 * caller must fill the public items, inflater and context fields before the list asks for views.
 */
package app.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import barcode.scanner.qrcode.reader.flashlight.R;
import prefs.PreferenceUtil;

public final class CountryAdapter extends BaseAdapter {
    public String[] items;
    public LayoutInflater inflater;
    public Context context;

    @Override
    public final int getCount() {
        // A null or empty array counts as zero rows, so the list can be attached before items is
        // set.
        if (this.items == null || this.items.length <= 0)
            return 0;
        else
            return this.items.length;
    }

    @Override
    public final Object getItem(int i) {
        return this.items[i];
    }

    @Override
    public final long getItemId(int i) {
        return i;
    }

    @Override
    public final View getView(int position, View view, ViewGroup viewGroup) {
        CountryViewHolder viewHolder;
        // A null view means there is no row to recycle, so one is inflated and its child views are
        // cached in a holder stored as the tag; recycled rows reuse that holder.
        if (view == null) {
            view = this.inflater.inflate(R.layout.item_listview_dialog, viewGroup, false);
            CountryViewHolder viewHolder2 = new CountryViewHolder();
            viewHolder2.flagView = (TextView) view.findViewById(R.id.iv_flag);
            viewHolder2.nameView = (TextView) view.findViewById(R.id.tv_country);
            viewHolder2.selectView = (ImageView) view.findViewById(R.id.iv_select);
            view.setTag(viewHolder2);
            viewHolder = viewHolder2;
        } else
            viewHolder = (CountryViewHolder) view.getTag();
        String itemValue = this.items[position];
        String code;
        String flag;
        String name;
        // If decoding throws NumberFormatException, the raw item text is shown in the flag view
        // instead.
        try {
            flag = ExportUtil.decodeCodePoints(itemValue);
        } catch (NumberFormatException ignored) {
            flag = itemValue;
        }
        viewHolder.flagView.setText(flag);
        name = ExportUtil.splitHashPath(itemValue);
        // Limit -1 keeps trailing empty parts, so only strings with exactly two # signs yield a
        // code: "x#y#z" gives "z", "x#y#" gives an empty code, and "x#y" falls back to the whole
        // string.
        String[] parts = itemValue.split("#", -1);
        if (parts.length == 3) {
            code = parts[2];
        } else {
            code = itemValue;
        }

        viewHolder.nameView.setText(name);
        Context context = this.context;
        // The saved value defaults to "-", so with nothing stored no row is marked unless its code
        // is "-".
        if (code.equals(PreferenceUtil.getString(context.getApplicationContext(), "preferences_search_country", "-"))) {
            viewHolder.selectView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_selected_pressed));
            return view;
        }
        viewHolder.selectView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_selected_normal));
        return view;
    }
}
