/*
 * Gives read-only access to workout programmes through a content provider, each row carrying the
 * programme's id, name, level and number of linked exercises. onCreate opens the database once and
 * keeps it in db. query then uses db to run one of two fixed SQL statements, chosen by which URI
 * pattern matches: all programmes, or one programme by id. delete, insert, update and getType do
 * no work and return 0 or null.
 */
package se.syvaza.mytabata.providers;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.util.Log;

import se.syvaza.mytabata.database.MyDatabase;

public class ProgrammeProvider extends ContentProvider {

    public static final String TAG = "ProgrammeProvider";
    public static final String AUTHORITY = "se.syvaza.mytabata.providers.ProgrammeProvider";
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/programme");
    private static final int ALL = 10;
    private static final int SINGLE = 20;
    /**
     * A URI matching neither pattern gives NO_MATCH, which no case in query handles.
     */
    private static final UriMatcher sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    private SQLiteDatabase db;

    static {
        sUriMatcher.addURI(AUTHORITY, "programme", ALL);
        sUriMatcher.addURI(AUTHORITY, "programme/#", SINGLE);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public boolean onCreate() {
        MyDatabase myDatabase = new MyDatabase(getContext());
        // query reads from this field, so it depends on onCreate having run first.
        db = myDatabase.getReadableDatabase();
        return false;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = null;
        int uriType = sUriMatcher.match(uri);
        String sql;

        switch (uriType) {
            case ALL:
                Log.d(TAG, "UriType: ALL");
                // Inner joins drop any programme with no linked exercise, and exercise_count is
                // the number of joined exercise rows per programme. The caller's projection,
                // selection, selectionArgs and sortOrder are not applied.
                sql = "SELECT p._id, p.name, p.level, COUNT(e._id) exercise_count"
                        + " FROM programme p"
                        + " JOIN programme_exercise pe ON pe.programme_id = p._id"
                        + " JOIN exercise e ON pe.exercise_id = e._id"
                        + " GROUP BY p._id";

                Log.d("PROGRAMME_PROVIDER_SQL", sql);

                cursor = db.rawQuery(sql, null);
                break;
            case SINGLE:
                Log.d(TAG, "UriType: SINGLE");
                // parseId reads the last path segment as a number; for …/programme/5 it gives 5,
                // which is bound to the ? below.
                Long programmeId = ContentUris.parseId(uri);
                // The caller's selectionArgs are replaced, so only the id taken from the URI
                // filters the rows.
                selectionArgs = new String[] { String.valueOf(programmeId) };
                sql = "SELECT p._id, p.name, p.level, COUNT(e._id) exercise_count"
                        + " FROM programme p"
                        + " JOIN programme_exercise pe ON pe.programme_id = p._id"
                        + " JOIN exercise e ON pe.exercise_id = e._id"
                        + " WHERE p._id = ?"
                        + " GROUP BY p._id";

                Log.d("PROGRAMME_PROVIDER_SQL", sql);
                Log.d("PROGRAMME_PROVIDER_ARGS", "" + selectionArgs);
                cursor = db.rawQuery(sql, selectionArgs);
                break;
        }

        // Null when the URI matched neither pattern.
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
