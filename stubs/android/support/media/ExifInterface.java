package android.support.media;

import java.io.IOException;

/**
 * Replacement, written for this project, for the support library's android.support.media.ExifInterface
 * (not served here). Picasso's file loading calls only the path constructor and getAttributeInt; both
 * are handed on to androidx's ExifInterface.
 */
public class ExifInterface extends androidx.exifinterface.media.ExifInterface {

    public ExifInterface(String filename) throws IOException {
        super(filename);
    }
}
