/*
 * Tabs are added in order, and each one gets its index as its position. A click on a tab calls
 * setCurrentItem, which swaps the selected state of the old and new tabs and tells the listener.
 * currentPosition starts at 0, matching the tab that BottomBarTab selects when it is given
 * position 0.
 */
package com.elsavan.examination.mvp.ui.widget.bottombar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen's tab bar: tabs share the width equally, the first tab starts selected, and the
 * listener hears about every selection change.
 */
public class BottomBar extends LinearLayout {

    public interface OnTabSelectedListener {
        void onTabSelected(int position, int prePosition);

        void onTabUnselected(int position);

        void onTabReselected(int position);
    }

    private final List<BottomBarTab> tabs = new ArrayList<>();
    private OnTabSelectedListener listener;
    private int currentPosition = 0;

    public BottomBar(Context context) {
        this(context, null);
    }

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public BottomBar addItem(final BottomBarTab tab) {
        final int position = tabs.size();
        tab.setTabPosition(position);
        tab.setOnClickListener(v -> setCurrentItem(position));
        // Zero width with weight 1 gives every tab an equal share of the bar.
        LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f);
        addView(tab, params);
        tabs.add(tab);
        return this;
    }

    public void setOnTabSelectedListener(OnTabSelectedListener onTabSelectedListener) {
        this.listener = onTabSelectedListener;
    }

    public void setCurrentItem(int position) {
        // Positions out of range are ignored, including any call made before tabs are added.
        if (position < 0 || position >= tabs.size()) {
            return;
        }
        // A click on the current tab only reports a reselect and changes nothing.
        if (position == currentPosition) {
            if (listener != null) {
                listener.onTabReselected(position);
            }
            return;
        }
        int prePosition = currentPosition;
        tabs.get(prePosition).setSelected(false);
        tabs.get(position).setSelected(true);
        currentPosition = position;
        if (listener != null) {
            // The new tab is reported before the old one is reported as unselected.
            listener.onTabSelected(position, prePosition);
            listener.onTabUnselected(prePosition);
        }
    }

    public int getCurrentItemPosition() {
        return currentPosition;
    }
}
