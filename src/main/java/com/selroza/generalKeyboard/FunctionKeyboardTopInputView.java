/*
 * Builds the strip shown above a keyboard, inflating one of three layouts picked by the type given
 * to the (Context, int) constructor, and sends taps on its eye, forget, back, close and countdown
 * controls to a TopInputCallback. Typed input is pushed in through onInputDataChange, which hands
 * it to the six-cell layout or the long edit text, depending on that type. The setters only reach
 * the views the chosen layout supplies. Only that constructor inflates anything, and the callback
 * must be set before any tap or delete, since both call it directly.
 */
package com.selroza.generalKeyboard;

import android.content.Context;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selroza.dns.R;

public class FunctionKeyboardTopInputView extends KeyboardView implements View.OnClickListener {

    /**
     * 默认六个框输入
     */
    public static final int SIX_SQUARE_INPUT = 0;
    /**
     * 六个下划线的输入框
     */
    public static final int SIX_UNDERLINE_INPUT = 1;
    /**
     * 自定义输入框
     */
    public static final int CUSTOME_EDITTEXT_INPUT = 2;

    private Context mContext;
    private ImageView ivEye;
    private SixInputLayout sixInputLayout;
    private DelEditText longInput;
    private TextView tvCountDown;
    private TextView tvForgetTip;
    private TextView tvDescription;
    private TextView tvTitle;
    private Button btnBack;
    /**
     * Only the (Context, int) constructor assigns this. The attribute constructors leave it at the
     * default and create no views.
     */
    private int inputViewType = SIX_SQUARE_INPUT;

    private TopInputCallback topInputCallback;

    /**
     * Lets setBackIconVisibility read the title's layout margin from the XML just once, before its
     * first change, so the margin can be put back later.
     */
    private boolean getMarginLeftFlag = true;
    private int marginLeftOfTitleView = 0;

    public void setTopInputCallback(TopInputCallback topInputCallback) {
        this.topInputCallback = topInputCallback;
    }

    /**
     * Delete on the long input tells the callback first, then resets the text size to 16, clears
     * the text and takes focus back.
     */
    DelEditText.Callback longInputCallback = new DelEditText.Callback() {
        @Override
        public void onInputSizeChange(int size) {

        }

        @Override
        public void onDelClick() {
            topInputCallback.onDeleteAll();
            longInput.setDelTextSize(16);
            longInput.setText("");
            longInput.setFocus();
        }
    };

    /**
     * Set on the six-cell layout in both six-digit modes, but length changes are ignored here.
     */
    SixInputLayout.Callback sixCallback = new SixInputLayout.Callback() {
        @Override
        public void onInputChange(int length) {

        }
    };

    /**
     * The type should be one of the three constants, because each branch of initViews inflates a
     * different layout.
     */
    public FunctionKeyboardTopInputView(Context context, int inputViewType) {
        super(context);
        mContext = context;
        this.inputViewType = inputViewType;
        initViews();
    }

