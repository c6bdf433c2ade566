/*
 * Binds the six view fields of a QANewAdapter.ViewHolder to children of an item view, and clears
 * them again through ButterKnife's Unbinder interface.
 */
package com.elsavan.examination.mvp.ui.activity.QA.recycleradapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elsavan.examination.R;
import com.elsavan.examination.mvp.ui.widget.htmltext.HtmlTextView;

public class QANewAdapter$ViewHolder_ViewBinding implements Unbinder {
    private com.elsavan.examination.mvp.ui.activity.QA.recycleradapter.QANewAdapter.ViewHolder target;

    /**
     * Each lookup uses ButterKnife's Utils.findRequiredViewAsType. It fails with an error naming
     * the field if the id is missing from source or the view has another type; the string argument
     * only labels that message.
     */
    public QANewAdapter$ViewHolder_ViewBinding(com.elsavan.examination.mvp.ui.activity.QA.recycleradapter.QANewAdapter.ViewHolder target, View source) {
        this.target = target;

        target.tvChapterName = Utils.findRequiredViewAsType(source, R.id.tvChapterName, "field 'tvChapterName'", TextView.class);
        target.tvNecessary = Utils.findRequiredViewAsType(source, R.id.tvNecessary, "field 'tvNecessary'", TextView.class);
        target.tvQuestionNo = Utils.findRequiredViewAsType(source, R.id.tvQuestionNo, "field 'tvQuestionNo'", HtmlTextView.class);
        target.tvQuestion = Utils.findRequiredViewAsType(source, R.id.tvQuestion, "field 'tvQuestion'", HtmlTextView.class);
        target.tvAnswer = Utils.findRequiredViewAsType(source, R.id.tvAnswer, "field 'tvAnswer'", TextView.class);
        target.llOptionContainer = Utils.findRequiredViewAsType(source, R.id.llOptionContainer, "field 'llOptionContainer'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        com.elsavan.examination.mvp.ui.activity.QA.recycleradapter.QANewAdapter.ViewHolder target = this.target;
        // The target is read into a local and the field is nulled first, so a second unbind call
        // throws instead of running again. The view fields are then nulled so the holder no longer
        // references the item's views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvChapterName = null;
        target.tvNecessary = null;
        target.tvQuestionNo = null;
        target.tvQuestion = null;
        target.tvAnswer = null;
        target.llOptionContainer = null;
    }
}
