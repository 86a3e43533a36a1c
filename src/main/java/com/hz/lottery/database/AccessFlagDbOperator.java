/*
 * Keeps a pair of access flags per serial in access.db through one shared writable database
 * handle. instance() lazily builds the singleton, which opens the database through AccessFlagData;
 * every method uses that handle until close() releases it and clears the singleton. getAccessFlag
 * reads a row into an AccessFlag and, when the serial has no row yet, stores one with both flags
 * off. updateRecord writes flags back by serial, and insertRecord, deleteRecord and
 * resetAccessFlagDataBase change rows directly.
 */
package com.hz.lottery.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.hz.lottery.common.bean.AccessFlag;

public class AccessFlagDbOperator {
    private SQLiteDatabase db;

    private static String[] FROM = {AccessFlagConstant.LOCAL_SERIAL, AccessFlagConstant.TIGERSHEROSACCESS, AccessFlagConstant.HOTSTATISTICACCESS};
    /**
     * Newest serials first for getRecords and getCursor.
     */
    private static String ORDER_BY =  AccessFlagConstant.LOCAL_SERIAL + " DESC";

    private static AccessFlagDbOperator instance;

    /**
     * The first call opens the database with its context; later calls return the same object and
     * ignore their argument until close() clears it.
     */
    public static AccessFlagDbOperator instance(Context context) {
        if (instance == null)
            instance = new AccessFlagDbOperator(context);

        return instance;
    }

    private AccessFlagDbOperator(Context context) {
        db = new AccessFlagData(context).getWritableDatabase();
    }

    /**
     * After this the handle is unusable, and the next instance(context) call opens a fresh one.
     */
    public void close() {
        db.close();
        instance = null;
    }

    public synchronized void resetAccessFlagDataBase(){
        db.execSQL("delete from " + AccessFlagConstant.TABLE_NAME);
    }

    public synchronized void deleteRecord(int serial){
        String sql = "delete from " + AccessFlagConstant.TABLE_NAME + " where " + AccessFlagConstant.LOCAL_SERIAL + "=" + serial;
        db.execSQL(sql);
    }

    /**
     * replaceOrThrow replaces an existing row with the same serial (the primary key) instead of
     * failing, and throws on any other database error.
     */
    public synchronized void insertRecord(int serial, int tigerAccess, int hotAccess) {
        ContentValues content = new ContentValues();
        content.put(AccessFlagConstant.LOCAL_SERIAL, Integer.valueOf(serial));
        content.put(AccessFlagConstant.TIGERSHEROSACCESS, Integer.valueOf(tigerAccess));
        content.put(AccessFlagConstant.HOTSTATISTICACCESS, Integer.valueOf(hotAccess));
        db.replaceOrThrow(AccessFlagConstant.TABLE_NAME, null, content);
    }

    public Cursor getRecords() {
        return db.query(AccessFlagConstant.TABLE_NAME, FROM, null, null, null,
                null, ORDER_BY);
    }

    /**
     * SQLite reads "begin,end" as offset then row count, so begin 20 and end 10 return the 21st
     * through 30th rows in serial-descending order.
     */
    public Cursor getCursor(int begin, int end) {
        String limit = begin + "," + end;
        return db.query(AccessFlagConstant.TABLE_NAME, FROM, null, null, null,
                null, ORDER_BY, limit);
    }

    /**
     * Only changes an existing row: if the serial has no row, the UPDATE matches nothing and no
     * row is created. Each boolean is written as 1 or 0.
     */
    public void updateRecord(AccessFlag accessFlag) {
        String sql = "update  " + AccessFlagConstant.TABLE_NAME
                + " set " + AccessFlagConstant.TIGERSHEROSACCESS + "=" + (accessFlag.isTigerherosAccess() ? AccessFlagConstant.TRUE : AccessFlagConstant.FALSE)
                + " , " + AccessFlagConstant.HOTSTATISTICACCESS + "=" + (accessFlag.isHotstatisticAccess() ? AccessFlagConstant.TRUE : AccessFlagConstant.FALSE)
                + " where " + AccessFlagConstant.LOCAL_SERIAL + "=" + accessFlag.getLocalserial();
        db.execSQL(sql);
    }

    /**
     * Returns a new AccessFlag for the serial, filled from its row when one exists; a missing row
     * is created with both flags 0 and the object keeps its constructor defaults.
     */
    public AccessFlag getAccessFlag(int serial) {
        AccessFlag accessFlag = new AccessFlag(serial);

        String where = AccessFlagConstant.LOCAL_SERIAL + "=" + serial;
        Cursor acessFlagCursor = null;
        try {
            acessFlagCursor = db.query(AccessFlagConstant.TABLE_NAME, FROM, where, null, null, null, ORDER_BY);

            // On an empty cursor moveToFirst fails and isFirst stays false, which sends control to
            // the insert branch.
            acessFlagCursor.moveToFirst();
            if (acessFlagCursor.isFirst()) {
                int tigeraccessIndex = acessFlagCursor.getColumnIndex(AccessFlagConstant.TIGERSHEROSACCESS);
                int hotstatisticaccessIndex = acessFlagCursor.getColumnIndex(AccessFlagConstant.HOTSTATISTICACCESS);

                int tigeraccess = acessFlagCursor.getInt(tigeraccessIndex);
                int hotstatisticaccess = acessFlagCursor.getInt(hotstatisticaccessIndex);

                // Only a stored 1 counts as true; any other stored value reads as false.
                accessFlag.setTigerherosAccess(tigeraccess == AccessFlagConstant.TRUE);
                accessFlag.setHotstatisticAccess(hotstatisticaccess == AccessFlagConstant.TRUE);

            } else {
                // no record yet for this serial: store the default (no access)
                insertRecord(serial, AccessFlagConstant.FALSE, AccessFlagConstant.FALSE);
            }
        } catch (Exception e) {
        } finally {
            // Any exception skips the rest of the try block, and the cursor is still closed here
            // before the partly filled object is returned.
            if (acessFlagCursor != null) {
                acessFlagCursor.close();
            }
        }

        return accessFlag;
    }
}
