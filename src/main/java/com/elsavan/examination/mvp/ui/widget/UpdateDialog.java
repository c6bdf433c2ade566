/*
 * Presents an update prompt that back and outside touches cannot dismiss. show() fills in the
 * title and content, then resets to the prompt view with Exit and Update now buttons. Exit hands
 * off to AppManager.appExit. Update now notifies the OnUpdateNowListener, then swaps the buttons
 * for a progress bar that the caller drives through setProgress. setTitle and setUpdateContent
 * only store text, so they must run before show(). setProgress needs the views bound in onCreate,
 * which runs on the first show().
 */
package com.elsavan.examination.mvp.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elsavan.examination.R;
import com.jess.arms.integration.AppManager;

import java.util.Objects;

/**
 * 更新弹窗
 */
public class UpdateDialog extends Dialog {

    private Context mContext;
    private TextView tvUpdateTitle,tvUpdateContent,textUpdt,btnNo,btnYes;
    private LinearLayout llBtn;
    private NumberProgressBar progressBar;
    private View divider;
    private String hint,content;
    private OnUpdateNowListener onUpdateNowListener;

    public UpdateDialog(Context context) {
        super(context, R.style.FaceCheckDialog);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.window_update_layout);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        Objects.requireNonNull(getWindow()).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Overlay window types let the dialog appear above other apps. Android O replaced
        // TYPE_SYSTEM_ALERT with TYPE_APPLICATION_OVERLAY, and both need the overlay permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
        }else{
            getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }
        initView();
        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppManager.getAppManager().appExit();
            }
        });
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener is skipped, but the UI still switches to the progress view. With
                // no buttons left and cancelling disabled, the dialog then stays up until code
                // dismisses it.
                if (onUpdateNowListener!=null){
                    onUpdateNowListener.onUpdateNow();
                }
                showUpdatingUi();
            }
        });
    }


    private void initView() {
        tvUpdateTitle=findViewById(R.id.tvUpdateTitle);
        tvUpdateContent=findViewById(R.id.tvUpdateContent);
        progressBar=findViewById(R.id.progressbar1);
        textUpdt=findViewById(R.id.textUpdt);
        llBtn=findViewById(R.id.llBtn);
        btnNo=findViewById(R.id.btnNo);
        btnYes=findViewById(R.id.btnYes);
        divider=findViewById(R.id.divider);
    }

    /**
     * 提示更新界面
     */
    private void showPrimaryUi() {
        // A null or empty hint falls back to the default title "更新" (Update).
        tvUpdateTitle.setText(TextUtils.isEmpty(hint) ? "更新" : hint);
        textUpdt.setText("有新的版本可用，是否立即更新？");
        textUpdt.setVisibility(View.VISIBLE);
        btnNo.setText("退出");
        btnYes.setText("立即更新");
        progressBar.setVisibility(View.GONE);
        llBtn.setVisibility(View.VISIBLE);
        divider.setVisibility(View.VISIBLE);
    }


    /**
     * 更新中界面
     */
    private void showUpdatingUi() {
        progressBar.setVisibility(View.VISIBLE);
        llBtn.setVisibility(View.GONE);
        textUpdt.setVisibility(View.GONE);
        divider.setVisibility(View.GONE);
    }

    /**
     * Overloads Dialog.setTitle for String arguments. The text is kept for tvUpdateTitle and
     * applied in show(); it is not set as the window title.
     */
    public UpdateDialog setTitle(String title){
        this.hint = title;
        return this;
    }
    /**
     * 设置更新内容
     * @param content 更新内容
     */
    public UpdateDialog setUpdateContent(String content) {
        this.content = content;
        return this;
    }
    /**
     * 设置进度值
     * @param progress 进度值
     */
    public void setProgress(int progress) {
        progressBar.setProgress(progress);
    }

    @Override
    public void show() {
        super.show();
        // Empty or null content keeps whatever text the layout defines. The prompt view is applied
        // again on every show(), so showing the dialog again after an update has started returns
        // it to the buttons.
        if (!TextUtils.isEmpty(content)){
            tvUpdateContent.setText(content);
        }
        showPrimaryUi();
    }

    /************************立即更新监听**********************************/
    public interface OnUpdateNowListener {
        void onUpdateNow();
    }

    public void setOnUpdateNowListener(OnUpdateNowListener onUpdateNowListener) {
        this.onUpdateNowListener = onUpdateNowListener;
    }
}
