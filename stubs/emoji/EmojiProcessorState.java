// Stand-in for an emoji2 internal (FontRequestEmojiCompatConfig.FontRequestMetadataLoader; androidx.emoji2 is not in this build), R8-named emoji.EmojiProcessorState in
// app.dispatch.DispatchRunnable's default case; only the members it uses.
package emoji;

import java.util.concurrent.Executor;

import u1.EmojiMetadataLoader;
import zc.EmojiFutureResult;

/** The metadata repository (emoji2 font parsing) is not in this build, so a load reports failure on the executor. */
public class EmojiProcessorState implements EmojiMetadataLoader {
    public final Object lock = new Object();
    public Executor executor;

    @Override
    public void initializeAsync(EmojiFutureResult result) {
        // Always reports failure, unlike emoji2, which loads the font.
        executor.execute(() -> result.onFailed(new UnsupportedOperationException("emoji2 metadata loading is not part of this build")));
    }
}
