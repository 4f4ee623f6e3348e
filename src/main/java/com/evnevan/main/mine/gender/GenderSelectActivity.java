/*
 * Screen where the user picks a gender before moving on to book recommendations. Checking a radio
 * button stores 0 for the female button and 1 for any other button, swaps the arrow image to
 * match, and asks the presenter to send the value. The default 0 is sent once when the view is set
 * up, so a user who never touches the group is still reported. Tapping the arrow opens the
 * recommendation screen and closes this one.
 */
package com.evnevan.main.mine.gender;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.evnevan.R;
import com.evnevan.main.bookshelf.bookrecommend.BookRecommendActivity;
import com.brisafen.support.mvp.AbstractBaseActivity;

public class GenderSelectActivity extends AbstractBaseActivity<GenderSelectContract.View, GenderSelectPresenter>
        implements GenderSelectContract.View {

    @BindView(R.id.mRgGender)
    RadioGroup mRgGender;
    @BindView(R.id.tv_go_to_store)
    ImageView mIvGoToStore;
    /**
     * Starts at 0, the female value, matching what initView sends before any choice is made.
     */
    private int mSex = 0;
    @Override
    protected void initData() {
    }

    @OnClick(R.id.tv_go_to_store)
    void onGoToStore(){
        startActivity(this, BookRecommendActivity.class);
        // Finishing here removes this screen from the back stack, so going back from
        // recommendations does not return to it.
        finish();
    }


    @Override
    protected void initView() {
        mPresenter.updateGender(mSex);
        mRgGender.setOnCheckedChangeListener((group, checkedId) -> {
            // Any checked id other than the female button maps to 1.
            mSex = checkedId == R.id.mRbFemale ? 0 : 1;
            int img = checkedId == R.id.mRbFemale ? R.mipmap.enter_orange : R.mipmap.enter_blue;
            mIvGoToStore.setImageResource(img);
            mPresenter.updateGender(mSex);
        });
    }

    @Override
    protected GenderSelectPresenter createPresenter() {
        return new GenderSelectPresenter();
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, GenderSelectActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.act_gender_select;
    }
}
