/*
 * Copies an image picked by URI into a JPEG file on external storage and records that file's path
 * in preferences. A loading dialog shows while the work runs off the UI thread. The constructor
 * builds the dialog and onPreExecute shows it. doInBackground decodes and writes the image, and
 * onPostExecute closes the dialog and notifies the listener. The listener is told after every run,
 * whether or not the save worked.
 */
package unnamed;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.Toast;

import com.teltetro.beentogether.lovedayscounter.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class WallpaperSaveTask extends AsyncTask<Void, Void, Void> {

    private Dialog dialog;
    private OnSavedListener listener;
    Uri imageUri;
    private Context context;

    public WallpaperSaveTask(Context context, Uri uriBgDefault,
            OnSavedListener listener) {
        this.listener = listener;
        this.context = context;
        imageUri = uriBgDefault;

        // Outside taps do not close the dialog while the save is running.
        dialog = new Dialog(this.context);
        dialog.setContentView(R.layout.dialog_loading);
        dialog.setCanceledOnTouchOutside(false);

    }

    @Override
    protected Void doInBackground(Void... params) {

        return saveWallpaper();

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        dialog.show();
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        dialog.dismiss();
        // onPostExecute runs on the UI thread, so the listener may update views directly.
        if (listener != null) {
            listener.onSaved();
        }
    }


    /**
     * Returns null on every path; errors are only logged, or, when decoding fails, shown as a
     * toast.
     */
    private Void saveWallpaper() {
        Bitmap bitmap = null;
        // creating content resolver
        ContentResolver resolver = context.getContentResolver();


        try {
            // A failed decode leaves bitmap null and sends control to the toast branch below.
            bitmap = MediaStore.Images.Media.getBitmap(resolver, imageUri);
        } catch (IOException e) {
            e.printStackTrace();
        }


        if (bitmap != null) {

            File mDirectory = new File(Environment.getExternalStorageDirectory(),
                                       "LoveMemories");

            // Permissions are set only when the directory is created here, not on an existing one.
            if (!mDirectory.exists()) {
                mDirectory.mkdirs();

                mDirectory.setExecutable(true);
                mDirectory.setReadable(true);
                mDirectory.setWritable(true);
            }


            // The fixed name means each save overwrites the previous wallpaper file.
            File newFile = new File(mDirectory, "wallpaper_love_count.jpg");

            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(newFile);

                // JPEG quality 80 out of 100. If opening the stream threw, the catch skips the
                // preference updates, so the stored path changes only after the file was opened
                // for writing.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);

                // Clears the drawable-wallpaper flag and stores the new file's path under
                // path_wallpaper; commit writes synchronously, here on the worker thread.
                PreferenceManager2.getInstance(context)
                        .setDrawableWallpaper(false);
                PreferenceManager2 preferenceManager = PreferenceManager2.getInstance(context);
                preferenceManager.editor.putString("path_wallpaper", newFile.getPath());
                preferenceManager.editor.commit();


            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // fos stays null when the stream could not be opened, so close is called only on a
                // stream that was opened.
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

        } else {
            // This runs inside doInBackground, on a worker thread, so the toast is shown from the
            // UI thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, "Error !!!", Toast.LENGTH_SHORT).show();
                }
            });
        }
        return null;
    }

    public interface OnSavedListener {
        void onSaved();
    }
}
