/*
 * Hosts the course learning page in the base web view, with the title hidden and request
 * interception turned on. When the first page load finishes it calls the page's graphic-preview
 * script once. From then on the back key goes to the page's script instead of closing the
 * activity.
 */
package com.elsavan.examination.mvp.ui.activity.study;

import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import com.elsavan.examination.base.BaseWebviewActivity;

public class LearningCourseActivity extends BaseWebviewActivity {

   /**
    * Starts at creation time, and every back press resets it even when no script call was made. So
    * presses 1000 ms apart keep being swallowed, and only a press 1500 ms or more after the
    * previous one reaches the page.
    */
   private long lasttime = System.currentTimeMillis();

   @Override
   protected void onCreate(@Nullable Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      showTitle(false);
      setShouldInterceptRequest(true);

   }

   @Override
   public void onWebViewPageStarted(WebView view, String url) {

   }

   @Override
   public void onWebViewPageFinished(WebView view, String url) {
      if (isFirstLoad) {
         isFirstLoad = false;
         if (mHydra != null) {
            mHydra.getView().loadUrl("javascript:globalInvoke.showGraphicPreview()");
         }
      }
   }

   @Override
   public boolean onKeyDown(int keyCode, KeyEvent event) {
      // Until the first load finishes, back gets the default handling.
      if ((keyCode == KeyEvent.KEYCODE_BACK) && !isFirstLoad) {
         long current = System.currentTimeMillis();
         if (current - lasttime >= 1500) {//间隔需大于1500毫秒才能发消息
            mHydra.getView().loadUrl("javascript:globalInvoke.clickBackButton()");
         }
         lasttime = System.currentTimeMillis();
         return true;
      }
      return super.onKeyDown(keyCode, event);
   }

}
