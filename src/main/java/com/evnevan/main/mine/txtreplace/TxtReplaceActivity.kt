/*
 * Lists the stored text-replacement rules and keeps that list in step with the SDK's stored data.
 * initOnCreate registers on EventBus, loads every rule, builds the adapter with an inflated empty
 * view, then wires the add, edit and delete actions. Add and edit open AddTxtReplaceActivity.
 * Delete removes the rule through the SDK and then drops the row. A ReplaceContentEvent makes
 * refreshList reload all rules, and changeDisplayState runs after each load so the add bar and
 * background match whether any rule exists.
 */
package com.evnevan.main.mine.txtreplace

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import cn.dalletia.read.sdk.ReadNovelSdk
import cn.dalletia.read.sdk.data.enties.ReplaceContentEntity
import cn.dalletia.read.sdk.extensions.dpToPx
import com.evnevan.R
import com.evnevan.databinding.ActivityTxtReplaceBinding
import com.evnevan.main.mine.txtreplace.adapter.TxtReplaceAdapter
import com.evnevan.support.event.ReplaceContentEvent
import com.evnevan.support.widget.itemdecoration.CustomItemDecoration
import com.brisafen.base.BaseBindingActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TxtReplaceActivity : BaseBindingActivity<ActivityTxtReplaceBinding>() {
    private var mTxtReplaceAdapter: TxtReplaceAdapter? = null

    override fun pageTitle(): String = getString(R.string.mine_txt_replace)
    override fun getLayout(): Int = R.layout.activity_txt_replace

    override fun initOnCreate(savedInstanceState: Bundle?) {
        // Registered before anything else and unregistered in onDestroy, so events reach this
        // screen only while it exists.
        EventBus.getDefault().register(this)
        val view: View =
            LayoutInflater.from(this).inflate(R.layout.txt_replace_empty, null, false)
        val replaceContentList = ReadNovelSdk.getInstance().queryAllReplaceContent()
        // This runs before the adapter is built so the screen already matches the first load. For
        // example, an empty list hides llAddReplace and sets a white background.
        changeDisplayState(replaceContentList.isNotEmpty())
        mTxtReplaceAdapter = TxtReplaceAdapter(replaceContentList)
        mBinding.rvTxtReplace.layoutManager = LinearLayoutManager(this)
        mBinding.rvTxtReplace.addItemDecoration(
            CustomItemDecoration(
                dpToPx(20),
                dpToPx(20),
                dpToPx(16),
                0,
                dpToPx(16),
                dpToPx(100),
            )
        )
        mTxtReplaceAdapter?.setEmptyView(view)
        mBinding.rvTxtReplace.adapter = mTxtReplaceAdapter
        val tvAddReplace = view.findViewById<AppCompatTextView>(R.id.tv_add_txt_replace)
        setOperateListener(tvAddReplace!!)
    }

    private fun setOperateListener(tvAddReplace: AppCompatTextView) {
        //添加替换内容
        tvAddReplace.setOnClickListener {
            startActivity(Intent(this, AddTxtReplaceActivity::class.java))
        }
        // There are two entry points to the same add screen. The empty view's button shows when no
        // rule exists. llAddReplace is shown by changeDisplayState only when at least one rule
        // does.
        mBinding.llAddReplace.setOnClickListener {
            startActivity(Intent(this, AddTxtReplaceActivity::class.java))
        }
        //编辑与删除替换内容
        mTxtReplaceAdapter?.setOnSlideItemClickListener(object : TxtReplaceAdapter.OnSlideItemClickListener {
            override fun clickItem(item: ReplaceContentEntity) {
                //编辑内容
                AddTxtReplaceActivity.startActivity(this@TxtReplaceActivity,true,item.originalContent,item.replaceContent)
            }

            override fun deleteItem(item: ReplaceContentEntity, adapterPosition: Int) {
                // The first lambda deletes the rule by its original text. The second removes the
                // row at the position reported on click, then re-queries all rules to decide
                // whether the add bar stays.
                launchIoResultToMain(
                    {
                        ReadNovelSdk.getInstance().deleteByOriginalContent(item.originalContent)
                    },
                    {
                        mTxtReplaceAdapter?.remove(adapterPosition)
                        val replaceList = ReadNovelSdk.getInstance().queryAllReplaceContent()
                        changeDisplayState(replaceList.isNotEmpty())
                    })
            }
        })
    }

    /**
     * 当前是否有内容数据:
     * true : 展示添加按钮
     * false : 不展示添加按钮
     * */
    private fun changeDisplayState(isShow: Boolean) {
        mBinding.llAddReplace.visibility = if (isShow) View.VISIBLE else View.GONE
        mBinding.rlContainer.setBackgroundColor(
            getResColor(
                if (isShow) R.color.bg_F7F9FA else R.color.white,
            )
        )
    }

    /**监听内容变更后刷新UI*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshList(mReplaceContentEvent: ReplaceContentEvent) {
        // The whole list is reloaded rather than one row being patched, since nothing in the event
        // is read here.
        val replaceList = ReadNovelSdk.getInstance().queryAllReplaceContent()
        changeDisplayState(replaceList.isNotEmpty())
        mTxtReplaceAdapter?.setNewData(replaceList)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}
