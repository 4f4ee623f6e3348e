/*
 * Read-only holder for one entry with a name, an icon URL string and an API URL string.
 */
package com.evnevan.bookstore.data.bean;

public class FastEntryBean {
    private String name;
    private String iconUrl;
    private String apiUrl;

    public String getName() {
        return name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getApiUrl() {
        return apiUrl;
    }
}
