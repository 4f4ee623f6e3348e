/*
 * Pairs a URL with an int position. Instances sort by index ascending, and comparing with anything
 * else throws ClassCastException.
 */
package app.transcode.catalog;

public class IndexedUrl implements Comparable {
    public String url;
    public int index;

    public IndexedUrl(String url, int index) {
        this.url = url;
        this.index = index;
    }


    @Override
    public int compareTo(Object otherUrl) {
        IndexedUrl otu = (IndexedUrl) otherUrl;
        return Integer.compare(index, otu.index);
    }
}
