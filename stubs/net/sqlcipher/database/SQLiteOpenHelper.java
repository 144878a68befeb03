/*
 * Stand-in for SQLCipher for Android's SQLiteOpenHelper; see SQLiteDatabase beside it. It opens
 * Context.getDatabasePath(name) through the sqlite-jdbc driver with SQLCipher's scheme and the
 * password as the key, and keeps the schema version in PRAGMA user_version.
 */
package net.sqlcipher.database;

import android.content.Context;
import android.database.SQLException;

import org.sqlite.JDBC;

import java.io.File;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Properties;

public abstract class SQLiteOpenHelper {

    private final Context context;
    private final String name;
    private final int version;

    public SQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        this.context = context;
        this.name = name;
        this.version = version;
    }

    /**
     * Opens the database, creating it at the first open and upgrading it when its stored version
     * is older, in one transaction.
     */
    public synchronized SQLiteDatabase getWritableDatabase(String password) {
        File file = context.getDatabasePath(name);
        file.getParentFile().mkdirs();
        Properties properties = new Properties();
        properties.setProperty("cipher", "sqlcipher");
        properties.setProperty("key", password);
        try {
            // Each call opens a new connection here; SQLCipher's helper returns its still-open
            // database again.
            Connection connection = JDBC.createConnection(JDBC.PREFIX + file.getPath(), properties);
            SQLiteDatabase db = new SQLiteDatabase(connection);
            int oldVersion;
            try (Statement statement = connection.createStatement();
                 ResultSet result = statement.executeQuery("PRAGMA user_version")) {
                oldVersion = result.getInt(1);
            }
            if (oldVersion < version) {
                connection.setAutoCommit(false);
                if (oldVersion == 0) {
                    onCreate(db);
                } else {
                    onUpgrade(db, oldVersion, version);
                }
                db.execSQL("PRAGMA user_version = " + version);
                connection.commit();
                connection.setAutoCommit(true);
            }
            return db;
        } catch (java.sql.SQLException e) {
            throw new SQLException(e.getMessage(), e);
        }
    }

    public abstract void onCreate(SQLiteDatabase db);

    public abstract void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
}
