/*
 * Base for work requests: binds an id, a WorkSpec and a tag set, each checked by name before
 * storing.
 */
package androidx.work;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

import model.WorkSpec;
import util.BillingEventLogger;

public abstract class WorkRequestState {
    public final UUID workId;
    public final Set tags;
    public final WorkSpec workSpec;

    public WorkRequestState(UUID uuid, WorkSpec workSpec, LinkedHashSet linkedHashSet) {
        BillingEventLogger.checkParameterNotNull(uuid, "id");
        BillingEventLogger.checkParameterNotNull(workSpec, "workSpec");
        BillingEventLogger.checkParameterNotNull(linkedHashSet, "tags");
        this.workId = uuid;
        this.workSpec = workSpec;
        // The set is stored as given, so later changes to the caller's LinkedHashSet show up in
        // tags.
        this.tags = linkedHashSet;
    }
}
