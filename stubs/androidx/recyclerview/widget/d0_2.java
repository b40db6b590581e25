// Stand-in for an emoji2 internal (EmojiCompat.Config; androidx.emoji2 is not in this build), R8-named androidx.recyclerview.widget.d0_2 in
// app.dispatch.DispatchRunnable's default case; only the members it uses.
package androidx.recyclerview.widget;

/** b: the metadata loader. */
public class d0_2 {
    public final Object b;

    public d0_2(Object b) {
        this.b = b;
    }
}
