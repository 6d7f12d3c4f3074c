// Stand-in for AndroidX's auto-scroll ramp (clamped scroller): ramp times, velocity and ramp value.
package autoscroll;

public abstract class EdgeScroller {
    public long startTime;
    public long stopTime;
    public long lastDeltaTime;
    public long rampDownDuration;
    public float stopValue;
    public float targetVelocityY;

    public abstract float getValueAt(long time);
}
