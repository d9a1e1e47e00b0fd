/* Stand-in for the time formatter LongEncoder calls (unknown outside code). */
package b.a.a.a;

import java.util.Locale;

public class a_2 {
    /** A length of time as text: 1:05 below an hour, 1:02:03 from an hour on. */
    public static String a(org.b.a.g time) {
        return time.hours > 0
                ? String.format(Locale.US, "%d:%02d:%02d", time.hours, time.minutes, time.seconds)
                : String.format(Locale.US, "%d:%02d", time.minutes, time.seconds);
    }
}
