package com.tencent.teamgallery.team.database;

import android.annotation.SuppressLint;

import androidx.room.RoomDatabase;

import app.team.db.TeamInfoDao;
import app.team.db.TeamMemberDao;

public abstract class TeamDB extends RoomDatabase {

    public abstract TeamInfoDao teamDao();

    public abstract TeamMemberDao teamMemberDao();

    public static final Object lock = new Object();

    public static TeamDB instance;

    /**
     * Each statement adds a NOT NULL column. SQLite needs a non-null default for that, and
     * existing rows take it. The default 1 must stay equal to the "1" that the schema check in
     * TeamDB_Impl expects.
     */
    public static final u.t.h.a MIGRATION_1_2 = new u.t.h.a(1, 2) {
        @SuppressLint("DefaultLocale")
        @Override
        public void a(u.v.a.a database) {
            ((u.v.a.e.a) database).b.execSQL(String.format("ALTER TABLE TeamMember ADD COLUMN %s INTEGER  DEFAULT 1 NOT NULL", "cloud_album"));
            ((u.v.a.e.a) database).b.execSQL(String.format("ALTER TABLE TeamMember ADD COLUMN %s INTEGER  DEFAULT 1 NOT NULL", "share_item"));
        }
    };

    /**
     * Same pattern for Team. Its target 3 must equal the version given to RoomOpenHelper in
     * TeamDB_Impl.
     */
    public static final u.t.h.a MIGRATION_2_3 = new u.t.h.a(2, 3) {
        @SuppressLint("DefaultLocale")
        @Override
        public void a(u.v.a.a database) {
            ((u.v.a.e.a) database).b.execSQL(String.format("ALTER TABLE Team ADD COLUMN %s INTEGER  DEFAULT -1 NOT NULL", "member_num"));
            ((u.v.a.e.a) database).b.execSQL(String.format("ALTER TABLE Team ADD COLUMN %s INTEGER  DEFAULT 0 NOT NULL", "vip_level"));
            ((u.v.a.e.a) database).b.execSQL(String.format("ALTER TABLE Team ADD COLUMN %s INTEGER  DEFAULT 0 NOT NULL", "expire_timestamp"));
            ((u.v.a.e.a) database).b.execSQL(String.format("ALTER TABLE Team ADD COLUMN %s INTEGER  DEFAULT 0 NOT NULL", "max_member_num"));
            ((u.v.a.e.a) database).b.execSQL(String.format("ALTER TABLE Team ADD COLUMN %s INTEGER  DEFAULT 0 NOT NULL", "max_link_num"));
        }
    };

}
