/*
 * Shows a paged list of books with a header line giving the total count, and lets the user open a
 * book or add it to the local shelf. Each page request goes through the view model with a request
 * type (0 first load, 1 refresh, 2 load more), and the result comes back through LiveData to
 * RefreshManager. Before display, items whose id is among the shelf's non-transcoded book ids are
 * marked as joined. That id list is rebuilt whenever the global shelf LiveData emits. An EventBus
 * subscription, registered on create and released on destroy, marks items joined from elsewhere.
 */
package com.evnevan.main.share

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.dalletia.read.sdk.ReadNovelSdk
import cn.dalletia.read.sdk.extensions.dpToPx
import com.evnevan.R
import com.evnevan.bookstore.data.bean.TransCodeBookShelfEntity
import com.evnevan.bookstore.data.local.LocalBookRepository
import com.evnevan.databinding.ActivityBookBlindBoxBinding
import com.evnevan.global.GlobalDataRecording
import com.evnevan.main.share.adapter.BookBlindBoxAdapter
import com.evnevan.main.share.dtos.BookBlindBoxItemDto
import com.evnevan.main.share.dtos.BookBlindBoxResponseDto
import com.evnevan.main.share.viewmodel.BookBlindBoxViewModel
import com.evnevan.support.event.GenuineBookJoinShelfEvent
import com.evnevan.support.event.UpdateBookShelfListEvent
import com.evnevan.support.widget.RefreshManager
import com.evnevan.support.widget.itemdecoration.CustomItemDecoration
import com.brisafen.base.BaseBindingActivity
import com.brisafen.support.rxjava.RxObserver
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BookBlindBoxActivity : BaseBindingActivity<ActivityBookBlindBoxBinding>() {

    private val mViewModel: BookBlindBoxViewModel by viewModels()
    private var headView: View? = null
    private var refreshManager: RefreshManager<BookBlindBoxItemDto>? = null
    var mAdapter: BookBlindBoxAdapter? = null

    /**
     * Pixel threshold for the accumulated scroll; the top bar's alpha grows linearly until it is
     * reached, so a scroll of 235 gives alpha 0.5.
     */
    private val scrollLimitHeight = 470
    private val bookRepository = LocalBookRepository()
    //用户书架里面所有的非伪书全ID数据
    private var mBookShelfGenuineBookIds = mutableListOf<String>()


    override fun getLayout(): Int {
        return R.layout.activity_book_blind_box
    }


    /**
     * initView must run before setOperateListener, because the click listeners are attached
     * through mAdapter's safe calls and would be skipped silently if it were still null.
     */
    override fun initOnCreate(savedInstanceState: Bundle?) {
        EventBus.getDefault().register(this)
        initView()
        initData()
        // 设置操作监听
        setOperateListener()
        // 订阅数据
        setDataListener()
    }


    private fun initView() {
        mAdapter = BookBlindBoxAdapter()

        mBinding.rvBookBox.layoutManager = LinearLayoutManager(this)
        mBinding.rvBookBox.setHasFixedSize(true)
        mBinding.rvBookBox.addItemDecoration(
            CustomItemDecoration(
                horizontalDivider = 0,
                horizontalStartDivider = 0,
                horizontalEndDivider = dpToPx(24),
                verticalDivider = 0,
                verticalEndDivider = dpToPx(24)
            )
        )
        // The header is added after binding and sits at adapter position 0, so data index i is
        // adapter position i + 1; every notifyItemChanged below adds that one.
        mAdapter?.bindToRecyclerView(mBinding.rvBookBox)
        //head view
        headView = LayoutInflater.from(this).inflate(R.layout.book_bind_box_head, null)
        mAdapter?.addHeaderView(headView)

        // 刷新管理器
        refreshManager = RefreshManager(mBinding.smartBookBox, mAdapter)
    }

    private fun initData() {
        //计算书架书籍ID
        computeBookIds()
        // Page size is fixed at 10; the type value is echoed back in the LiveData result as
        // data.type so RefreshManager knows which request finished.
        mViewModel.getBookBlindBox(0, mViewModel.currentPageNum, 10)
    }

    /**
     * 过滤伪书
     */
    private fun computeBookIds() {
        // Only books whose isTransCodeBook is false count, so a transcoded copy on the shelf never
        // marks a list item as joined.
        val entities =
            GlobalDataRecording.mBooks.filter { it.isTransCodeBook.not() }.map { it.bookId }
        mBookShelfGenuineBookIds = entities.toMutableList()
    }

    private fun setOperateListener() {
        mBinding.rvBookBox.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Sum of every dy since the listener was attached, used as the list's scroll offset.
            var scrollY = 0
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // 滑动距离
                scrollY += dy
                changeToolBarAlpha(scrollY)
            }
        })
        mBinding.smartBookBox.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Refresh resets to page 1 before requesting, so a later load more continues from
                // page 2.
                mViewModel.currentPageNum = 1
                mViewModel.getBookBlindBox(1, mViewModel.currentPageNum, 10)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Pre-increment: with currentPageNum at 1 the request asks for page 2 and the
                // counter stays at 2.
                mViewModel.getBookBlindBox(
                    2,
                    ++mViewModel.currentPageNum,
                    10
                )
            }
        })

        mAdapter?.setOnItemClickListener { _, _, position ->
            val entity = mAdapter?.getItem(position) ?: return@setOnItemClickListener
            openBook(entity)
        }

        mAdapter?.setOnItemChildClickListener { _, view, position ->
            when (view?.id) {
                R.id.tv_join_book_shelf -> {
                    val dto = mAdapter!!.getItem(position)
                    saveBookToBookShelf(dto, position)
                }
                else -> {}
            }
        }
    }

    /**
     * 阅读此书
     */
    private fun openBook(item: BookBlindBoxItemDto) {
        ReadNovelSdk.getInstance()
            .withBookCover(item.cover)
            .openBook(this, item.id, 0, item.isJoinBookshelf)
    }

    /**
     * 加入书架
     */
    private fun saveBookToBookShelf(item: BookBlindBoxItemDto, position: Int) {
        // Built as shelf type 1 with an empty chapter name, no localType and the current time as
        // last read.
        val transEntity = TransCodeBookShelfEntity().apply {
            bookType = 1
            bookName = item.name
            chapterName = ""
            bookId = item.id
            lastReadTime = System.currentTimeMillis()
            coverUrl = item.cover
            localType = null
            setIsFinish(item.isFinish)
        }
        // On success the item is changed in place and redrawn at position + 1 for the header;
        // UpdateBookShelfListEvent is posted for other subscribers. The subscription's Disposable
        // is not kept.
        bookRepository.addToShelf(transEntity, object : RxObserver<String>() {
            override fun onSuccess(t: String?) {
                item.isJoinBookshelf = true
                mAdapter?.notifyItemChanged(position + 1)
                EventBus.getDefault().post(UpdateBookShelfListEvent())
                toast("已加入书架")
            }

            override fun onError(msg: String?) {
                toast(if (msg.isNullOrEmpty()) "加入书架失败" else msg)
            }

            override fun onSubscribe(d: Disposable) {
            }
        })
    }

    @SuppressLint("SetTextI18n")
    private fun setDataListener() {
        GlobalDataRecording.mBooksLiveData.observe(this, Observer {
            computeBookIds()
        })
        mViewModel.bookBlindBoxLiveData.observe(this, Observer { data ->
            val dto = data.data ?: run {
                refreshManager?.changeData(data.type, null)
                return@Observer
            }
            val listData = dto.list
            //判断哪个书架加入了
            listData.forEach {
                if (mBookShelfGenuineBookIds.contains(it.id)) {
                    it.isJoinBookshelf = true
                }
            }
            // The total comes from the response, not from the number of loaded items.
            headView?.findViewById<AppCompatTextView>(R.id.tv_book_count)?.text =
                String.format(getString(R.string.tv_total_root), dto.total)
            refreshManager?.changeData(data.type, listData)
        })
    }


    /**
     * 根据滑动距离计算ToolBar透明度
     */
    private fun changeToolBarAlpha(scrollY: Int) {
        // Above the limit, alpha is written only when it is not already 1, so fast scrolling does
        // not reset it repeatedly.
        if (scrollY > scrollLimitHeight) {
            if (mBinding.clTop.alpha != 1f) {
                mBinding.clTop.alpha = 1f
            }
        } else {
            val alpha = scrollY / scrollLimitHeight.toFloat()
            mBinding.clTop.alpha = alpha
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateBookShelfListEvent(event: GenuineBookJoinShelfEvent?) {
        val adapter = mAdapter ?: return
        val inShelfBook = event?.book
        //寻找需要更新的item
        val index = adapter.data.indexOfFirst { it.id == inShelfBook?.bookUrl }
        // 书籍不在当前列表中
        if (index < 0) return
        adapter.data[index].isJoinBookshelf = true
        // Adapter position is index + 1 because of the header.
        mAdapter?.notifyItemChanged(index + 1)
    }
    override fun onDestroy() {
        super.onDestroy()
        // Balances the register in initOnCreate so the destroyed activity no longer receives
        // events.
        EventBus.getDefault().unregister(this)
    }

}
