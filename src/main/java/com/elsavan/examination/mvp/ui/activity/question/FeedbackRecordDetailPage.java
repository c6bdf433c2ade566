/*
 * Shows one feedback record with its content, type, time and status, its attached pictures and,
 * once answered, the reply text and reply pictures. initData reads recordId from the launching
 * intent and binds the views and grid adapters in initPage. It then requests the detail: on
 * success the content layout is shown and setPageByData fills it, and on error a hint dialog
 * closes the page. The grid adapters and the click handlers share the two picture lists, so
 * appending paths and notifying the adapter makes images appear and become tappable for a larger
 * view.
 */
package com.elsavan.examination.mvp.ui.activity.question;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elsavan.examination.R;
import com.elsavan.examination.base.BaseResponse;
import com.elsavan.examination.base.CustomNormalBaseActivity;
import com.elsavan.examination.base.simple_request.RequestHelper;
import com.elsavan.examination.base.simple_request.ServerCallback;
import com.elsavan.examination.mvp.model.FeedbackRecordDetailBean;
import com.elsavan.examination.mvp.ui.widget.MeasuredGridView;
import com.elsavan.examination.utils.CommonUtils;
import com.iflytek.mobilex.utils.StringUtils;
import com.jess.arms.di.component.AppComponent;

import java.util.ArrayList;

import retrofit2.Response;

public class FeedbackRecordDetailPage extends CustomNormalBaseActivity {

    /**
     * The grid adapter and the click handler read this same list, so a tapped position maps
     * straight to its path.
     */
    private ArrayList<String> pictures        = new ArrayList<>();
    private ArrayList<String> replyPictures   = new ArrayList<>();
    private Integer        recordId;

    private NormalPicturesAdapter picturesAdapter;
    private NormalPicturesAdapter replyPicturesAdapter;

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_feedback_record_detail_page;
    }

    LinearLayout    llPageContent;
    LinearLayout    llReply;
    TextView        tvStatus;
    TextView        tvQuestion;
    TextView        tvType;
    TextView        tvTime;
    MeasuredGridView gvPictures;
    MeasuredGridView gvReplyPic;
    View            divider;
    TextView        tvReplyTag;
    TextView        tvReply;

    @Override
    public void initData(Bundle savedInstanceState) {
        initTitle();
        tvTitle.setText("反馈记录");
        ivRight.setVisibility(View.GONE);
        ivLeft.setOnClickListener(view -> finish());
        // A missing extra yields 0, which is then sent as the record id.
        recordId = getIntent().getIntExtra("recordId",0);
        initPage();
        requestPage();
    }

    private void initPage() {
        llPageContent = findViewById(R.id.llPageContent);
        llReply = findViewById(R.id.llReply);
        tvStatus =  findViewById(R.id.tvStatus);
        tvQuestion =  findViewById(R.id.tvQuestion);
        tvType =  findViewById(R.id.tvType);
        tvTime =  findViewById(R.id.tvTime);
        gvPictures =  findViewById(R.id.gvPictures);
        gvReplyPic =  findViewById(R.id.gvReplyPic);
        divider = findViewById(R.id.divider);
        tvReplyTag =  findViewById(R.id.tvReplyTag);
        tvReply =  findViewById(R.id.tvReply);
        initGridView();
    }

    private void initGridView(){
        picturesAdapter = new NormalPicturesAdapter(this);
        picturesAdapter.setListData(pictures);
        gvPictures.setAdapter(picturesAdapter);
        gvPictures.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CommonUtils.showPopPhoto(FeedbackRecordDetailPage.this, pictures.get(position), pictures);
            }
        });
        replyPicturesAdapter = new NormalPicturesAdapter(this);
        replyPicturesAdapter.setListData(replyPictures);
        gvReplyPic.setAdapter(replyPicturesAdapter);
        gvReplyPic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Both the tapped path and the whole reply list are passed, so the viewer gets the
                // tapped image along with all of the reply's images.
                CommonUtils.showPopPhoto(FeedbackRecordDetailPage.this, replyPictures.get(position), replyPictures);
            }
        });
    }

    private void requestPage(){
        showProgress(true);
        RequestHelper.getInstance().getRecordDetail(recordId, new ServerCallback<BaseResponse<FeedbackRecordDetailBean>>() {
            @Override
            public void onSuccess(Response<BaseResponse<FeedbackRecordDetailBean>> response) {
                showProgress(false);
                // The content container is made visible before the body is checked, so it appears
                // even when the body is null.
                llPageContent.setVisibility(View.VISIBLE);
                if (response.body() != null) {
                    setPageByData(response.body().getData());
                }
            }

            @Override
            public void onError(int errCode, String message) {
                showProgress(false);
                // The hint's callback finishes the activity, so a failed load leads back out of
                // this page.
                CommonUtils.showHint(mContext, message, "提示", pop ->  FeedbackRecordDetailPage.this.finish());
            }
        });
    }

    /**
     * State 0 means not yet answered: orange text on the yellow background, with the reply tag and
     * reply block hidden; any other state shows gray styling and the reply section.
     */
    private void setPageByStatus(int state){
        Integer color = state == 0 ? R.color._FC9723 : R.color.edit_hint_color;
        Integer drawable  = state == 0 ? R.drawable.status_yellow_bg : R.drawable.status_gray_bg;
        tvStatus.setTextColor(getResources().getColor(color));
        tvStatus.setBackgroundResource(drawable);
        tvStatus.setText(state == 0 ? "待回复" : "已回复");
        Integer visiable = state == 0 ? View.GONE :  View.VISIBLE;
        tvReplyTag.setVisibility(visiable);
        llReply.setVisibility(visiable);
    }

    private void setPageByData(FeedbackRecordDetailBean recordDetailBean){
        if(tvQuestion != null){
            tvQuestion.setText(recordDetailBean.content);
            // feedbackType 0 and 1 map to their own labels; every other value, negative ones
            // included, falls to the third label.
            tvType.setText(recordDetailBean.feedbackType == 0 ? "问题反馈" : recordDetailBean.feedbackType == 1 ? "产品建议" : "其他" );
            tvTime.setText(recordDetailBean.createTime);
            tvReply.setText(recordDetailBean.replyContent);
            setPageByStatus(recordDetailBean.state);
            // A null or blank photoPath leaves the grid with the visibility the layout gives it
            // and adds no pictures.
            if(StringUtils.isNotBlank(recordDetailBean.photoPath)){
                gvPictures.setVisibility(View.VISIBLE);
                // Paths are separated by semicolons, e.g. "a.jpg;b.jpg" adds two entries;
                // String.split drops trailing empty strings, so "a.jpg;" adds one.
                String[] photoPaths = recordDetailBean.photoPath.split(";");
                for (String photoPath : photoPaths) {
                    pictures.add(photoPath);
                }
                picturesAdapter.notifyDataSetChanged();
            }
            // Reply pictures follow the same split-and-notify rule as the question pictures.
            if(StringUtils.isNotBlank(recordDetailBean.replyPhotoPath)){
                gvReplyPic.setVisibility(View.VISIBLE);
                String[] replyPhotoPaths = recordDetailBean.replyPhotoPath.split(";");
                for (String replyPhotoPath : replyPhotoPaths) {
                    replyPictures.add(replyPhotoPath);
                }
                replyPicturesAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
    }
}
