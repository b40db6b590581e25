/*
 * Serves fragments to a view pager from a list that is assigned after construction. pages starts
 * null, so it must be set before the pager calls getCount or getItem.
 */
package app.dispatch;

import java.util.LinkedList;

public final class FragmentListPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {
    public LinkedList pages;

    public FragmentListPagerAdapter(androidx.fragment.app.FragmentManager fragmentManager, int behavior) {
        super(fragmentManager, behavior);
    }

    @Override
    public final int getCount() {
        return this.pages.size();
    }

    @Override
    public final androidx.fragment.app.Fragment getItem(int position) {
        return (androidx.fragment.app.Fragment) this.pages.get(position);
    }
}
