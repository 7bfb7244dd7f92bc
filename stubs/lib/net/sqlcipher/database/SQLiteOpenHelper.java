/*
 * Stand-in for SQLCipher for Android (net.zetetic:android-database-sqlcipher). The library is
 * served, but its native library cannot load on the JVM, so this stand-in hands on to Android's
 * own SQLiteOpenHelper (android.database.sqlite), which Robolectric runs: it creates and upgrades
 * the database file the same way and calls onCreate/onUpgrade with SQLCipher's SQLiteDatabase type.
 * THE DATABASE IS NOT ENCRYPTED: the password given to getWritableDatabase is accepted and not used.
 * The cursor factory is Android's and is handed on as it is.
 */
package net.sqlcipher.database;

import android.content.Context;

public abstract class SQLiteOpenHelper {

    private final android.database.sqlite.SQLiteOpenHelper helper;

    public SQLiteOpenHelper(Context context, String name,
                            android.database.sqlite.SQLiteDatabase.CursorFactory factory, int version) {
        helper = new android.database.sqlite.SQLiteOpenHelper(context, name, factory, version) {
            @Override
            public void onCreate(android.database.sqlite.SQLiteDatabase db) {
                SQLiteOpenHelper.this.onCreate(new SQLiteDatabase(db));
            }

            @Override
            public void onUpgrade(android.database.sqlite.SQLiteDatabase db, int oldVersion, int newVersion) {
                SQLiteOpenHelper.this.onUpgrade(new SQLiteDatabase(db), oldVersion, newVersion);
            }
        };
    }

    public abstract void onCreate(SQLiteDatabase db);

    public abstract void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);

    /** Opens (creating or upgrading if needed) the database for reading and writing; the password is not used. */
    public SQLiteDatabase getWritableDatabase(String password) {
        return new SQLiteDatabase(helper.getWritableDatabase());
    }
}
