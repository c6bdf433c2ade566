/*
 * Shows a course description tab. initView inflates the layout and keeps its root, and initData
 * then adds a touch listener to that root. setData fills the title, score, deadline and HTML
 * description from a Message. The Message's what field picks which of the score and deadline rows
 * stay visible, and its obj must hold a CourseDescBean. The view fields are set by
 * CourseDescFragment_ViewBinding.
 */
package com.elsavan.examination.mvp.ui.fragments;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.elsavan.examination.R;
import com.elsavan.examination.base.BaseSupportFragment;
import com.elsavan.examination.mvp.model.entity.app.CourseDescBean;
import com.elsavan.examination.mvp.ui.fragments.tabviewfrag.TabFragment;
import com.elsavan.examination.mvp.ui.widget.htmltext.HtmlHttpImageGetter;
import com.elsavan.examination.mvp.ui.widget.htmltext.HtmlTextView;
import com.jess.arms.di.component.AppComponent;

import org.greenrobot.eventbus.EventBus;

public class CourseDescFragment extends BaseSupportFragment implements TabFragment {

    private View mBaseView;
    @BindView(R.id.tvCourseTitle)
    TextView tvCourseTitle;
    @BindView(R.id.tvScore)
    TextView tvScore;
    @BindView(R.id.tvTimeCondition)
    TextView tvTimeCondition;
    @BindView(R.id.tvDesc)
    HtmlTextView tvDesc;
    @BindView(R.id.llScore)
    LinearLayout llScore;
    @BindView(R.id.llDeadLine)
    LinearLayout llDeadLine;
    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBaseView = inflater.inflate(R.layout.layout_fragment_course_desc, container, false);
        return mBaseView;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Needs initView to have run first, since mBaseView is only set there.
        mBaseView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Posts the string "pageOperated" on the default EventBus once per finished touch.
                // It returns false, so the touch is not consumed and child views still get it.
                if (motionEvent.getAction() == MotionEvent.ACTION_UP){
                    EventBus.getDefault().post("pageOperated");
                }
                return false;
            }
        });
    }

    @Override
    public void setData(Object data) {
        // Ignores null and any non-Message input; a Message whose obj is not a CourseDescBean
        // throws at the cast below.
        if (data == null||!(data instanceof Message))
            return;
        Message message = (Message) data;
        int status = message.what;
        CourseDescBean courseDescBean = (CourseDescBean) message.obj;
        String courseName = courseDescBean.getCourseName();
        // Status 1 hides both rows, and status 3 hides only the score and shows the deadline. Any
        // other value, e.g. 2 with credits 4, shows "4分" and the deadline.
        if (status == 1){
            llDeadLine.setVisibility(View.GONE);
            llScore.setVisibility(View.GONE);
        }else if (status == 3){
            llScore.setVisibility(View.GONE);
            String deadLine = courseDescBean.getDeadLine();
            tvTimeCondition.setText(deadLine);
        }else {
            String deadLine = courseDescBean.getDeadLine();
            int credits = courseDescBean.getCredits();
            tvScore.setText(credits+"分");
            tvTimeCondition.setText(deadLine);
        }
        String desc = courseDescBean.getDesc();
        tvCourseTitle.setText(courseName);
        tvDesc.setHtml(desc,new HtmlHttpImageGetter(tvDesc));

    }

    @Override
    public String getTitle() {
        return "简介";
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {

    }
}
