/*
 * Stores columnist entries in columnist.db through a lazily created singleton that holds one
 * writable database. updateColumnist inserts or replaces a row keyed by name, storing the follow
 * flag as 1 or 0. getColumnistList pages through one category via getCursor and maps rows back
 * into Columnist objects, followed entries first and then by ascending order number. clearData
 * empties the table, and close() releases the database.
 */
package com.hz.lottery.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.hz.lottery.common.bean.Columnist;

import java.util.ArrayList;
import java.util.List;

public class ColumnistDbOperater {
        private SQLiteDatabase db;

        private static String[] FROM = {ColumnistConstants.NAME, ColumnistConstants.DESC, ColumnistConstants.CATEGORY, ColumnistConstants.PICPATH, ColumnistConstants.ORDERNO, ColumnistConstants.FOLLOW};
        /**
         * Followed columnists (1) come before unfollowed ones (0), and within each group the lower
         * order number comes first.
         */
        private static String ORDER_BY = ColumnistConstants.FOLLOW + " DESC ," +ColumnistConstants.ORDERNO + " ASC";

        private static ColumnistDbOperater instance;

        /**
         * The first call opens the database; later calls return the same object whatever context
         * they pass, until close() clears it.
         */
        public static ColumnistDbOperater instance(Context context) {
            if (instance == null)
                instance = new ColumnistDbOperater(context);

            return instance;
        }

        private ColumnistDbOperater(Context context) {
            db = new ColumnistData(context).getWritableDatabase();
        }

        public void clearData(){
            db.execSQL("delete from " + ColumnistConstants.TABLE_NAME);
        }

        /**
         * The singleton is cleared only if it is still this object, so closing an older instance
         * does not discard a newer one.
         */
        public void close() {
            db.close();
            if (instance == this)
                instance = null;
        }

        /**
         * Acts as insert-or-update: replace overwrites any existing row with the same name, so
         * renaming a columnist leaves the old row in place.
         */
        public void updateColumnist(Columnist cl) {
            ContentValues content = new ContentValues();
            content.put(ColumnistConstants.NAME, cl.getName());
            content.put(ColumnistConstants.DESC, cl.getDescription());
            content.put(ColumnistConstants.PICPATH, cl.getPicPath());
            content.put(ColumnistConstants.CATEGORY , cl.getCategory());
            content.put(ColumnistConstants.ORDERNO , cl.getOrderno());
            if(cl.isFollow())
                content.put(ColumnistConstants.FOLLOW , 1);
            else 
                content.put(ColumnistConstants.FOLLOW , 0);
            db.replaceOrThrow(ColumnistConstants.TABLE_NAME, null, content);
        }

        /**
         * The limit is SQLite's offset then row count: begin 0 and end 20 give the first 20 rows
         * of that category.
         */
        public Cursor getCursor(int begin, int end, int category) {
            String limit = begin + "," + end;
            String where = ColumnistConstants.CATEGORY + " = " + category;
            return db.query(ColumnistConstants.TABLE_NAME, FROM, where, null, null,
                    null, ORDER_BY, limit);
        }

        /**
         * Builds one Columnist per row in the cursor's order; an exception stops the loop and
         * returns the entries read so far, possibly none.
         */
        public List<Columnist> getColumnistList(int begin, int end, int category) {
            List<Columnist> result = new ArrayList<Columnist>();
            Cursor c = null;
            try{
                c = getCursor(begin, end, category);
                
                int nameIndex = c.getColumnIndex(ColumnistConstants.NAME);
                int descIndex = c.getColumnIndex(ColumnistConstants.DESC);
                int categoryIndex = c.getColumnIndex(ColumnistConstants.CATEGORY);
                int picPathIndex = c.getColumnIndex(ColumnistConstants.PICPATH);
                int ordernoIndex = c.getColumnIndex(ColumnistConstants.ORDERNO);
                int followIndex = c.getColumnIndex(ColumnistConstants.FOLLOW);

                String name, desc, picpath;
                int category1, orderno;
                boolean follow;
                c.moveToFirst();
                while (!c.isAfterLast()) {
                    Columnist column = new Columnist();
                    name = c.getString(nameIndex);
                    column.setName(name);
                    desc = c.getString(descIndex);
                    column.setDescription(desc);
                    picpath = c.getString(picPathIndex);
                    column.setPicPath(picpath);
                    category1 = c.getInt(categoryIndex);
                    column.setCategory(category1);
                    orderno = c.getInt(ordernoIndex);
                    column.setOrderno(orderno);
                    int f = c.getInt(followIndex);
                    // Only a stored 1 reads as followed, which matches the 1 or 0 written by
                    // updateColumnist.
                    follow = (f == 1);
                    column.setFollow(follow);

                    result.add(column);
                    c.moveToNext();
                }
                
            }catch(Exception e){
            }finally{
                if (c != null)
                    c.close();
            }
            
            return result;
        }
    
}
