/*
 * Runs the screen for writing new feedback: text with a live character count, an optional phone
 * number, and up to three pictures in a horizontal strip. Picked pictures go into two parallel
 * lists: the adapter's display list, which ends in a placeholder "add" cell, and mImgPath, the raw
 * paths handed to the presenter on submit. The presenter reports back through the view methods at
 * the bottom, closing the screen on success. A badge for unchecked feedback is refreshed on every
 * resume.
 */
package cn.dalletia.android.feedback.ui;

import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.dalletia.android.feedback.R;
import cn.dalletia.android.feedback.adapter.BaseRecyclerAdapter;
import cn.dalletia.android.feedback.adapter.UploadImageAdapter;
import cn.dalletia.android.feedback.base.AbstractActivity;
import cn.dalletia.android.feedback.base.mvp.AbstractBaseActivity;
import cn.dalletia.android.feedback.widget.PicturePickDialog;
import cn.dalletia.android.feedback.widget.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 *  反馈列表和新建反馈主入口
 */
public class FeedBackHomeActivity extends AbstractBaseActivity<FeedBackHomeContract.View, FeedBackHomePresenter> implements FeedBackHomeContract.View {

    /**
     * Created lazily in initData; its callback inserts each picked picture into both lists.
     */
    private PicturePickDialog mDialog;
    private EditText mEtPhoneNum;
    private EditText mEtContent;
    private RecyclerView mRvUploadImg;
    /**
     * Raw picture paths in pick order, index-aligned with the display list minus its placeholder.
     * The presenter also removes entries from this same list as uploads finish.
     */
    private List<String> mImgPath = new ArrayList<>();
    /**
     * Badge shown only while the unchecked-feedback count is non-zero.
     */
    private View mTvFeedStatus;


    @Override
    protected int getContentViewId() {
        return R.layout.feed_activity_home_layout;

    }

    @Override
    protected void initView() {
        mRvUploadImg = (RecyclerView) getView(R.id.rv_pic);
        mEtContent = (EditText) getView(R.id.et_content);
        mEtPhoneNum = (EditText) getView(R.id.et_num);
        mTvFeedStatus = getView(R.id.tv_feed_status);
        // Local because only the text watcher below, which captures it, updates it.
        TextView mTvInputIndex = (TextView) getView(R.id.tv_index);


        getView(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        getView(R.id.tv_feed_history).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AbstractActivity.startActivity(FeedBackHomeActivity.this, FeedHistoryActivity.class);
            }
        });
        getView(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only empty text is rejected here; whitespace-only text still goes to the
                // presenter.
                if (!mEtContent.getText().toString().isEmpty()) {
                    mPresenter.feedBack(FeedBackHomeActivity.this, mEtContent.getText().toString(),
                            mEtPhoneNum.getText() == null ? null : mEtPhoneNum.getText().toString(), mImgPath);
                } else {
                    ToastUtil.toast(getString(R.string.toast_feed_content));
                }
            }
        });

        mEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Recomputes the count from the whole field on each change, not from the change
                // deltas.
                mTvInputIndex.setText(getString(R.string.count_format, mEtContent.getText().length()));
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


        mRvUploadImg.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        // Gives the presenter the activity its upload callbacks check before binding pictures;
        // this must happen before any submit.
        mPresenter.init(this);



    }

    @Override
    protected void initData() {
        // Starts with a single empty string that acts as the trailing "add picture" cell; new
        // pictures are always inserted in front of it.
        List<String> imgData = new ArrayList<>();
        imgData.add("");
        UploadImageAdapter adapter = new UploadImageAdapter(this, imgData);
        mRvUploadImg.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<String>() {
            @Override
            public void onItemClick(SparseArray<View> viewHolder, View view, String bean, int position) {

                // Four entries means three pictures plus the placeholder, so the limit is reached
                // and no click opens the picker.
                if (imgData.size() == 4) {
                    return;
                }
                // With only the placeholder, any click opens the picker; otherwise only a click on
                // the last cell (the placeholder) does.
                if (imgData.size() == 1) {
                    mDialog.show();
                } else {
                    if (position == imgData.size() - 1) {
                        mDialog.show();
                    }
                }
            }
        });
        adapter.setOnItemChildClickListener(new BaseRecyclerAdapter.OnItemChildClickListener<String>() {
            @Override
            public void onItemChildClick(View view, int position) {

                if (view.getId() == R.id.iv_close) {

                    // The same index is removed from both lists, which holds only while they stay
                    // aligned; for example, with [a, b, ""] and [a, b], closing position 1 leaves
                    // [a, ""] and [a].
                    mImgPath.remove(position);
                    imgData.remove(position);
                    adapter.notifyDataSetChanged();

                }
            }
        });

        // Guarded so that a repeated initData reuses the existing dialog.
        if (mDialog == null) {
            mDialog = new PicturePickDialog(FeedBackHomeActivity.this);
        }

        mDialog.setOnGetPictureCallback(new PicturePickDialog.OnGetPictureCallback() {
            @Override
            public void onResult(String picturePath) {
                // A null result from the gallery is ignored, so neither list changes.
                if (picturePath == null) return;
                Uri mPicturePath = Uri.parse(picturePath);
                String uriPath = mPicturePath.toString();
                // Both branches insert just before the placeholder: [""] becomes [a, ""], and [a,
                // ""] becomes [a, b, ""].
                if (imgData.size() == 1) {
                    imgData.add(0, uriPath);
                } else {
                    imgData.add(imgData.size() - 1, uriPath);
                }
                // The display list stores the parsed Uri's string form, while the upload list
                // keeps the path exactly as returned.
                mImgPath.add(picturePath);
                adapter.notifyDataSetChanged();
                // Posted so the scroll runs after the adapter change has been laid out and the new
                // last position exists.
                mRvUploadImg.post(new Runnable() {
                    @Override
                    public void run() {
                        mRvUploadImg.smoothScrollToPosition(adapter.getItemCount()-1);
                    }
                });
            }

            @Override
            public void onResultCamera(String outputFile) {
                // Mirrors onResult for camera output, but with no null check on the file.
                Uri mPicturePath = Uri.parse(outputFile);
                String uriPath = mPicturePath.toString();
                if (imgData.size() == 1) {
                    imgData.add(0, uriPath);
                } else {
                    imgData.add(imgData.size() - 1, uriPath);
                }
                mImgPath.add(outputFile);
                adapter.notifyDataSetChanged();
                mRvUploadImg.post(new Runnable() {
                    @Override
                    public void run() {
                        mRvUploadImg.smoothScrollToPosition(adapter.getItemCount()-1);
                    }
                });
            }

            @Override
            public void onError() {

            }

            @Override
            public void onCancel() {

            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the return from the history screen, so the badge
        // reflects what was viewed there.
        mPresenter.getUnCheckFeedNum(this);
    }

    @Override
    protected FeedBackHomePresenter createPresenter() {
        return new FeedBackHomePresenter();
    }

    @Override
    public void dismissLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void showLoadingView() {
        showLoadingDialog();
    }

    @Override
    public void showMessage(String msg) {
        ToastUtil.toast(msg);
    }

    @Override
    public void feedSuccess() {
        // Closing the screen is the whole success response; the toast is shown by the presenter.
        finish();
    }

    @Override
    public void unCheckFeedNum(int num) {
        // Any non-zero count, negative values included, shows the badge.
        mTvFeedStatus.setVisibility(num == 0 ? View.GONE : View.VISIBLE);
    }
}
