/*
 * Binds each replacement rule to a row that shows its original and replacement text. Taps on the
 * row body and on the delete area go to a single listener supplied by the owning screen. The
 * listener is optional: until setOnSlideItemClickListener is called, taps are ignored.
 */
package com.evnevan.main.mine.txtreplace.adapter

import cn.dalletia.read.sdk.data.enties.ReplaceContentEntity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evnevan.R
import com.evnevan.support.widget.SlideLayout
import android.widget.RelativeLayout

class TxtReplaceAdapter(mData: MutableList<ReplaceContentEntity>) :
     BaseQuickAdapter<ReplaceContentEntity, BaseViewHolder>(R.layout.adapter_txt_replace, mData) {

    private var mSlideItemClickListener: OnSlideItemClickListener? = null
    override fun convert(helper: BaseViewHolder, item: ReplaceContentEntity) {
        helper.setText(R.id.tv_origin_content, item.originalContent)
            .setText(R.id.tv_replace_content, item.replaceContent)

        // This is called with false on every bind, because a recycled row reuses the same
        // SlideLayout from its previous item.
        helper.getView<SlideLayout>(R.id.slide).put(false)
        val leftItem: RelativeLayout = helper.getView(R.id.rl_left_item)
        val rightDelete: RelativeLayout = helper.getView(R.id.rl_right_delete)
        leftItem.setOnClickListener {
            mSlideItemClickListener?.clickItem(item)
        }
        rightDelete.setOnClickListener {
            // adapterPosition is read when the delete area is tapped, not at bind time, so it
            // accounts for rows removed since this row was bound.
            mSlideItemClickListener?.deleteItem(item,helper.adapterPosition)
        }
    }

    fun setOnSlideItemClickListener(onSlideItemClickListener: OnSlideItemClickListener) {
        mSlideItemClickListener = onSlideItemClickListener
    }

    interface OnSlideItemClickListener {
        fun clickItem(item: ReplaceContentEntity)
        fun deleteItem(item: ReplaceContentEntity, adapterPosition: Int)
    }
}
