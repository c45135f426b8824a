/*
 * Keeps to-do notes in one SQLite table of a version 1 database; each row holds text, an int
 * completed flag, a list type and a user id. Every method opens the database, does one insert,
 * query or update and closes it again, so callers hold no connection between calls.
 */
package calrenor.io.shivanicollege.Utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import calrenor.io.shivanicollege.Model.Note;

/**
 * Local to-do notes. type tells whose list a note belongs to ("STUDENT", ...).
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "notes_db";
    private static final String TABLE_NAME = "notes";

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_NAME + " (id INTEGER PRIMARY KEY AUTOINCREMENT, note TEXT, completed INTEGER, type TEXT, user_id TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops the notes table and recreates it empty, losing every stored
        // note.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }

    public long insertNote(String note, int completed, String type, String userId) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("note", note);
        values.put("completed", completed);
        values.put("type", type);
        values.put("user_id", userId);
        // insert returns the new row id, or -1 when the insert fails.
        long id = db.insert(TABLE_NAME, null, values);
        db.close();
        return id;
    }

    /**
     * Newest first.
     */
    public List<Note> getAllNotes(String type) {
        List<Note> notes = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        // Filters on type alone, bound as a query argument; the columns are then read by positions
        // 0 to 2 in this select order, so changing the column list means changing those indexes
        // too.
        Cursor cursor = db.rawQuery("SELECT id, note, completed FROM " + TABLE_NAME + " WHERE type = ? ORDER BY id DESC", new String[]{type});
        while (cursor.moveToNext()) {
            notes.add(new Note(cursor.getInt(0), cursor.getString(1), cursor.getInt(2)));
        }
        cursor.close();
        db.close();
        return notes;
    }

    public int onTableUpdate(int id, int completed) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("completed", completed);
        // Returns the number of rows changed: 1 for an existing id, 0 for an unknown one.
        int rows = db.update(TABLE_NAME, values, "id = ?", new String[]{String.valueOf(id)});
        db.close();
        return rows;
    }
}
