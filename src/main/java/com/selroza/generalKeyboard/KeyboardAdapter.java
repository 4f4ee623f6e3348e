/*
 * Turns a list of KeyboardEntity items into RecyclerView pages, each a screen-wide keyboard with
 * an optional top input area above a numeric or full keyboard. The entity's mode picks which parts
 * show. Key presses are routed to an AdapterCallback, and any string it returns is pushed back
 * into the top input view. The adapter keeps shared fields that each bind overwrites: the two
 * layouts used for hit-testing, the current top input view and the current number keyboard. A
 * Handler-driven countdown, ticking once per second, drives the resend-code button text.
 */
package com.selroza.generalKeyboard;

import static com.selroza.generalKeyboard.GeneralKeyboard.KeyboardMode.BASE_NUMBER_TYPE_ONE_PURE;
import static com.selroza.generalKeyboard.GeneralKeyboard.KeyboardMode.BASE_NUMBER_TYPE_ONE_WITH_POINT;
import static com.selroza.generalKeyboard.GeneralKeyboard.KeyboardMode.BASE_NUMBER_TYPE_ONE_WITH_X;
import static com.selroza.generalKeyboard.GeneralKeyboard.KeyboardMode.BASE_NUMBER_TYPE_TWO_PURE;
import static com.selroza.generalKeyboard.GeneralKeyboard.KeyboardMode.BASE_NUMBER_TYPE_TWO_WITH_X;
import static com.selroza.generalKeyboard.GeneralKeyboard.KeyboardMode.BASE_TOTAL;
import static com.selroza.generalKeyboard.GeneralKeyboard.KeyboardMode.FUNCTION_COMMON_PWD;
import static com.selroza.generalKeyboard.GeneralKeyboard.KeyboardMode.FUNCTION_IDENTITY;
import static com.selroza.generalKeyboard.GeneralKeyboard.KeyboardMode.FUNCTION_SIX_PWD;
import static com.selroza.generalKeyboard.GeneralKeyboard.KeyboardMode.FUNCTION_VERIFY_CODE;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.selroza.dns.R;
import com.selroza.generalKeyboard.GeneralKeyboard.KeyboardMode;

import java.lang.ref.WeakReference;
import java.util.List;

public class KeyboardAdapter extends RecyclerView.Adapter<KeyboardAdapter.ViewHolder> {

    /**
     * Read by index on every bind and inside key listeners, so the list must not shrink while
     * bound pages can still fire callbacks.
     */
    private List<KeyboardEntity> keyboardList;
    Context mContext;

    /**
     * Replaced on every bind that shows the top area, so it always refers to the most recently
     * bound page's input view; countdown text and input refreshes go there.
     */
    public FunctionKeyboardTopInputView functionKeyboardTopInputView;

    /**
     * Replaced on every number-keyboard bind; the public finish-button and loading setters act
     * only on the most recent one.
     */
    private BaseKeyboardNumberView baseKeyboardView;

    private AdapterCallback callback;

    /**
     * Copied from the last bound ViewHolder and used by the outside-touch listener for
     * hit-testing.
     */
    private LinearLayout mTopInputLayout;
    private LinearLayout mBottomKeyboardLayout;

    /**
     * Message code for one countdown tick; the handler ignores every other code.
     */
    private static final int HANDLE_COUNT_DOWN = 7;
    /**
     * Countdown restarts from this value after it runs out or is ended, giving ticks 59, 58 … 1
     * before the resend text appears.
     */
    private int totalCountDownSec = 59;
    private int countDown = totalCountDownSec;
    /**
     * Cleared after the first initCountDown call, so the automatic start happens at most once per
     * adapter.
     */
    private boolean isFirstCountDown = true;
    private boolean autoCountDown = true;
    private boolean mIsCountDownStart;

    private String strSendAgain;
    private String mCountButtonText;

    private MyHandler mHandler;

    /**
     * Modes that hide the top input area entirely; containsBaseMode scans this array.
     */
    private KeyboardMode[] baseKeyboardMode = new KeyboardMode[]{BASE_NUMBER_TYPE_ONE_PURE, BASE_NUMBER_TYPE_ONE_WITH_POINT,
            BASE_NUMBER_TYPE_ONE_WITH_X, BASE_NUMBER_TYPE_TWO_PURE, BASE_NUMBER_TYPE_TWO_WITH_X, BASE_TOTAL};

