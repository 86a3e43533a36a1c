/*
 * Replacement for the com.mobi4biz.base.db library, which is not served: opens a database that
 * ships as a SQLite file. The file is copied from DbDef.getRawData() to DbDef.getDBFilePath() when
 * it is missing there, or when the kept copy's version (SQLite user_version) is older than
 * getRawDataVer() and updateEnable() allows replacing it.
 */
package com.mobi4biz.base.db;

import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DatabaseHelper {
    private static DatabaseHelper instance;

    public static synchronized DatabaseHelper Instance() {
        if (instance == null) {
            instance = new DatabaseHelper();
        }
        return instance;
    }

    public synchronized SQLiteDatabase openDataBase(DbDef def) throws IOException {
        File file = new File(def.getDBFilePath());
        boolean copy = !file.exists();
        if (!copy && def.updateEnable()) {
            SQLiteDatabase kept = SQLiteDatabase.openDatabase(file.getPath(), null,
                    SQLiteDatabase.OPEN_READONLY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
            try {
                copy = kept.getVersion() < def.getRawDataVer();
            } finally {
                kept.close();
            }
        }
        if (copy) {
            copyRawData(def, file);
        }
        SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        if (copy) {
            db.setVersion(def.getRawDataVer());
            def.initDB(db);
        }
        return db;
    }

    private static void copyRawData(DbDef def, File file) throws IOException {
        File dir = file.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File part = new File(file.getPath() + ".part");
        InputStream in = def.getRawData();
        try {
            OutputStream out = new FileOutputStream(part);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
        if (!part.renameTo(file)) {
            file.delete();
            if (!part.renameTo(file)) {
                throw new IOException("cannot write " + file);
            }
        }
    }
}
