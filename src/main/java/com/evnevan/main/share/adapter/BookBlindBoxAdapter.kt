/*
 * Binds each blind-box book into an adapter_book_blind_box row. Glide loads the cover with rounded
 * corners, and the title, author and introduction are filled in. The join-bookshelf button is
 * registered as a child click, so the host handles taps through the adapter's item-child click
 * listener. The button's look comes only from the item's isJoinBookshelf flag, so the host must
 * change that flag and rebind the row for the button to update.
 */
package com.evnevan.main.share.adapter

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat

import cn.dalletia.read.sdk.extensions.dpToPx

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evnevan.R
import com.evnevan.main.share.dtos.BookBlindBoxItemDto

class BookBlindBoxAdapter :
    BaseQuickAdapter<BookBlindBoxItemDto, BaseViewHolder>(R.layout.adapter_book_blind_box) {

    override fun convert(helper: BaseViewHolder, item: BookBlindBoxItemDto) {
        val ivCover = helper.getView<AppCompatImageView>(R.id.iv_cover)
        val requestOptions =
            RequestOptions().optionalTransform(RoundedCorners(8.dpToPx())) // 单位是像素
        Glide.with(mContext).load(item.cover).apply(requestOptions).into(ivCover)

        helper.setText(R.id.tv_title, item.name)
            .setText(R.id.tv_author, item.penName)
            .setText(R.id.tv_introduction, item.description)
            .addOnClickListener(R.id.tv_join_book_shelf)

        val tvJoinBookShelf = helper.getView<AppCompatTextView>(R.id.tv_join_book_shelf)
        // Rows are recycled, so the button is set on every bind. Otherwise a row that last showed
        // an added book would keep that state for a book not yet added.
        changeBtnStatue(tvJoinBookShelf, item.isJoinBookshelf)
    }

    //更换按钮状态
    private fun changeBtnStatue(tvJoinBookShelf: AppCompatTextView, isJoin: Boolean) {
        if (isJoin) {
            // Disabling the button stops further taps on a book already on the shelf. The grey
            // colour and the added label mark that state.
            tvJoinBookShelf.isEnabled = false
            tvJoinBookShelf.setTextColor(ContextCompat.getColor(mContext, R.color.tv_BCBDBE))
            tvJoinBookShelf.text = mContext.getString(R.string.tv_added_bookshelf)
        } else {
            // This branch resets all three properties, because the row may have last been bound in
            // the added state.
            tvJoinBookShelf.isEnabled = true
            tvJoinBookShelf.setTextColor(ContextCompat.getColor(mContext, R.color.tv_2ACD7B))
            tvJoinBookShelf.text = mContext.getString(R.string.tv_add_bookshelf)
        }
    }

}