    public KeyboardAdapter(List<KeyboardEntity> keyboardList, Context context) {
        this.keyboardList = keyboardList;
        this.mContext = context;

        strSendAgain = context.getString(R.string.security_s);
        mCountButtonText = context.getString(R.string.security_get_verify_code);

        mHandler = new MyHandler(this);
    }

    public void setCallback(AdapterCallback callback) {
        this.callback = callback;
    }

    public interface AdapterCallback {

        void onFinishClick(View view);

        void onCloseClick(View view);

        void onBackClick(View view);

        void onHideClick(View view);

        void onEyeClick(View view);

        void onForgetClick(View view);

        void onDelClick();

        String onDelKeyClick(View view);

        String onNumberKeyClick(View view);

        String onXKeyClick(View view);

        void onCountDownClick(View view);
    }

    /**
     * Holds the adapter only through a WeakReference, so pending delayed messages do not keep the
     * adapter reachable.
     */
    private static class MyHandler extends Handler {

        WeakReference<KeyboardAdapter> weakReference;

        MyHandler(KeyboardAdapter adapter) {
            weakReference = new WeakReference<>(adapter);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // One tick: while more than one second remains it decrements, shows the new value and
            // schedules the next tick. For example, with countDown at 2 it shows 1 plus the
            // suffix. On the following tick count is 1, so it shows the resend text and resets
            // countDown to 59 without rescheduling.
            if (msg.what == HANDLE_COUNT_DOWN) {

                KeyboardAdapter adapter = weakReference.get();
                // The adapter may already be collected while a delayed message is pending; the
                // tick is then dropped.
                if (adapter == null) {
                    return;
                }

                int count = adapter.countDown;
                if (count > 1) {
                    count--;
                    adapter.countDown = count;
                    adapter.functionKeyboardTopInputView.setCountDownText(String.valueOf(count) + adapter.strSendAgain);
                    sendEmptyMessageDelayed(HANDLE_COUNT_DOWN, 1000);
                } else {
                    adapter.functionKeyboardTopInputView.setCountDownText(adapter.mContext.getResources().getString(R.string.security_resend));
                    adapter.mIsCountDownStart = false;
                    adapter.countDown = adapter.totalCountDownSec;
                }
            }
        }
    }

