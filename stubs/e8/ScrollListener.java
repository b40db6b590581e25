// Stand-in for a page/scroll listener of androidx (ViewPager2 OnPageChangeCallback shape), R8-named e8.ScrollListener in the app's merged app.core.TypedHolder; only the members it uses.
package e8;

/** Scroll callbacks. */
public interface ScrollListener {
    void onScrolled(int position, float offset);

    void onScrollStateChanged(int state);

    void onItemSelected(int position);
}
