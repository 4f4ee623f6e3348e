/*
 * Displays a menu header that shows a fixed name followed by a changeable value in one text view.
 * The name and initial value come from the DropMenuView styled attributes at indices 0 and 1,
 * which are read before init inflates the layout. setMenuValue replaces only the value part.
 */
package com.evnevan.support.dropdown;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evnevan.R;
import com.brisafen.support.utils.DensityUtil;

/**
 * @Describe 弹出下拉列表布局
 */
public class DropMenuView extends RelativeLayout {

    private String menuName , menuValue ;

    private TextView mTvTitle;

    private int paddingTop , paddingLeft;


    public DropMenuView(Context context) {
        this(context, null);
    }

    public DropMenuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DropMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray mTypeArray = getContext().obtainStyledAttributes(attrs, R.styleable.DropMenuView);
        if (mTypeArray != null){
            menuName = mTypeArray.getString(0);
            menuValue = mTypeArray.getString(1);
            // Recycled after reading so the attribute array is returned to the system.
            mTypeArray.recycle();
        }
        init();
    }

    private void init(){
        LayoutInflater.from(getContext()).inflate(R.layout.drop_menu_view , this);
        paddingTop = DensityUtil.dip2px(getContext() , 6);
        paddingLeft = DensityUtil.dip2px(getContext(),5);
        setPadding( paddingLeft ,paddingTop,paddingLeft,paddingTop);
        mTvTitle = findViewById(R.id.tv_name);
        // A missing attribute reads as null, and %s formats null as the text "null".
        mTvTitle.setText(String.format("%s%s",menuName,menuValue));
    }

    public void setMenuValue(String menuValue){
        mTvTitle.setText(String.format("%s%s",menuName,menuValue));
    }
}
