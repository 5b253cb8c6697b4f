/*
 * Looks up the key-point texts linked to one exercise through the exercise_key_point join table
 * and returns them as a list of strings.
 */
package se.syvaza.mytabata.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public class KeyPointTableHelper extends MyDatabase {

    public static final String TABLE = "key_point";

    public static final String COL_ID = "_id";
    public static final String COL_KEY_POINT = "key_point";

    public static final String[] ALL_COLUMNS = { COL_ID, COL_KEY_POINT };

    public KeyPointTableHelper(Context context) {
        super(context);
    }

    public ArrayList<String> getByExerciseId(int id) {
        ArrayList<String> keyPoints = new ArrayList<>();

        SQLiteDatabase db = getReadableDatabase();
        // The exercise id is bound to the ? placeholder through selectionArgs rather than
        // concatenated into the SQL.
        String SQL = "SELECT kp." + COL_KEY_POINT +
                    " FROM exercise_key_point ekp" +
                    " JOIN " + TABLE + " kp ON ekp.key_point_id = kp." + COL_ID +
                    " WHERE ekp.exercise_id = ?";

        String[] selectionArgs = { String.valueOf(id) };

        Cursor cursor = db.rawQuery(SQL, selectionArgs);

        // moveToNext starts before the first row, so every match is visited and no match gives an
        // empty list; the query has no ORDER BY.
        while (cursor.moveToNext()) {
            keyPoints.add(cursor.getString(cursor.getColumnIndex(COL_KEY_POINT)));
        }
        cursor.close();

        return keyPoints;
    }

}
