/*
 * A RadioGroup whose children flow left to right and wrap onto a new row when the next one would
 * overflow the available width. onMeasure walks the children to find the widest row and the sum of
 * row heights, and uses them as the group's size unless the parent fixes it exactly. onLayout
 * repeats the same wrap test against the final width and places each child inside its margins,
 * offset by the group's padding.
 */
package cn.dalletia.read.sdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioGroup;

/**
 * 自动换行的RadioGroup
 */

public class FlowRadioGroup extends RadioGroup {

    public FlowRadioGroup(Context context) {
        super(context);
    }

    public FlowRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        //如果是warp_content情況下，记录宽和高
        int width = 0;
        int height = 0;
        /**
         * 记录每一行的宽度，width不断取最大宽度
         */
        int lineWidth = 0;
        /**
         * 记录每一行的高度，height不断累加
         */
        int lineHeight = 0;

        // Children are measured first because every width and height read below comes from
        // getMeasuredWidth and getMeasuredHeight.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int cCount = getChildCount();
        for (int i = 0; i < cCount; i++) {
            View child = getChildAt(i);
            // Each child takes its measured size plus its margins in a row.
            MarginLayoutParams margin = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + margin.leftMargin + margin.rightMargin;
            int childHeight = child.getMeasuredHeight() + margin.topMargin + margin.bottomMargin;

            // Wrap test, including horizontal padding: with widthSize 300, padding 10 on each side
            // and children 100 wide, 0+100+20 and 100+100+20 fit, but 200+100+20=320 exceeds 300,
            // so the third child starts a new row.
            if (lineWidth + childWidth + getPaddingLeft() + getPaddingRight() > widthSize) {
                // The finished row competes for the widest width, its height is added to the
                // total, and this child opens the next row. A first child wider than the space
                // alone closes an empty row of height 0 and still gets its own row.
                width = Math.max(lineWidth, width);
                lineWidth = childWidth;
                height += lineHeight;
                lineHeight = childHeight;
            } else {
                lineWidth = lineWidth + childWidth;
                lineHeight = Math.max(childHeight, lineHeight);
            }
            //处理最后的
            if (i == cCount - 1) {
                height += lineHeight;
                width = Math.max(lineWidth, width);
            }
        }
        //处理paddingleft pading
        width += getPaddingLeft() + getPaddingRight();
        height += getPaddingTop() + getPaddingBottom();

        // Under EXACTLY the parent's size wins; under AT_MOST or UNSPECIFIED the computed content
        // size is used.
        setMeasuredDimension(
                widthMode != MeasureSpec.EXACTLY ? width : widthSize,
                heightMode != MeasureSpec.EXACTLY ? height : heightSize
        );
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cCount = getChildCount();
        int left = getPaddingLeft();
        int top = getPaddingTop();

        //记录当前行的最大高度
        int lineHeight = 0;
        for (int i = 0; i < cCount; i++) {
            View child = getChildAt(i);
            MarginLayoutParams margin = (MarginLayoutParams) child.getLayoutParams();
            //如果需要换行
            if (left + child.getMeasuredWidth() + margin.leftMargin
                    + margin.rightMargin + getPaddingRight() > r - l) {
                // Same wrap rule as onMeasure, but checked against r - l, the laid-out width; left
                // already includes the left padding.
                left = getPaddingLeft();
                top += lineHeight;
                // The new row's height starts from this child alone.
                lineHeight = getChildAt(i).getMeasuredHeight() + margin.topMargin + margin.bottomMargin;
            } else {
                lineHeight = Math.max(lineHeight, child.getMeasuredHeight() + margin.topMargin + margin.bottomMargin);
            }
            // The child sits inside its margins, and left then moves past the child and both
            // margins.
            int lc = left + margin.leftMargin;
            int tc = top + margin.topMargin;
            int rc = lc + child.getMeasuredWidth();
            int bc = tc + child.getMeasuredHeight();

            child.layout(lc, tc, rc, bc);

            //叠加left
            left += margin.leftMargin + child.getMeasuredWidth() + margin.rightMargin;
        }
    }

}
