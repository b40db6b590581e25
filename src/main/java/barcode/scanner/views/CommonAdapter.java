package barcode.scanner.views;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the app-lock list adapters: holds the rows and the screen that reacts to a row's toggle.
 */
public abstract class CommonAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /** The screen behind a list: told when the row at a position is toggled. */
    public interface CommonListView<T> {
        void toggleLock(int position);
    }

    public final Context context;
    public final LayoutInflater inflater;
    /**
     * The adapter owns this copy. Later changes to the caller's list do not show until setData is
     * called again.
     */
    public final List<T> data = new ArrayList<>();
    public CommonListView<T> itemListener;

    public CommonAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public void setData(List<T> items) {
        data.clear();
        // A null list clears the rows.
        if (items != null) {
            data.addAll(items);
        }
        // A full rebind, because any row may have changed.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
