/*
 * Stores checkpoint entries in one local SQLite table, checkpoint in the tataaia database, so they
 * are kept on the device and can be read back later. insert_check_point writes a row and SQLite
 * assigns its auto_id. That id is the key later passed to get_all_checkpoint_from_db, updateStatus
 * and deletechecklist. total_check_point counts rows whose status is "0", and
 * get_all_checkpoint_from_db_which_save_offline returns every row. Every method opens its own
 * database handle and closes it before returning, so no connection stays open between calls.
 */
package aps.bhartiaxa.DataBase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import aps.bhartiaxa.model.CheckpointList;

import java.util.ArrayList;

public class DatabaseHandler extends SQLiteOpenHelper {

    /**
     * Raising this number makes onUpgrade run on the next open, which drops the table with every
     * stored row and then recreates it empty.
     */
    private static final int DATABASE_VERSION = 1;
    String DBNAME, DBPATH;
    Context ctx;
    // Database Name
    public static final String DATABASE_NAME = "tataaia";
    // Checkpoint table name
    public static final String TABLE_NAME = "checkpoint";

    // Checkpoint table column names
    public static final String COLUMN_AUTO_ID = "auto_id";
    public static final String COLUMN_SITE_ID = "site_id";
    public static final String COLUMN_POINT = "point";
    public static final String COLUMN_USER_ID = "user_id";
    public static final String COLUMN_COMMENT = "comment";
    public static final String COLUMN_IMAGE = "image";
    public static final String COLUMN_STATUS = "status";
    public static final String COLUMN_IMAGE_STATUS = "image_status";

    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.ctx = context;
        DBNAME = DATABASE_NAME;
        // getDatabasePath only resolves where the file lives. The database is created on the first
        // getWritableDatabase or getReadableDatabase call, which runs onCreate.
        DBPATH = context.getDatabasePath(DATABASE_NAME).getAbsolutePath();
        Log.e("Path 1", DBPATH);
    }

    // Creating Tables
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Every column except auto_id is TEXT, so status and image_status hold strings such as
        // "0". AUTOINCREMENT stops SQLite from reusing the id of a deleted row.
        String add_in_queue_table = "CREATE TABLE " + TABLE_NAME
                + "("
                + COLUMN_AUTO_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + COLUMN_SITE_ID + " TEXT,"
                + COLUMN_POINT + " TEXT,"
                + COLUMN_USER_ID + " TEXT,"
                + COLUMN_COMMENT + " TEXT,"
                + COLUMN_IMAGE + " TEXT,"
                + COLUMN_STATUS + " TEXT,"
                + COLUMN_IMAGE_STATUS + " TEXT"
                + ")";
        db.execSQL(add_in_queue_table);
    }

    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        // Create tables again
        onCreate(db);
    }

    public void insert_check_point(String site_id,
                                   String point,
                                   String user_id,
                                   String comment,
                                   String image,
                                   String status,
                                   String image_status) {
        // auto_id is not supplied, so SQLite picks the next value. A null argument leaves that
        // column NULL in the new row.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(COLUMN_SITE_ID, site_id);
        contentValues.put(COLUMN_POINT, point);
        contentValues.put(COLUMN_USER_ID, user_id);
        contentValues.put(COLUMN_COMMENT, comment);
        contentValues.put(COLUMN_IMAGE, image);
        contentValues.put(COLUMN_STATUS, status);
        contentValues.put(COLUMN_IMAGE_STATUS, image_status);

        db.insert(TABLE_NAME, null, contentValues);
        // Closing after the insert means the next call to any method here reopens the database
        // through the helper.
        db.close();
    }

    public long updateStatus(String id, String status) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(COLUMN_STATUS,status);
        // Returns the number of rows changed. This is 0 when no row has that auto_id and at most
        // 1, because auto_id is the primary key.
        long success = db.update(TABLE_NAME, contentValues, "auto_id= ?", new String[]{id});
        db.close();
        return success;
    }

    public int total_check_point() {
        int check_point_count = 0;
        SQLiteDatabase db = this.getReadableDatabase();
        // Counts with getCount on a full SELECT. Because the column has TEXT affinity, SQLite
        // compares it with 0 as the text "0", so a status of "0" is counted but "00" is not.
        Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_NAME + " WHERE " + COLUMN_STATUS + "=" + "0", null);
        if (cursor != null && cursor.getCount() > 0) {
            check_point_count = cursor.getCount();
        }
        cursor.close();
        db.close();

        return check_point_count;
    }

    public ArrayList<CheckpointList> get_all_checkpoint_from_db(String id) {
        ArrayList<CheckpointList> allCheckpointDetailsArray = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        // auto_id is the primary key, so the list holds one item for an existing id and is empty
        // otherwise. The id is bound as a ? argument rather than concatenated into the SQL.
        Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_NAME + " WHERE " + COLUMN_AUTO_ID + "=?",
                new String[]{String.valueOf(id)});
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                do {
                    CheckpointList checkpointListModel = new CheckpointList();
                    // getColumnIndex looks up each column by name, so the mapping does not depend
                    // on the column order that SELECT * returns.
                    checkpointListModel.setAuto_id(cursor.getString(cursor.getColumnIndex(COLUMN_AUTO_ID)));
                    checkpointListModel.setSite_id(cursor.getString(cursor.getColumnIndex(COLUMN_SITE_ID)));
                    checkpointListModel.setPoint(cursor.getString(cursor.getColumnIndex(COLUMN_POINT)));
                    checkpointListModel.setUser_id(cursor.getString(cursor.getColumnIndex(COLUMN_USER_ID)));
                    checkpointListModel.setComment(cursor.getString(cursor.getColumnIndex(COLUMN_COMMENT)));
                    checkpointListModel.setImage(cursor.getString(cursor.getColumnIndex(COLUMN_IMAGE)));
                    checkpointListModel.setStatus(cursor.getString(cursor.getColumnIndex(COLUMN_STATUS)));
                    checkpointListModel.setImageStatus(cursor.getString(cursor.getColumnIndex(COLUMN_IMAGE_STATUS)));
                    allCheckpointDetailsArray.add(checkpointListModel);
                } while (cursor.moveToNext());
            }

        }
        cursor.close();
        db.close();

        return allCheckpointDetailsArray;
    }

    public ArrayList<CheckpointList> get_all_checkpoint_from_db_which_save_offline() {
        ArrayList<CheckpointList> allCheckpointDetailsArray = new ArrayList<>();
        // There is no WHERE clause and no ORDER BY, so every row is returned whatever its status,
        // in the order SQLite yields them.
        String selectQuery = "SELECT  * FROM " + TABLE_NAME;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                do {
                    CheckpointList checkpointListModel = new CheckpointList();
                    checkpointListModel.setAuto_id(cursor.getString(cursor.getColumnIndex(COLUMN_AUTO_ID)));
                    checkpointListModel.setSite_id(cursor.getString(cursor.getColumnIndex(COLUMN_SITE_ID)));
                    checkpointListModel.setPoint(cursor.getString(cursor.getColumnIndex(COLUMN_POINT)));
                    checkpointListModel.setUser_id(cursor.getString(cursor.getColumnIndex(COLUMN_USER_ID)));
                    checkpointListModel.setComment(cursor.getString(cursor.getColumnIndex(COLUMN_COMMENT)));
                    checkpointListModel.setImage(cursor.getString(cursor.getColumnIndex(COLUMN_IMAGE)));
                    checkpointListModel.setStatus(cursor.getString(cursor.getColumnIndex(COLUMN_STATUS)));
                    checkpointListModel.setImageStatus(cursor.getString(cursor.getColumnIndex(COLUMN_IMAGE_STATUS)));
                    allCheckpointDetailsArray.add(checkpointListModel);
                } while (cursor.moveToNext());
            }
        }
        cursor.close();
        db.close();

        return allCheckpointDetailsArray;
    }

    public boolean deletechecklist(String checklist_autoid) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Returns true only when a row was removed; an auto_id with no matching row gives false.
        boolean succes = db.delete(TABLE_NAME, "auto_id= ?", new String[]{checklist_autoid}) > 0;
        db.close();
        return succes;
    }
}
