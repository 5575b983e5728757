package com.tencent.teamgallery.mine.db;

import android.content.Context;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;

import app.mine.userinfo.db.UserInfoDao;
import app.mine.userinfo.db.UserInfoDaoImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import u.t.i.d;

public final class AccountDB_Impl extends AccountDB {

    public volatile UserInfoDao userInfoDao;

    @Override
    public u.v.a.b f(u.t.b configuration) {
        // Version 2 here must equal the target of MIGRATION_1_2, and the identity hash passed with
        // it must equal the one written into room_master_table below.
        RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.a(2) {
            @Override
            public void a(u.v.a.a _db) {
                ((u.v.a.e.a)_db).b.execSQL("CREATE TABLE IF NOT EXISTS `UserInfoEntity` (`login_key` TEXT NOT NULL, `head_url` TEXT DEFAULT '', `nickname` TEXT DEFAULT '', `unionid` TEXT DEFAULT '', `openid` TEXT DEFAULT '', `phone` TEXT DEFAULT '', `un_register` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`login_key`))");
                ((u.v.a.e.a)_db).b.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                ((u.v.a.e.a)_db).b.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '0b5ee20659a346f1668a6e0295d848b5')");
            }

            @Override
            public void b(u.v.a.a _db) {
                ((u.v.a.e.a)_db).b.execSQL("DROP TABLE IF EXISTS `UserInfoEntity`");
                if (AccountDB_Impl.this.h != null) {
                    int _size = AccountDB_Impl.this.h.size();
                    for (int _i = 0; _i < _size; _i++) {
                        RoomDatabase.b _item = AccountDB_Impl.this.h.get(_i);
                        _item.getClass();
                    }
                }
            }

            @Override
            public void c(u.v.a.a _db) {
                if (AccountDB_Impl.this.h != null) {
                    int _size = AccountDB_Impl.this.h.size();
                    for (int _i = 0; _i < _size; _i++) {
                        RoomDatabase.b _item = AccountDB_Impl.this.h.get(_i);
                        _item.getClass();
                    }
                }
            }

            @Override
            public void d(u.v.a.a _db) {
                AccountDB_Impl.this.a_4 = _db;
                AccountDB_Impl.this.i(_db);
                if (AccountDB_Impl.this.h != null) {
                    int _size = AccountDB_Impl.this.h.size();
                    for (int _i = 0; _i < _size; _i++) {
                        AccountDB_Impl.this.h.get(_i).a(_db);
                    }
                }
            }

            @Override
            public void f(u.v.a.a _db) {
                u.t.i.b.a(_db);
            }

            @Override
            public RoomOpenHelper.b g(u.v.a.a _db) {
                // Seven entries, one per column created above; each must stay in step with that
                // CREATE TABLE statement and with MIGRATION_1_2.
                final HashMap<String, d.a> _columnsUserInfoEntity = new HashMap<String, d.a>(7);
                _columnsUserInfoEntity.put("login_key", new d.a("login_key", "TEXT", true, 1, null, 1));
                _columnsUserInfoEntity.put("head_url", new d.a("head_url", "TEXT", false, 0, "''", 1));
                _columnsUserInfoEntity.put("nickname", new d.a("nickname", "TEXT", false, 0, "''", 1));
                _columnsUserInfoEntity.put("unionid", new d.a("unionid", "TEXT", false, 0, "''", 1));
                _columnsUserInfoEntity.put("openid", new d.a("openid", "TEXT", false, 0, "''", 1));
                _columnsUserInfoEntity.put("phone", new d.a("phone", "TEXT", false, 0, "''", 1));
                _columnsUserInfoEntity.put("un_register", new d.a("un_register", "INTEGER", true, 0, "0", 1));
                final HashSet<d.b> _foreignKeysUserInfoEntity = new HashSet<d.b>(0);
                final HashSet<d.d_2> _indicesUserInfoEntity = new HashSet<d.d_2>(0);
                final d _infoUserInfoEntity = new d("UserInfoEntity", _columnsUserInfoEntity, _foreignKeysUserInfoEntity, _indicesUserInfoEntity);
                final d _existingUserInfoEntity = d.a(_db, "UserInfoEntity");
                // Any difference from the table actually on disk returns a failed result that
                // carries both descriptions, Expected and Found.
                if (! _infoUserInfoEntity.equals(_existingUserInfoEntity)) {
                    return new RoomOpenHelper.b(false, "UserInfoEntity(com.tencent.teamgallery.mine.db.UserInfoEntity).\n"
                            + " Expected:\n" + _infoUserInfoEntity + "\n"
                            + " Found:\n" + _existingUserInfoEntity);
                }
                return new RoomOpenHelper.b(true, null);
            }

            @Override
            public void e(u.v.a.a _db) {
            }
        }, "0b5ee20659a346f1668a6e0295d848b5", "667a126b5eb5d3a8efa3fea6c1183765");
        final Context _context = configuration.b;
        final String _name = configuration.c;
        // A null context is rejected here, before any helper is built.
        if (_context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        final u.v.a.b.b_2 _sqliteConfig = new u.v.a.b.b_2(_context, _name, openHelper, false);
        final u.v.a.b _helper = configuration.a.a(_sqliteConfig);
        return _helper;
    }

    @Override
    public u.t.c e() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // UserInfoEntity is the only table this database tracks.
        return new u.t.c(this, _shadowTablesMap, _viewTables, "UserInfoEntity");
    }

    @Override
    public UserInfoDao getUserInfoDao() {
        // Double-checked creation: the field is volatile so a thread on the fast path never sees a
        // half-built DAO, and the lock lets only one be created.
        if (userInfoDao != null) {
            return userInfoDao;
        } else {
            synchronized(this) {
                if(userInfoDao == null) {
                    userInfoDao = new UserInfoDaoImpl(this);
                }
                return userInfoDao;
            }
        }
    }
}
