/*
 * Opens the event database, with version 1 and the schema callback from DatabaseConfig. If no
 * DbProvider is registered, it does nothing.
 */
package dralerex;

import service.ServiceLocator;

import app.storage.DbProvider;

public class InitTask implements Runnable {
    /**
     * The reporter argument is not kept.
     */
    public InitTask(EventReporter eventReporter) {
    }

    @Override
    public void run() {
        DbProvider dbProvider = ServiceLocator.get(DbProvider.class);
        if (dbProvider != null) {
            dbProvider.openDb(true, "event_db_provider", "event_db", 1, DatabaseConfig.databaseCallback);
        }
    }
}
