// Stand-in for emoji2 EmojiCompat.MetadataRepoLoader, R8-named u1.EmojiMetadataLoader in the app's merged app.core.TypedHolder; only the members it uses.
package u1;

import zc.EmojiFutureResult;

/** MetadataRepoLoader. */
public interface EmojiMetadataLoader {
    void initializeAsync(EmojiFutureResult result);
}
