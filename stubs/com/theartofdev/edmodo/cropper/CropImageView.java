package com.theartofdev.edmodo.cropper;

/**
 * Replacement, written for this project, for Android-Image-Cropper's CropImageView (not served here):
 * only the guideline setting the callers pass to the cropper.
 */
public class CropImageView {

    /** ON draws the rule-of-thirds lines over the crop window. */
    public enum Guidelines {
        ON
    }
}
