/*
 * Wraps the browse-history table with insert, update, read and clear operations. Each operation
 * gets a database from the shared BrowseHistoryOpenHelper and closes it before returning.
 * updateSQL is the upsert path: it counts the rows for a comic id, then either rewrites that
 * comic's position and section or inserts a full row. The two readers build BrowseHistoryInfo
 * objects newest-inserted first, one with every column and one with only the comic and section
 * ids. Every call runs synchronously on the caller's thread.
 */
package com.dallaza.cartoon.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.SystemClock;
import android.util.Log;

import com.dallaza.cartoon.bean.BrowseHistoryInfo;
import com.dallaza.cartoon.db.BrowseHistoryOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 针对BrowseHistoryInfo的CRUD
 */

public class BrowseHistoryDao
    {
        /**
         * Created once per DAO. Each method asks it for a database, so the file is only opened on
         * first use.
         */
        private BrowseHistoryOpenHelper browseHistoryOpenHelper;
        byte[] buffer = new byte[1024];

        public BrowseHistoryDao (Context context)
                {
                browseHistoryOpenHelper = new BrowseHistoryOpenHelper(context);
                }


        /*
        * 添加历史纪录
        */
        public void addBrowseHistory (String vc2comictitle,
                                      String vc2sectiontitle,
                                      int numpos,
                                      int numcomicid,
                                      int numsectionid,
                                      String vc2picurl,
                                      String datcreate,
                                      String datupdate)
                {
                // Inserts a new row without checking for an existing row for the same comic, so
                // calling this directly can leave several rows per comic. updateSQL avoids that by
                // checking first. SQLite assigns numid.
                SQLiteDatabase database = browseHistoryOpenHelper.getWritableDatabase();
                ContentValues values = new ContentValues();
                values.put("vc2comictitle", vc2comictitle);
                values.put("vc2sectiontitle", vc2sectiontitle);
                values.put("numpos", numpos);
                values.put("numcomicid", numcomicid);
                values.put("numsectionid", numsectionid);
                values.put("vc2picurl", vc2picurl);
                // Both dates are stored exactly as the caller formats them, so any ordering or
                // comparison on these columns depends on that string format.
                values.put("datcreate", datcreate);
                values.put("datupdate", datupdate);
                database.insert("mybrowsehis", null, values);
                database.close();
                }


        /*
        * 更新历史纪录
        */
        public void updateBrowseHistory (int numpos, int numcomicid, int numsectionid)
                {
                // Changes only numpos, and only on rows that match both the comic id and the
                // section id. When nothing matches, nothing changes and no row is added.
                SQLiteDatabase database = browseHistoryOpenHelper.getWritableDatabase();
                ContentValues values = new ContentValues();
                values.put("numpos", numpos);
                // All three values are ints, so their decimal text goes straight into the
                // statement. For example, numpos 12, comic 5 and section 30 give "set numpos = 12
                // where numcomicid = 5 and numsectionid = 30".
                database.execSQL("update mybrowsehis set numpos = " + numpos + " where numcomicid = " + numcomicid + " and numsectionid = " + numsectionid);
                database.close();
                }

        /**
         * Matches on comic id alone, so every row for that comic gets the new position, section id
         * and section title. This is the update updateSQL uses to keep one row per comic.
         */
        public void updateBrowseHistory (int numpos, int numcomicid, int numsectionid, String vc2sectiontitle)
                {
                SQLiteDatabase database = browseHistoryOpenHelper.getWritableDatabase();
                ContentValues values = new ContentValues();
                values.put("numpos", numpos);
                // The section title is bound through the ? placeholder, so quotes in a title need
                // no escaping. The ints are concatenated into the text as above.
                database.execSQL("update mybrowsehis set numpos = " + numpos + ", numsectionid = " + numsectionid + " , vc2sectiontitle = ? where numcomicid = " + numcomicid, new Object[]{vc2sectiontitle});
                database.close();
                }



        /*
        * 获取历史纪录
        */
        public List<BrowseHistoryInfo> getAllBrowseHistory ()
                {
                List<BrowseHistoryInfo> allBrowseHistoryList = new ArrayList<>();
                SQLiteDatabase database = browseHistoryOpenHelper.getReadableDatabase();

                // Ordering by numid desc returns rows newest-inserted first. Updates do not change
                // numid, so a comic that is updated later keeps the place of its first insert.
                Cursor cursor = database.query("mybrowsehis",
                                               new String[]{"vc2comictitle", "vc2sectiontitle", "numpos", "numcomicid", "numsectionid", "vc2picurl", "datcreate", "datupdate"},
                                               null,
                                               null,
                                               null,
                                               null,
                                               "numid desc");
                // An empty table skips the loop and returns an empty list, not null.
                while (cursor.moveToNext())
                        {
                        String vc2comictitle = cursor.getString(cursor.getColumnIndex("vc2comictitle"));
                        String vc2sectiontitle = cursor.getString(cursor.getColumnIndex("vc2sectiontitle"));
                        int numpos = cursor.getInt(cursor.getColumnIndex("numpos"));
                        int numcomicid = cursor.getInt(cursor.getColumnIndex("numcomicid"));
                        int numsectionid = cursor.getInt(cursor.getColumnIndex("numsectionid"));
                        String vc2picurl = cursor.getString(cursor.getColumnIndex("vc2picurl"));
                        // The timestamp columns are read back as strings, in whatever form
                        // addBrowseHistory stored them.
                        String datcreate = cursor.getString(cursor.getColumnIndex("datcreate"));
                        String datupdate = cursor.getString(cursor.getColumnIndex("datupdate"));
                        BrowseHistoryInfo browseHistoryInfo = new BrowseHistoryInfo(vc2comictitle, vc2sectiontitle, numpos, numcomicid, numsectionid, vc2picurl, datcreate, datupdate);
                        browseHistoryInfo.toString();
                        Log.d("BrowseHistoryDao中：", "bq-2:" + browseHistoryInfo.toString());
                        allBrowseHistoryList.add(browseHistoryInfo);
                        }
                cursor.close();
                database.close();
                Log.d("BrowseHistoryDao中：", "bq-1:" + allBrowseHistoryList);
                return allBrowseHistoryList;
                }

        public List<BrowseHistoryInfo> getPartBrowseHistory ()
                {
                // Holds the calling thread for 2000 ms before any query runs, so every caller
                // waits at least two seconds.
                SystemClock.sleep(2000);
                List<BrowseHistoryInfo> allBrowseHistoryList = new ArrayList<>();
                SQLiteDatabase database = browseHistoryOpenHelper.getReadableDatabase();

                // Only the two id columns are selected. The other fields of each BrowseHistoryInfo
                // are not read from the table.
                Cursor cursor = database.query("mybrowsehis",
                                               new String[]{ "numcomicid", "numsectionid"},
                                               null,
                                               null,
                                               null,
                                               null,
                                               "numid desc");
                while (cursor.moveToNext())
                        {
                        int numcomicid = cursor.getInt(cursor.getColumnIndex("numcomicid"));
                        int numsectionid = cursor.getInt(cursor.getColumnIndex("numsectionid"));
                        BrowseHistoryInfo browseHistoryInfo = new BrowseHistoryInfo(  numcomicid, numsectionid);
                        browseHistoryInfo.toString();
                        Log.d("BrowseHistoryDao中：", "bq-3:" + browseHistoryInfo.toString());
                        allBrowseHistoryList.add(browseHistoryInfo);
                        }
                cursor.close();
                database.close();
                Log.d("BrowseHistoryDao中：", "bq-4:" + allBrowseHistoryList);
                return allBrowseHistoryList;
                }
        /*
         * 清空表
         */
        public void deleteBrowseHistory ()
                {
                // A null where clause removes every row. delete returns the number removed, which
                // is logged. The table itself and its autoincrement counter remain, so new numid
                // values continue above the old ones.
                SQLiteDatabase database = browseHistoryOpenHelper.getWritableDatabase();
                int delete = database.delete("mybrowsehis", null, null);
                Log.e("删除数据库中数据", "bq0:" + delete);
                database.close();
                }


        /*
         * 该漫画已有记录则更新，否则添加
         */
        public void updateSQL (String vc2comictitle,
                               String vc2sectiontitle,
                               int numpos,
                               int numcomicid,
                               int numsectionid,
                               String vc2picurl,
                               String datcreate,
                               String datupdate)
                {
                SQLiteDatabase database = browseHistoryOpenHelper.getWritableDatabase();
                // count(*) returns exactly one row even when no row matches, so moveToFirst and
                // getLong(0) always have a value to read. It is 0 for a comic with no history.
                Cursor cursor = database.rawQuery("select count(*) from " + "mybrowsehis" + " where numcomicid = " + numcomicid, null);
                cursor.moveToFirst();
                Long count = cursor.getLong(0);
                cursor.close();
                // Example: if comic 5 is already stored, count is 1, so its position, section id
                // and section title are overwritten while title, picture and both dates keep their
                // first values. With count 0, a full new row is inserted.
                if (count > 0)
                        {
                        updateBrowseHistory(numpos, numcomicid, numsectionid, vc2sectiontitle);
                        }
                else
                        {
                        // String.valueOf returns a non-null String argument unchanged. A null date
                        // becomes the text "null" instead of an SQL NULL.
                        addBrowseHistory(vc2comictitle, vc2sectiontitle, numpos, numcomicid, numsectionid, vc2picurl, String.valueOf(datcreate), String.valueOf(datupdate));
                        }
                }
    }
