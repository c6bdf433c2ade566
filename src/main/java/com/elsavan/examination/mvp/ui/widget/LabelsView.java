/*
 * Builds one TextView per string and places them in rows. Measuring and layout both walk the
 * children in order and start a new row when the next label would cross the right edge of the
 * content area, with fixed spacing between labels and between rows. Each label's click toggles its
 * index in a selection list that never holds more than one entry, and the label's outline and text
 * colour are redrawn to match. Calling setLabels rebuilds every label and empties the selection.
 */
package com.elsavan.examination.mvp.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays out text labels left to right, wrapping to a new line when a row is full. One label can be
 * selected at a time; tapping the selected label again clears the selection.
 */
public class LabelsView extends ViewGroup {

    private static final int COLOR_NORMAL = Color.parseColor("#666666");
    private static final int COLOR_SELECTED = Color.parseColor("#38BBA9");

    private final List<TextView> labelViews = new ArrayList<>();
    /**
     * Holds indexes into labelViews; toggle keeps it at zero or one entry.
     */
    private final List<Integer> selectLabels = new ArrayList<>();
    private final int spacing;
    private final int paddingH;
    private final int paddingV;

    public LabelsView(Context context) {
        this(context, null);
    }

    public LabelsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // Converted to pixels once; at density 3 the spacing is 30 px, the horizontal padding 42
        // px and the vertical padding 18 px.
        spacing = (int) (10 * density);
        paddingH = (int) (14 * density);
        paddingV = (int) (6 * density);
    }

    /**
     * Replaces all labels; the selection is cleared.
     */
    public void setLabels(List<String> labels) {
        removeAllViews();
        labelViews.clear();
        selectLabels.clear();
        if (labels != null) {
            for (int i = 0; i < labels.size(); i++) {
                // Captured per label so its click handler knows its position; the indexes stay
                // valid because setLabels always rebuilds the whole list.
                final int index = i;
                TextView tv = new TextView(getContext());
                tv.setText(labels.get(i));
                tv.setGravity(Gravity.CENTER);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                tv.setPadding(paddingH, paddingV, paddingH, paddingV);
                tv.setOnClickListener(v -> toggle(index));
                labelViews.add(tv);
                addView(tv);
                updateLabel(tv, false);
            }
        }
        requestLayout();
    }

    /**
     * Indexes of the selected labels (at most one).
     */
    public List<Integer> getSelectLabels() {
        // Returns a copy, so callers cannot change the selection through it.
        return new ArrayList<>(selectLabels);
    }

    private void toggle(int index) {
        // Read before the list is cleared, so tapping the selected label again leaves nothing
        // selected instead of selecting it again.
        boolean wasSelected = selectLabels.contains(index);
        for (Integer i : selectLabels) {
            updateLabel(labelViews.get(i), false);
        }
        selectLabels.clear();
        if (!wasSelected) {
            selectLabels.add(index);
            updateLabel(labelViews.get(index), true);
        }
    }

    private void updateLabel(TextView tv, boolean selected) {
        GradientDrawable bg = new GradientDrawable();
        // The radius and stroke follow the vertical padding: at density 3 that gives a 54 px
        // radius and a 3 px stroke, and the stroke is never thinner than 1 px.
        bg.setCornerRadius(paddingV * 3);
        bg.setStroke(Math.max(1, paddingV / 6), selected ? COLOR_SELECTED : COLOR_NORMAL);
        bg.setColor(Color.TRANSPARENT);
        tv.setBackground(bg);
        tv.setTextColor(selected ? COLOR_SELECTED : COLOR_NORMAL);
        tv.setSelected(selected);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
        // With no width limit every label stays on one row.
        boolean unbounded = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED;
        int contentMax = maxWidth - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0, lineHeight = 0, totalHeight = 0, widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int cw = child.getMeasuredWidth();
            int ch = child.getMeasuredHeight();
            // The first label of a row never wraps, even when it is wider than the content width.
            // Example with 300 px of content and 10 px spacing: labels 120, 120 and 80 wide make a
            // first row of 250 px. The third label would reach 340 px, so it starts a second row,
            // and the height adds the first row plus the spacing.
            if (!unbounded && lineWidth > 0 && lineWidth + spacing + cw > contentMax) {
                widest = Math.max(widest, lineWidth);
                totalHeight += lineHeight + spacing;
                lineWidth = cw;
                lineHeight = ch;
            } else {
                lineWidth += (lineWidth > 0 ? spacing : 0) + cw;
                lineHeight = Math.max(lineHeight, ch);
            }
        }
        // The last row is never closed inside the loop, so its width and height are added here.
        widest = Math.max(widest, lineWidth);
        totalHeight += lineHeight;
        int width = resolveSize(widest + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(totalHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int contentMax = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int cw = child.getMeasuredWidth();
            int ch = child.getMeasuredHeight();
            // Same wrap rule as onMeasure: x already includes the spacing after the previous
            // label, and contentMax is the right edge of the content area measured from the view's
            // left side.
            if (x > getPaddingLeft() && x + cw > contentMax) {
                x = getPaddingLeft();
                y += lineHeight + spacing;
                lineHeight = 0;
            }
            child.layout(x, y, x + cw, y + ch);
            x += cw + spacing;
            lineHeight = Math.max(lineHeight, ch);
        }
    }
}
