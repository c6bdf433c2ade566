/*
 * Fetches the integrity evidence for one exam paper from the server and shows its images in a
 * single list row. initData reads the paper id from the Intent, gives the adapter an empty list
 * and shows a progress indicator, then queryData sends the saved authCode and paper id through
 * Retrofit. On success the records go through HonestyRecordDataFormat.formatFileUrl. Its callback
 * merges every returned record into one HonestyAttachmentListBean, refills the shared list and
 * passes the collected image URLs to the adapter. Every branch of the response callback hides the
 * progress indicator, and the success branch does so only once formatting calls back.
 */
package com.elsavan.examination.mvp.ui.activity.honesty;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;

import com.elsavan.examination.R;
import com.elsavan.examination.base.ApiManager;
import com.elsavan.examination.base.BaseResponse;
import com.elsavan.examination.base.CustomNormalBaseActivity;
import com.elsavan.examination.db.bean.DetectRecords;
import com.elsavan.examination.mvp.model.entity.responsebody.HonestyAttachmentBean;
import com.elsavan.examination.mvp.model.entity.responsebody.HonestyAttachmentListBean;
import com.elsavan.examination.mvp.ui.adapter.HonestyListAdapter;
import com.elsavan.examination.utils.CommonUtils;
import com.elsavan.examination.utils.SpUtils;
import com.iflytek.mobilex.utils.StringUtils;
import com.jess.arms.di.component.AppComponent;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 诚信记录
 * */
public class HonestyRecordActivity extends CustomNormalBaseActivity{
    @BindView(R.id.lv_honestyRecordList)
    ListView lv_honestyRecordList;
    private HonestyListAdapter honestyListAdapter;

    /**
     * Sent as the paper id in the integrity-detail request.
     */
    private String examPaperId="";//答题卡内码
    /**
     * Handed to the adapter once in initData; the response callback later clears and refills this
     * same object and then notifies the adapter.
     */
    List<HonestyAttachmentListBean> honestyAttachmentListBeanList=new ArrayList<>();

    //诚信记录列表
    List<DetectRecords> moreUserRecordsList;//多用户
    List<DetectRecords> verifyFailRecordList;//校验失败
    List<DetectRecords> noneUserRecordList;//未检测到用户
    List<DetectRecords> environmentRecordList;//离开考试环境
    List<DetectRecords> studentRecordList;//更换考生

    @Override
    public void setupActivityComponent(AppComponent appComponent) {

    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_honesty_record;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initTitle();
        tvTitle.setText("诚信记录");
        ivRight.setVisibility(View.GONE);
        try{

            // getStringExtra returns null when the extra is absent, and that null replaces the ""
            // default; the empty catch keeps "" only when reading the Intent throws.
            examPaperId=getIntent().getStringExtra("paperId");
        }catch (Exception e) { }
        honestyListAdapter=new HonestyListAdapter(this);
        honestyListAdapter.setListData(honestyAttachmentListBeanList);
        lv_honestyRecordList.setAdapter(honestyListAdapter);

        // Turned off again in whichever branch of the response callback runs.
        showProgress(true);
        //查询诚信数据
        queryData();
    }

