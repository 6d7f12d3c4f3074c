// Stand-in for a Material strategy base class and its clamp helper.
package jobs;

public abstract class Strategy {
    public static int clamp(int value, int min, int max) {
        return value < min ? min : Math.min(value, max);
    }
}
