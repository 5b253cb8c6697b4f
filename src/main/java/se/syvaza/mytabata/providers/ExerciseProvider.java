/*
 * Serves read-only exercise data through a content provider. query picks one of six SQL statements
 * by the matched URI code and returns a raw cursor, while insert, update and delete return null or
 * 0 without touching the database. Each statement joins exercise with its muscle groups, and most
 * of them also join key points, then uses GROUP_CONCAT so one row carries the comma-joined names.
 * The URI decides the filter: all exercises, one by id, those in given muscle groups, those in a
 * fixed or custom programme, or one random exercise. makePlaceholders builds the IN list used by
 * the muscle group filter.
 */
package se.syvaza.mytabata.providers;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import se.syvaza.mytabata.database.ExerciseTableHelper;

public class ExerciseProvider extends ContentProvider {

    public static final String TAG = "ExerciseProvider";

    public static final String AUTHORITY = "se.syvaza.mytabata.providers.ExerciseProvider";

    public final static Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/exercise");
    public final static Uri CONTENT_URI_FILTERED = Uri.parse("content://" + AUTHORITY + "/exercise/filtered");
    public final static Uri CONTENT_URI_PROGRAMME = Uri.parse("content://" + AUTHORITY + "/exercise/programme");
    public final static Uri CONTENT_URI_CUSTOM_PROGRAMME = Uri.parse("content://" + AUTHORITY + "/exercise/custom_programme");
    public final static Uri CONTENT_URI_RANDOM_1 = Uri.parse("content://" + AUTHORITY + "/exercise/random_1");

    private static final int ALL = 10;
    private static final int SINGLE = 20;
    private static final int FILTERED = 30;
    private static final int PROGRAMME = 40;
    private static final int RANDOM_1 = 50;
    private static final int CUSTOM_PROGRAMME = 60;

    private static final UriMatcher sUriMatcher;
    /**
     * Opened in onCreate and used only by query.
     */
    private SQLiteDatabase db;

    static {
        sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        sUriMatcher.addURI(AUTHORITY, "exercise", ALL);
        // The # wildcard matches only digits, so filtered, programme, custom_programme and
        // random_1 are never taken as SINGLE.
        sUriMatcher.addURI(AUTHORITY, "exercise/#", SINGLE);
        sUriMatcher.addURI(AUTHORITY, "exercise/filtered", FILTERED);
        sUriMatcher.addURI(AUTHORITY, "exercise/programme", PROGRAMME);
        sUriMatcher.addURI(AUTHORITY, "exercise/custom_programme", CUSTOM_PROGRAMME);
        // The matcher codes are only used to pick a query. An unmatched URI makes query return
        // null.
        sUriMatcher.addURI(AUTHORITY, "exercise/random_1", RANDOM_1); // One random exercise
    }

    public ExerciseProvider() {
    }

    @Override
    public boolean onCreate() {
        ExerciseTableHelper helper = new ExerciseTableHelper(getContext());
        db = helper.getWritableDatabase();
        return false;
    }