    //查询诚信数据
    public void queryData(){
        // An empty string is sent if no authCode was saved.
        String authCode= (String) SpUtils.get(this,"authCode","");
        // enqueue runs the call asynchronously; Retrofit on Android delivers the callback on the
        // main thread, so the callback may touch views directly.
        ApiManager.getInstance().examHonestyService()
                .getExamSincerityDetail(authCode,examPaperId)
                .enqueue(new Callback<BaseResponse<List<HonestyAttachmentListBean>>>() {
                    @Override
                    public void onResponse(Call<BaseResponse<List<HonestyAttachmentListBean>>> call,
                                           Response<BaseResponse<List<HonestyAttachmentListBean>>> response) {
                        // A response with no body hides the progress and ends here.
                        if (response.body() == null) {
                            showProgress(false);
                            CommonUtils.toast("网络不给力");
                            return;
                        }
                        if (response.body().isSuccess()) {
                            //获取加密的url
                            HonestyRecordDataFormat.INSTANCE.formatFileUrl(mContext, response.body().getData(), beanList -> {
                                showProgress(false);

                                // One bean collects the attachments of all records, so the list
                                // ends up with at most one row.
                                HonestyAttachmentListBean honestyAttachmentListBean = new HonestyAttachmentListBean();
                                //构造data结构,合并不同的type诚信图片
                                List<HonestyAttachmentBean> examSincerityAttachmentInfoDTOList = new ArrayList();
                                for (int i = 0; i < beanList.size(); i++) {
                                    // The id and type of the first record label the merged bean,
                                    // and later records only add their attachments. Example:
                                    // records of types 1 then 3 give a bean labelled type 1.
                                    if (i == 0) {
                                        honestyAttachmentListBean.setSincerityId(beanList.get(i).getSincerityId());
                                        honestyAttachmentListBean.setSincerityType(beanList.get(i).getSincerityType());
                                        // The attachment list is attached now and filled on later
                                        // passes, so entries added after this line still end up in
                                        // the bean.
                                        honestyAttachmentListBean.setExamSincerityAttachmentInfoDTOList(examSincerityAttachmentInfoDTOList);
                                    }

                                    // A type 3 attachment holds two images, the answer image in
                                    // its file fields and the camera image in its relate fields,
                                    // and each becomes its own entry. Example: a type 3 attachment
                                    // with a non-blank relate URL adds two entries, while one with
                                    // a blank relate URL adds one.
                                    if (beanList.get(i).getSincerityType() == 3) {//使用同一个实体,纠错type3需要拆分为2个item
                                        for (int j = 0; j < beanList.get(i).getExamSincerityAttachmentInfoDTOList().size(); j++) {
                                            HonestyAttachmentBean honestyAttachmentBean = beanList.get(i).getExamSincerityAttachmentInfoDTOList().get(j);
                                            HonestyAttachmentBean honestyOriginalAttachmentBean = new HonestyAttachmentBean();
                                            //原始答题图分离
                                            honestyOriginalAttachmentBean.setFileId(honestyAttachmentBean.getFileId());
                                            honestyOriginalAttachmentBean.setFileName(honestyAttachmentBean.getFileName());
                                            honestyOriginalAttachmentBean.setFileSource(honestyAttachmentBean.getFileSource());
                                            honestyOriginalAttachmentBean.setFileUrl(honestyAttachmentBean.getFileUrl());
                                            examSincerityAttachmentInfoDTOList.add(honestyOriginalAttachmentBean);
                                            //摄像头图片分离
                                            if (StringUtils.isNotBlank(honestyAttachmentBean.getRelateFileUrl())) {
                                                HonestyAttachmentBean honestyCameraAttachmentBean = new HonestyAttachmentBean();
                                                honestyCameraAttachmentBean.setFileId(honestyAttachmentBean.getRelateFileId());
                                                honestyCameraAttachmentBean.setFileName(honestyAttachmentBean.getRelateFileName());
                                                // The camera entry reuses the file source of the
                                                // answer image.
                                                honestyCameraAttachmentBean.setFileSource(honestyAttachmentBean.getFileSource());
                                                honestyCameraAttachmentBean.setFileUrl(honestyAttachmentBean.getRelateFileUrl());
                                                examSincerityAttachmentInfoDTOList.add(honestyCameraAttachmentBean);
                                            }
                                        }
                                    } else {
                                        // Attachments of other types are copied as they are,
                                        // relate fields included.
                                        examSincerityAttachmentInfoDTOList.addAll(beanList.get(i).getExamSincerityAttachmentInfoDTOList());
                                    }
                                }

                                // Cleared before the add, so repeating the query replaces the row
                                // instead of stacking a second one.
                                honestyAttachmentListBeanList.clear();
                                // No record at all leaves the list empty (the merged bean has no images then).
                                if (!beanList.isEmpty()) {
                                    honestyAttachmentListBeanList.add(honestyAttachmentListBean);
                                }


                                //更新图片
                                List<String> urlList = new ArrayList();
                                // URLs are gathered in list order: for each attachment its file
                                // URL, then its relate URL if that is non-blank. Example: one
                                // attachment with file URL u1 and relate URL r1, then one with
                                // only u2, gives [u1, r1, u2].
                                for (HonestyAttachmentListBean honestyAttachmentListBean1 : honestyAttachmentListBeanList) {
                                    for (HonestyAttachmentBean honestyAttachmentBean : honestyAttachmentListBean1.getExamSincerityAttachmentInfoDTOList()) {
                                        // Null entries and blank URLs are skipped.
                                        if (honestyAttachmentBean != null && StringUtils.isNotBlank(honestyAttachmentBean.getFileUrl()))
                                            urlList.add(honestyAttachmentBean.getFileUrl());
                                        if (honestyAttachmentBean != null && StringUtils.isNotBlank(honestyAttachmentBean.getRelateFileUrl()))
                                            urlList.add(honestyAttachmentBean.getRelateFileUrl());
                                    }
                                }

                                // The row list is already set on the adapter; this flat URL list
                                // goes in before the refresh.
                                honestyListAdapter.setImageList(urlList);
                                honestyListAdapter.notifyDataSetChanged();
                                return null;
                            });
                        }else{
                            showProgress(false);
                            // A reply the server marks unsuccessful shows the server's own
                            // message.
                            CommonUtils.toast(response.body().getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResponse<List<HonestyAttachmentListBean>>> call, Throwable t) {
                        showProgress(false);
                        // Transport errors such as no connection land here and show the same text
                        // as an empty body.
                        CommonUtils.toast("网络不给力");
                    }
                });
    }
}
