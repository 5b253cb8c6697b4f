/*
 * Opens the shared mytabata.db through SQLiteAssetHelper, which works with a database shipped
 * inside the app; each table helper shown extends this class to get its database access.
 */
package se.syvaza.mytabata.database;

import android.content.Context;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

public class MyDatabase extends SQLiteAssetHelper {

    private static final String DATABASE_NAME = "mytabata.db";
    /**
     * Raising this number tells the helper that the database on the device is older and needs
     * upgrading.
     */
    private static final int DATABASE_VERSION = 8;

    public MyDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

}
