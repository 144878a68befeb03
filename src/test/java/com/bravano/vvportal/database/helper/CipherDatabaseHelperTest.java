/*
 * Checks CipherDatabaseHelper against a real file. A new store must hold the same channel columns
 * as the plain store and must not start with SQLite's plain header. A store rolled back to version
 * 1 must gain the org and image columns on the next open while its row survives. Each test opens
 * the encrypted store through the helper first and then reads it through StoreDump.openCipherStore
 * with the same password.
 */
package com.bravano.vvportal.database.helper;

import static com.bravano.vvportal.StoreDump.columns;
import static com.bravano.vvportal.StoreDump.openCipherStore;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.bravano.vvportal.database.helper.manager.DatabaseManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class CipherDatabaseHelperTest {

    private static final String PASSWORD = "test password";

    @Test
    public void newStoreIsEncryptedWithThePlainStoresChannelColumns() throws Exception {
        new CipherDatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase(PASSWORD);

        // The plain store comes from the app's DatabaseManager at its current version, so a
        // channel column added on one store's path must reach the other for this to pass.
        Set<String> plainChannel = columns(DatabaseManager.getInstance().openDatabase().getDatabase()).get("channel");
        DatabaseManager.getInstance().closeDatabase();
        try (Connection connection = openCipherStore(PASSWORD)) {
            assertEquals(plainChannel, columns(connection).get("channel"));
        }
        try (InputStream file = new FileInputStream(
                RuntimeEnvironment.getApplication().getDatabasePath("vvportal_secure.db"))) {
            // An unencrypted SQLite file begins with the 15 bytes "SQLite format 3"; a mismatch
            // here shows the header bytes are ciphered.
            assertNotEquals("SQLite format 3", new String(file.readNBytes(15), StandardCharsets.ISO_8859_1));
        }
    }

    @Test
    public void upgradeFromVersion1AddsOrgAndImagesAndKeepsRows() throws Exception {
        new CipherDatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase(PASSWORD);
        try (Connection connection = openCipherStore(PASSWORD); Statement statement = connection.createStatement()) {
            // Drops the three columns that version 2 adds and sets user_version to 1, so the next
            // helper open sees an older version and runs onUpgrade.
            statement.execute("ALTER TABLE channel DROP COLUMN channel_org_id");
            statement.execute("ALTER TABLE channel DROP COLUMN channel_bg_img");
            statement.execute("ALTER TABLE channel DROP COLUMN channel_logo");
            statement.execute("INSERT INTO channel(channel_id, channel_name) VALUES (1, 'Old')");
            statement.execute("PRAGMA user_version = 1");
        }

        new CipherDatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase(PASSWORD);
        try (Connection connection = openCipherStore(PASSWORD); Statement statement = connection.createStatement();
             ResultSet row = statement.executeQuery("SELECT channel_id, channel_name, channel_org_id, "
                     + "channel_bg_img, channel_logo FROM channel")) {
            // "1 Old 0  " is id 1, name Old, org id 0 and two empty image values; a null would
            // print as "null", so the added text columns must fill with empty text.
            assertEquals("1 Old 0  ", row.getInt(1) + " " + row.getString(2) + " " + row.getInt(3) + " "
                    + row.getString(4) + " " + row.getString(5));
        }
    }
}
