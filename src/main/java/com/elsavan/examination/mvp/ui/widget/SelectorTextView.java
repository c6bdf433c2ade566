/*
 * A text view with a two-state look: setSelected swaps the text color and background between the
 * checked and unchecked resources.
 */
package com.elsavan.examination.mvp.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.elsavan.examination.R;

/**
 * 自定义选择TextView
 */
public class SelectorTextView extends AppCompatTextView {

    /**
     * Selection is held here rather than in View's own selected flag, which setSelected leaves
     * untouched. isSelected reads only this field, so it is false until setSelected is called.
     */
    private boolean isSelected=false;

    private Context mContext;

    public SelectorTextView(Context context) {
        super(context);
        mContext=context;
    }

    public SelectorTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext=context;
    }

    @Override
    public boolean isSelected() {
        return isSelected;
    }

    @Override
    public void setSelected(boolean selected) {
        isSelected = selected;
        if (selected){
            setTextColor(mContext.getColor(R.color.white));
            setBackground(mContext.getDrawable(R.drawable.selector_item_checked));
        }else {
            setTextColor(mContext.getColor(R.color.text_gray_color));
            setBackground(mContext.getDrawable(R.drawable.selector_item_unchecked));
        }
    }

}
