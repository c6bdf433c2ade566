/*
 * Binds one course row in search results and course lists. PublicClassBean items are routed here,
 * and convert fills the title, organisation, status badge, progress, deadline and cover, then
 * installs a click handler. State shared by every later bind comes from the constructor's pageType
 * and from setSearchKey and setSelectedOrg. A pageType of 2 hides the badge. setSelectedOrg makes
 * the whole organisation name highlighted instead of only keyword matches. Expired courses get a
 * different title colour and only toast on click; others open the public course detail with the
 * course id and course task id.
 */
package com.elsavan.examination.mvp.ui.activity.study.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.elsavan.examination.R;
import com.elsavan.examination.mvp.model.entity.responsebody.PublicClassBean;
import com.elsavan.examination.mvp.ui.activity.study.CourseDetailActivity;
import com.elsavan.examination.mvp.ui.widget.htmltext.HtmlTextView;
import com.elsavan.examination.utils.CommonUtils;
import com.elsavan.examination.utils.ViewUtils;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * 课程列表项
 */
public class PublicSearchItemDelegate implements ItemViewDelegate<Object> {

    private Context mContext;
    private String searchKey;
    /**
     * The initialiser is always overwritten by the constructor; in convert only the value 2
     * changes behaviour.
     */
    private int pageType = 1;

    public PublicSearchItemDelegate(Context context, int pageType) {
        mContext = context;
        this.pageType = pageType;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    /**
     * When true, the organisation name is shown fully highlighted whatever searchKey holds.
     */
    private boolean isSelectedOrg = false;//是否选中了机构

    public void setSelectedOrg(boolean selectedOrg) {
        isSelectedOrg = selectedOrg;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_study_public_item;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return item instanceof PublicClassBean;
    }

    @Override
    public void convert(ViewHolder holder, Object o, int position) {
        PublicClassBean courseBean = (PublicClassBean) o;
        String mapCover = courseBean.getCourseCover();
        String courseName = courseBean.getCourseName();
        boolean isExpire = false;//是否过期，1已过期
        // Null, 0 or any value other than 1 counts as not expired.
        if (courseBean.getIsExpire() != null && courseBean.getIsExpire() ==1) {
            isExpire = true;
        }
        int studyState = -1;//学习状态
        if (courseBean.getStudyState() != null) {
            studyState = courseBean.getStudyState();
        }
        String orgName = courseBean.getOrgName();

        //课程名称高亮搜索关键字
        String searchContent = "";
        if (!TextUtils.isEmpty(searchKey) && !TextUtils.isEmpty(courseName) && courseName.contains(searchKey)) {
            searchContent = courseName.replace(searchKey, "<span style=\"color:#F4351B;\">" + searchKey + "</span>");
        } else {
            searchContent = courseName;
        }

        //机构名称
        String searchOrgName = "";
        if (isSelectedOrg) {//选中了机构
            // Wraps the entire name in one highlighted span and skips formatToHtml, unlike the
            // keyword branch below.
            searchOrgName = "<body ><span style=\"color:#F4351B;\">" + orgName + "</span></body>";
        } else {
            // Example: key "Tech" with org "Tech Academy" spans "Tech", wraps the result in a body
            // and formats it with colour code 666666. No key or no match leaves the raw name
            // without a body wrapper.
            if (!TextUtils.isEmpty(searchKey) && !TextUtils.isEmpty(orgName) && orgName.contains(searchKey)) {
                searchOrgName = "<body >" + orgName.replace(searchKey, "<span style=\"color:#F4351B;\">" + searchKey + "</span>") + "</body>";
                searchOrgName = CommonUtils.formatToHtml(searchOrgName, "666666", searchKey);
            } else

                searchOrgName = orgName;
        }
        HtmlTextView tvStudyTitle = holder.getView(R.id.tvStudyTitle);
        //设置文字颜色
        String text = "<body >" + searchContent + "</body>";
        if (!TextUtils.isEmpty(searchKey)) {

            if (isExpire) {
                //  过期的任务使用另一套配色
                text = CommonUtils.formatToHtml(text, "BBBBBB", searchKey);
            } else {
                text = CommonUtils.formatToHtml(text, "323232", searchKey);
            }
        }
        tvStudyTitle.setHtml(text);



        // Page type 2 hides the badge entirely; every other page type makes it visible before the
        // switch.
        if (pageType == 2) {
            holder.setVisible(R.id.tvTaskStage,false);
        } else {

            // Visibility is reset to true first because the default case below may have hidden the
            // badge on this recycled row earlier.
            holder.setVisible(R.id.tvTaskStage,true);
            // Values other than 1 to 3, including -1 for a null state, hide the badge.
            switch (studyState) {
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
                    holder.setVisible(R.id.tvTaskStage, false);
                    break;
            }
        }
        int learnedNum = courseBean.getCurrentStudiedCount();//已学习课件数量
        int totalNum = courseBean.getTotalCoursewareCount();//课件数量
        String deadLine = courseBean.getValidityTime();
        // Progress appears only for course list type 1 with a nonzero total, so a course without
        // coursewares never shows 0/0. Example: 0/4 uses red_hint_color, 4/4 text_gray_color and
        // 2/4 main_green_color.
        if (courseBean.getCourseListType() ==1 && totalNum!=0){
            holder.setText(R.id.tvProgress, "已学" + learnedNum + "/" + totalNum);
            if (learnedNum == 0 ) {
                holder.setTextColor(R.id.tvProgress,  mContext.getResources().getColor(R.color.red_hint_color));
            } else if (learnedNum == totalNum) {
                holder.setTextColor(R.id.tvProgress,  mContext.getResources().getColor(R.color.text_gray_color));
            } else {
                holder.setTextColor(R.id.tvProgress,  mContext.getResources().getColor(R.color.main_green_color));
            }
        }else {
            // Other list types, or a zero total, clear the progress text.
            holder.setText(R.id.tvProgress,"");
        }

        holder.setText(R.id.tvDeadLine, deadLine);
        HtmlTextView tvOrgName = holder.getView(R.id.tvOrg);
        // Receives the body-wrapped string in both highlight branches and the raw organisation
        // name otherwise.
        tvOrgName.setHtml(searchOrgName);//机构关键词 高亮
        ImageView ivMapCover = holder.getView(R.id.ivMapCover);
        // A null cover URL shows the fallback and a failed load shows the error drawable; both are
        // the default cover.
        Glide.with(mContext)
                .load(mapCover)
                .error(R.drawable.default_study_cover)
                .fallback(R.drawable.default_study_cover)
                .centerCrop()
                .into(ivMapCover);
        // Copied into an effectively final local because isExpire is reassigned above, and the
        // lambda can only capture effectively final variables.
        boolean finalIsExpire = isExpire;
        // Replaced on every bind, so a recycled row opens the course it currently shows.
        holder.getConvertView().setOnClickListener(v -> {
            ViewUtils.disableViewForAWhile(v, 1000);
            if (finalIsExpire) {
                CommonUtils.toast("此课程任务已过期");
                return;
            }
            String studyId = courseBean.getCourseId();
            // The course task id is passed as the third argument, alongside the course id.
            String studyName = courseBean.getCourseTaskId();
            CourseDetailActivity.intentToPublicDetail(mContext, studyId, studyName);
        });
    }
}
