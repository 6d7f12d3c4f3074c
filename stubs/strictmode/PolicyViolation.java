// Stand-in for Fragment's strict-mode Violation.
package strictmode;

public class PolicyViolation extends RuntimeException {
}
