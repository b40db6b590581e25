package imageloader;

import android.content.Context;

import image.ImageRequest;

/** Small network image loader: ImageLoader.instance.with(ctx).load(url) ... into(imageView). */
public class ImageLoader {
    public static final ImageLoader instance = new ImageLoader();

    public ImageRequest with(Context context) {
        return new ImageRequest(context);
    }
}
