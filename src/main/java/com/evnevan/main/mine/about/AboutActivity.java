/*
 * Shows the about screen: logo, formatted app version and a line of two clickable agreement links.
 * initView fills these views once the bound fields are set. It adds a logo tap counter that
 * reveals a device string on the sixth tap, and a button that opens a group-join link in the QQ
 * client through an implicit intent. initPrivacyDeclare builds the link text with Spanny, pairing
 * each label with a color span and a ClickableSpan that opens WebViewActivity.
 */
package com.evnevan.main.mine.about;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.binaryfork.spanny.Spanny;
import com.belrivel.control.DIManager;
import com.evnevan.R;
import com.brisafen.base.AbstractActivity;
import com.brisafen.base.WebViewActivity;
import com.brisafen.support.utils.AppUtils;
import com.brisafen.support.utils.MachineManager;
import com.brisafen.support.utils.StringUtil;
import com.brisafen.support.utils.ToastUtil;

public class AboutActivity extends AbstractActivity {

    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.tvPrivacyDeclare)
    TextView mTvPrivacyDeclare;
    @BindView(R.id.tv_machine)
    TextView mTvMachine;
    /**
     * Counts logo taps since the last reveal; it is reset to 0 each time the device string is
     * shown.
     */
    private int index;


    @Override
    protected int getContentViewId() {
        return R.layout.act_about;
    }

    @Override
    protected void initView() {
        //设置软件logo
        ivLogo.setImageResource(R.mipmap.candou_logo);
        // The version name is inserted into the format_version string resource.
        tvVersion.setText(StringUtil.format(R.string.format_version, AppUtils.getAppVersionName()));

        DIManager.getInstance().bindView(this, tvVersion);

        initPrivacyDeclare();

        ivLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                index++;
                // Fires on the sixth tap: taps raise index to 1, 2 and so on up to 6, and only 6
                // passes the > 5 test. The reset to 0 then means another six taps are needed.
                if (index > 5) {
                    ToastUtil.show("v2.6.1补丁包");
                    mTvMachine.setVisibility(View.VISIBLE);
                    String machine = MachineManager.instance().getMachine(AboutActivity.this);
                    mTvMachine.setText(machine);
                    index = 0;
                }
            }
        });

        findViewById(R.id.tv_start_qq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // joinQQGroup returns false only when startActivity throws, so the toast appears
                // only when no app took the intent.
                if (!joinQQGroup("YOUR_QQ_GROUP_KEY")) {
                    ToastUtil.show("未安装手机QQ或安装的版本不支持,请前往QQ官网下载");
                }
            }
        });
    }

    /****************
     *
     * 发起手Q客户端申请加群流程，key 为群对应的 key
     */
    public boolean joinQQGroup(String key) {
        Intent intent = new Intent();
        // The key is appended as-is to the end of an already percent-encoded url parameter of the
        // custom scheme, so the key must already be URL-safe.
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3D" + key));
        // startActivity throws when no installed app handles this scheme; catching the exception
        // turns that into a false return instead of a crash.
        try {
            startActivity(intent);
            return true;
        } catch (Exception e) {
            // 未安装手Q或安装的版本不支持
            return false;
        }
    }

    private void initPrivacyDeclare() {
        // One ARGB color is shared by the color spans, the link paint and the link text color, so
        // both labels look the same.
        int highLightColor = Color.parseColor("#FF4A90E2");

        ClickableSpan privacySpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                //TODO url
                WebViewActivity.start(AboutActivity.this, "null", "");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // super applies the TextView's link color and underline; the two calls after it
                // override both, keeping the fixed color and removing the underline.
                super.updateDrawState(ds);
                ds.setColor(highLightColor);
                ds.setUnderlineText(false);
            }
        };

        ClickableSpan userAgreementSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                //TODO url
                WebViewActivity.start(AboutActivity.this, "null", "");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(highLightColor);
                ds.setUnderlineText(false);
            }
        };

        // Each label gets a ForegroundColorSpan and its ClickableSpan over the same text range;
        // the user agreement comes first, then privacy.
        Spanny spanny = new Spanny()
                .append(
                        "《用户协议》",
                        new ForegroundColorSpan(highLightColor),
                        userAgreementSpan
                )
                .append(
                        "《隐私协议》",
                        new ForegroundColorSpan(highLightColor),
                        privacySpan
                );

        mTvPrivacyDeclare.setLinkTextColor(highLightColor);
        // Without LinkMovementMethod the TextView would not pass touches to the ClickableSpans, so
        // the labels would not respond.
        mTvPrivacyDeclare.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight hides the background LinkMovementMethod would otherwise paint
        // over a pressed link.
        mTvPrivacyDeclare.setHighlightColor(Color.TRANSPARENT);
        mTvPrivacyDeclare.setText(spanny);
    }

    @Override
    protected void initData() {
    }

}
