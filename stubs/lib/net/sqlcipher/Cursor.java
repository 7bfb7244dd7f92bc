/*
 * Stand-in for SQLCipher for Android (net.zetetic:android-database-sqlcipher). The library is
 * served, but its native library cannot load on the JVM, so this stand-in hands on to Android's
 * own SQLite (android.database.sqlite), which Robolectric runs. A query's result: Android's
 * Cursor under SQLCipher's name.
 */
package net.sqlcipher;

public interface Cursor extends android.database.Cursor {
}
