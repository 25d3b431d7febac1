/*
 * Orders Comparable values by their own compareTo; a null first argument throws
 * NullPointerException.
 */
package app.restrictions;

import java.util.Comparator;

public final class NaturalOrder implements Comparator<Comparable> {
    @Override
    public int compare(Comparable a, Comparable b) {
        return a.compareTo(b);
    }
}
