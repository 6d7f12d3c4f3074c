// Stand-in for Room's Migration.
package migration;

import database.SupportDatabase;

public interface DatabaseMigration {
    void migrateLastEnqueueTime(SupportDatabase database);
}
