/*
 * Manages a single SQLite table that maps an album name, its primary key, to a location string.
 * Each method opens the writable database on its own. update, updatefornamechange and delete first
 * count the rows that match and return false when none do, without writing anything.
 */
package com.draronor.crop.core.album;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class FavoriteDbManager extends SQLiteOpenHelper {
    private static final String dbname = "FavoriteList.db";
    public FavoriteDbManager(Context context) {
        // Schema version 1; raising this number runs onUpgrade, which drops the table and every
        // row in it.
        super(context,dbname, null, 1);


    }


    @Override
    public void onCreate(SQLiteDatabase db){
        // Because AlbumName is the primary key, addRecord with a name already present fails:
        // insert returns -1 and the method returns false.
        db.execSQL("create table tbl_FavoriteList (AlbumName text primary key,AlbumLocation text)");

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS tbl_FavoriteList");
        onCreate(db);
    }

    /**
     * Returns true only when insert gives a row id, that is, when the name was not already in the
     * table.
     */
    public Boolean addRecord( String name, String location) {
        SQLiteDatabase Db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("AlbumName",name);
        values.put("AlbumLocation", location);
        long result = Db.insert("tbl_FavoriteList",null,values);
        if (result == -1)
        {
            return false;
        }else{
            return true;
        }

    }
    /**
     * Looks the row up by name and rewrites its location; for example row ("A", "/x") with
     * update("A", "/y") becomes ("A", "/y").
     */
    public Boolean update(String name, String location){
        SQLiteDatabase Db = this.getWritableDatabase();
        ContentValues values=new ContentValues();
        values.put("AlbumName",name);
        values.put("AlbumLocation",location);

        Cursor cursor = Db.rawQuery("select * from tbl_FavoriteList where AlbumName = ?",new String[]{name});
        int count = cursor.getCount();
        cursor.close();
        if (count > 0){

            long result  = Db.update("tbl_FavoriteList", values, "AlbumName=?", new String[]{name});
            if(result == -1){
                return false;
            }else {
                return  true;
            }

        }else{
            return false;
        }
    }

    /**
     * Matches on location instead of name, so it can rename: row ("A", "/x") with
     * updatefornamechange("B", "/x") becomes ("B", "/x").
     */
    public Boolean updatefornamechange(String name, String location){
        SQLiteDatabase Db = this.getWritableDatabase();
        ContentValues values=new ContentValues();
        values.put("AlbumName",name);
        values.put("AlbumLocation",location);

        Cursor cursor = Db.rawQuery("select * from tbl_FavoriteList where AlbumLocation = ?",new String[]{location});
        int count = cursor.getCount();
        cursor.close();
        if (count > 0){

            long result  = Db.update("tbl_FavoriteList", values, "AlbumLocation=?", new String[]{location});
            if(result == -1){
                return false;
            }else {
                return true;
            }

        }else{
            return false;
        }
    }


    /**
     * Returns false when the name is absent and true once a matching row has been deleted.
     */
    public Boolean delete (String name){
        SQLiteDatabase Db = this.getWritableDatabase();

        Cursor cursor = Db.rawQuery("select * from tbl_FavoriteList where AlbumName = ?",new String[] {name});
        int count = cursor.getCount();
        cursor.close();

        if (count > 0){
            long delete = Db.delete("tbl_FavoriteList","AlbumName=?", new String[] {name});
            if(delete == -1) {return false;} else {return true;}
        }else{
            return false;
        }
    }


}
