/*
 * Shows a ranked list of search-top books, with a distinct rank badge for the first three rows and
 * numbering from 1. The full list is kept separately and shown ten items at a time. setNowData
 * must run first, or toggleData does nothing; each toggle moves the window forward by ten and
 * wraps back to the start.
 */
package com.evnevan.main.bookshelf.search.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evnevan.R;
import com.evnevan.main.bookshelf.data.bean.SearchTopBean;

import java.util.ArrayList;
import java.util.List;

public class SearchTopAdapter extends BaseQuickAdapter<SearchTopBean, BaseViewHolder> {


    /**
     * Full ranking list; the adapter itself only ever holds a ten-item slice of it.
     */
    private List<SearchTopBean> sumData;

    /**
     * Start index of the slice currently on screen.
     */
    private int toggleDataCount=0;

    private String type="";

    public SearchTopAdapter() {
        super(R.layout.adapter_item_search_top_rank_layout, new ArrayList<>());
    }

    public SearchTopAdapter(String type){
        super(R.layout.adapter_item_search_top_rank_layout, new ArrayList<>());
        this.type=type;
    }

    public SearchTopAdapter(List<SearchTopBean> data) {
        super(R.layout.adapter_item_search_top_rank_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchTopBean item) {
        // The rank comes from row position, not from the item, so position 3 gets the default
        // badge and the text "4".
        int position = helper.getLayoutPosition();
        switch (position) {
            case 0:
                helper.setBackgroundRes(R.id.rank, R.drawable.shape_search_top_one);
                break;
            case 1:
                helper.setBackgroundRes(R.id.rank, R.drawable.shape_search_top_two);
                break;
            case 2:
                helper.setBackgroundRes(R.id.rank, R.drawable.shape_search_top_three);
                break;
            default:
                helper.setBackgroundRes(R.id.rank, R.drawable.shape_search_top_default);
        }
        helper.setText(R.id.rank, String.format( "%d", (position+1)));
        helper.setText(R.id.name,item.getBookName());
    }

    public void setNowData(List<SearchTopBean> data){
        toggleDataCount=0;
        sumData=data;
        // Requires at least ten items, or subList throws.
        setNewData(data.subList(toggleDataCount,toggleDataCount+10));

    }

    /**
     * 热门搜索榜切换
     */
    public void toggleData() {
        if (sumData!=null){
            // When no full page of 10 lies past the current page, the counter resets to -10 so the
            // window restarts at index 0. With 20 items, counts 0 and 10 show 10–19 and 0–9.
            if (toggleDataCount+20>sumData.size()){
                toggleDataCount=-10;
            }
            // The next slice is set before the counter advances, so afterwards toggleDataCount
            // again marks the visible slice's start.
            setNewData(sumData.subList(toggleDataCount+10,toggleDataCount+20));
            toggleDataCount=toggleDataCount+10;
        }
    }

    public String getType() {
        return type;
    }


}
