/*
 * Converts a long to a String through two library calls applied in sequence.
 */
package com.alsavio.util;

import org.b.a.g;

public class LongEncoder {

    public static String encode(long value) {
        return b.a.a.a.a_2.a(g.a(value));
    }
}
