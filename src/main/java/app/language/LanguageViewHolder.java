package app.language;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.dispatch.SelectorAdapter;

/** A row of the language screen; keeps its adapter so a tap reaches LanguageActivity. */
public final class LanguageViewHolder extends RecyclerView.ViewHolder {
    public final SelectorAdapter adapter;

    /**
     * Keeps no views of its own; binding works through itemView.
     */
    public LanguageViewHolder(SelectorAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
    }
}
