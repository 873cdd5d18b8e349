/*
 * Edits one diary entry received as a Memories in the "PUT_MEMORIES" extra. It shows the entry's
 * text, date and image. The user may pick a new image (request code 1) or a new date, then save.
 * Saving copies the picked image to a JPEG in the LoveMemories folder on external storage. It
 * deletes the old file if the path changed, updates the DIARY row by id and returns RESULT_OK.
 */
package com.teltetro.beentogether.lovedayscounter.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.teltetro.beentogether.lovedayscounter.R;
import com.teltetro.beentogether.lovedayscounter.model.Memories;
import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.util.Calendar;

import unnamed.DiaryDatabaseHelper;

public class EditMemoriesActivity extends AppCompatActivity implements View.OnClickListener {

    TextView dateView;
    EditText contentInput;
    TextView saveButton;
    ImageView imageView;

    /**
     * Null until the user picks an image; save uses it to decide whether a new file must be
     * written.
     */
    Uri imageUri;
    /**
     * Epoch milliseconds, starting from the entry's date and replaced by the date picker.
     */
    long dateMillis = 0;

    private Memories memories;

    private DiaryDatabaseHelper dbHelper;
    /**
     * Starts as the entry's stored path and changes only after a new file has been written.
     */
    String imagePath;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_memories);

        dateView = (TextView) findViewById(R.id.main_memories_date);
        contentInput = (EditText) findViewById(R.id.input_memories);
        saveButton = (TextView) findViewById(R.id.btn_save_memories);
        imageView = (ImageView) findViewById(R.id.imgCap);

        dateView.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        imageView.setOnClickListener(this);
        imageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Shows whatever imagePath holds. Before a save that is still the old image, even
                // after a new one was picked.
                startActivity(new Intent(EditMemoriesActivity.this, FullImageActivity.class).putExtra("path", imagePath));
                return true;
            }
        });

        dbHelper = new DiaryDatabaseHelper(this);

        // The extras must be present and hold a Memories, or this line throws.
        memories = (Memories) getIntent().getExtras().getSerializable("PUT_MEMORIES");

        contentInput.setText(memories.contentLove);
        // DateFormat.format(Object) accepts a Number as epoch milliseconds, so the boxed long date
        // formats directly.
        dateView.setText(DateFormat.getDateInstance().format(memories.date));
        imagePath = memories.uriBgCollapsing;
        dateMillis = memories.date;
        Glide.with(this).load(Uri.fromFile(new File(memories.uriBgCollapsing))).into(imageView);

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Matches the request code used for the image chooser in onClick.
                case 1:
                    imageUri = data.getData();
                    // Only the preview changes here; nothing is copied until save.
                    Glide.with(this).load(imageUri).into(imageView);
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgCap:
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(Intent.createChooser(intent,
                        getString(R.string.txt_select_picture)), 1);
                break;

            case R.id.main_memories_date:
                Calendar calendar = Calendar.getInstance();
                // The dialog opens on today's date, not on the entry's current date.
                DatePickerDialog datePickerDialog = new DatePickerDialog(this, R.style.TimePickerTheme, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        // A fresh Calendar keeps the current time of day; only year, month and day
                        // are replaced, so the stored millis include the clock time of the edit.
                        Calendar calendar = Calendar.getInstance();
                        calendar.set(Calendar.YEAR, view.getYear());
                        calendar.set(Calendar.MONTH, view.getMonth());
                        calendar.set(Calendar.DAY_OF_MONTH, view.getDayOfMonth());
                        dateMillis = calendar.getTimeInMillis();
                        dateView.setText(DateFormat.getDateInstance().format(calendar.getTime()));
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
                datePickerDialog.show();
                break;
            case R.id.btn_save_memories:

                if (imageUri != null) {
                    Bitmap bitmap;
                    try {
                        // A decoding failure leaves bitmap null, which leads to the error toast
                        // below.
                        bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);
                    } catch (IOException e) {
                        e.printStackTrace();
                        bitmap = null;
                    }
                    if (bitmap != null) {
                        FileOutputStream out = null;
                        // Read, write and execute permissions are set only when the folder is
                        // newly created.
                        File folder = new File(Environment.getExternalStorageDirectory(), "LoveMemories");
                        if (!folder.exists()) {
                            folder.mkdirs();
                            folder.setExecutable(true);
                            folder.setReadable(true);
                            folder.setWritable(true);
                        }

                        File sd = null;
                        try {
                            // The name is the current milliseconds followed by "memories.jpg", so
                            // each save gets a distinct file.
                            sd = new File(folder, String.valueOf(Calendar.getInstance().getTimeInMillis()) + "memories.jpg");
                            out = new FileOutputStream(sd);
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
                            // Reached only after compress returns, so on an exception imagePath
                            // keeps the old path and the old file is not deleted.
                            imagePath = sd.getPath();
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(this, "Error !!!", Toast.LENGTH_SHORT).show();
                        } finally {
                            try {
                                if (out != null) {
                                    // Closing runs in finally, so the stream is closed whether or
                                    // not writing succeeded.
                                    out.close();
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        Toast.makeText(this, "Error !!!", Toast.LENGTH_SHORT).show();
                    }

                    // The old image is deleted only once the new one was written.
                    if (!imagePath.equals(memories.uriBgCollapsing)) {
                        // After deleting, the broadcast asks the media scanner to rescan the old
                        // path so its media entry is updated.
                        new File(memories.uriBgCollapsing).delete();

                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                Uri.fromFile(new File(memories.uriBgCollapsing))));
                    }
                }
                // The title field gets a fixed literal; the id, path, date and text come from the
                // current state.
                Memories updatedMemories = new Memories(memories.id, "ddd", imagePath, dateMillis, contentInput.getText().toString());
                SQLiteDatabase database = dbHelper.getWritableDatabase();
                // Bound arguments fill the placeholders in order, and the row is matched by the
                // original entry's id.
                database.execSQL("update DIARY set titleLove = ?, uri = ?, date = ?, contentLove = ? where id = ?",
                        new Object[]{updatedMemories.titleLove, updatedMemories.uriBgCollapsing,
                                updatedMemories.date, updatedMemories.contentLove, memories.id});
                // The database is opened and closed on each save.
                database.close();

                // The caller gets RESULT_OK whether or not a new image was written.
                setResult(RESULT_OK);
                finish();
                break;
        }
    }
}
