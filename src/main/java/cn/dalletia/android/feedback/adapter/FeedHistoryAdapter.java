/*
 * Shows feedback history entries in a single row layout, filling the title, creation time and
 * reply text from each entry, and showing the status view only for one reply status.
 */
package cn.dalletia.android.feedback.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.dalletia.android.feedback.R;
import cn.dalletia.android.feedback.bean.FeedHistoryBean;

import java.util.List;

public class FeedHistoryAdapter extends BaseRecyclerAdapter<FeedHistoryBean.DataBean> {
    public FeedHistoryAdapter(Context context, List<FeedHistoryBean.DataBean> data) {
        super(context, data);
    }

    @Override
    public void bindData(BaseViewHolder holder, FeedHistoryBean.DataBean data, @NonNull List<Object> payloads) {
        TextView mTvTitle = (TextView) holder.getView(R.id.tv_title);
        TextView mTvTime = (TextView) holder.getView(R.id.tv_time);
        TextView mTvReply = (TextView) holder.getView(R.id.tv_reply);
        TextView mTvStatus = (TextView) holder.getView(R.id.tv_status);

        mTvTitle.setText(data.getDescription());
        mTvTime.setText(data.getCreateTime());
        mTvReply.setText(data.getReplyMessage());
        // The status view is visible only when the reply status equals 2, and it is removed from
        // the layout otherwise.
        mTvStatus.setVisibility(data.getReplyStatus() == 2 ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.feed_item_feed_history;
    }
}
