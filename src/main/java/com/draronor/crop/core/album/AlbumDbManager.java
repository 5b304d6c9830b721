/*
 * Keeps a single SQLite table of album names, each with an integer flag, in the database file
 * "Albumdelete.db". The helper creates the table on first open. When the version changes it drops
 * and recreates the table, discarding every row. The three public methods insert, update and
 * delete rows and report success as a Boolean.
 */
package com.draronor.crop.core.album;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class AlbumDbManager extends SQLiteOpenHelper {

    private static final String dbname="Albumdelete.db";

    public AlbumDbManager( Context context) {
        super(context, dbname, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase MyDB) {

        // AlbumName is the primary key, so each album has at most one row; Flag defaults to 0 when
        // it is not supplied.
        MyDB.execSQL("create table tbl_AlbumDeleteList (AlbumName text primary key,Flag INTEGER DEFAULT 0 )");
    }

    @Override
    public void onUpgrade(SQLiteDatabase MyDB, int oldVersion, int newVersion) {

        MyDB.execSQL("DROP TABLE IF EXISTS  tbl_AlbumDeleteList");
        onCreate(MyDB);
    }

    public Boolean addRecordToAlbumDbM(String AlbumName, String Flag){
        SQLiteDatabase MyDB = this.getWritableDatabase();
        ContentValues contentValues=new ContentValues();
        contentValues.put("AlbumName",AlbumName);
        contentValues.put("Flag",Flag);
        // insert returns -1 on failure, for example when a row with the same AlbumName already
        // exists; that case is reported as false.
        long result=MyDB.insert(" tbl_AlbumDeleteList", null, contentValues);
        if (result==-1)
            return false;
        else
            return true;
    }
    public Boolean updateAlbum(String AlbumName, String Flag){
        SQLiteDatabase MyDB = this.getWritableDatabase();
        ContentValues contentValues=new ContentValues();
        contentValues.put("AlbumName",AlbumName);
        contentValues.put("Flag",Flag);
        // Checks that the row exists first, so updating an unknown album returns false instead of
        // inserting it.
        Cursor cursor= MyDB.rawQuery( "select * from  tbl_AlbumDeleteList where AlbumName = ?",new String[]{AlbumName});
        int count = cursor.getCount();
        cursor.close();
        if (count>0){
            long result= MyDB.update("tbl_AlbumDeleteList",contentValues,"AlbumName=?",new String[]{AlbumName});
            if (result==-1)
                return false;
            else
                return true;
        }
        else {
            return false;
        }
    }
    /**
     * Rows are matched by Flag alone, so every row carrying that flag is deleted whatever
     * AlbumName is passed; returns false when no row has the flag.
     */
    public Boolean deleteAlbum(String AlbumName, String Flag) {
        SQLiteDatabase MyDB = this.getWritableDatabase();

            Cursor cursor = MyDB.rawQuery("select * from tbl_AlbumDeleteList where Flag = ?", new String[]{Flag});
            int count = cursor.getCount();
            cursor.close();
            if (count > 0) {
                long result = MyDB.delete("tbl_AlbumDeleteList", "Flag=?", new String[]{Flag});
                if (result == -1)
                    return false;
                else
                    return true;
            } else {
                return false;
            }
    }
}
