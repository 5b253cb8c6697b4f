/*
 * Exposes custom workout programmes and their ordered exercise lists through a content provider
 * backed by one SQLite handle opened in onCreate. A static matcher maps each URI to an integer
 * code, and insert, delete, query and update switch on that code. Programme rows live in
 * custom_programme, while membership lives in custom_programme_exercise, keyed by programme id,
 * exercise id and a 1-based position. Insert appends at the next free position, deleting an
 * exercise renumbers the rest, and the two move URIs swap neighbouring positions, so together
 * these paths keep positions consecutive.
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

import se.syvaza.mytabata.database.CustomProgrammeTableHelper;

public class CustomProgrammeProvider extends ContentProvider {

    private static final String TAG = "CustomProgrammeProvider";

    public static final String AUTHORITY = "se.syvaza.mytabata.providers.CustomProgrammeProvider";

    public static final String[] ALL_COLUMNS = {"_id", "name"};

    public final static Uri CONTENT_URI
            = Uri.parse("content://" + AUTHORITY + "/custom_programme");
    public final static Uri CONTENT_URI_EXERCISE
            = Uri.parse("content://" + AUTHORITY + "/custom_programme/exercise");
    public final static Uri CONTENT_URI_MOVE_UP
            = Uri.parse("content://" + AUTHORITY + "/custom_programme/move_up");
    public final static Uri CONTENT_URI_MOVE_DOWN
            = Uri.parse("content://" + AUTHORITY + "/custom_programme/move_down");

    /**
     * Codes returned by the matcher; only their distinctness matters, since each CRUD method
     * switches on them.
     */
    private static final int ALL = 10;
    private static final int SINGLE = 20;
    private static final int EXERCISE = 30;
    private static final int MOVE_UP = 50;
    private static final int MOVE_DOWN = 60;

    private static final UriMatcher sUriMatcher;
    /**
     * Shared by insert, delete, query and update; none of them reopen or close it.
     */
    private SQLiteDatabase db;

    static {
        sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        sUriMatcher.addURI(AUTHORITY, "custom_programme", ALL);
        // The # wildcard matches only a numeric segment, so the exercise and move URIs below are
        // never taken as SINGLE.
        sUriMatcher.addURI(AUTHORITY, "custom_programme/#", SINGLE);
        sUriMatcher.addURI(AUTHORITY, "custom_programme/exercise", EXERCISE);
        sUriMatcher.addURI(AUTHORITY, "custom_programme/move_up", MOVE_UP);
        sUriMatcher.addURI(AUTHORITY, "custom_programme/move_down", MOVE_DOWN);
    }

    public CustomProgrammeProvider() {
    }

    @Override
    public boolean onCreate() {
        CustomProgrammeTableHelper helper = new CustomProgrammeTableHelper(getContext());
        // All writes in this provider go through this handle, which SQLiteOpenHelper opens
        // read-write unless the database can only be opened read-only.
        db = helper.getReadableDatabase();
        return false;
    }

    @Override
    public String getType(Uri uri) {
        // No MIME type is reported for any URI.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long _ID;
        int uriType = sUriMatcher.match(uri);
        Uri _uri;
        switch (uriType) {
            case EXERCISE:
                // getAsLong returns a boxed Long, so unboxing throws NullPointerException when
                // programme_id or exercise_id is missing from values.
                long programmeId = values.getAsLong("programme_id");
                long exerciseId = values.getAsLong("exercise_id");
                // New exercise is appended after the current last position of the programme
                String sql = "INSERT INTO custom_programme_exercise VALUES( " + programmeId + ", " + exerciseId + ", (SELECT IFNULL(MAX(position), 0) + 1 FROM custom_programme_exercise WHERE custom_programme_id = " + programmeId + ") )";
                // For a programme whose exercises hold positions 1 to 3, the subquery yields 4;
                // for a programme with no exercises MAX gives NULL, IFNULL turns it into 0, and
                // the new row gets 1. The VALUES list relies on the table's column order being
                // programme id, exercise id, position.
                db.execSQL(sql);
                // This case returns the base URI rather than a row URI and sends no change
                // notification.
                _uri = CONTENT_URI;
                break;
            default:
                // Every URI other than the exercise one lands here and inserts a programme row,
                // including SINGLE and unmatched URIs. db.insert returns -1 on failure, and that
                // value is then appended as the id.
                _ID = db.insert("custom_programme", null, values);
                _uri = ContentUris.withAppendedId(CONTENT_URI, _ID);
                // Observers are notified on the URI the caller passed, not on the new row's URI.
                getContext().getContentResolver().notifyChange(uri, null);
        }
        return _uri;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = 0;

        int uriType = sUriMatcher.match(uri);
        switch (uriType) {
            case SINGLE:
                Log.d(TAG, "DELETE SINGLE CUSTOM PROGRAMME");
                String id = uri.getLastPathSegment();
                // The programme's exercise links are removed as well, so no position rows are left
                // for a deleted programme; count reports only the programme rows.
                count = db.delete("custom_programme", "_id = ?", new String[]{id});
                db.delete("custom_programme_exercise", "custom_programme_id = ?", new String[]{id});
                getContext().getContentResolver().notifyChange(uri, null);
                break;
            case EXERCISE:
                Log.d(TAG, "DELETE EXERCISE FROM CUSTOM PROGRAMME");
                Log.d(TAG, selection);
                Log.d(TAG, TextUtils.join(", ", selectionArgs));
                // The caller's selection chooses which links to delete, and selectionArgs[0] must
                // be the programme id, because the renumbering below reads it as such.
                db.delete("custom_programme_exercise", selection, selectionArgs);
                // Renumber the remaining exercises so positions stay consecutive from 1
                String sql = "SELECT custom_programme_id, exercise_id, position FROM custom_programme_exercise WHERE custom_programme_id = ? ORDER BY position";
                Cursor c3 = db.rawQuery(sql, new String[]{selectionArgs[0]});
                int i = 1;
                while ( c3.moveToNext() ) {
                    // Rows are visited in position order and rewritten to the counter i, so
                    // positions 1, 3, 4 left after deleting 2 become 1, 2, 3. Each row moves to a
                    // position below or equal to its old one, so the old-position match never hits
                    // a row renumbered earlier in the loop.
                    sql = "UPDATE custom_programme_exercise SET position = " + i + " WHERE custom_programme_id = " + c3.getInt(0) + " AND exercise_id = " + c3.getInt(1) + " AND position = " + c3.getInt(2);
                    db.execSQL(sql);
                    i++;
                }
                c3.close();
                break;
        }
        // Stays 0 for the exercise case and for unmatched URIs.
        return count;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor c;
        int uriType = sUriMatcher.match(uri);
        switch (uriType) {
            case ALL:
                Log.d(TAG, "UriType: ALL");
                // Lists every programme with the number of its exercises. The outer joins keep
                // programmes with no exercises, where COUNT(e._id) counts only NULLs and gives 0.
                // Projection, selection and sortOrder are ignored.
                String sql = "SELECT p._id"
                        + ", p.name"
                        + ", COUNT(e._id) exercise_count"
                        + " FROM custom_programme p"
                        + " LEFT OUTER JOIN custom_programme_exercise pe ON pe."
                        + "custom_programme_id = p._id"
                        + " LEFT OUTER JOIN exercise e ON pe."
                        + "exercise_id = e._id"
                        + " GROUP BY p._id";
                Log.d("PROGRAMME_PROVIDER_SQL", sql);
                c = db.rawQuery(sql, null);
                break;
            case SINGLE:
                Log.d(TAG, "UriType: SINGLE");
                Long id = ContentUris.parseId(uri);
                // The caller's selectionArgs are replaced by the id taken from the URI.
                selectionArgs = new String[]{String.valueOf(id)};
                sql = "SELECT p._id"
                        + ", p.name"
                        + ", COUNT(e._id) exercise_count"
                        + " FROM custom_programme p"
                        + " LEFT OUTER JOIN custom_programme_exercise pe ON pe."
                        + "custom_programme_id = p._id"
                        + " LEFT OUTER JOIN exercise e ON pe."
                        + "exercise_id = e._id"
                        + " WHERE p._id = ?"
                        + " GROUP BY p._id";
                Log.d("CUSTOM_PROGRAMME_SQL", sql);
                Log.d("CUSTOM_PROGRAMME_ARGS", TextUtils.join(", ", selectionArgs));
                c = db.rawQuery(sql, selectionArgs);
                break;
            default:
                return null;
        }
        // Lets the cursor observe the query URI, which insert and delete notify when they are
        // called with that same URI.
        c.setNotificationUri(getContext().getContentResolver(), uri);
        return c;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = 0;

        int uriType = sUriMatcher.match(uri);
        String id;
        switch (uriType) {
            case SINGLE:
                id = uri.getLastPathSegment();
                // The matcher only accepts digits for this segment, so the id concatenated here is
                // always numeric. The caller's selectionArgs are still passed, although this
                // selection has no placeholders.
                selection = "_id = " + id;
                count = db.update("custom_programme", values, selection, selectionArgs);
                if (count > 0) {
                    getContext().getContentResolver().notifyChange(uri, null);
                }
                break;
            case MOVE_UP:
                // Swap the exercise with the one above it, using -1 as a temporary position
                int position = values.getAsInteger("position") + 1;
                int programmeId = values.getAsInteger("programmeId");
                String sql = "UPDATE custom_programme_exercise SET position = -1 WHERE custom_programme_id = " + programmeId + " AND position = " + position;
                db.execSQL(sql);
                sql = "UPDATE custom_programme_exercise SET position = " + position + " WHERE custom_programme_id = " + programmeId + " AND position = " + (position - 1);
                db.execSQL(sql);
                // This step is not limited to one programme, so it relies on -1 being held only by
                // the row parked in the first step.
                sql = "UPDATE custom_programme_exercise SET position = " + (position - 1) + " WHERE position = -1";
                db.execSQL(sql);
                break;
            case MOVE_DOWN:
                // Swap the exercise with the one below it, using -1 as a temporary position
                position = values.getAsInteger("position") + 1;
                programmeId = values.getAsInteger("programmeId");
                sql = "UPDATE custom_programme_exercise SET position = -1 WHERE custom_programme_id = " + programmeId + " AND position = " + (position + 1);
                db.execSQL(sql);
                sql = "UPDATE custom_programme_exercise SET position = " + (position + 1) + " WHERE custom_programme_id = " + programmeId + " AND position = " + position;
                db.execSQL(sql);
                sql = "UPDATE custom_programme_exercise SET position = " + position + " WHERE position = -1";
                db.execSQL(sql);
                break;
            default:
                break;
        }
        return count;
    }
}
