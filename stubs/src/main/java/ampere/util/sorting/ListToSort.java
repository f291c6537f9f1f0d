// Replacement written for PrineRel: the maker's ampere.util library is not available.
package ampere.util.sorting;

/**
 * A list whose rows can be sorted by a {@link ListSorter}.
 */
public interface ListToSort {

    public int getRowListCount();

    public Object getDataToSort(int noRow);

    public Class getDataClass();

    public boolean isAscending();
}
