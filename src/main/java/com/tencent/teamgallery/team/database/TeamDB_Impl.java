/*
 * Room implementation of TeamDB. createOpenHelper builds a RoomOpenHelper that creates the schema
 * at version 3, checks an existing schema against the expected table shapes, and runs the
 * registered callbacks when the database opens. On open it stores the database in mDatabase and
 * starts invalidation tracking for Team and TeamMember. clearAllTables empties both tables in one
 * transaction, then checkpoints the write-ahead log and vacuums. The two DAO getters each create
 * their DAO lazily, at most once, using double-checked locking on a volatile field.
 */
package com.tencent.teamgallery.team.database;

import android.content.Context;

import androidx.room.RoomDatabase;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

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


public final class TeamDB_Impl extends TeamDB {
  /**
   * Set lazily by teamDao(); volatile so that the unsynchronized first read in the getter sees a
   * fully built instance.
   */
  public volatile TeamInfoDao _teamDaoImpl;

  public volatile TeamMemberDao _teamMemberDaoImpl;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Schema version 3 matches the end version of MIGRATION_2_3 in TeamDB.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The columns added by MIGRATION_2_3 are already part of this statement, so a new database
        // gets them directly without running any migration.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Team` (`team_id` TEXT NOT NULL, `account_id` TEXT, `team_name` TEXT, `total_space` INTEGER NOT NULL, `used_space` INTEGER NOT NULL, `member_num` INTEGER NOT NULL, `vip_level` INTEGER NOT NULL, `expire_timestamp` INTEGER NOT NULL, `max_member_num` INTEGER NOT NULL, `max_link_num` INTEGER NOT NULL, PRIMARY KEY(`team_id`))");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_Team_team_id` ON `Team` (`team_id`)");
        // cloud_album and share_item carry DEFAULT 1, as in MIGRATION_1_2, and onValidateSchema
        // expects the same default.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `TeamMember` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `account_id` TEXT, `team_id` TEXT, `nick_name` TEXT, `avatar_url` TEXT, `role` INTEGER NOT NULL, `cloud_album` INTEGER NOT NULL DEFAULT 1, `share_item` INTEGER NOT NULL DEFAULT 1)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_TeamMember_team_id` ON `TeamMember` (`team_id`)");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_TeamMember_account_id_team_id` ON `TeamMember` (`account_id`, `team_id`)");
        // The identity hash written here must stay identical to the first hash string passed to
        // RoomOpenHelper below, because Room compares the two when the database opens.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e149536e7c6cf3f94e9c7eb52e173e0c')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the two entity tables are dropped; room_master_table is left in place.
        _db.execSQL("DROP TABLE IF EXISTS `Team`");
        _db.execSQL("DROP TABLE IF EXISTS `TeamMember`");
        List<RoomDatabase.Callback> callbacks = TeamDB_Impl.this.mCallbacks;
        if (callbacks != null) {
          // 回调无需处理，仅检查非空
          for (int _i = 0, _size = callbacks.size(); _i < _size; _i++) {
            Objects.requireNonNull(TeamDB_Impl.this.mCallbacks.get(_i));
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        List<RoomDatabase.Callback> callbacks = TeamDB_Impl.this.mCallbacks;
        if (callbacks != null) {
          // 回调无需处理，仅检查非空
          for (int _i = 0, _size = callbacks.size(); _i < _size; _i++) {
            Objects.requireNonNull(TeamDB_Impl.this.mCallbacks.get(_i));
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stored first, before internalInitInvalidationTracker(_db) and the callbacks run.
        TeamDB_Impl.this.mDatabase = _db;
        TeamDB_Impl.this.internalInitInvalidationTracker(_db);
        List<RoomDatabase.Callback> callbacks = TeamDB_Impl.this.mCallbacks;
        if (callbacks != null) {
          for (int _i = 0, _size = callbacks.size(); _i < _size; _i++) {
            // Unlike dropAllTables() and onCreate(), this calls each callback, passing the open database.
            TeamDB_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Drops Room's full-text-search sync triggers before any migration runs; this schema
        // declares no FTS tables.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The capacity of 10 matches the ten Team columns.
        final HashMap<String, TableInfo.Column> _columnsTeam = new HashMap<String, TableInfo.Column>(10);
        // The entries must agree with the CREATE TABLE in createAllTables(): true marks the NOT NULL columns,
        // and only team_id, the primary key, gets 1.
        _columnsTeam.put("team_id", new TableInfo.Column("team_id", "TEXT", true, 1, null, 1));
        _columnsTeam.put("account_id", new TableInfo.Column("account_id", "TEXT", false, 0, null, 1));
        _columnsTeam.put("team_name", new TableInfo.Column("team_name", "TEXT", false, 0, null, 1));
        _columnsTeam.put("total_space", new TableInfo.Column("total_space", "INTEGER", true, 0, null, 1));
        _columnsTeam.put("used_space", new TableInfo.Column("used_space", "INTEGER", true, 0, null, 1));
        _columnsTeam.put("member_num", new TableInfo.Column("member_num", "INTEGER", true, 0, null, 1));
        _columnsTeam.put("vip_level", new TableInfo.Column("vip_level", "INTEGER", true, 0, null, 1));
        _columnsTeam.put("expire_timestamp", new TableInfo.Column("expire_timestamp", "INTEGER", true, 0, null, 1));
        _columnsTeam.put("max_member_num", new TableInfo.Column("max_member_num", "INTEGER", true, 0, null, 1));
        _columnsTeam.put("max_link_num", new TableInfo.Column("max_link_num", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTeam = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTeam = new HashSet<TableInfo.Index>(1);
        _indicesTeam.add(new TableInfo.Index("index_Team_team_id", true, Arrays.asList("team_id")));
        final TableInfo _infoTeam = new TableInfo("Team", _columnsTeam, _foreignKeysTeam, _indicesTeam);
        // Reads the table's actual shape from the open database; any difference in columns, types,
        // nullability, primary-key position or indices fails validation, and the message includes
        // both descriptions.
        final TableInfo _existingTeam = TableInfo.read(_db, "Team");
        if (! _infoTeam.equals(_existingTeam)) {
          return new RoomOpenHelper.ValidationResult(false, "Team(com.tencent.teamgallery.team.database.Team).\n"
                  + " Expected:\n" + _infoTeam + "\n"
                  + " Found:\n" + _existingTeam);
        }
        final HashMap<String, TableInfo.Column> _columnsTeamMember = new HashMap<String, TableInfo.Column>(8);
        _columnsTeamMember.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsTeamMember.put("account_id", new TableInfo.Column("account_id", "TEXT", false, 0, null, 1));
        _columnsTeamMember.put("team_id", new TableInfo.Column("team_id", "TEXT", false, 0, null, 1));
        _columnsTeamMember.put("nick_name", new TableInfo.Column("nick_name", "TEXT", false, 0, null, 1));
        _columnsTeamMember.put("avatar_url", new TableInfo.Column("avatar_url", "TEXT", false, 0, null, 1));
        _columnsTeamMember.put("role", new TableInfo.Column("role", "INTEGER", true, 0, null, 1));
        // Unlike the Team columns, these two carry a default of 1, which must match both
        // createAllTables and MIGRATION_1_2.
        _columnsTeamMember.put("cloud_album", new TableInfo.Column("cloud_album", "INTEGER", true, 0, "1", 1));
        _columnsTeamMember.put("share_item", new TableInfo.Column("share_item", "INTEGER", true, 0, "1", 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTeamMember = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTeamMember = new HashSet<TableInfo.Index>(2);
        _indicesTeamMember.add(new TableInfo.Index("index_TeamMember_team_id", false, Arrays.asList("team_id")));
        // The unique index allows at most one row per account in each team when both values are
        // non-null; SQLite does not count NULLs as duplicates.
        _indicesTeamMember.add(new TableInfo.Index("index_TeamMember_account_id_team_id", true, Arrays.asList("account_id","team_id")));
        final TableInfo _infoTeamMember = new TableInfo("TeamMember", _columnsTeamMember, _foreignKeysTeamMember, _indicesTeamMember);
        final TableInfo _existingTeamMember = TableInfo.read(_db, "TeamMember");
        if (! _infoTeamMember.equals(_existingTeamMember)) {
          return new RoomOpenHelper.ValidationResult(false, "TeamMember(com.tencent.teamgallery.team.database.TeamMember).\n"
                  + " Expected:\n" + _infoTeamMember + "\n"
                  + " Found:\n" + _existingTeamMember);
        }
        // Reached only when both tables match, so an error message is built only on a mismatch.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "e149536e7c6cf3f94e9c7eb52e173e0c", "31789a209789c5dc0ccaef2bf2e04898");
    Context context = configuration.context;
    String name = configuration.name;
    // A null context fails fast with IllegalArgumentException before the SQLite helper factory is
    // called.
    if (context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    // Setting the RoomOpenHelper as the callback routes the underlying helper's create, upgrade
    // and open events through the delegate above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(context).name(name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public void clearAllTables() {
    // Throws if called on the main thread, unless main-thread queries were allowed, because the
    // deletes and the VACUUM block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes share one transaction, so on failure neither table is left half cleared.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `Team`");
      _db.execSQL("DELETE FROM `TeamMember`");
      super.setTransactionSuccessful();
    } finally {
      // Runs even when a delete throws; ending the transaction without setTransactionSuccessful
      // rolls it back.
      super.endTransaction();
      // The full checkpoint moves logged changes into the main database file before VACUUM; the
      // cursor is closed at once because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when an outer transaction is
      // still open, for example one the caller began.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // No shadow tables or views; every table created in createAllTables() has to appear in the names passed
    // below.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Team","TeamMember");
  }

  @Override
  public TeamMemberDao teamMemberDao() {
    // Fast path with no lock; the synchronized re-check makes sure two racing threads create only
    // one TeamMemberDaoImpl.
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
    // Same lazy pattern as teamMemberDao(), locking on the same monitor, this.
    if (_teamDaoImpl != null) {
      return _teamDaoImpl;
    } else {
      synchronized(this) {
        if(_teamDaoImpl == null) {
          _teamDaoImpl = new TeamInfoDaoImpl(this);
        }
        return _teamDaoImpl;
      }
    }
  }
}
