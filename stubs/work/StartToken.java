// Stand-in for WorkManager's StartStopToken.
package work;

public class StartToken {
}
