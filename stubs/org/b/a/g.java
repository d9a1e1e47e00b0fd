/* Stand-in for the time library LongEncoder calls (unknown outside code): a length of time. */
package org.b.a;

public class g {
    public final long hours, minutes, seconds;

    private g(long hours, long minutes, long seconds) {
        this.hours = hours;
        this.minutes = minutes;
        this.seconds = seconds;
    }

    /** Splits milliseconds (negative counts as 0) into whole hours, minutes and seconds. */
    public static g a(long millis) {
        long s = Math.max(0, millis) / 1000;
        return new g(s / 3600, s / 60 % 60, s % 60);
    }
}
