/*
 * Reads workout history rows (id, length, timestamp) into History objects. get and getAll query
 * ALL_COLUMNS, and the static fromCursor, which HistoryCursorRecyclerAdapter also uses, maps the
 * current row by column position.
 */
package se.syvaza.mytabata.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import se.syvaza.mytabata.entities.History;

public class HistoryTableHelper extends MyDatabase {

    private Context mContext;

    public static final String TABLE = "history";

    public static final String COL_ID = "_id";
    public static final String COL_LENGTH = "length";
    public static final String COL_TIMESTAMP = "timestamp";

    /**
     * The order matters: fromCursor reads index 0 as the id, 1 as the length and 2 as the
     * timestamp.
     */
    public static final String[] ALL_COLUMNS = { COL_ID, COL_LENGTH, COL_TIMESTAMP };

    public HistoryTableHelper(Context context) {
        super(context);
        mContext = context;
    }

    public History get(int id) {
        SQLiteDatabase db = getReadableDatabase();
        // Selects the row by numeric id, and moveToFirst places the cursor on it before mapping.
        Cursor cursor = db.query(TABLE, ALL_COLUMNS, COL_ID + "=" + id, null, null, null, null);
        cursor.moveToFirst();

        History history = fromCursor(cursor);
        cursor.close();

        return history;
    }

    public List<History> getAll() {
        SQLiteDatabase db = getReadableDatabase();
        List<History> list = new ArrayList<>();

        Cursor cursor = db.query(TABLE, ALL_COLUMNS, null, null, null, null, null);
        cursor.moveToFirst();

        // Every row is mapped in query order; an empty table gives an empty list.
        while (!cursor.isAfterLast()) {
            list.add(fromCursor(cursor));
            cursor.moveToNext();
        }
        cursor.close();

        return list;
    }

    private History fromCursor(Cursor cursor) {
        return HistoryTableHelper.fromCursor(mContext, cursor);
    }

    /**
     * Reads by position, so any cursor passed in must start with id, length and timestamp in that
     * order.
     */
    public static History fromCursor(Context context, Cursor cursor) {
        History history = new History();
        history.setId(cursor.getInt(0));
        history.setLength(cursor.getInt(1));
        history.setTimestamp(cursor.getString(2));

        return history;
    }

}
