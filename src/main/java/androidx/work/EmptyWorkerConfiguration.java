/*
 * A WorkerConfiguration subclass that adds no members of its own.
 */
package androidx.work;

public final class EmptyWorkerConfiguration extends WorkerConfiguration {}
