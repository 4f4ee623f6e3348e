/*
 * A plain View that draws one key's label, centred horizontally, with a paint set up once in init.
 * Its owner gives the size through setParams and the label through setTextStr, and each call
 * redraws. The label is also kept as the view's tag for code that reads it back from the view.
 */
package com.selroza.generalKeyboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.selroza.dns.R;

public class GeneralKeyView extends View {

	private int mWidth;

	private int mHeight;

	private String mValueStr;

	private Paint mPaint;

	public GeneralKeyView(Context context) {
		this(context, null);
	}

	public GeneralKeyView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public GeneralKeyView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	private void init(Context context) {
		mPaint = new Paint();
		mPaint.setAntiAlias(true);//设置画笔是否启动抗锯齿
		mPaint.setDither(true);
		mPaint.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.paint_general_text_size));
		mPaint.setTextAlign(Paint.Align.CENTER);
		mPaint.setColor(ContextCompat.getColor(getContext(), R.color.color_222222));
		mPaint.setTypeface(Typeface.DEFAULT);
	}

	/**
	 * The size comes from the caller, not from measuring, and is used only to place the text.
	 */
	void setParams(int width, int height) {
		mWidth = width;
		mHeight = height;
		invalidate();
	}

	void setTextStr(String value) {
		mValueStr = value;
		// The tag mirrors the label, so reading getTag gives the same string as the drawn text.
		setTag(mValueStr);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		mPaint.setTextAlign(Paint.Align.CENTER);
		Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
		//文字基线放在高度的 7/10 处
		int baseLineY = mHeight * 7 / 10;
		// CENTER alignment makes x the middle of the text. For a 120×100 key, the label is centred
		// at x=60 with its baseline at y=70.
		canvas.drawText(mValueStr, mWidth / 2, baseLineY, mPaint);
	}
}
