package app.dispatch;

import android.view.View;

import androidx.recyclerview.widget.l1_2;

/**
 * Keeps its adapter so a click can reach the owning CreateFragment.
 */
public final class CreateTypeViewHolder extends l1_2 {
    public final SelectorAdapter adapter;

    public CreateTypeViewHolder(SelectorAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
    }
}
