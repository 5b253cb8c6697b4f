/*
 * Reads muscle groups, whose name column holds the name of a string resource that is resolved to
 * display text. getAll returns a raw cursor of id and name sorted by the stored name.
 * getByExerciseId returns the resolved names for one exercise through the exercise_muscle_group
 * join table. fromCursor maps one row of such a cursor into a MuscleGroup.
 */
package se.syvaza.mytabata.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import se.syvaza.mytabata.entities.MuscleGroup;

public class MuscleGroupTableHelper extends MyDatabase {

    private Context mContext;

    public static final String TABLE = "muscle_group";

    public static final String COL_ID = "_id";
    public static final String COL_NAME = "name";

    public static final String[] ALL_COLUMNS = { COL_ID, COL_NAME };

    public MuscleGroupTableHelper(Context context) {
        super(context);
        mContext = context;
    }

    public Cursor getAll() {
        // The caller gets the open cursor and is responsible for closing it; sorting is by the
        // stored resource name, not by the translated text.
        return getReadableDatabase().rawQuery("SELECT _id, name FROM " + TABLE + " ORDER BY name ASC", null);
    }

    public ArrayList<String> getByExerciseId(int id) {
        ArrayList<String> muscleGroups = new ArrayList<>();

        SQLiteDatabase db = getReadableDatabase();
        String SQL = "SELECT mg." + COL_NAME +
                " FROM exercise_muscle_group emg" +
                " JOIN " + TABLE + " mg ON mg." + COL_ID + " = emg.muscle_group_id" +
                " WHERE emg.exercise_id = ?";

        // The exercise id is bound to the ? placeholder rather than concatenated.
        String[] selectionArgs = { String.valueOf(id) };

        Cursor cursor = db.rawQuery(SQL, selectionArgs);

        while (cursor.moveToNext()) {
            String column = cursor.getString(cursor.getColumnIndex(COL_NAME));
            // The stored name is resolved as a string resource, so the list holds display text
            // rather than resource names.
            int identifier = mContext.getResources().getIdentifier(column, "string", mContext.getPackageName());

            muscleGroups.add(mContext.getResources().getString(identifier));
        }
        cursor.close();

        return muscleGroups;
    }

    /**
     * Reads _id and name by column name, so it works with the getAll cursor or any cursor that has
     * those two columns.
     */
    public static MuscleGroup fromCursor(Context context, Cursor cursor) {
        MuscleGroup mg = new MuscleGroup();

        String col = cursor.getString(cursor.getColumnIndex(COL_NAME));
        int identifier = context.getResources().getIdentifier(col, "string", context.getPackageName());

        mg.setName(context.getResources().getString(identifier));
        mg.setId(cursor.getInt(cursor.getColumnIndex("_id")));

        return mg;
    }

}
