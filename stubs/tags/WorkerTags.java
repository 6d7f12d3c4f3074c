// Stand-in for WorkManager's worker log tags.
package tags;

import logging.TagFormatter;

public final class WorkerTags {
    public static final String constraintWorker = TagFormatter.tag("ConstraintTrackingWorker");
}
