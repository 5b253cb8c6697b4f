/*
 * Reads exercises from the database and turns each row into an Exercise with its display name,
 * thumbnail, video id, difficulty and muscle groups. get and getAll query QUERY_COLUMNS, whose
 * extra column uses GROUP_CONCAT to gather the exercise's muscle group names, and pass each row to
 * the static fromCursor. fromCursor resolves the identifier column to string and drawable
 * resources. It reads key points only when the cursor carries that column. It hands the joined
 * group names to formatMuscleGroups to make display labels.
 */
package se.syvaza.mytabata.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import se.syvaza.mytabata.entities.Exercise;

public class ExerciseTableHelper extends MyDatabase {

    private Context mContext;

    public static final String TABLE = "exercise";

    public static final String COL_ID = "_id";
    public static final String COL_IDENTIFIER = "identifier";
    public static final String COL_YOUTUBE_ID = "youtube_id";
    public static final String COL_DIFFICULTY = "difficulty";

    /**
     * These are column aliases produced by queries, not stored columns; fromCursor looks them up
     * by name.
     */
    public static final String PHANTOM_COL_MUSCLE_GROUPS = "muscle_groups";
    public static final String PHANTOM_COL_KEY_POINTS = "key_points";

    public static final String[] ALL_COLUMNS = { COL_ID, COL_IDENTIFIER, COL_YOUTUBE_ID, COL_DIFFICULTY };

    /**
     * ALL_COLUMNS plus the exercise's muscle group names, which fromCursor reads.
     */
    private static final String[] QUERY_COLUMNS = { COL_ID, COL_IDENTIFIER, COL_YOUTUBE_ID, COL_DIFFICULTY,
            "(SELECT GROUP_CONCAT(mg.name) FROM exercise_muscle_group emg JOIN muscle_group mg ON mg._id = emg.muscle_group_id"
                    + " WHERE emg.exercise_id = " + TABLE + "." + COL_ID + ") " + PHANTOM_COL_MUSCLE_GROUPS };

    public ExerciseTableHelper(Context context) {
        super(context);
        mContext = context;
    }

    public Exercise get(int id) {
        SQLiteDatabase db = getReadableDatabase();
        // Selects one row by numeric id and moves to it before mapping, reusing the same
        // projection as getAll.
        Cursor cursor = db.query(TABLE, QUERY_COLUMNS, COL_ID + "=" + id, null, null, null, null);
        cursor.moveToFirst();

        Exercise exercise = fromCursor(cursor);
        cursor.close();

        return exercise;
    }

    public List<Exercise> getAll() {
        SQLiteDatabase db = getReadableDatabase();
        List<Exercise> list = new ArrayList<>();

        Cursor cursor = db.query(TABLE, QUERY_COLUMNS, null, null, null, null, null);
        cursor.moveToFirst();

        // Maps every row in query order; an empty table gives an empty list.
        while (!cursor.isAfterLast()) {
            list.add(fromCursor(cursor));
            cursor.moveToNext();
        }
        cursor.close();

        return list;
    }

    private Exercise fromCursor(Cursor cursor) {
        return ExerciseTableHelper.fromCursor(mContext, cursor);
    }

    /**
     * Columns are found by name, so a cursor may list them in any order as long as they are
     * present.
     */
    public static Exercise fromCursor(Context context, Cursor cursor) {
        Exercise exercise = new Exercise();

        // Fetch basic info first.
        int id =            cursor.getInt(      cursor.getColumnIndex(COL_ID));
        String identifier = cursor.getString(   cursor.getColumnIndex(COL_IDENTIFIER));
        String youTubeId =  cursor.getString(   cursor.getColumnIndex(COL_YOUTUBE_ID));
        String difficulty = cursor.getString(   cursor.getColumnIndex(COL_DIFFICULTY));

        // GROUP_CONCAT joins the names with commas, and formatMuscleGroups splits on the same
        // separator.
        String muscleGroups = cursor.getString( cursor.getColumnIndex(PHANTOM_COL_MUSCLE_GROUPS));

        // Only some lists have access to key points as a phantom row.
        if (cursor.getColumnIndex(PHANTOM_COL_KEY_POINTS) != -1) {
            // The key points come as one comma-separated string and are split into an array on
            // commas.
            exercise.setKeyPoints(TextUtils.split(cursor.getString(cursor.getColumnIndex(PHANTOM_COL_KEY_POINTS)), ","));
        }

        // The identifier doubles as the name of the string and drawable resources.
        int nameIdentifier =        context.getResources().getIdentifier(identifier, "string",      context.getPackageName());
        // getIdentifier looks the resource up by name and type at run time and returns 0 when none
        // matches, so each exercise needs a string and a drawable named after its identifier.
        int thumbnailIdentifier =   context.getResources().getIdentifier(identifier, "drawable",    context.getPackageName());

        exercise.setId(         id);
        exercise.setName(       context.getString(nameIdentifier));
        exercise.setThumbnail(  thumbnailIdentifier);
        exercise.setYouTubeId(  youTubeId);
        exercise.setDifficulty( difficulty);
        exercise.setMuscleGroups(formatMuscleGroups(muscleGroups));

        return exercise;
    }

    /**
     * Splits the joined names on commas, replaces underscores with spaces and upper-cases the
     * first letter in the default locale; for example "lower_back" becomes "Lower back". The
     * result keeps one entry per piece, in the same order.
     */
    private static String[] formatMuscleGroups(String muscleGroups) {
        String[] splittedGroups = TextUtils.split(muscleGroups, ",");
        String[] groups = new String[splittedGroups.length];

        // counter fills groups in step with the loop, so groups has the same length as
        // splittedGroups.
        int counter = 0;

        for (String s : splittedGroups) {
            String tmp = s.replace("_", " ");
            tmp = tmp.substring(0, 1).toUpperCase(Locale.getDefault()) + tmp.substring(1);

            groups[counter++] = tmp;
        }

        return groups;
    }

}
