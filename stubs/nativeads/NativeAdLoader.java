// Stand-in for ViewPager2 accessibility provider (owner of the pager), R8-named nativeads.NativeAdLoader in the app's merged app.core2.ComponentAdapter; only the members it uses.
package nativeads;

/** Owner of a pager. */
public class NativeAdLoader {
    public Object viewPager;
}