    /**
     * Writes are not supported here: insert returns null, and update and delete return 0.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor c;
        int uriType = sUriMatcher.match(uri);
        String sql;
        switch (uriType) {
            case ALL:
                Log.d(TAG, "UriType: ALL");
                // The inner joins list only exercises that have at least one muscle group and one
                // key point. Joining both lists multiplies rows: 2 groups and 3 key points give 6
                // joined rows, and GROUP_CONCAT DISTINCT keeps each name once. GROUP BY e._id
                // gives one row per exercise, and DISTINCT(...) applies to the whole result row.
                sql = "SELECT DISTINCT(e.identifier)"
                        + ", e._id"
                        + ", e.youtube_id"
                        + ", e.difficulty"
                        + ", GROUP_CONCAT(DISTINCT mg.name) muscle_groups"
                        + ", GROUP_CONCAT(DISTINCT kp.key_point) key_points"
                        + " FROM exercise_muscle_group emg"
                        + " JOIN exercise e ON emg.exercise_id = e._id"
                        + " JOIN muscle_group mg ON mg._id = emg.muscle_group_id"
                        + " JOIN exercise_key_point ekp ON ekp.exercise_id = e._id"
                        + " JOIN key_point kp ON ekp.key_point_id = kp._id"
                        + " GROUP BY e._id";
                Log.d("SQL", sql);
                c = db.rawQuery(sql, null);
                break;
            case SINGLE:
                Log.d(TAG, "UriType: SINGLE");
                // Parsing cannot fail here, because the matcher only accepts a numeric last
                // segment.
                long id = ContentUris.parseId(uri);
                String exerciseId = String.valueOf(id);
                selectionArgs = new String[]{exerciseId};
                // There is no GROUP BY, so the aggregates collapse everything into one row. If the
                // id matches nothing, or the exercise lacks a muscle group or key point, SQLite
                // still returns one row, with NULL columns.
                sql = "SELECT e.*"
                        + ", GROUP_CONCAT(DISTINCT mg.name) muscle_groups"
                        + ", GROUP_CONCAT(DISTINCT kp.key_point) key_points"
                        + " FROM exercise e"
                        + " JOIN exercise_muscle_group emg ON emg.exercise_id = e._id"
                        + " JOIN muscle_group mg ON emg.muscle_group_id = mg._id"
                        + " JOIN exercise_key_point ekp ON ekp.exercise_id = e._id"
                        + " JOIN key_point kp ON ekp.key_point_id = kp._id"
                        + " WHERE e._id = ?";
                Log.d("EXERCISE_PROVIDER_SQL", sql);
                Log.d("EXERCISE_PROVIDER_ARGS", TextUtils.join(", ", selectionArgs));
                c = db.rawQuery(sql, selectionArgs);
                // Leaves the cursor already positioned on its single row.
                c.moveToFirst();
                break;
            case FILTERED:
                Log.d(TAG, "UriType: FILTERED");
                // emg/mg filter on the selected muscle groups, emg2/mg2 list all muscle groups of each exercise
                sql = "SELECT DISTINCT(e.identifier), e._id, e.youtube_id, e.difficulty, GROUP_CONCAT(DISTINCT mg2.name) muscle_groups"
                        + ", GROUP_CONCAT(DISTINCT kp.key_point) key_points"
                        + " FROM exercise e"
                        + " JOIN exercise_muscle_group emg ON emg.exercise_id = e._id"
                        + " JOIN  muscle_group mg ON mg._id = emg.muscle_group_id"
                        + " JOIN exercise_key_point ekp ON ekp.exercise_id = e._id"
                        + " JOIN key_point kp ON ekp.key_point_id = kp._id"
                        + " JOIN exercise_muscle_group emg2 ON emg2.exercise_id = e._id"
                        + " JOIN muscle_group mg2 ON mg2._id = emg2.muscle_group_id"
                        + " WHERE emg.muscle_group_id IN(" + makePlaceholders(selectionArgs.length) + ") GROUP BY e._id";

                // Built only for the log line below.
                String stringArgs = "";
                for (int i = 0; i < selectionArgs.length; i++) {
                    stringArgs = stringArgs.concat(selectionArgs[i] + " ");
                }
                Log.d("EXERCISE_PROVIDER_SQL", sql);
                Log.d("EXERCISE_PROVIDER_ARGS", stringArgs);
                c = db.rawQuery(sql, selectionArgs);
                break;
            case PROGRAMME:
                Log.d(TAG, "UriType: PROGRAMME");
                // selectionArgs must hold exactly one programme id for the single placeholder.
                // Grouping by e._id lists each exercise once, and key points are not included.
                sql = "SELECT DISTINCT(e.identifier)"
                        + ", e._id"
                        + ", e.youtube_id"
                        + ", e.difficulty"
                        + ", GROUP_CONCAT(DISTINCT mg.name) muscle_groups"
                        + " FROM exercise_muscle_group emg"
                        + " JOIN exercise e ON emg.exercise_id = e._id"
                        + " JOIN muscle_group mg ON mg._id = emg.muscle_group_id"
                        + " JOIN programme_exercise pe ON pe.exercise_id = e._id"
                        + " JOIN programme p ON p._id = pe.programme_id"
                        + " WHERE p._id = ? GROUP BY e._id";

                Log.d("EXERCISE_PROVIDER_SQL", sql);
                Log.d("EXERCISE_PROVIDER_ARGS", TextUtils.join(", ", selectionArgs));
                c = db.rawQuery(sql, selectionArgs);
                break;
            case CUSTOM_PROGRAMME:
                Log.d(TAG, "UriType: CUSTOM_PROGRAMME");
                // Grouping by cpe.position rather than by exercise means an exercise added twice
                // to a custom programme appears as two rows, one per position. selectionArgs must
                // hold the custom programme id.
                sql = "SELECT e.identifier"
                        + ", e._id"
                        + ", e.youtube_id"
                        + ", e.difficulty"
                        + ", GROUP_CONCAT(DISTINCT mg.name) muscle_groups"
                        + " FROM exercise_muscle_group emg"
                        + " JOIN exercise e ON emg.exercise_id = e._id"
                        + " JOIN muscle_group mg ON mg._id = emg.muscle_group_id"
                        + " JOIN custom_programme_exercise cpe ON cpe.exercise_id = e._id"
                        + " JOIN custom_programme cp ON cp._id = cpe.custom_programme_id"
                        + " WHERE cp._id = ? GROUP BY cpe.position";

                Log.d("EXERCISE_PROVIDER_SQL", sql);
                Log.d("EXERCISE_PROVIDER_ARGS", TextUtils.join(", ", selectionArgs));
                c = db.rawQuery(sql, selectionArgs);
                break;
            case RANDOM_1:
                Log.d(TAG, "UriType: RANDOM_1");
                // Builds one aggregated row per exercise, then ORDER BY RANDOM() LIMIT 1 keeps one
                // of them. With no qualifying exercise the cursor is empty and moveToFirst returns
                // false.
                sql = "SELECT e.*"
                        + ", GROUP_CONCAT(DISTINCT mg.name) muscle_groups"
                        + ", GROUP_CONCAT(DISTINCT kp.key_point) key_points"
                        + " FROM exercise e"
                        + " JOIN exercise_muscle_group emg ON emg.exercise_id = e._id"
                        + " JOIN muscle_group mg ON emg.muscle_group_id = mg._id"
                        + " JOIN exercise_key_point ekp ON ekp.exercise_id = e._id"
                        + " JOIN key_point kp ON ekp.key_point_id = kp._id"
                        + " GROUP BY e._id"
                        + " ORDER BY RANDOM() LIMIT 1";
                Log.d("EXERCISE_PROVIDER_SQL", sql);
                c = db.rawQuery(sql, null);
                c.moveToFirst();
                break;
            default:
                return null;
        }
        // Lets the cursor observe the query URI; this provider itself never calls notifyChange.
        c.setNotificationUri(getContext().getContentResolver(), uri);
        return c;
    }

    /**
     * For len 3 it returns "?,?,?", which is 2*3-1 = 5 characters, the capacity given to the
     * builder. A len below 1 throws instead.
     */
    String makePlaceholders(int len) {
        if (len < 1) {
            // It will lead to an invalid query anyway ..
            throw new RuntimeException("No placeholders");
        } else {
            StringBuilder sb = new StringBuilder(len * 2 - 1);
            sb.append("?");
            for (int i = 1; i < len; i++) {
                sb.append(",?");
            }
            return sb.toString();
        }
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

}
