/*
 * Wraps a list so that a for-each loop walks it backwards. Each iterator() call opens a
 * ListIterator at the list's current end and answers hasNext and next with hasPrevious and
 * previous. So [a, b, c] yields c, b, a, and an empty list yields nothing.
 */
package app.util;

import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

/**
 * Iterates a list from its last element to its first, i.e. topmost drawn item first.
 */
public class ListIterable<T> implements Iterable<T> {
    public final List<T> list;

    public ListIterable(List<T> list) {
        this.list = list;
    }

    @Override
    public Iterator<T> iterator() {
        // Starting at index size puts the cursor after the last element, so the first previous()
        // returns it.
        final ListIterator<T> it = list.listIterator(list.size());
        return new Iterator<T>() {
            @Override
            public boolean hasNext() {
                return it.hasPrevious();
            }

            @Override
            public T next() {
                return it.previous();
            }
        };
    }
}
