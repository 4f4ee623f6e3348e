/*
 * Wraps a list of ClassifyListBean behind a single getter.
 */
package com.evnevan.bookstore.data.bean;

import java.util.List;

public class BookClassifyListBean {
    private List<ClassifyListBean> classifyList;

    public List<ClassifyListBean> getClassifyList() {
        return classifyList;
    }
}
