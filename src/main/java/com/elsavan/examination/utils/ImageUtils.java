/*
 * Loads an image file into an ImageView and reports whether it was shown.
 */
package com.elsavan.examination.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

public class ImageUtils {
	/**
	 * 根据文件地址加载图片
	 *
	 *
	 * @return
	 */
	public static boolean setImageFromFile(ImageView imgeView,String imgUrl,Resources res){
		boolean isSetSuccess = false;

		// Returns false without decoding when the path is empty or not a regular file. It also
		// returns false when BitmapFactory returns null.
		if(FileUtils.isFileExist(imgUrl)){
			try{
				Bitmap bmp = BitmapFactory.decodeFile(imgUrl);
				if(bmp != null){
					imgeView.setImageDrawable(new BitmapDrawable(res,bmp));
					isSetSuccess = true;
				}

			}catch(Exception e){
				e.printStackTrace();
				isSetSuccess = false;
			}
		}
		return isSetSuccess;
	}
}
