/*
 * Exposes a start time and an end time as long values.
 */
package unnamed;

public interface TimeRange {
    long getStartTime();
    long getEndTime();
}
