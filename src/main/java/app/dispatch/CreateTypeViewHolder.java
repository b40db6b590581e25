/*
 * Row holder for the create-type list. It keeps the owning adapter so a row click can reach that
 * adapter's owner.
 */
package app.dispatch;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class CreateTypeViewHolder extends RecyclerView.ViewHolder {
    public final SelectorAdapter adapter;

    public CreateTypeViewHolder(SelectorAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
    }
}
