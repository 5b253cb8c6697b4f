/*
 * Reads custom programmes from the database as Prog objects, each holding its id, its name and a
 * count of linked exercises. get and getAll run queries with QUERY_COLUMNS, and the static
 * fromCursor maps the current cursor row. Any cursor passed to fromCursor must therefore have id
 * and name in its first two positions and also carry the count column.
 */
package se.syvaza.mytabata.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import se.syvaza.mytabata.entities.Prog;

public class CustomProgrammeTableHelper extends MyDatabase {

    private Context mContext;

    public static final String TABLE = "custom_programme";

    public static final String COL_ID = "_id";
    public static final String COL_NAME = "name";

    /**
     * Not a stored column: it is the alias of the count subquery in QUERY_COLUMNS, and fromCursor
     * finds it by this name.
     */
    public static final String PHANTOM_COL_EXERCISE_COUNT = "exercise_count";

    public static final String[] ALL_COLUMNS = { COL_ID, COL_NAME };

    /**
     * ALL_COLUMNS plus the exercise count that fromCursor reads.
     */
    private static final String[] QUERY_COLUMNS = { COL_ID, COL_NAME,
            "(SELECT COUNT(*) FROM custom_programme_exercise WHERE custom_programme_id = " + TABLE + "." + COL_ID + ") " + PHANTOM_COL_EXERCISE_COUNT };

    public CustomProgrammeTableHelper(Context context) {
        super(context);
        mContext = context;
    }

    public Prog get(int id) {
        SQLiteDatabase db = getReadableDatabase();
        // The id is concatenated into the where clause as a number, and the cursor is moved to its
        // first row before mapping.
        Cursor cursor = db.query(TABLE, QUERY_COLUMNS, COL_ID + "=" + id, null, null, null, null);
        cursor.moveToFirst();

        Prog customProgramme = fromCursor(cursor);
        cursor.close();

        return customProgramme;
    }

    public List<Prog> getAll() {
        SQLiteDatabase db = getReadableDatabase();
        List<Prog> list = new ArrayList<>();

        Cursor cursor = db.query(TABLE, QUERY_COLUMNS, null, null, null, null, null);
        cursor.moveToFirst();

        // Steps from the first row until past the last; on an empty table moveToFirst leaves the
        // cursor after the last row, so the list comes back empty.
        while (!cursor.isAfterLast()) {
            list.add(fromCursor(cursor));
            cursor.moveToNext();
        }
        cursor.close();

        return list;
    }

    private Prog fromCursor(Cursor cursor) {
        return CustomProgrammeTableHelper.fromCursor(mContext, cursor);
    }

    public static Prog fromCursor(Context context, Cursor cursor) {
        // The count is found by name, while id and name are read at positions 0 and 1, matching
        // the order of QUERY_COLUMNS.
        int exerciseCount = cursor.getInt(cursor.getColumnIndex(PHANTOM_COL_EXERCISE_COUNT));

        Prog customProgramme = new Prog();
        customProgramme.setId(cursor.getInt(0));
        customProgramme.setName(cursor.getString(1));
        customProgramme.setExerciseCount(exerciseCount);

        return customProgramme;
    }

}
