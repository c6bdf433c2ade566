// Stand-in for the ImageSelector library: builder().…start(activity, requestCode) opens
// ImageSelectorActivity (system picker or camera); the caller gets the chosen images' file paths
// as a String ArrayList extra SELECT_RESULT in onActivityResult. With setCrop in single mode the
// image is cut to the crop ratio (centre, width:height). Preselected paths come back first, and
// no more than the max count are returned. Preview is not offered; its setting is ignored.
package com.donkingliang.imageselector.utils;

import android.app.Activity;
import android.content.Intent;

import com.donkingliang.imageselector.ImageSelectorActivity;

import java.util.ArrayList;

public class ImageSelector {
    public static final String SELECT_RESULT = "select_result";

    private ImageSelector() {
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private boolean onlyTakePhoto;
        private boolean useCamera = true;
        private boolean single;
        private boolean crop;
        private float cropRatio = 1f;
        private int maxSelectCount;
        private ArrayList<String> selected;

        public Builder setCrop(boolean crop) {
            this.crop = crop;
            return this;
        }

        public Builder setCropRatio(float ratio) {
            this.cropRatio = ratio;
            return this;
        }

        public Builder canPreview(boolean canPreview) {
            return this;
        }

        public Builder onlyTakePhoto(boolean onlyTakePhoto) {
            this.onlyTakePhoto = onlyTakePhoto;
            return this;
        }

        public Builder useCamera(boolean useCamera) {
            this.useCamera = useCamera;
            return this;
        }

        public Builder setSingle(boolean single) {
            this.single = single;
            return this;
        }

        public Builder setMaxSelectCount(int maxSelectCount) {
            this.maxSelectCount = maxSelectCount;
            return this;
        }

        public Builder setSelected(ArrayList<String> selected) {
            this.selected = selected;
            return this;
        }

        public void start(Activity activity, int requestCode) {
            Intent intent = new Intent(activity, ImageSelectorActivity.class);
            intent.putExtra(ImageSelectorActivity.EXTRA_ONLY_TAKE_PHOTO, onlyTakePhoto);
            intent.putExtra(ImageSelectorActivity.EXTRA_USE_CAMERA, useCamera);
            intent.putExtra(ImageSelectorActivity.EXTRA_SINGLE, single);
            intent.putExtra(ImageSelectorActivity.EXTRA_MAX_COUNT, single ? 1 : maxSelectCount);
            intent.putStringArrayListExtra(ImageSelectorActivity.EXTRA_SELECTED, single || selected == null ? new ArrayList<>() : selected);
            // the library crops only a single image (taking a photo is single too)
            intent.putExtra(ImageSelectorActivity.EXTRA_CROP_RATIO, crop && (single || onlyTakePhoto) ? cropRatio : 0f);
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
