/*
 * Stores workout history rows in one table through a content provider. onCreate opens the
 * database. insert adds a row for any URI and returns its id URI, and delete removes one row by
 * the numeric id in the URI. query lists rows newest first, either all of them with the caller's
 * filter or only the latest three.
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

import se.syvaza.mytabata.database.HistoryTableHelper;

public class HistoryProvider extends ContentProvider {

    private static final String TAG = "HistoryProvider";

    public static final String AUTHORITY = "se.syvaza.mytabata.providers.HistoryProvider";

    public static final String[] ALL_COLUMNS = {"_id", "length"};

    public final static Uri CONTENT_URI
            = Uri.parse("content://" + AUTHORITY + "/history");
    public final static Uri CONTENT_URI_LAST_3
            = Uri.parse("content://"+ AUTHORITY + "/history/last_3");

    private static final int ALL = 10;
    private static final int SINGLE = 20;
    private static final int LAST_3 = 30;

    private static final UriMatcher sUriMatcher;
    private SQLiteDatabase db;

    static {
        sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        sUriMatcher.addURI(AUTHORITY, "history", ALL);
        sUriMatcher.addURI(AUTHORITY, "history/#", SINGLE);
        sUriMatcher.addURI(AUTHORITY, "history/last_3", LAST_3);
    }

    public HistoryProvider() {
    }

    @Override
    public boolean onCreate() {
        HistoryTableHelper mHelper = new HistoryTableHelper(getContext());
        db = mHelper.getReadableDatabase();
        return false;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // The URI is not checked, and db.insert returns -1 on failure, which is then appended as
        // the id. No change notification is sent.
        long _ID = db.insert("history", null, values);
        return ContentUris.withAppendedId(CONTENT_URI, _ID);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Stays 0 for any URI other than a numeric history/# one.
        int count = 0;
        int uriType = sUriMatcher.match(uri);
        switch (uriType) {
            case SINGLE:
                String id = uri.getLastPathSegment();
                count = db.delete("history", "_id = ?", new String[]{id});
                break;
        }
        return count;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String sqlQuery, String[] selectionArgs, String sortOrder) {
        // Starts as null, so SINGLE and unmatched URIs return null. No notification URI is set on
        // any cursor.
        Cursor c = null;
        int uriType = sUriMatcher.match(uri);
        switch (uriType) {
            case ALL:
                Log.d(TAG, "UriType: ALL");
                // The sqlQuery parameter acts as the WHERE clause together with selectionArgs. The
                // caller's projection and sortOrder are ignored in favour of the helper's column
                // list and newest-first ordering.
                c = db.query("history", HistoryTableHelper.ALL_COLUMNS, sqlQuery, selectionArgs, null, null, "timestamp DESC");
                break;
            case LAST_3:
                Log.d(TAG, "UriType: LAST_3");
                // All caller arguments are ignored. With fewer than three rows, only those rows
                // are returned.
                String sql = "SELECT * FROM history ORDER BY timestamp DESC LIMIT 3";
                c = db.rawQuery(sql, null);
        }
        return c;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
