/*
 * Declares the Room database that holds team and team-member rows, with one DAO getter for each.
 * Two migrations bring an older on-disk schema up to version 3, and each only adds columns. Every
 * added column is NOT NULL with a default, so rows that already exist receive that default. The
 * static lock and instance fields are public and are not used in this class.
 */
package com.tencent.teamgallery.team.database;

import android.annotation.SuppressLint;

import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import app.team.db.TeamInfoDao;
import app.team.db.TeamMemberDao;

public abstract class TeamDB extends RoomDatabase {

    public abstract TeamInfoDao teamDao();

    public abstract TeamMemberDao teamMemberDao();

    public static final Object lock = new Object();

    public static TeamDB instance;

    /**
     * Adds two flags to TeamMember that default to 1 for existing rows; TeamDB_Impl creates and
     * validates these columns with the same DEFAULT 1, so the two must stay in step.
     */
    public static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @SuppressLint("DefaultLocale")
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL(String.format("ALTER TABLE TeamMember ADD COLUMN %s INTEGER  DEFAULT 1 NOT NULL", "cloud_album"));
            database.execSQL(String.format("ALTER TABLE TeamMember ADD COLUMN %s INTEGER  DEFAULT 1 NOT NULL", "share_item"));
        }
    };

    public static final Migration MIGRATION_2_3 = new Migration(2, 3) {
        @SuppressLint("DefaultLocale")
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // member_num defaults to -1, while the other four new Team columns default to 0.
            database.execSQL(String.format("ALTER TABLE Team ADD COLUMN %s INTEGER  DEFAULT -1 NOT NULL", "member_num"));
            database.execSQL(String.format("ALTER TABLE Team ADD COLUMN %s INTEGER  DEFAULT 0 NOT NULL", "vip_level"));
            database.execSQL(String.format("ALTER TABLE Team ADD COLUMN %s INTEGER  DEFAULT 0 NOT NULL", "expire_timestamp"));
            database.execSQL(String.format("ALTER TABLE Team ADD COLUMN %s INTEGER  DEFAULT 0 NOT NULL", "max_member_num"));
            database.execSQL(String.format("ALTER TABLE Team ADD COLUMN %s INTEGER  DEFAULT 0 NOT NULL", "max_link_num"));
        }
    };

}
