/*
 * Stands in for the old support library's SparseArrayCompat, which material-calendarview 1.4.3
 * uses (see android.support.v4.view.ViewPager): AndroidX's SparseArrayCompat under the old name.
 */
package android.support.v4.util;

public class SparseArrayCompat<E> extends androidx.collection.SparseArrayCompat<E> {
}
