/*
 * Shows each honesty attachment as one grid cell holding up to two rounded, center-cropped images
 * loaded by Glide. getView inflates a row, binds it through ViewHolder and loads the main file URL
 * into the first image. It shows and loads the second image only when the related URL is
 * non-blank. Tapping either image opens a photo popup for that URL together with imageList, which
 * callers supply through setImgList.
 */
package com.elsavan.examination.mvp.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.elsavan.examination.R;
import com.elsavan.examination.mvp.model.entity.responsebody.HonestyAttachmentBean;
import com.elsavan.examination.utils.CommonUtils;
import com.iflytek.mobilex.utils.StringUtils;

import java.util.List;

public class HonestyRecordListAdapter extends BaseAbstractAdapter<HonestyAttachmentBean> {

    private Activity mContext;
    /**
     * Shared list handed to every photo popup; it stays null until setImgList is called.
     */
    private List<String> imageList;

    RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(10)).override(75, 77);//圆角角度10
    /**
     * Radius-10 corner transform reused by each Glide request in getView. It is passed after
     * CenterCrop, so the cropped result is what gets rounded.
     */
    RoundedCorners roundedCorners = new RoundedCorners(10);//圆角角度10


    public HonestyRecordListAdapter(Activity context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        // convertView is not reused, so each call builds a new row and a new holder, and the
        // second image starts with the visibility the layout declares.
        View view = mLayoutInflater.inflate(R.layout.layout_gv_honesty_record_item, null);
        final HonestyRecordListAdapter.ViewHolder holder = new HonestyRecordListAdapter.ViewHolder(view);
        view.setTag(holder);

        final HonestyAttachmentBean examBean = mListData.get(position);

        // On load failure the first image shows img_load_failure; the second image request below
        // sets no error drawable.
        Glide.with(mContext)
                .load(examBean.getFileUrl())
                .transform(new CenterCrop(), roundedCorners)
                .error(R.drawable.img_load_failure)
                .into(holder.iv_recordImg1);

        // The listener captures examBean, so a tap opens the URL of this row's own attachment.
        holder.iv_recordImg1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonUtils.showPopPhoto(mContext, examBean.getFileUrl(), imageList);
            }
        });

        // A blank related URL leaves the second image at its layout state with no click listener.
        if (StringUtils.isNotBlank(examBean.getRelateFileUrl())) {
            holder.iv_recordImg2.setVisibility(View.VISIBLE);
            Glide.with(mContext)
                    .load(examBean.getRelateFileUrl())
                    .transform(new CenterCrop(), roundedCorners)
                    .into(holder.iv_recordImg2);

            holder.iv_recordImg2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CommonUtils.showPopPhoto(mContext, examBean.getRelateFileUrl(), imageList);
                }
            });
        }
        return view;
    }

    static class ViewHolder {
        @BindView(R.id.iv_recordImg1)
        ImageView iv_recordImg1;
        @BindView(R.id.iv_recordImg2)
        ImageView iv_recordImg2;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Replaces the list reference used by popups opened after this call.
     */
    public void setImgList(List<String> imgList) {
        this.imageList = imgList;
    }
}
