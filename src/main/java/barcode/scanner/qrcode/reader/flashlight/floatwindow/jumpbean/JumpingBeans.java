/*
 * Ties a set of animating spans to one TextView through a weak reference, so the animation holder
 * does not keep the view alive. The nested Builder collects the timing settings. In
 * buildWavingSpans it attaches one JumpingBeansSpan per character of the range, each with a start
 * delay that grows along the range, so the characters rise one after another.
 */
package barcode.scanner.qrcode.reader.flashlight.floatwindow.jumpbean;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.widget.TextView;

import java.lang.ref.WeakReference;

/**
 * The jumping spans set on one TextView's text (for example the dots of "Loading...").
 */
public final class JumpingBeans {
    public final JumpingBeansSpan[] spans;
    public final WeakReference<TextView> textView;

    public JumpingBeans(JumpingBeansSpan[] spans, TextView textView) {
        this.spans = spans;
        this.textView = new WeakReference<>(textView);
    }

    public static class Builder {
        public final TextView textView;
        public CharSequence text;
        public boolean wave;
        public int startPos;
        public int endPos;
        /**
         * Length of one jump cycle in milliseconds, and also the basis for the default
         * per-character delay.
         */
        public int loopDuration = 1300;
        public float animRange = 0.65f;
        /**
         * -1 means unset, in which case buildWavingSpans derives the delay from loopDuration and
         * the length of the range.
         */
        public int waveCharDelay = -1;

        public Builder(TextView textView) {
            this.textView = textView;
        }

        /** One span per character from startPos to endPos, each starting a little after the last. */
        public JumpingBeansSpan[] buildWavingSpans(SpannableStringBuilder spannable) {
            if (waveCharDelay == -1) {
                // Spreads the starts over a third of one loop. With the default 1300 ms and three
                // dots, 1300 / (3 * 3) = 144 ms between characters.
                waveCharDelay = loopDuration / (3 * (endPos - startPos));
            }
            JumpingBeansSpan[] spans = new JumpingBeansSpan[endPos - startPos];
            for (int pos = startPos; pos < endPos; pos++) {
                // pos - startPos is the index within the range, so the first character gets no
                // delay and the k-th waits k times waveCharDelay.
                JumpingBeansSpan span = new JumpingBeansSpan(textView, loopDuration, pos - startPos, waveCharDelay, animRange);
                spannable.setSpan(span, pos, pos + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spans[pos - startPos] = span;
            }
            return spans;
        }
    }
}
