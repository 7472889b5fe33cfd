package options;

import com.bumptech.glide.request.RequestOptions;

/**
 * How the app loads profile photos with Glide.
 */
public final class PhotoOptions {

    private PhotoOptions() {
    }

    /** Cropped to a circle. */
    public static RequestOptions profilePhotoOptions() {
        return new RequestOptions().circleCrop();
    }
}
