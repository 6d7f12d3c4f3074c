// Stand-in for datatransport's Priority.
package priority;

public enum Urgency {
    HIGHEST
}
