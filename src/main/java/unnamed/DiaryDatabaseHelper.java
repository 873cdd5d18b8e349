/*
 * Opens the app's SQLite database at version 1 and creates a DIARY table of memory entries and a
 * FUNCTION table when the database is first made. getMemories reads every DIARY row back as
 * Memories objects, ordered by the date column.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.teltetro.beentogether.lovedayscounter.model.Memories;

import java.util.ArrayList;

public final class DiaryDatabaseHelper extends SQLiteOpenHelper {


    private ArrayList<Memories> memories;

    public DiaryDatabaseHelper(Context context) {
        super(context, "DemNgayYeu", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(
                "CREATE TABLE DIARY(id TEXT," +

                        "titleLove TEXT,uri TEXT,date TEXT,contentLove TEXT)");

        db.execSQL(
                "CREATE TABLE FUNCTION(image_function INTEGER,title_function TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onCreate(db);
    }


    /**
     * Each call builds a new list that replaces the memories field, and opens and closes its own
     * readable database.
     */
    public ArrayList<Memories> getMemories() {

        memories = new ArrayList<>();

        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "select id," +
                "titleLove,uri,date,contentLove " +
                "from DIARY ORDER BY date ASC";
        Cursor cursor = db.rawQuery(selectQuery, null);
        // Column indexes 0 to 4 follow the select list, so index 3, date, is read as a long
        // timestamp and the rest as strings.
        while (cursor.moveToNext()) {

            memories.add(
                    new Memories(cursor.getString(0), cursor.getString(1), cursor.getString(2),
                                 cursor.getLong(3), cursor.getString(4)));
        }

        db.close();
        cursor.close();
        return memories;

    }


}
