/*
 * Stand-in for SQLCipher for Android's SQLiteDatabase, whose native library loads on Android
 * devices only. It holds just the members the project calls, under the library's signatures, and
 * hands the work on to the sqlite-jdbc driver, whose SQLite encrypts with SQLCipher's scheme.
 */
package net.sqlcipher.database;

import android.content.Context;
import android.database.SQLException;

import org.sqlite.SQLiteJDBCLoader;

import java.sql.Connection;
import java.sql.Statement;

public class SQLiteDatabase {

    /**
     * Creates cursors for queries; the project hands none in.
     */
    public interface CursorFactory {
    }

    final Connection connection;

    SQLiteDatabase(Connection connection) {
        this.connection = connection;
    }

    /**
     * Loads the native SQLite library before the first database is opened.
     */
    public static synchronized void loadLibs(Context context) {
        try {
            // Ignores the context and loads sqlite-jdbc's native library, not SQLCipher's own.
            SQLiteJDBCLoader.initialize();
        } catch (Exception e) {
            throw new UnsatisfiedLinkError(e.toString());
        }
    }

    public void execSQL(String sql) throws SQLException {
        try (Statement statement = connection.createStatement()) {
            statement.execute(sql);
        } catch (java.sql.SQLException e) {
            throw new SQLException(e.getMessage(), e);
        }
    }
}