    /**
     * 创建ViewHolder
     *
     * @param viewGroup 父视图
     * @param itemType  类型
     * @return ViewHolder
     */
    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup viewGroup, int itemType) {

        // Assumes the RecyclerView's parent is a FrameLayout; the cast fails otherwise. The touch
        // listener is attached to that parent so taps outside the keyboard can be detected.
        FrameLayout frameLayout = (FrameLayout) viewGroup.getParent();

        frameLayout.setOnTouchListener(onTouchListener);

        int screenWidth = mContext.getResources().getDisplayMetrics().widthPixels;

        // Inflated without a root, so the layout params are set explicitly: every page is exactly
        // one screen wide.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.general_keyboard, null);
        view.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, LinearLayout.LayoutParams.MATCH_PARENT));
        return new ViewHolder(view);
    }

    /**
     * 绑定视图及数据
     *
     * @param viewHolder ViewHolder
     * @param position   索引
     */
    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {

        KeyboardMode mode = keyboardList.get(position).getmMode();

        // Overwrites the shared hit-test layouts with this holder's, so the outside-touch check
        // follows the most recently bound page.
        mTopInputLayout = viewHolder.mTopInputLayout;
        mBottomKeyboardLayout = viewHolder.mBottomKeyboardLayout;

        // Base modes show only the keyboard. All other modes rebuild the top input view, which
        // also triggers the first automatic countdown.
        if (containsBaseMode(mode)) {
            // 直接隐藏整个顶部视图
            viewHolder.mTopInputLayout.setVisibility(View.GONE);
        } else {
            viewHolder.mTopInputLayout.setVisibility(View.VISIBLE);
            setTopInputLayout(viewHolder, mode, position);
        }

        // The full keyboard is used for BASE_TOTAL and FUNCTION_COMMON_PWD; every other mode gets
        // the numeric keyboard configured by its mode.
        if (mode == BASE_TOTAL || mode == FUNCTION_COMMON_PWD) {
            viewHolder.baseTotalKeyboard.setVisibility(View.VISIBLE);
            viewHolder.baseNumberKeyboard.setVisibility(View.GONE);
            setTotalKeyboardLayout(viewHolder, position);
        } else {
            viewHolder.baseTotalKeyboard.setVisibility(View.GONE);
            viewHolder.baseNumberKeyboard.setVisibility(View.VISIBLE);
            setNumberKeyboardLayout(viewHolder, mode, position);
        }
    }

    /**
     * Linear scan of baseKeyboardMode; it returns false for null or any function mode.
     */
    private boolean containsBaseMode(KeyboardMode mode) {
        boolean result = false;
        for (KeyboardMode m : baseKeyboardMode) {
            if (m == mode) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * 触摸监听，点击顶部输入区和底部键盘以外的区域时隐藏键盘
     */
    private View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        // Runs for every touch on the parent FrameLayout.
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            Log.d("KeyboardAdapter", "x:" + event.getX() + "|y:" + event.getY());

            boolean isHideKeyboard = false;

            // The touch counts as outside only if it misses both the top input rect and the bottom
            // keyboard rect. Only then is hide requested, and the event is consumed by returning
            // true; touches inside either area return false.
            Rect topInputRect = getCurrentRect(mTopInputLayout);
            if (!topInputRect.contains((int) event.getX(), (int) event.getY())) {

                Rect bottomRect = getCurrentRect(mBottomKeyboardLayout);
                if (!bottomRect.contains((int) event.getX(), (int) event.getY())) {

                    isHideKeyboard = true;

                    callback.onHideClick(v);
                }
            }

            return isHideKeyboard;
        }
    };

    /**
     * Returns the view's visible bounds in global coordinates.
     */
    private Rect getCurrentRect(View view) {
        Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);
        return rect;
    }

    /**
     * 获取数据量
     *
     * @return int数据量
     */
    @Override
    public int getItemCount() {
        return keyboardList.size();
    }

    /**
     * Caches the five layouts of general_keyboard so binds do not repeat the view lookups.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout keyboardContainer;
        LinearLayout mTopInputLayout;
        LinearLayout mBottomKeyboardLayout;
        LinearLayout baseNumberKeyboard;
        LinearLayout baseTotalKeyboard;

        private ViewHolder(View view) {
            super(view);
            keyboardContainer = view.findViewById(R.id.keyboard_container);
            mTopInputLayout = view.findViewById(R.id.general_keyboard_top_layout);
            mBottomKeyboardLayout = view.findViewById(R.id.general_keyboard_layout);
            baseNumberKeyboard = view.findViewById(R.id.base_number_keyboard);
            baseTotalKeyboard = view.findViewById(R.id.base_total_keyboard);
        }
    }

    /**
     * Chooses the top view type passed to the constructor: 1 for verify code, 0 for identity and
     * six-digit password, 2 for any other non-base mode, such as FUNCTION_COMMON_PWD.
     */
    private void setTopInputLayout(ViewHolder viewHolder, KeyboardMode mode, final int position) {
        int type;
        if (mode == FUNCTION_VERIFY_CODE) {
            type = 1;
        } else if (mode == FUNCTION_IDENTITY || mode == FUNCTION_SIX_PWD) {
            type = 0;
        } else {
            type = 2;
        }

        // A new top view is created on every bind, replacing the shared reference the countdown
        // writes to.
        functionKeyboardTopInputView = new FunctionKeyboardTopInputView(mContext, type);

        // Restores a countdown already in progress on the new view. The value 59 is excluded
        // because it means the countdown is idle or has just been reset.
        if (countDown > 0 && countDown < totalCountDownSec) {
            functionKeyboardTopInputView.setCountDownText(String.valueOf(countDown) + strSendAgain);
        }

        functionKeyboardTopInputView.show(viewHolder.mTopInputLayout);

        // Passes the page index itself, so back-icon visibility is derived from where the page
        // sits in the list.
        functionKeyboardTopInputView.setBackIconVisibility(position);

        functionKeyboardTopInputView.setEyeIconVisibility(keyboardList.get(position).getmPwdEyeVisible());

        functionKeyboardTopInputView.setForgetText(keyboardList.get(position).getmFuncText());

        functionKeyboardTopInputView.setTitleText(keyboardList.get(position).getmTitle());

        functionKeyboardTopInputView.setDescriptionText(keyboardList.get(position).getmDescription());

        functionKeyboardTopInputView.setInputHint(keyboardList.get(position).getmHint());

        functionKeyboardTopInputView.setForgetTextVisibility(keyboardList.get(position).getmForgetTextVisible());

        // Must run after the new top view is assigned, because beginCountDown returns early when
        // no top view exists.
        initCountDown(); // 初始化倒计时

        functionKeyboardTopInputView.setTopInputCallback(new FunctionKeyboardTopInputView.TopInputCallback() {
            @Override
            public void onEyeClick(View view) {
                callback.onEyeClick(view);
            }

            @Override
            public void onForgetClick(View view) {
                callback.onForgetClick(view);
            }

            @Override
            public void onBackClick(View view) {
                callback.onBackClick(view);
            }

            // Closing also stops the countdown and restores the get-code text.
            @Override
            public void onCloseClick(View view) {
                callback.onCloseClick(view);

                endCountDown();
            }

            // Restarts ticking from the current countDown value before notifying the callback;
            // earlier pending ticks are removed inside beginCountDown.
            @Override
            public void onCountDownClick(View view) {
                beginCountDown();
                callback.onCountDownClick(view);
            }

            @Override
            public void onDeleteAll() {
                callback.onDelClick();
            }
        });
    }

    /**
     * 设置通用数字键盘数据
     *
     * @param viewHolder ViewHolder
     * @param position   索引
     */
    private void setNumberKeyboardLayout(ViewHolder viewHolder, KeyboardMode mode, final int position) {

        // Each bind builds a fresh number keyboard and stores it for the public setters.
        baseKeyboardView = new BaseKeyboardNumberView(mContext);

        baseKeyboardView.setKeyboardMode(mode);

        // Clears only the top margin and keeps the left, right and bottom margins from the layout.
        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) viewHolder.baseNumberKeyboard.getLayoutParams();
        param.setMargins(param.leftMargin, 0, param.rightMargin, param.bottomMargin);
        viewHolder.baseNumberKeyboard.setLayoutParams(param);

        baseKeyboardView.show(viewHolder.baseNumberKeyboard);

        // Finish-button state, text and loading visibility come from the entity at bind time; the
        // public setters change them later.
        baseKeyboardView.setFinishButtonEnabled(keyboardList.get(position).ismOKEnable());

        baseKeyboardView.setFinishButtonText(keyboardList.get(position).getmOKButtonText().toString());

        baseKeyboardView.setLoadingLayoutVisible(keyboardList.get(position).getmLoadingViewVisible());

        baseKeyboardView.setBaseKeyboardCallback(new BaseKeyboardNumberView.BaseKeyboardCallback() {
            @Override
            public void onFinishClick(View view) {
                callback.onFinishClick(view);
            }

            // Hiding also blanks the input display and ends the countdown, but only when a top
            // view has been created.
            @Override
            public void onHideClick(View view) {
                callback.onHideClick(view);
                if (functionKeyboardTopInputView != null) {
                    functionKeyboardTopInputView.onInputDataChange("", keyboardList.get(position).ismIsPlainText());

                    endCountDown();
                }
            }

            // The callback returns the text to display; null means the display is left unchanged.
            // The entity's plain-text flag chooses how the text is shown.
            @Override
            public void onNumberKeyClick(View view) {
                String des = callback.onNumberKeyClick(view);
                if (functionKeyboardTopInputView != null && des != null) {
                    functionKeyboardTopInputView.onInputDataChange(des, keyboardList.get(position).ismIsPlainText());
                }
            }

            @Override
            public void onDeleteClick(View view) {
                String des = callback.onDelKeyClick(view);
                if (functionKeyboardTopInputView != null && des != null) {
                    functionKeyboardTopInputView.onInputDataChange(des, keyboardList.get(position).ismIsPlainText());
                }
            }

            // A long press on delete asks the callback to clear everything and does not refresh
            // the display here.
            @Override
            public void onDeleteLongClick(View view) {
                callback.onDelClick();
            }

            @Override
            public void onSymbolKeyClick(View view) {
                String des = callback.onXKeyClick(view);
                if (functionKeyboardTopInputView != null && des != null) {
                    functionKeyboardTopInputView.onInputDataChange(des, keyboardList.get(position).ismIsPlainText());
                }
            }
        });
    }

    /**
     * Does nothing until a number keyboard has been bound.
     */
    public void setLoadingVisible(int visible) {
        if (baseKeyboardView != null)
            baseKeyboardView.setLoadingLayoutVisible(visible);
    }

    public void setFinishButtonEnable(boolean enable) {
        if (baseKeyboardView != null)
            baseKeyboardView.setFinishButtonEnabled(enable);
    }

    public void setFinishButtonText(String text) {
        if (baseKeyboardView != null)
            baseKeyboardView.setFinishButtonText(text);
    }

    /**
     * Lets outside code push new display text; null text is ignored.
     */
    public void refreshTopInputView(String str, boolean isPwd) {
        if (functionKeyboardTopInputView != null && str != null) {
            functionKeyboardTopInputView.onInputDataChange(str, isPwd);
        }
    }

    /**
     * 设置全键盘数据
     *
     * @param viewHolder ViewHolder
     * @param position   索引
     */
    private void setTotalKeyboardLayout(ViewHolder viewHolder, final int position) {
        // The full keyboard is not stored in a field, so the public finish and loading setters do
        // not reach it.
        BaseKeyboardTotalView totalKeyboard = new BaseKeyboardTotalView(mContext);

        totalKeyboard.show(viewHolder.baseTotalKeyboard);

        totalKeyboard.setCallback(new BaseKeyboardTotalView.KeyboardCallback() {
            @Override
            public void onKeyInput(String string, View view) {

                String des = callback.onNumberKeyClick(view);
                if (functionKeyboardTopInputView != null && des != null) {
                    functionKeyboardTopInputView.onInputDataChange(des, keyboardList.get(position).ismIsPlainText());
                }
            }

            @Override
            public void onKeyDelete(View view) {
                String des = callback.onDelKeyClick(view);
                if (functionKeyboardTopInputView != null && des != null) {
                    functionKeyboardTopInputView.onInputDataChange(des, keyboardList.get(position).ismIsPlainText());
                }
            }

            @Override
            public void onKeyDeleteAll() {
                callback.onDelClick();
            }

            @Override
            public void onSure(View view) {
                callback.onFinishClick(view);
            }
        });
    }

    /**
     * On first use it starts the countdown if autoCountDown is set and it is not already running;
     * otherwise it ends it. Later calls do nothing.
     */
    private void initCountDown() {
        if (isFirstCountDown) {
            if (autoCountDown) {
                if (!mIsCountDownStart) {
                    beginCountDown();
                }
            } else {
                endCountDown();
            }

            // 只有第一次执行自动倒计时
            isFirstCountDown = false;
        }
    }

    /**
     * 开始倒计时
     */
    private void beginCountDown() {

        // Without a top view there is nowhere to show ticks, so nothing is scheduled and
        // mIsCountDownStart stays unchanged.
        if (functionKeyboardTopInputView == null) {
            return;
        }

        functionKeyboardTopInputView.setCountDownText(String.valueOf(countDown) + strSendAgain);
        // Removes every pending message first, so repeated starts never run two tick chains in
        // parallel.
        mHandler.removeCallbacksAndMessages(null);
        mHandler.sendEmptyMessageDelayed(HANDLE_COUNT_DOWN, 1000);

        mIsCountDownStart = true;
    }

    /**
     * 停止倒计时
     */
    private void endCountDown() {

        // With no top view this returns early, so the counter is not reset and pending ticks are
        // not removed.
        if (functionKeyboardTopInputView == null) {
            return;
        }

        // Restores the get-verify-code text, resets the counter to the full span and removes any
        // pending tick.
        functionKeyboardTopInputView.setCountDownText(mCountButtonText.toString());
        mIsCountDownStart = false;
        countDown = totalCountDownSec;

        mHandler.removeCallbacksAndMessages(null);
    }

}
