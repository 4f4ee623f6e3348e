/*
 * Shows a share link and a QR image fetched by its presenter. initView looks up the views and sets
 * two handlers: tapping copy puts the link on the clipboard, and long-pressing the QR asks for
 * storage permission and saves the image to the album. showShareContent stores the content, shows
 * the link text and loads the QR image from its URL. It keeps the decoded bitmap once loading
 * succeeds, so the long-press save has an image to write.
 */
package com.evnevan.main.mine.share.fragment;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalletia.XCSUPrivacySDK;
import com.dalletia.olduserandcompliance.bean.base.PrivacyEvent;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.evnevan.R;
import com.evnevan.main.mine.data.bean.ShareContentBean;
import com.evnevan.util.BitmapUtils;
import com.brisafen.support.mvp.AbstractBaseFragment;
import com.brisafen.support.utils.ImageLoader;
import com.brisafen.support.utils.ToastUtil;

public class ShareDetailFragment extends AbstractBaseFragment<ShareDetailsContract.View, ShareDetailPresenter>
        implements ShareDetailsContract.View {

    private TextView tvCopyLink;
    private TextView tvCopyLinkText;
    private ImageView ivCodeLink;
    /**
     * Null until the first content arrives; both handlers check it before acting.
     */
    private ShareContentBean shareDetails;
    /**
     * Set only from the image loader's ready callback. A long press before the image loads, or
     * after loading fails, saves nothing.
     */
    private Bitmap shareBitmap;

    @Override
    protected void loadData() {
        mPresenter.getShareContent();
    }

    @Override
    protected void initView() {
        tvCopyLink = (TextView) getView(R.id.tv_copy_link);
        tvCopyLinkText = (TextView) getView(R.id.tv_copy_link_text);
        ivCodeLink = (ImageView) getView(R.id.iv_code_link);
        tvCopyLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shareDetails == null || shareDetails.getLink() == null)
                    return;
                ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData mClipData = ClipData.newPlainText("Label", shareDetails.getLink());
                cm.setPrimaryClip(mClipData);
                ToastUtil.show("复制成功");
            }
        });
        ivCodeLink.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returns true even when nothing is saved. The long press is always consumed and
                // does not fall through to a click.
                if (shareDetails == null || shareDetails.getQrCode() == null || shareBitmap == null)
                    return true;
                saveBitmapToFile(shareBitmap);
                return true;
            }
        });
    }

    @Override
    protected ShareDetailPresenter createPresenter() {
        return new ShareDetailPresenter();
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_share_detail;
    }

    @Override
    public void showShareContent(ShareContentBean bean) {
        if (bean == null)
            return;
        // Skips the update once the host activity is finishing, so no image load starts for a
        // screen that is closing.
        if (getActivity().isFinishing())
            return;
        shareDetails = bean;
        tvCopyLinkText.setText(bean.getLink());
        try {
            // Both listener methods return false, which leaves showing the image or the error to
            // the normal target handling. The listener only captures the decoded bitmap.
            ImageLoader.load(
                    this,
                    bean.getQrCode(),
                    ivCodeLink, new RequestListener<Bitmap>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            if (resource != null)
                                shareBitmap = resource;
                            return false;
                        }

                    }
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void saveBitmapToFile(Bitmap bitmapPoster) {
        try {
            // Same flow as the invite screen's save. The album write happens only when the
            // callback reports a grant, and the catch covers only errors raised while making the
            // request.
            XCSUPrivacySDK.instance().requestPermission(getActivity(), "需要获取存储权限", "保存图片时需要获取存储权限", new XCSUPrivacySDK.OnPrivacyCallBack() {
                @Override
                public void onEvent(PrivacyEvent event) {
                    if (event.getFlag() == XCSUPrivacySDK.FLAG_GRANTED) {
                        BitmapUtils.saveToAlbum(bitmapPoster);
                    }
                }
            }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.show("保存失败");
        }
    }
}
