package app.selector;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.dispatch.SelectorAdapter;
import barcode.scanner.qrcode.reader.flashlight.R;

/** A row of the language dialog: the language name and a check for the saved one. */
public final class SelectorViewHolder extends RecyclerView.ViewHolder {
    public final SelectorAdapter adapter;
    public final TextView label;
    public final CheckBox checkBox;

    public SelectorViewHolder(SelectorAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        // The views are looked up once per holder, not on each bind. The row layout must contain
        // both ids or these fields are null.
        this.label = view.findViewById(R.id.tv_selector_label);
        this.checkBox = view.findViewById(R.id.cb_selector);
    }
}
