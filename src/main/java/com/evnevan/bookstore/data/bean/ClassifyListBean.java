/*
 * One first-level category with its list of second-level categories as parsed by Gson, plus a
 * selection flag.
 */
package com.evnevan.bookstore.data.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ClassifyListBean {

    /**
     * Gson maps the JSON keys levelOneCategory and levelTwoCategory onto these differently named
     * fields; the Java names can change freely, but altering the annotation strings stops them
     * from being filled.
     */
    @SerializedName("levelOneCategory")
    private ClassifyBean classify;
    @SerializedName("levelTwoCategory")
    private List<ClassifyBean> subClassifyList;

    /**
     * Has no SerializedName, so Gson matches it by the field name isSelect; when JSON lacks that
     * key it stays false.
     */
    private boolean isSelect;

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public ClassifyBean getClassify() {
        return classify;
    }

    public void setClassify(ClassifyBean classify) {
        this.classify = classify;
    }

    public List<ClassifyBean> getSubClassifyList() {
        return subClassifyList;
    }

    public void setSubClassifyList(List<ClassifyBean> subClassifyList) {
        this.subClassifyList = subClassifyList;
    }

}
