/*
 * Orders Map.Entry objects by their String keys in natural lexicographic order. Entries whose keys
 * are not Strings fail with ClassCastException.
 */
package app.transcode.exec;

import java.util.Comparator;
import java.util.Map;

public class EntryKeyComparator implements Comparator {
    public int compare(Object arg0, Object arg1) {
        Map.Entry entryOne = (Map.Entry)arg0;
        Map.Entry entryTwo = (Map.Entry)arg1;
        return ((String) entryOne.getKey()).toString().compareTo((String) entryTwo.getKey());
    }
}
