package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Replacement, written for this project, for Android-Image-Cropper's CropImage (not served here):
 * starts {@link CropImageActivity} for request code 203 and reads the cropped file's Uri back.
 */
public final class CropImage {

    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203;

    static final String EXTRA_GUIDELINES = "guidelines";

    public static ActivityBuilder activity() {
        return new ActivityBuilder();
    }

    /** The crop result carried by the screen's result Intent, or null when there is none. */
    public static ActivityResult getActivityResult(Intent data) {
        return data == null ? null : new ActivityResult(data.getData());
    }

    public static final class ActivityBuilder {
        private CropImageView.Guidelines guidelines;

        public ActivityBuilder setGuidelines(CropImageView.Guidelines guidelines) {
            this.guidelines = guidelines;
            return this;
        }

        public void start(Activity activity) {
            Intent intent = new Intent(activity, CropImageActivity.class);
            if (guidelines != null) {
                intent.putExtra(EXTRA_GUIDELINES, guidelines.name());
            }
            activity.startActivityForResult(intent, CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        }
    }

    public static final class ActivityResult {
        private final Uri uri;

        ActivityResult(Uri uri) {
            this.uri = uri;
        }

        public Uri getUri() {
            return uri;
        }
    }
}
