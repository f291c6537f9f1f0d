/*
 * Builds an array of files ordered by a number read from each file's name. The constructor turns
 * the part of each name from index 6 onward into an Integer key, hands itself to a ListSorter as
 * the data source, and then copies the files into the order the sorter reports. The ListToSort
 * methods give the sorter the row count, the Integer keys and ascending order.
 */
package prinerel;

import ampere.util.sorting.ListSorter;
import ampere.util.sorting.ListToSort;

import java.io.File;
import java.util.Vector;

/** sort a vector of files
 *
 */
public class FileSorter implements ListToSort {
    Vector<File> files;
    File[] sortedFiles;
    Integer[] indexes;
    
    /** Creates a new instance of FileSorter
     * @param files and the list of their name
     */
    public FileSorter(Vector<File> files, Vector<String> fileNames) {
        this.files=files;
        indexes=new Integer[files.size()];
        for(int i=0;i<files.size();i++){
            String fileName=fileNames.elementAt(i);
            // fileNames must run parallel to files, with a number from index 6 onward, e.g.
            // "sample12" gives "12" and key 12; a shorter name or non-digits there throws.
            indexes[i]=Integer.valueOf(fileName.substring(6));
        }
        ListSorter listSorter=new ListSorter(this);
        listSorter.sort(true);
        sortedFiles=new File[files.size()];
        for(int i=0;i<files.size();i++){
            sortedFiles[i]=files.elementAt(listSorter.getSortedIndex(i));
        }
    }

    public File[] getSortedFiles(){
        return sortedFiles;
    }
    
    @Override
    public int getRowListCount() {
        return files.size();
    }

    @Override
    public Object getDataToSort(int noRow) {
        return indexes[noRow];
    }

    @Override
    public Class getDataClass() {
        return Integer.class;
    }

    @Override
    public boolean isAscending() {
        return true;
    }
    
}