    public FunctionKeyboardTopInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FunctionKeyboardTopInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        if (inputViewType == SIX_SQUARE_INPUT) {
            mRootView = inflater.inflate(R.layout.general_keyboard_top_six_square, null);
            ivEye = mRootView.findViewById(R.id.pwd_visibility_eye);
            sixInputLayout = (SixInputLayout) mRootView.findViewById(R.id.six_input);
            ivEye.setOnClickListener(this);
            sixInputLayout.setCallback(sixCallback);
        } else if (inputViewType == SIX_UNDERLINE_INPUT) {
            mRootView = inflater.inflate(R.layout.general_keyboard_top_six_underline, null);
            sixInputLayout = mRootView.findViewById(R.id.six_input);
            sixInputLayout.setCallback(sixCallback);
            tvCountDown = mRootView.findViewById(R.id.tvCountDown);
            tvCountDown.setOnClickListener(this);
        } else if (inputViewType == CUSTOME_EDITTEXT_INPUT) {
            mRootView = inflater.inflate(R.layout.general_keyboard_top_custom_input, null);
            ivEye = mRootView.findViewById(R.id.pwd_visibility_eye);
            longInput = mRootView.findViewById(R.id.long_input);
            ivEye.setOnClickListener(this);
            longInput.setCallback(longInputCallback);
            longInput.setDelTextSize(16);
            longInput.setText("");
            longInput.setFocus();
        }
        // The back, title, close, description and forget views are looked up by shared ids in
        // whichever layout was inflated. Back, close and forget get listeners with no null check,
        // so every layout must contain them.
        if (mRootView != null) {
            btnBack = mRootView.findViewById(R.id.back_button);
            tvTitle = mRootView.findViewById(R.id.title_tv);
            Button btnClose = mRootView.findViewById(R.id.keyboard_close_btn);
            tvDescription = mRootView.findViewById(R.id.input_desc);
            tvForgetTip = mRootView.findViewById(R.id.forget_text);
            btnBack.setOnClickListener(this);
            btnClose.setOnClickListener(this);
            tvForgetTip.setOnClickListener(this);
        }
    }

    /**
     * Only the underline layout looks up tvCountDown, so with the other types this call does
     * nothing.
     */
    public void setCountDownText(String countDownText) {
        if (tvCountDown != null) {
            tvCountDown.setText(countDownText);
        }
    }

    /**
     * Passes the string and the secure flag unchanged to the widget the type created. A type
     * matching no constant changes nothing.
     */
    public void onInputDataChange(String data, boolean secureInput) {
        if (inputViewType == SIX_SQUARE_INPUT || inputViewType == SIX_UNDERLINE_INPUT) {
            sixInputLayout.onInputChange(data, secureInput);
        } else if (inputViewType == CUSTOME_EDITTEXT_INPUT) {
            longInput.onInputChange(data, secureInput);
        }
    }

    /**
     * 是否显示返回按钮
     *
     * @param visibility 为 1 时显示，否则隐藏
     */
    public void setBackIconVisibility(int visibility) {
        // The argument is compared with 1, not with View constants. For example, passing
        // View.VISIBLE (0) hides the button.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tvTitle
                .getLayoutParams();
        // The title's original left margin is saved on the first call, say 20px. Showing the back
        // button sets the margin to 0, and hiding it restores the 20px.
        if (getMarginLeftFlag) {
            marginLeftOfTitleView = params.leftMargin;
            getMarginLeftFlag = false;
        }
        if (visibility == 1) {
            btnBack.setVisibility(View.VISIBLE);
            params.setMargins(0, 0, 0, 0);
        } else {
            params.setMargins(marginLeftOfTitleView, 0, 0, 0);
            btnBack.setVisibility(View.GONE);
        }
        tvTitle.setLayoutParams(params);
    }

    /**
     * 暴露眼睛是否显示的控制
     */
    public void setEyeIconVisibility(int visibility) {
        // Takes a View visibility constant directly, unlike setBackIconVisibility. The underline
        // layout has no eye, so the call does nothing there.
        if (ivEye != null) {
            ivEye.setVisibility(visibility);
        }
    }

    /**
     * 忘记密码标签是否显示的控制
     */
    public void setForgetTextVisibility(int visibility) {
        if (tvForgetTip != null) {
            tvForgetTip.setVisibility(visibility);
        }
    }

    public void setTitleText(SpannableString titleText) {
        if (tvTitle != null) {
            tvTitle.setText(titleText);
        }
    }

    public void setForgetText(SpannableString forgetText) {
        // This checks the argument, not the view, so passing null keeps the current text.
        if (forgetText != null) {
            tvForgetTip.setText(forgetText);
        }
    }

    public void setEyeSelected(boolean selected) {
        if (ivEye != null) {
            ivEye.setSelected(selected);
        }
    }

    public void setDescriptionText(SpannableString descriptionText) {
        if (tvDescription != null) {
            tvDescription.setText(descriptionText);
        }
    }

    public void setInputHint(SpannableString hint) {
        // Only the custom layout has the long input, so the six-cell types ignore hints.
        if (longInput != null) {
            longInput.setHint(hint);
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id, so one handler serves all three layouts.
        if (v.getId() == R.id.pwd_visibility_eye) {
            topInputCallback.onEyeClick(v);
        } else if (v.getId() == R.id.forget_text) {
            topInputCallback.onForgetClick(v);
        } else if (v.getId() == R.id.back_button) {
            topInputCallback.onBackClick(v);
        } else if (v.getId() == R.id.keyboard_close_btn) {
            topInputCallback.onCloseClick(v);
        } else if (v.getId() == R.id.tvCountDown) {//计数按钮
            topInputCallback.onCountDownClick(v);
        }
    }

    interface TopInputCallback {

        void onEyeClick(View v);

        void onForgetClick(View v);

        void onBackClick(View v);

        void onCloseClick(View v);

        void onDeleteAll();

        void onCountDownClick(View v);
    }
}
