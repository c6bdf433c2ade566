/*
 * Binds one course-task row in a multi-type list. The adapter routes CourseTaskListRespDTOListBean
 * items here, and convert fills the cover, deadline, highlighted title and study-status badge,
 * then installs a click handler. The keyword from setSearchKey is shared by every later bind, so
 * it only affects highlighting once the list is bound or refreshed after it is set. Expired tasks
 * (isExpire == 1) get a different title colour, and a tap only shows a toast. Other tasks open the
 * task detail with the task id.
 */
package com.elsavan.examination.mvp.ui.activity.study.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.elsavan.examination.R;
import com.elsavan.examination.configs.applyOptions.AppLifecyclesImpl;
import com.elsavan.examination.mvp.model.entity.responsebody.CourseTaskBean;
import com.elsavan.examination.mvp.ui.activity.study.CourseDetailActivity;
import com.elsavan.examination.mvp.ui.widget.htmltext.HtmlTextView;
import com.elsavan.examination.utils.CommonUtils;
import com.elsavan.examination.utils.ViewUtils;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class CourseTaskItemDelegate implements ItemViewDelegate<Object> {


    private Context mContext;
    /**
     * Keyword to highlight in titles; null or empty turns highlighting and the extra formatting
     * off.
     */
    private String searchKey;

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    public CourseTaskItemDelegate(Context context) {
        mContext = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_course_task_item;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return item instanceof CourseTaskBean.CourseTaskListRespDTOListBean;
    }

    @Override
    public void convert(ViewHolder holder, Object o, int position) {
        // The cast relies on isForViewType having routed only this type here; any other object
        // would throw ClassCastException.
        CourseTaskBean.CourseTaskListRespDTOListBean courseTaskBean = (CourseTaskBean.CourseTaskListRespDTOListBean) o;
        String taskCover = courseTaskBean.getCourseTaskCover();
        String deadLine = courseTaskBean.getStudyEndTime();
        String taskName = courseTaskBean.getCourseTaskName();
        // -1 stands for a null status and matches none of the status cases in the switch below.
        int taskStage = -1;
        if (courseTaskBean.getStudyStatus() != null) {
            taskStage = courseTaskBean.getStudyStatus();
        }
        boolean isExpire = false;//是否过期，1已过期
        // Null, 0 or any value other than 1 counts as not expired.
        if (courseTaskBean.getIsExpire() != null && courseTaskBean.getIsExpire() ==1) {
            isExpire = true;
        }
        ImageView ivMapCover = holder.getView(R.id.ivCover);
        // Glide shows the default cover both when the load fails (error) and when the cover URL is
        // null (fallback).
        Glide.with(AppLifecyclesImpl.appContext)
                .load(taskCover)
                .error(R.drawable.default_study_cover)
                .fallback(R.drawable.default_study_cover)
                .centerCrop()
                .into(ivMapCover);
        holder.setText(R.id.tvDeadLine, deadLine);

        //高亮搜索关键字
        String searchContent = "";
        // Every occurrence is wrapped: with key "Java", "Java and Java EE" gets two highlighted
        // spans. A name without the key, or an empty key, passes through unchanged.
        if (!TextUtils.isEmpty(searchKey) && !TextUtils.isEmpty(taskName) && taskName.contains(searchKey)) {
            searchContent = taskName.replace(searchKey, "<span style=\"color:#F4351B;\">" + searchKey + "</span>");
        } else {
            searchContent = taskName;
        }
        HtmlTextView tvTaskTitle = holder.getView(R.id.tvTaskTitle);
        //设置文字颜色
        String text = "<body >" + searchContent + "</body>";
        // Only with a keyword is the body-wrapped title passed to CommonUtils.formatToHtml, with
        // one of two colour codes picked by expiry; otherwise it is shown as built above.
        if (!TextUtils.isEmpty(searchKey)) {

            if (isExpire) {
                //  过期的任务使用另一套配色
                text = CommonUtils.formatToHtml(text, "BBBBBB", searchKey);
            } else {
                text = CommonUtils.formatToHtml(text, "323232", searchKey);
            }
        }
        tvTaskTitle.setHtml(text);

        // Values other than 1 to 3 clear the badge text and background so a recycled row does
        // not keep them from its previous item.
        switch (taskStage) {
            case 1:
                //未学习
                holder.setText(R.id.tvTaskStage, "未学习");
                holder.setBackgroundRes(R.id.tvTaskStage, R.mipmap.img_qj);
                break;
            case 2:
                //学习中
                holder.setText(R.id.tvTaskStage, "学习中");
                holder.setBackgroundRes(R.id.tvTaskStage, R.mipmap.img_ing);
                break;
            case 3:
                //已完成
                holder.setText(R.id.tvTaskStage, "已完成");
                holder.setBackgroundRes(R.id.tvTaskStage, R.mipmap.img_pass);
                break;
            default:
                holder.setText(R.id.tvTaskStage, "");
                holder.setBackgroundRes(R.id.tvTaskStage, 0);
                break;
        }

        // Copied into an effectively final local because isExpire is reassigned above, and the
        // anonymous listener can only capture effectively final variables.
        boolean finalIsExpire = isExpire;
        // The convert view's listener is replaced on every bind, so a recycled row never opens the
        // item it showed before.
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Runs before the expiry check, so taps on expired rows go through it too.
                ViewUtils.disableViewForAWhile(view,1000);
                if (finalIsExpire){
                    CommonUtils.toast("此课程任务已过期");
                    return;
                }
                String courseId = courseTaskBean.getCourseTaskId();
                CourseDetailActivity.intentToTaskDetail(mContext,courseId);
            }
        });
    }
}
