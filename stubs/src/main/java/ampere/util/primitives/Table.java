// Replacement written for PrineRel: the maker's ampere.util library is not available.
package ampere.util.primitives;

import java.util.ArrayList;

/**
 * An ordered key/value table: values are reached by their key or by their index.
 * Removing an entry moves the later entries down by one.
 */
public class Table<K, V> {

    private final ArrayList<K> keys = new ArrayList<K>();
    private final ArrayList<V> values = new ArrayList<V>();

    public void add(K key, V value) throws TableElementExistException {
        if (keys.contains(key)) {
            throw new TableElementExistException(String.valueOf(key));
        }
        keys.add(key);
        values.add(value);
    }

    /** @return the value at that index, null for any index out of range */
    public V getObject(int index) {
        if (index < 0 || index >= values.size()) {
            return null;
        }
        return values.get(index);
    }

    /** @return the value of that key, null when absent */
    public V getObject(K key) {
        return getObject(getIndexFromKey(key));
    }

    /** @return the index of that key, -1 when absent */
    public int getIndexFromKey(K key) {
        return keys.indexOf(key);
    }

    /** Removes the entry at that index and returns its value (null out of range). */
    public V removeObject(int index) {
        if (index < 0 || index >= values.size()) {
            return null;
        }
        keys.remove(index);
        return values.remove(index);
    }

    public int size() {
        return values.size();
    }

    public void clear() {
        keys.clear();
        values.clear();
    }
}
