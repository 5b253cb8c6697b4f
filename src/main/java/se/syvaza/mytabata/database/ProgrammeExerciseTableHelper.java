/*
 * Seeds the programme_exercise link table with fixed rows that pair programme ids with exercise
 * ids. insertProgrammeExercises is the only public entry point. It takes an open, writable
 * database from the caller and runs the two private seeding methods in turn: programme 1 first,
 * then programme 2. Each row is built from its own ContentValues holding exactly the two id
 * columns and is passed to SQLiteDatabase.insert. The row ids that insert returns are not read.
 */
package se.syvaza.mytabata.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class ProgrammeExerciseTableHelper extends MyDatabase {

    /**
     * Each row in this table links one exercise to one programme.
     */
    public final static String TABLE = "programme_exercise";

    public final static String COL_PROGRAMME_ID = "programme_id";
    public final static String COL_EXERCISE_ID = "exercise_id";

    /**
     * Projection of both link columns, with the programme id first.
     */
    public final static String[] ALL_COLUMNS = {
            COL_PROGRAMME_ID,
            COL_EXERCISE_ID
    };

    public ProgrammeExerciseTableHelper(Context context) {
        super(context);
    }

    /**
     * Each call issues sixteen inserts, eight per programme, so both programmes end up linked to
     * the same exercise ids 1 to 8.
     */
    public static void insertProgrammeExercises(SQLiteDatabase db) {
        insertTokyoExercises(db);
        insertHokkaidoExercises(db);
    }

    /**
     * Links programme id 1 to exercise ids 1 through 8 in ascending insertion order, the reverse
     * of the order used for programme 2.
     */
    private static void insertTokyoExercises(SQLiteDatabase db) {
        // Every row gets a fresh ContentValues with both keys set, so each insert carries exactly
        // one programme id and one exercise id.
        ContentValues program_exercise_values = new ContentValues();
        program_exercise_values.put(COL_PROGRAMME_ID, 1);
        program_exercise_values.put(COL_EXERCISE_ID, 1);
        // Passing null as the null-column hack works here because the values are never empty.
        db.insert(TABLE, null, program_exercise_values);

        program_exercise_values = new ContentValues();
        program_exercise_values.put(COL_PROGRAMME_ID, 1);
        program_exercise_values.put(COL_EXERCISE_ID, 2);
        db.insert(TABLE, null, program_exercise_values);

        program_exercise_values = new ContentValues();
        program_exercise_values.put(COL_PROGRAMME_ID, 1);
        program_exercise_values.put(COL_EXERCISE_ID, 3);
        db.insert(TABLE, null, program_exercise_values);

        program_exercise_values = new ContentValues();
        program_exercise_values.put(COL_PROGRAMME_ID, 1);
        program_exercise_values.put(COL_EXERCISE_ID, 4);
        db.insert(TABLE, null, program_exercise_values);

        program_exercise_values = new ContentValues();
        program_exercise_values.put(COL_PROGRAMME_ID, 1);
        program_exercise_values.put(COL_EXERCISE_ID, 5);
        db.insert(TABLE, null, program_exercise_values);

        program_exercise_values = new ContentValues();
        program_exercise_values.put(COL_PROGRAMME_ID, 1);
        program_exercise_values.put(COL_EXERCISE_ID, 6);
        db.insert(TABLE, null, program_exercise_values);

        program_exercise_values = new ContentValues();
        program_exercise_values.put(COL_PROGRAMME_ID, 1);
        program_exercise_values.put(COL_EXERCISE_ID, 7);
        db.insert(TABLE, null, program_exercise_values);

        program_exercise_values = new ContentValues();
        program_exercise_values.put(COL_PROGRAMME_ID, 1);
        program_exercise_values.put(COL_EXERCISE_ID, 8);
        db.insert(TABLE, null, program_exercise_values);

    }

    /**
     * The same eight exercise ids under programme id 2, inserted in descending order from 8 down
     * to 1.
     */
    private static void insertHokkaidoExercises(SQLiteDatabase db) {
        // Uses the same per-row pattern as programme 1, with the programme id fixed at 2.
        ContentValues program_exercise_values = new ContentValues();
        program_exercise_values.put(COL_PROGRAMME_ID, 2);
        program_exercise_values.put(COL_EXERCISE_ID, 8);
        db.insert(TABLE, null, program_exercise_values);

        program_exercise_values = new ContentValues();
        program_exercise_values.put(COL_PROGRAMME_ID, 2);
        program_exercise_values.put(COL_EXERCISE_ID, 7);
        db.insert(TABLE, null, program_exercise_values);

        program_exercise_values = new ContentValues();
        program_exercise_values.put(COL_PROGRAMME_ID, 2);
        program_exercise_values.put(COL_EXERCISE_ID, 6);
        db.insert(TABLE, null, program_exercise_values);

        program_exercise_values = new ContentValues();
        program_exercise_values.put(COL_PROGRAMME_ID, 2);
        program_exercise_values.put(COL_EXERCISE_ID, 5);
        db.insert(TABLE, null, program_exercise_values);

        program_exercise_values = new ContentValues();
        program_exercise_values.put(COL_PROGRAMME_ID, 2);
        program_exercise_values.put(COL_EXERCISE_ID, 4);
        db.insert(TABLE, null, program_exercise_values);

        program_exercise_values = new ContentValues();
        program_exercise_values.put(COL_PROGRAMME_ID, 2);
        program_exercise_values.put(COL_EXERCISE_ID, 3);
        db.insert(TABLE, null, program_exercise_values);

        program_exercise_values = new ContentValues();
        program_exercise_values.put(COL_PROGRAMME_ID, 2);
        program_exercise_values.put(COL_EXERCISE_ID, 2);
        db.insert(TABLE, null, program_exercise_values);

        program_exercise_values = new ContentValues();
        program_exercise_values.put(COL_PROGRAMME_ID, 2);
        program_exercise_values.put(COL_EXERCISE_ID, 1);
        db.insert(TABLE, null, program_exercise_values);

    }

}
