/*
 * Replacement for the com.mobi4biz.base.db library, which is not served: describes a database that
 * ships as a SQLite file in the app's resources: where it is kept, the shipped file and its
 * version.
 */
package com.mobi4biz.base.db;

import android.database.sqlite.SQLiteDatabase;

import java.io.InputStream;

public interface DbDef {
    /** Where the database file is kept. */
    String getDBFilePath();

    /** Called once on a freshly copied database. */
    void initDB(SQLiteDatabase db);

    /** The shipped SQLite file. */
    InputStream getRawData();

    /** The version of the shipped file. */
    int getRawDataVer();

    /** Whether a kept file older than the shipped one is replaced by it. */
    boolean updateEnable();
}
