// Stand-in for emoji2 EmojiCompat.MetadataRepoLoaderCallback, R8-named zc.EmojiFutureResult in the app's merged app.core.TypedHolder; only the members it uses.
package zc;

/** MetadataRepoLoaderCallback. */
public class EmojiFutureResult {
    public Throwable failure;

    public void onFailed(Throwable t) {
        failure = t;
    }
}
