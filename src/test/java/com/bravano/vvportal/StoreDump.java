/*
 * Prints the schema of both app stores. printStores opens each store and hands it to one of the
 * two columns overloads. Both overloads read the same COLUMNS query into a sorted map from table
 * to columns, and print writes one line per table. The plain store comes through DatabaseManager.
 * The encrypted one is first created or upgraded by CipherDatabaseHelper and then read through a
 * separate sqlite-jdbc connection. The helper tests reuse columns and openCipherStore to compare
 * schemas.
 */
package com.bravano.vvportal;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.bravano.vvportal.database.helper.CipherDatabaseHelper;
import com.bravano.vvportal.database.helper.manager.DatabaseManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.sqlite.JDBC;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * Starts the app in Robolectric, opens its plain store through DatabaseManager and its encrypted
 * store with the password given as -Dvvportal.password, and prints each table with its columns:
 * mvn -q test -Dtest=StoreDump -Dvvportal.password=...
 */
@RunWith(RobolectricTestRunner.class)
public class StoreDump {

    private static final String COLUMNS = "SELECT m.name, p.name FROM sqlite_master m, pragma_table_info(m.name) p"
            + " WHERE m.type = 'table' AND m.name <> 'android_metadata'";

    @Test
    public void printStores() throws SQLException {
        System.out.println("vvportal.db");
        // Paired with the closeDatabase below so the open count returns to zero and the helper
        // closes.
        print(columns(DatabaseManager.getInstance().openDatabase().getDatabase()));
        DatabaseManager.getInstance().closeDatabase();

        String password = System.getProperty("vvportal.password");
        // Opened through the helper first so the file exists at the current schema version before
        // the JDBC connection reads it.
        new CipherDatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase(password);
        System.out.println("vvportal_secure.db");
        try (Connection connection = openCipherStore(password)) {
            print(columns(connection));
        }
    }

    private static void print(Map<String, Set<String>> tables) {
        tables.forEach((table, columns) -> System.out.println("  " + table + ": " + String.join(", ", columns)));
    }

    /** Each table of the plain store with its columns. */
    public static Map<String, Set<String>> columns(SQLiteDatabase db) {
        Map<String, Set<String>> tables = new TreeMap<>();
        // Cursor columns are 0-based, so getString(0) and getString(1) are table and column; the
        // JDBC overload below reads the same pair as 1 and 2.
        try (Cursor cursor = db.rawQuery(COLUMNS, null)) {
            while (cursor.moveToNext()) {
                // computeIfAbsent starts a TreeSet at a table's first column, so tables and
                // columns both come out in name order, e.g. category_new before channel.
                tables.computeIfAbsent(cursor.getString(0), table -> new TreeSet<>()).add(cursor.getString(1));
            }
        }
        return tables;
    }

    /** Each table of the encrypted store with its columns, read through the driver. */
    public static Map<String, Set<String>> columns(Connection connection) throws SQLException {
        Map<String, Set<String>> tables = new TreeMap<>();
        try (Statement statement = connection.createStatement(); ResultSet result = statement.executeQuery(COLUMNS)) {
            while (result.next()) {
                tables.computeIfAbsent(result.getString(1), table -> new TreeSet<>()).add(result.getString(2));
            }
        }
        return tables;
    }

    /**
     * Opens the encrypted file directly with sqlite-jdbc, setting the cipher and the given
     * password as key; the caller closes the connection.
     */
    public static Connection openCipherStore(String password) throws SQLException {
        Properties properties = new Properties();
        properties.setProperty("cipher", "sqlcipher");
        properties.setProperty("key", password);
        return JDBC.createConnection(JDBC.PREFIX
                + RuntimeEnvironment.getApplication().getDatabasePath("vvportal_secure.db"), properties);
    }
}
