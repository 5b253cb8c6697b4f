/*
 * Maps the programme row at the cursor's current position into a Prog, without moving the cursor.
 */
package se.syvaza.mytabata.database;

import android.content.Context;
import android.database.Cursor;

import se.syvaza.mytabata.entities.Prog;

public class ProgrammeTableHelper extends MyDatabase {

    public final static String TABLE = "programme";

    public final static String COL_ID = "_id";
    public final static String COL_NAME = "name";
    public final static String COL_DIFFICULTY = "level";
    /**
     * This column is not part of ALL_COLUMNS, yet fromCursor reads it, so any query that feeds
     * fromCursor must return it as well.
     */
    public final static String PHANTOM_COL_EXERCISE_COUNT = "exercise_count";

    public final static String[] ALL_COLUMNS = {
            COL_ID,
            COL_NAME,
            COL_DIFFICULTY
    };

    public ProgrammeTableHelper(Context context) {
        super(context);
    }

    public static Prog fromCursor(Context context, Cursor cursor){
        String name = cursor.getString(cursor.getColumnIndex(COL_NAME));
        String difficulty = cursor.getString(cursor.getColumnIndex(COL_DIFFICULTY));
        int exerciseCount = cursor.getInt(cursor.getColumnIndex(PHANTOM_COL_EXERCISE_COUNT));
        Prog programme = new Prog();
        // The id is read at position 0, so the projection must list _id first, as ALL_COLUMNS
        // does.
        programme.setId(cursor.getInt(0));
        programme.setName(name);
        programme.setDifficulty(difficulty);
        // Every programme gets the same length, 22*60 = 1320, whatever the row holds.
        programme.setLength(22*60);
        programme.setExerciseCount(exerciseCount);
        return programme;
    }

}
