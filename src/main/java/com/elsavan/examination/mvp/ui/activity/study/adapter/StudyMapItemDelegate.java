/*
 * Binds one study-map row. StudyMapBean items are routed here, and convert writes progress, the
 * highlighted title, deadline and cover, then installs a click handler. The keyword from
 * setSearchKey is shared by every later bind. A tap on a non-expired map stores its id under
 * "currentStudyId" through SpUtils.putBusinessData, then starts LearningMapActivity without
 * extras, so the id travels only through that stored value. Expired maps only show a toast.
 */
package com.elsavan.examination.mvp.ui.activity.study.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.elsavan.examination.R;
import com.elsavan.examination.configs.applyOptions.AppLifecyclesImpl;
import com.elsavan.examination.mvp.model.entity.responsebody.StudyMapBean;
import com.elsavan.examination.mvp.ui.activity.study.LearningMapActivity;
import com.elsavan.examination.mvp.ui.widget.htmltext.HtmlTextView;
import com.elsavan.examination.utils.CommonUtils;
import com.elsavan.examination.utils.SpUtils;
import com.elsavan.examination.utils.ViewUtils;
import com.jess.arms.utils.ArmsUtils;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * 学习地图列表项
 */
public class StudyMapItemDelegate implements ItemViewDelegate<Object> {

    private Context mContext;
    /**
     * Keyword to highlight in titles; null or empty turns highlighting and the extra formatting
     * off.
     */
    private String searchKey;

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    public StudyMapItemDelegate(Context context) {
        mContext = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_study_map_item;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return item instanceof StudyMapBean;
    }

    @Override
    public void convert(ViewHolder holder, Object o, int position) {
        StudyMapBean studyMapBean = (StudyMapBean) o;
        String mapCover = studyMapBean.getStudyCover();
        String studyName = studyMapBean.getStudyName();
        String deadLine = studyMapBean.getValidityTime();

        int finishedCourseNum = studyMapBean.getFinishedCourseNum();
        int totalCourse = studyMapBean.getTotalCourse();
        holder.setText(R.id.tvProgress, "已学" + finishedCourseNum + "/" + totalCourse);
        // Order matters: 0 of 0 hits this first branch and uses red_hint_color, not the finished
        // colour. Example: 3/3 gives text_gray_color and 1/3 gives main_green_color.
        if (finishedCourseNum == 0 ) {
            holder.setTextColor(R.id.tvProgress,  mContext.getResources().getColor(R.color.red_hint_color));
        } else if (finishedCourseNum == totalCourse) {
            holder.setTextColor(R.id.tvProgress,  mContext.getResources().getColor(R.color.text_gray_color));
        } else {
            holder.setTextColor(R.id.tvProgress,  mContext.getResources().getColor(R.color.main_green_color));
        }
        //高亮搜索关键字
        String searchContent = "";
        // Every occurrence is wrapped: key "Map" in "Map of Maps" yields two spans. No key or no
        // match leaves the name unchanged.
        if (!TextUtils.isEmpty(searchKey) && !TextUtils.isEmpty(studyName) && studyName.contains(searchKey)) {
            searchContent = studyName.replace(searchKey, "<span style=\"color:#F4351B;\">" + searchKey + "</span>");
        } else {
            searchContent = studyName;
        }
        HtmlTextView tvStudyTitle = holder.getView(R.id.tvStudyTitle);
        // Null, 0 or any value other than 1 counts as not expired.
        boolean isExpire = studyMapBean.getIsExpire() != null && studyMapBean.getIsExpire()==1;//是否过期，1已过期
        //设置文字颜色
        String text = "<body >" + searchContent + "</body>";
        // Only with a keyword is the title passed to CommonUtils.formatToHtml, with a colour code
        // picked by expiry.
        if (!TextUtils.isEmpty(searchKey)) {

            if (isExpire) {
                //  过期的任务使用另一套配色
                text = CommonUtils.formatToHtml(text, "BBBBBB", searchKey);
            } else {
                text = CommonUtils.formatToHtml(text, "323232", searchKey);
            }
        }

        tvStudyTitle.setHtml(text);
        holder.setText(R.id.tvDeadLine, deadLine);
        ImageView ivMapCover = holder.getView(R.id.ivMapCover);
        Glide.with(AppLifecyclesImpl.appContext)
                .load(mapCover)
                .error(R.drawable.default_study_cover)
                .fallback(R.drawable.default_study_cover)
                .centerCrop()
                .into(ivMapCover);
        // Needed for capture by the anonymous listener, which accepts only effectively final
        // locals.
        boolean finalIsExpire = isExpire;
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewUtils.disableViewForAWhile(view,1000);
                if (finalIsExpire){
                    CommonUtils.toast("此课程任务已过期");
                    return;
                }
                String studyId = studyMapBean.getStudyId();
                // Written before the activity starts, because the activity is started without
                // extras and the id goes only through this stored value.
                SpUtils.putBusinessData(mContext, "currentStudyId", studyId);
                ArmsUtils.startActivity(LearningMapActivity.class);
            }
        });
    }
}
