// Stand-in for a ViewOverlay implementation marker of androidx, R8-named androidx.appcompat.widget.r0_2 in the app's merged app.core.TypedHolder; only the members it uses.
package androidx.appcompat.widget;

/** ViewOverlayImpl marker. */
public interface r0_2 {
}
