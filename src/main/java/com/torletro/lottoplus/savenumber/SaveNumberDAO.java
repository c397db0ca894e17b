/*
 * Keeps saved number strings in a one-table SQLite database: save_number inserts a row,
 * delete_number removes rows by exact text, and getSaveNumberList reads them back in id order as
 * SaveNumberVO objects. SQLiteOpenHelper opens or creates the database on the first
 * getWritableDatabase or getReadableDatabase call, running onCreate once to build the table.
 */
package com.torletro.lottoplus.savenumber;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.torletro.lottoplus.Common;

import java.util.ArrayList;
import java.util.List;

public class SaveNumberDAO extends SQLiteOpenHelper {
    private static final String _DATABASE = "LottoPlus_DB";
    private static final int _VERSION = 1;
    private static final String _TABLE_NAME = "LottoPlus";
	
    public SaveNumberDAO(Context context) {
        super(context, _DATABASE, null, _VERSION);
    }
	
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Declaring id as INTEGER PRIMARY KEY lets SQLite assign it on insert, since save_number
        // never sets it.
        String DDL = "CREATE TABLE " + _TABLE_NAME + "(" +
        		" id INTEGER PRIMARY KEY, " +
        		" SaveNumberVO TEXT )";
        db.execSQL(DDL);
    }

    /**
     * With _VERSION fixed at 1 this never runs, and raising the version alone would leave the old
     * table as it is.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
	

    public void save_number(final String number) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("SaveNumberVO", number);
        // No unique constraint exists, so saving the same string twice stores two rows.
        db.insert(_TABLE_NAME, null, values);
	}


    /**
     * 번호 삭제
     * @param number
     */
    public void delete_number(final String number){
        Log.d(Common.TAG,"delete_number id : " + number);

        SQLiteDatabase db = getWritableDatabase();
        // Rows are matched on their exact text, so every duplicate of that string is removed at
        // once; an unknown string deletes nothing.
        db.delete(_TABLE_NAME, "SaveNumberVO=?", new String[]{number});
    }
	

    /**
     * 전체 리스트 구성
     * 번호표 리스트 
     * @return
     */
    public List<SaveNumberVO> getSaveNumberList() {
        List<SaveNumberVO> resultList = new ArrayList<>();
        SaveNumberVO resultVo = null;
            String sql = "Select SaveNumberVO from " + _TABLE_NAME + "  order by id";
            SQLiteDatabase db = getReadableDatabase();
            Cursor cursor = db.rawQuery(sql, null);
            try {
                // An empty table skips the loop and returns an empty list, not null.
                while (cursor.moveToNext()) {
                    resultVo = new SaveNumberVO();
                    resultVo.setSaveNumber(cursor.getString(0));
                    resultList.add(resultVo);
                }
            } catch (SQLException e) {
                e.printStackTrace();
            } finally {
                cursor.close();
            }
        return resultList;
	}
}
