package com.tencent.teamgallery.team.database;

import android.content.Context;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;

import app.team.db.TeamInfoDao;
import app.team.db.TeamInfoDaoImpl;
import app.team.db.TeamMemberDao;
import app.team.db.TeamMemberDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import u.t.i.d;

public final class TeamDB_Impl extends TeamDB {
  /**
   * Volatile so that the unlocked first read in the getters below never sees a half-built
   * instance.
   */
  public volatile TeamInfoDao _teamDaoImpl;

  public volatile TeamMemberDao _teamMemberDaoImpl;

  @Override
  public u.v.a.b f(u.t.b configuration) {
    // 3 matches the target of MIGRATION_2_3. Raising the schema needs a new migration step and a
    // new number here together.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.a(3) {
      @Override
      public void a(u.v.a.a _db) {
        ((u.v.a.e.a) _db).b.execSQL("CREATE TABLE IF NOT EXISTS `Team` (`team_id` TEXT NOT NULL, `account_id` TEXT, `team_name` TEXT, `total_space` INTEGER NOT NULL, `used_space` INTEGER NOT NULL, `member_num` INTEGER NOT NULL, `vip_level` INTEGER NOT NULL, `expire_timestamp` INTEGER NOT NULL, `max_member_num` INTEGER NOT NULL, `max_link_num` INTEGER NOT NULL, PRIMARY KEY(`team_id`))");
        ((u.v.a.e.a) _db).b.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_Team_team_id` ON `Team` (`team_id`)");
        ((u.v.a.e.a) _db).b.execSQL("CREATE TABLE IF NOT EXISTS `TeamMember` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `account_id` TEXT, `team_id` TEXT, `nick_name` TEXT, `avatar_url` TEXT, `role` INTEGER NOT NULL, `cloud_album` INTEGER NOT NULL DEFAULT 1, `share_item` INTEGER NOT NULL DEFAULT 1)");
        ((u.v.a.e.a) _db).b.execSQL("CREATE INDEX IF NOT EXISTS `index_TeamMember_team_id` ON `TeamMember` (`team_id`)");
        ((u.v.a.e.a) _db).b.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_TeamMember_account_id_team_id` ON `TeamMember` (`account_id`, `team_id`)");
        ((u.v.a.e.a) _db).b.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        ((u.v.a.e.a) _db).b.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e149536e7c6cf3f94e9c7eb52e173e0c')");
      }

      @Override
      public void b(u.v.a.a _db) {
        ((u.v.a.e.a) _db).b.execSQL("DROP TABLE IF EXISTS `Team`");
        ((u.v.a.e.a) _db).b.execSQL("DROP TABLE IF EXISTS `TeamMember`");
        List<RoomDatabase.b> callbacks = TeamDB_Impl.this.h;
        if (callbacks != null) {
          // 回调无需处理，仅检查非空
          for (int _i = 0, _size = callbacks.size(); _i < _size; _i++) {
            // This throws NullPointerException for a null entry; no callback method is called
            // here.
            Objects.requireNonNull(TeamDB_Impl.this.h.get(_i));
          }
        }
      }

      @Override
      public void c(u.v.a.a _db) {
        List<RoomDatabase.b> callbacks = TeamDB_Impl.this.h;
        if (callbacks != null) {
          // 回调无需处理，仅检查非空
          for (int _i = 0, _size = callbacks.size(); _i < _size; _i++) {
            Objects.requireNonNull(TeamDB_Impl.this.h.get(_i));
          }
        }
      }

      @Override
      public void d(u.v.a.a _db) {
        // Stored first, before i(_db) and the callbacks run.
        TeamDB_Impl.this.a_4 = _db;
        TeamDB_Impl.this.i(_db);
        List<RoomDatabase.b> callbacks = TeamDB_Impl.this.h;
        if (callbacks != null) {
          for (int _i = 0, _size = callbacks.size(); _i < _size; _i++) {
            // Unlike b() and c(), this calls each callback, passing the open database.
            TeamDB_Impl.this.h.get(_i).a(_db);
          }
        }
      }

      @Override
      public void f(u.v.a.a _db) {
        u.t.i.b.a(_db);
      }

      @Override
      public void e(u.v.a.a _db) {
      }

      // Compares the expected shape of each table with what is on disk. The first mismatch returns
      // false with both dumps, so a migration that leaves a column type, NOT NULL flag, default or
      // index different fails here.
      @Override
      public RoomOpenHelper.b g(u.v.a.a _db) {
        // Capacity 10 equals the Team column count; 236 uses 8 for TeamMember.
        final HashMap<String, d.a> _columnsTeam = new HashMap<String, d.a>(10);
        // The entries must agree with the CREATE TABLE in a(): true marks the NOT NULL columns,
        // and only team_id, the primary key, gets 1.
        _columnsTeam.put("team_id", new d.a("team_id", "TEXT", true, 1, null, 1));
        _columnsTeam.put("account_id", new d.a("account_id", "TEXT", false, 0, null, 1));
        _columnsTeam.put("team_name", new d.a("team_name", "TEXT", false, 0, null, 1));
        _columnsTeam.put("total_space", new d.a("total_space", "INTEGER", true, 0, null, 1));
        _columnsTeam.put("used_space", new d.a("used_space", "INTEGER", true, 0, null, 1));
        _columnsTeam.put("member_num", new d.a("member_num", "INTEGER", true, 0, null, 1));
        _columnsTeam.put("vip_level", new d.a("vip_level", "INTEGER", true, 0, null, 1));
        _columnsTeam.put("expire_timestamp", new d.a("expire_timestamp", "INTEGER", true, 0, null, 1));
        _columnsTeam.put("max_member_num", new d.a("max_member_num", "INTEGER", true, 0, null, 1));
        _columnsTeam.put("max_link_num", new d.a("max_link_num", "INTEGER", true, 0, null, 1));
        final HashSet<d.b> _foreignKeysTeam = new HashSet<d.b>(0);
        final HashSet<d.d_2> _indicesTeam = new HashSet<d.d_2>(1);
        _indicesTeam.add(new d.d_2("index_Team_team_id", true, Arrays.asList("team_id")));
        final d _infoTeam = new d("Team", _columnsTeam, _foreignKeysTeam, _indicesTeam);
        final d _existingTeam = d.a(_db, "Team");
        if (! _infoTeam.equals(_existingTeam)) {
          return new RoomOpenHelper.b(false, "Team(com.tencent.teamgallery.team.database.Team).\n"
                  + " Expected:\n" + _infoTeam + "\n"
                  + " Found:\n" + _existingTeam);
        }
        final HashMap<String, d.a> _columnsTeamMember = new HashMap<String, d.a>(8);
        _columnsTeamMember.put("id", new d.a("id", "INTEGER", true, 1, null, 1));
        _columnsTeamMember.put("account_id", new d.a("account_id", "TEXT", false, 0, null, 1));
        _columnsTeamMember.put("team_id", new d.a("team_id", "TEXT", false, 0, null, 1));
        _columnsTeamMember.put("nick_name", new d.a("nick_name", "TEXT", false, 0, null, 1));
        _columnsTeamMember.put("avatar_url", new d.a("avatar_url", "TEXT", false, 0, null, 1));
        _columnsTeamMember.put("role", new d.a("role", "INTEGER", true, 0, null, 1));
        // "1" mirrors DEFAULT 1 in both the CREATE TABLE and MIGRATION_1_2.
        _columnsTeamMember.put("cloud_album", new d.a("cloud_album", "INTEGER", true, 0, "1", 1));
        _columnsTeamMember.put("share_item", new d.a("share_item", "INTEGER", true, 0, "1", 1));
        final HashSet<d.b> _foreignKeysTeamMember = new HashSet<d.b>(0);
        final HashSet<d.d_2> _indicesTeamMember = new HashSet<d.d_2>(2);
        _indicesTeamMember.add(new d.d_2("index_TeamMember_team_id", false, Arrays.asList("team_id")));
        _indicesTeamMember.add(new d.d_2("index_TeamMember_account_id_team_id", true, Arrays.asList("account_id","team_id")));
        final d _infoTeamMember = new d("TeamMember", _columnsTeamMember, _foreignKeysTeamMember, _indicesTeamMember);
        final d _existingTeamMember = d.a(_db, "TeamMember");
        if (! _infoTeamMember.equals(_existingTeamMember)) {
          return new RoomOpenHelper.b(false, "TeamMember(com.tencent.teamgallery.team.database.TeamMember).\n"
                  + " Expected:\n" + _infoTeamMember + "\n"
                  + " Found:\n" + _existingTeamMember);
        }
        return new RoomOpenHelper.b(true, null);
      }
    }, "e149536e7c6cf3f94e9c7eb52e173e0c", "31789a209789c5dc0ccaef2bf2e04898");
    Context context = configuration.b;
    String name = configuration.c;
    // Fails early with IllegalArgumentException instead of building a helper without a context.
    if (context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    final u.v.a.b.b_2 _sqliteConfig = new u.v.a.b.b_2(context, name, _openCallback, false);
    final u.v.a.b _helper = configuration.a.a(_sqliteConfig);
    return _helper;
  }

  @Override
  public u.t.c e() {
    // No shadow tables or views; every table created in a() has to appear in the names passed
    // below.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new u.t.c(this, _shadowTablesMap, _viewTables, "Team","TeamMember");
  }

  @Override
  public TeamMemberDao teamMemberDao() {
    // Double-checked locking. The fast path skips the lock, and the recheck under the lock on this
    // ensures only one TeamMemberDaoImpl is ever stored.
    if (_teamMemberDaoImpl != null) {
      return _teamMemberDaoImpl;
    } else {
      synchronized(this) {
        if(_teamMemberDaoImpl == null) {
          _teamMemberDaoImpl = new TeamMemberDaoImpl(this);
        }
        return _teamMemberDaoImpl;
      }
    }
  }

  @Override
  public TeamInfoDao teamDao() {
    if (_teamDaoImpl != null) {
      return _teamDaoImpl;
    } else {
      synchronized(this) {
        // Same recheck under the lock, so concurrent first calls share one TeamInfoDaoImpl.
        if(_teamDaoImpl == null) {
          _teamDaoImpl = new TeamInfoDaoImpl(this);
        }
        return _teamDaoImpl;
      }
    }
  }
}
