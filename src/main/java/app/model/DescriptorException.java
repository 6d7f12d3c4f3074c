/*
 * Unchecked exception carrying a message, optionally with the ClassCastException that caused it.
 */
package app.model;

public final class DescriptorException extends RuntimeException {
  public DescriptorException(String message) {
    super(message);
  }

  public DescriptorException(String message, ClassCastException cause) {
    super(message, cause);
  }
}
