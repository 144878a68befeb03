package com.bravano.vvportal.database.helper.manager;

import android.database.sqlite.SQLiteDatabase;

/**
 * The open plain database that DatabaseManager hands out to its openers.
 */
public class DatabaseConnection {

    private final SQLiteDatabase database;

    DatabaseConnection(SQLiteDatabase database) {
        this.database = database;
    }

    /**
     * Usable only until the last closeDatabase closes the helper, and this database with it.
     */
    public SQLiteDatabase getDatabase() {
        return database;
    }
}
