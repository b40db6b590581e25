/*
 * Forwards a watched adapter's data set events to the target chosen by selector. Only selector 5
 * is handled: it casts target to AdWrapperAdapter so that adapter's own observers hear of each
 * change or invalidation.
 */
package observers;

import android.database.DataSetObserver;

import ads.nativelist.AdWrapperAdapter;

/** R8 dispatch DataSetObserver (target, selector). 5: the wrapped adapter's changes reach AdWrapperAdapter. */
public final class DataSetObserverRelay extends DataSetObserver {
    public final Object target;
    public final int selector;

    public DataSetObserverRelay(Object target, int selector) {
        this.target = target;
        this.selector = selector;
    }

    @Override
    public void onChanged() {
        switch (selector) {
            case 5:
                ((AdWrapperAdapter) target).notifyDataSetChanged();
                return;
            // Any other selector ignores the event.
            default:
        }
    }

    @Override
    public void onInvalidated() {
        switch (selector) {
            case 5:
                ((AdWrapperAdapter) target).notifyDataSetInvalidated();
                return;
            default:
        }
    }
}
