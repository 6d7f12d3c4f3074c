// Stand-in for Firebase Sessions' SessionGenerator.
package sessions;

public class SessionGenerator {
}
