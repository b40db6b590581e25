/*
 * Shows a GIF in the call-screen preview image and makes the accept button jump. onFinishInflate
 * finds the preview and decodes any GIF resource already set. setGifAnimBg stores the resource
 * and, once the preview exists, decodes it at once and starts the jump animation on the accept
 * button. A call made before inflation finishes therefore only stores the id, and the GIF appears
 * later without the animation.
 */
package barcode.scanner.callflash.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import barcode.scanner.qrcode.reader.flashlight.R;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawableBuilder;

public class RingingMainLayout extends RelativeLayout {
    /**
     * -1 means no GIF was set, so onFinishInflate skips decoding.
     */
    private int gifBackgroundRes = -1;
    public ImageView previewImage;

    private Animation jumpAnimation;

    public RingingMainLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        jumpAnimation = AnimationUtils.loadAnimation(context, R.anim.jump);
    }

    public RingingMainLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        jumpAnimation = AnimationUtils.loadAnimation(context, R.anim.jump);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        previewImage = (ImageView) findViewById(R.id.call_screen_preview);

        if (gifBackgroundRes != -1) {
            GifDrawableBuilder gif = new GifDrawableBuilder();
            gif.from(getContext().getResources(), gifBackgroundRes);
            try {
                previewImage.setImageDrawable(gif.build());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void setGifAnimBg(final int gifRes) {
        gifBackgroundRes = gifRes;
        // Null until onFinishInflate runs; until then only the id is kept for it.
        if (previewImage != null) {
            GifDrawableBuilder gif = new GifDrawableBuilder();
            gif.from(getContext().getResources(), gifBackgroundRes);
            try {
                previewImage.setImageDrawable(gif.build());
            } catch (IOException | LinkageError e) { // no native GIF decoder (e.g. a JVM test): the still preview stays
                e.printStackTrace();
            }

            // The layout must hold a view with this id, since the result is used without a null
            // check.
            View button = findViewById(R.id.call_screen_accept);
            button.startAnimation(jumpAnimation);
        }

        // Runs whether or not the preview exists yet.
        setBackgroundResource(R.drawable.no_drawable);
    }
}
