/*
 * Scans QR codes with a ZBar camera view and, on each result, shows the text in the title,
 * vibrates and routes the user by the stored face-collection status. onStart opens the camera and
 * starts recognition, and onStop closes it. After a result, the hint or face-check dialog restarts
 * recognition from its close callback. The brightness callback adds a low-light warning line to
 * the scan box tip text and removes it again, keyed on the exact same suffix string.
 */
package com.elsavan.examination.mvp.ui.activity.scan;

import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zbar.ZBarView;

import com.elsavan.examination.R;
import com.elsavan.examination.base.CustomNormalBaseActivity;
import com.elsavan.examination.mvp.ui.activity.exam.FaceVerifyActivity;
import com.elsavan.examination.utils.CommonUtils;
import com.elsavan.examination.utils.SpUtils;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;

public class QRScannerActivity extends CustomNormalBaseActivity implements QRCodeView.Delegate {
    @BindView(R.id.zBarView)
    ZBarView zBarView;

    @Override
    public void initData(Bundle savedInstanceState) {
        // Without this delegate, none of the scan, camera-error or brightness callbacks below
        // reach this activity.
        zBarView.setDelegate(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        // The layout must contain the zBarView and ivBack ids that ButterKnife binds in onCreate.
        return R.layout.activity_q_r_scanner;
    }


    /**
     * Left empty because this screen has no Dagger component or presenter.
     */
    @Override
    public void setupActivityComponent(AppComponent appComponent) {

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }

    @OnClick({R.id.ivBack})
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        // The scanned text is only logged and shown; the stored face status alone decides the next
        // step.
        Log.i(TAG, "result:" + result);

        setTitle("扫描结果为：" + result);
        vibrate();
        checkFaceState();
        // Recognition stays stopped after this result until the hint or face-check dialog closes,
        // or until onStart runs again on return from the verify screen.
    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {
        // 这里是通过修改提示文案来展示环境是否过暗的状态，接入方也可以根据 isDark 的值来实现其他交互效果
        String tipText = zBarView.getScanBoxView().getTipText();
        // The leading newline puts the warning on its own line below the existing tip. The same
        // string is used for the contains check and the cut, so repeated dark callbacks add it
        // only once.
        String ambientBrightnessTip = "\n" + "环境过暗，请打开闪光灯";
        if (isDark) {
            if (!tipText.contains(ambientBrightnessTip)) {
                zBarView.getScanBoxView().setTipText(tipText + ambientBrightnessTip);
            }
        } else {
            if (tipText.contains(ambientBrightnessTip)) {
                // Cutting at the first occurrence restores the original tip, for example
                // "tip\nwarning" becomes "tip".
                tipText = tipText.substring(0, tipText.indexOf(ambientBrightnessTip));
                zBarView.getScanBoxView().setTipText(tipText);

            }
        }
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        Log.e(TAG, "打开相机出错");
    }

    /**
     * 震动 200毫秒
     */
    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        vibrator.vibrate(200);
    }

    @Override
    protected void onStart() {
        super.onStart();
        zBarView.startCamera(); // 打开后置摄像头开始预览，但是并未开始识别
        zBarView.startSpotAndShowRect(); // 显示扫描框，并开始识别
    }

    @Override
    protected void onStop() {
        // This also runs when FaceVerifyActivity covers this screen; onStart reopens the camera on
        // return.
        zBarView.stopCamera(); // 关闭摄像头预览，并且隐藏扫描框
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        zBarView.onDestroy();// 销毁二维码扫描控件
        super.onDestroy();
    }

    /**
     * 检测人脸采集状态
     */
    private void checkFaceState() {
        // A missing key gives 3, which falls to the else branch. So 0 leads to verification, 2 to
        // the under-review hint, and any other value to the face-check dialog.
        int isFaceCollected = (int) SpUtils.get(QRScannerActivity.this, "is_face_collected", 3);
        if (isFaceCollected == 0) {
            Intent intent = new Intent();
            intent.setClass(QRScannerActivity.this, FaceVerifyActivity.class);
            intent.putExtra("isFirstVerify", true);
            // Recognition is not restarted here; it resumes through onStart when the user comes
            // back.
            ArmsUtils.startActivity(intent);
        } else if (isFaceCollected == 2) {
            CommonUtils.showHint(QRScannerActivity.this, "人脸数据审核中", "提示", popupWindow -> {
                popupWindow.dismiss();
                // The popup is dismissed by hand before recognition restarts.
                zBarView.startSpot();
            });
        } else {
            CommonUtils.showFaceCheck(QRScannerActivity.this, 1, dialogInterface -> {
                zBarView.startSpot();
            });
        }
    }


}
