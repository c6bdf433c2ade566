/*
 * Builds an icon above a title in code. setSelected swaps the icon resource and the title colour
 * along with the view's selected state. setTabPosition selects the tab when it is given position
 * 0.
 */
package com.elsavan.examination.mvp.ui.widget.bottombar;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One tab of the BottomBar: an icon over a title. The icon and the title colour change with the
 * selected state.
 */
public class BottomBarTab extends LinearLayout {

    private static final int COLOR_SELECTED = Color.parseColor("#38BBA9");
    private static final int COLOR_NORMAL = Color.parseColor("#999999");

    /**
     * Drawable resource IDs for the two states.
     */
    private final int selectedIcon;
    private final int normalIcon;
    private final ImageView ivIcon;
    private final TextView tvTitle;
    /**
     * Stays -1 until BottomBar assigns a position.
     */
    private int tabPosition = -1;

    public BottomBarTab(Context context, int selectedIcon, int normalIcon, CharSequence title) {
        super(context);
        this.selectedIcon = selectedIcon;
        this.normalIcon = normalIcon;
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        float density = getResources().getDisplayMetrics().density;
        // A 24 dp square icon, e.g. 72 px at density 3.
        int iconSize = (int) (24 * density);

        ivIcon = new ImageView(context);
        ivIcon.setImageResource(normalIcon);
        addView(ivIcon, new LayoutParams(iconSize, iconSize));

        tvTitle = new TextView(context);
        tvTitle.setText(title);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        tvTitle.setTextColor(COLOR_NORMAL);
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.topMargin = (int) (2 * density);
        addView(tvTitle, textParams);
    }

    @Override
    public void setSelected(boolean selected) {
        // Keeps the view's own selected state in step with the icon and colour.
        super.setSelected(selected);
        ivIcon.setImageResource(selected ? selectedIcon : normalIcon);
        tvTitle.setTextColor(selected ? COLOR_SELECTED : COLOR_NORMAL);
    }

    public void setTabPosition(int position) {
        this.tabPosition = position;
        // Only position 0 is selected here; other tabs keep the unselected icon and colour set in
        // the constructor.
        if (position == 0) {
            setSelected(true);
        }
    }

    public int getTabPosition() {
        return tabPosition;
    }
}
