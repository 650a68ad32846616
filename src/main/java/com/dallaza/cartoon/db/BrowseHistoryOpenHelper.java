/*
 * Creates and opens the SQLite file browsehistory.db at schema version 1 and defines the one
 * history table that BrowseHistoryDao reads and writes. The table name is kept in DB_NAME, but the
 * DAO writes the name out itself, so the two must be changed together.
 */
package com.dallaza.cartoon.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 数据库信息的定义和维护
 */

public class BrowseHistoryOpenHelper extends SQLiteOpenHelper
    {
        public static final String DB_NAME = "mybrowsehis";

        public BrowseHistoryOpenHelper(Context context)
                {
                // Raising this version number makes SQLiteOpenHelper call onUpgrade on existing
                // installs. onUpgrade has an empty body, so existing tables keep their old
                // columns.
                super(context, "browsehistory.db", null, 1);
                }

        @Override
        public void onCreate (SQLiteDatabase db)
                {
                // Runs only when the database file is first created. numid autoincrements, so each
                // later row gets a larger id, and the DAO orders by it to list the newest rows
                // first.
                db.execSQL("create table "
                        + DB_NAME
                        + "(numid integer primary key autoincrement,"
                        + "vc2comictitle varchar(100),"        // 标题
                        + "vc2sectiontitle varchar(100),"      // 小标题
                        + "numpos integer,"                    // 位置
                        + "numcomicid integer,"                // 漫画的编号id
                        + "numsectionid integer,"              // 章节
                        + "vc2picurl varchar(250),"            // 图片地址
                        + "datcreate timestamp,"               // 创建时间
                        + "datupdate timestamp)");             // 更新时间

                }

        @Override
        public void onUpgrade (SQLiteDatabase db, int oldVersion, int newVersion)
                {
        }
    }
