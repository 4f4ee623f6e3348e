/*
 * Shows one letter: its id comes from the launching intent, the presenter fetches it, and the
 * result fills a title, a body and a link area. Links come from the out and in URLs; when both
 * exist both are shown, separated by a blank line, and each is made clickable. Only a tap on the
 * out URL opens a web page, titled with the letter's title.
 */
package com.evnevan.main.mine.letter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.evnevan.R;
import com.evnevan.main.mine.data.bean.LetterDetailsBean;
import com.evnevan.support.config.Config;
import com.evnevan.util.UserPrivateUtils;
import com.brisafen.base.WebViewActivity;
import com.brisafen.support.mvp.AbstractBaseActivity;

public class LetterDetailsActivity extends AbstractBaseActivity<LetterDetailsContract.View, LetterDetailPresenter>
        implements LetterDetailsContract.View{

    public static final String LETTER_ID = "letter_id";

    private TextView tvLetterDetailsTitle;

    private TextView tvContent;

    private TextView tvLink;

    private int letterId;

    /**
     * Kept so the link click listener can compare against the shown letter's out URL.
     */
    private LetterDetailsBean letterDetails;

    @Override
    protected void initData() {
        // letterId is only set in initView, so this relies on initView having run first.
        mPresenter.getLetterDetails(letterId);
    }

    @Override
    protected void initView() {
        letterId = getIntent().getIntExtra(LETTER_ID,-1);
        // A missing extra leaves the default -1; finish only schedules closing, so the view
        // lookups below still run.
        if(letterId==-1){
            finish();
        }

        tvLetterDetailsTitle = findViewById(R.id.tv_letter_details_title);
        tvContent = findViewById(R.id.tv_content);
        tvLink = findViewById(R.id.tv_link);
    }

    @Override
    public void showLetterDetails(LetterDetailsBean letterDetailsBean) {

        if(letterDetailsBean == null){
            return;
        }
        // Drops results that arrive once the screen has begun closing.
        if(isFinishing()){
            return;
        }
        // Recorded before any text is set; a null bean or a finishing screen records nothing.
        Config.setLastShowMessageTime();
        this.letterDetails = letterDetailsBean;
        tvLetterDetailsTitle.setText(letterDetailsBean.getTitle());
        tvContent.setText(letterDetailsBean.getContent());

        String outUrl = letterDetailsBean.getOutUrl();
        String inUrl = letterDetailsBean.getInUrl();
        String[] urls = null;
        // Example: out "a" and in "b" give urls {a, b} and link text a, a blank line, then b; only
        // in "b" gives urls {b} and text "b"; neither URL leaves the link area untouched.
        if (outUrl == null && inUrl == null) {
            return;
        } else if (outUrl != null && inUrl != null) {
            urls = new String[]{outUrl, inUrl};
            outUrl = outUrl + "\n\n" + inUrl;
        } else if (outUrl != null) {
            urls = new String[]{outUrl};
        } else {
            urls = new String[]{inUrl};
            outUrl = inUrl;
        }

        if (urls==null){
            return;
        }

        UserPrivateUtils.Builder builder = new UserPrivateUtils.Builder(tvLink);
        builder.text(outUrl)
                .clickTextArray(urls)
                .clickTextColor(Color.GREEN)
                .underLine(true)
                .onClickableListener(new UserPrivateUtils.OnClickAbleListener() {
                    @Override
                    public void onClick(int position, String clickableText, View view) {
                        // A tap on the in URL does nothing unless it equals the out URL.
                        if (clickableText.equals(letterDetails.getOutUrl())) {
                            WebViewActivity.start(LetterDetailsActivity.this,letterDetails.getOutUrl(),letterDetails.getTitle());
                        }
                    }
                })
                .build();
    }

    @Override
    protected LetterDetailPresenter createPresenter() {
        return new LetterDetailPresenter();
    }

    /**
     * Pass a real id; the screen closes itself when the extra is absent.
     */
    public static void start(Context context, int  letterId) {
        Intent intent = new Intent(context, LetterDetailsActivity.class);
        intent.putExtra(LETTER_ID, letterId);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.act_letter_details;
    }
}
