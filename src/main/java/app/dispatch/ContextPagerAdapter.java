/*
 * Supplies a caller-built list of fragments to a view pager: the page count is the list size, and
 * each position returns the fragment already stored at that index, so no fragment is created here.
 */
package app.dispatch;

import android.content.Context;

import java.util.LinkedList;

public final class ContextPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {
    public final Context context;
    public final String[] titles;
    public final int[] ids;
    public final LinkedList items;

    public ContextPagerAdapter(Context context, androidx.fragment.app.FragmentManager fragmentManager, LinkedList linkedList, String[] strArr, int[] iArr) {
        // Behavior 1 is FragmentPagerAdapter's resume-only-current-fragment mode, so only the
        // visible page is resumed.
        super(fragmentManager, 1);
        this.context = context;
        // A null list becomes an empty one, so getCount returns 0 instead of throwing.
        this.items = linkedList == null ? new LinkedList() : linkedList;
        this.titles = strArr;
        this.ids = iArr;
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final androidx.fragment.app.Fragment getItem(int position) {
        return (androidx.fragment.app.Fragment) this.items.get(position);
    }
}
