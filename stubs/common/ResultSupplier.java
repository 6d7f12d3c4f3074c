// Stand-in for a Firebase callable whose result completes a task.
package common;

public interface ResultSupplier {
    Object compute() throws Exception;
}
