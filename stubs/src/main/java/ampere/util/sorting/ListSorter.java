// Replacement written for PrineRel: the maker's ampere.util library is not available.
package ampere.util.sorting;

import java.util.Arrays;
import java.util.Comparator;

/**
 * Sorts the rows of a {@link ListToSort} by their (Comparable) data.
 */
public class ListSorter {

    private final ListToSort list;
    private Integer[] sortedIndex = new Integer[0];

    public ListSorter(ListToSort list) {
        this.list = list;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void sort(boolean ascending) {
        sortedIndex = new Integer[list.getRowListCount()];
        for (int i = 0; i < sortedIndex.length; i++) {
            sortedIndex[i] = i;
        }
        Comparator<Integer> order = (a, b) -> ((Comparable) list.getDataToSort(a)).compareTo(list.getDataToSort(b));
        Arrays.sort(sortedIndex, ascending ? order : order.reversed());
    }

    /** @return the original row of the i-th sorted row */
    public int getSortedIndex(int i) {
        return sortedIndex[i];
    }
}
