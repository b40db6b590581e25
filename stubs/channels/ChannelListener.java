// Stand-in for androidx.activity ActivityResultCallback, R8-named channels.ChannelListener in the app's merged app.core2.ComponentAdapter; only the members it uses.
package channels;

/** ActivityResultCallback. */
public interface ChannelListener {
    void onActivityResult(Object result);
}
