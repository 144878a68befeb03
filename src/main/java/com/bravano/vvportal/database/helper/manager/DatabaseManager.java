package com.bravano.vvportal.database.helper.manager;

import android.database.sqlite.SQLiteOpenHelper;

/**
 * Holds the app's open helper and shares one open database among its openers. Each openDatabase
 * must be matched by a closeDatabase; the database closes when the last opener is done.
 */
public class DatabaseManager {

    private static DatabaseManager instance;

    private final SQLiteOpenHelper helper;
    private int openCount;
    private DatabaseConnection connection;

    private DatabaseManager(SQLiteOpenHelper helper) {
        this.helper = helper;
    }

    public static synchronized void initializeInstance(SQLiteOpenHelper helper) {
        // Replaces any earlier manager without closing its database.
        instance = new DatabaseManager(helper);
    }

    public static synchronized DatabaseManager getInstance() {
        // Null until initializeInstance, which the application's onCreate calls.
        return instance;
    }

    public synchronized DatabaseConnection openDatabase() {
        if (openCount == 0) {
            // Only the first opener opens; later ones share this connection until the count is
            // back at zero.
            connection = new DatabaseConnection(helper.getWritableDatabase());
        }
        openCount++;
        return connection;
    }

    public synchronized void closeDatabase() {
        // Must match an earlier openDatabase; an extra call takes the count below zero and the
        // next open then reuses a closed connection.
        openCount--;
        if (openCount == 0) {
            helper.close();
            connection = null;
        }
    }
}
