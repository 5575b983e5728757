/*
 * Keeps one Room CloudDataDB per account, building it on the first request and returning the
 * cached instance after that.
 */
package app.cloud.db;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.tencent.teamgallery.media.database.CloudDataDB;

import app.crash.CommonUtils;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public final class CloudDbCache {
    public final HashMap<String,CloudDataDB> databases;
    public String currentAccount;
    public CloudDbCache(){
        databases = new HashMap();
    }
    public final CloudDataDB getDatabase(String account) {
        Intrinsics.checkNotNullParameter(account, "account");
        CloudDataDB db = databases.get(account);
        if (db == null) {
            Intrinsics.checkNotNullParameter(account,"unionId");
            // A new database file is named by prefixing the account, so account x maps to
            // cloud_data_x, and migration1To2 is registered before the build.
            RoomDatabase.Builder<CloudDataDB> builder = Room.databaseBuilder(
                    CommonUtils.application,
                    CloudDataDB.class,
                    Intrinsics.stringPlus("cloud_data_",account));
            builder.addMigrations(CloudDataDB.migration1To2);
            RoomDatabase build = builder.build();
            Intrinsics.checkNotNullExpressionValue(build,"Room.databaseBuilder(\n  …ns(MIGRATION_1_2).build()");
            db = (CloudDataDB)build;
            databases.put(account,db);
            // currentAccount changes only when a database is created, so fetching an account that
            // is already cached leaves it as it was.
            currentAccount = account;
        }
        return db;
    }
}
