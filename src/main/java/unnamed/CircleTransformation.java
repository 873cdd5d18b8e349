/*
 * Picasso transformation that crops a bitmap to its centred square and draws it as an anti-aliased
 * circle on a new bitmap; key() returns a fixed cache key.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

public final class CircleTransformation implements Transformation {
    @Override
    public final Bitmap transform(Bitmap source) {
        int size = Math.min(source.getWidth(), source.getHeight());
        // Example: a 200x120 source gives size 120 and offset (40, 0), which is the middle square.
        Bitmap squaredBitmap = Bitmap.createBitmap(source, (source.getWidth() - size) / 2
                , (source.getHeight() - size) / 2, size, size);

        // createBitmap may return the source itself when nothing is cropped, and the source is
        // recycled only when the square is a distinct copy.
        if (squaredBitmap != source) {
            source.recycle();
        }

        // The config is read from the square, which is never recycled before this point.
        Bitmap bitmap = Bitmap.createBitmap(size, size, squaredBitmap.getConfig());
        Canvas canvas = new Canvas(bitmap);

        Paint paint = new Paint();
        BitmapShader shader = new BitmapShader(squaredBitmap , Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setShader(shader);
        paint.setAntiAlias(true);

        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);
        squaredBitmap.recycle();

        return bitmap;
    }

    @Override
    public final String key() {
        return "circle";
    }
}
