/*
 * Web page activity for the notice section, with the same shape as the news activity. It registers
 * with EventBus in onCreate and unregisters in onDestroy. After the first finished page load it
 * makes a JavaScript call to show notices, and it opens attachment events on the main thread
 * through an app chooser. It also sends the system back key into the page, throttled by the
 * timestamp in lasttime.
 */
package com.elsavan.examination.mvp.ui.activity.info;

import android.content.ComponentName;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.elsavan.examination.base.BaseWebviewActivity;
import com.elsavan.examination.base.EventBusTags;
import com.elsavan.examination.utils.CommonUtils;

import io.zhuliang.appchooser.AppChooser;
import io.zhuliang.appchooser.ui.base.CommonAdapter;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

/*
 * @Description  公告
 */
public class InfoNoticeActivity extends BaseWebviewActivity implements CommonAdapter.OnItemClickListener {
    private static final int REQUEST_CODE_OPEN_FILE = 10 ;
    /**
     * Time of the last back press sent to the page. It starts when the activity is constructed, so
     * a back press within the first second after construction is consumed without reaching the
     * page.
     */
    private long lasttime = System.currentTimeMillis();

    ComponentName excluded[]= new ComponentName[]{
            new ComponentName("nutstore.android",
                    "nutstore.android.SendToNutstoreIndex"),
            new ComponentName("nutstore.android.debug",
                    "nutstore.android.SendToNutstoreIndex")
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        showTitle(true);
        setOnclickBack(false);
        tvTitle.setText("公告");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onItemClick(View view, Object o, int position) {

    }

    @Override
    public void onWebViewPageStarted(WebView webView, String s) {

    }


    @Override
    public void onWebViewPageFinished(WebView webView, String s) {
        if(isFirstLoad)
        {
            // Cleared only on the first finished load. This also switches onKeyDown from default
            // back handling to sending the key to the page.
            isFirstLoad = false;
            if(null != mHydra) {
                Timber.e("test111 InfoNoticeActivity showInfoNotice");
                mHydra.getView().loadUrl("javascript:globalInvoke.showInfoNotice()");
            }
        }
    }

    private void showOpenFile(String attachMentFilePath){
        File file = new File(attachMentFilePath);


        try {
            // Any failure while launching the chooser is caught and shown as a toast instead of
            // being thrown.
            AppChooser.from(this)
                    .file(new File(file.getAbsolutePath()))
                    .excluded(excluded)
                    .requestCode(REQUEST_CODE_OPEN_FILE).authority("com.iflytek.examination.helper.fileProvider").load();
        } catch (Exception e) {
            e.printStackTrace();
            CommonUtils.toast("附件打开失败");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showOpenFile(EventBusTags.InfoNoticeAttachmentEvent event) {
        if(event != null) {
            showOpenFile(event.getAttachmentFilePath());
        }
    }

    // 系统返回键交给网页处理，间隔最少1s
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Once the page has loaded, every back press returns true, even one inside the throttle
        // window, so the key never reaches the default handling. For example, presses 400 ms and
        // 900 ms after a sent one send nothing. A press 1000 ms after it calls commonBackEvent and
        // resets lasttime. Before the first load, back goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!isFirstLoad) {
                if (System.currentTimeMillis() - lasttime >= 1000) {
                    mHydra.getView().loadUrl("javascript:globalInvoke.commonBackEvent()");
                    lasttime = System.currentTimeMillis();
                }
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
