package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Decodes a cropped photo off the main thread, writes it as the boy's or the girl's avatar file
 * (overwritten in place on each change), stores that file's path, then tells the listener on the
 * main thread. A photo that cannot be decoded or written changes nothing and is not reported.
 */
public final class SaveAvatarTask extends AsyncTask<Void, Void, Boolean> {

    private final Context context;
    private final Uri imageUri;
    private final boolean boy;
    private final Listener listener;

    public SaveAvatarTask(Context context, Uri imageUri, boolean boy, Listener listener) {
        // The application context keeps the background work from holding an activity that may
        // already be gone.
        this.context = context.getApplicationContext();
        this.imageUri = imageUri;
        this.boy = boy;
        this.listener = listener;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        File directory = new File(Environment.getExternalStorageDirectory(), "LoveMemories");
        // The result is ignored. If the folder cannot be made, opening the file throws and the
        // task returns false.
        directory.mkdirs();
        // There is one fixed file name per side, so a new photo replaces the earlier one and the
        // stored path stays the same.
        File file = new File(directory, boy ? "avatar_boy.jpg" : "avatar_girl.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), imageUri);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        // Reached only after try-with-resources has closed the stream, so the stored path points
        // at a fully written file.
        PreferenceManager2 preferences = PreferenceManager2.getInstance(context);
        preferences.editor.putString(boy ? "path_avatar_boy" : "path_avatar_girl", file.getPath());
        preferences.editor.commit();
        return true;
    }

    @Override
    protected void onPostExecute(Boolean saved) {
        // A false result is dropped, and the listener hears only about successful saves.
        if (saved) {
            listener.onSaved();
        }
    }

    public interface Listener {
        void onSaved();
    }
}
