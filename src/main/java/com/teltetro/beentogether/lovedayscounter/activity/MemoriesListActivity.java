package com.teltetro.beentogether.lovedayscounter.activity;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teltetro.beentogether.lovedayscounter.R;
import com.teltetro.beentogether.lovedayscounter.model.Memories;

import java.util.ArrayList;

import unnamed.DiaryDatabaseHelper;
import unnamed.MemoriesAdapter;

/**
 * Lists the DIARY rows; a tap opens EditMemoriesActivity and the list reloads when it saves.
 */
public class MemoriesListActivity extends AppCompatActivity implements MemoriesAdapter.OnItemClickListener {
    /**
     * The request code that onActivityResult matches to know the editor has returned.
     */
    private final int requestEdit = 1;
    RecyclerView recyclerView;

    private DiaryDatabaseHelper dbHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_memories_list);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_memories);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        dbHelper = new DiaryDatabaseHelper(this);
        loadMemories();
    }

    /**
     * The editor only updates rows by id, so a new install gets a few blank memories to fill in.
     */
    private void addStartingMemories() {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Ids 1 to 3 are stored as text. Each row is dated now and has an empty title, image path
        // and note.
        for (int id = 1; id <= 3; id++) {
            db.execSQL("insert into DIARY (id, titleLove, uri, date, contentLove) values (?, ?, ?, ?, ?)",
                    new Object[]{String.valueOf(id), "", "", System.currentTimeMillis(), ""});
        }
        db.close();
    }

    /**
     * Reads the rows again and gives the adapter a fresh list, adding the starting rows first when
     * there are none.
     */
    private void loadMemories() {
        ArrayList<Memories> memories = dbHelper.getMemories();
        if (memories.isEmpty()) {
            addStartingMemories();
            memories = dbHelper.getMemories();
        }
        // Each load builds a new adapter over the fresh list instead of changing the old one.
        recyclerView.setAdapter(new MemoriesAdapter(this, memories, this));
    }

    @Override
    public void onItemClick(Memories memory) {
        Intent intent = new Intent(this, EditMemoriesActivity.class);
        // Memories is Serializable, so the whole row travels in this extra.
        intent.putExtra("PUT_MEMORIES", memory);
        startActivityForResult(intent, requestEdit);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // EditMemoriesActivity reports RESULT_OK only after it wrote the row.
        if (requestCode == requestEdit && resultCode == RESULT_OK) {
            loadMemories();
        }
    }
}
