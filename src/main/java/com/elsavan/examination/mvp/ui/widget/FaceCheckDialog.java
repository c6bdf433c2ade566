package com.elsavan.examination.mvp.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.elsavan.examination.R;

/**
 * Tells the user that no face data has been collected yet and offers to go and collect it. What
 * the two buttons do is up to the listener; the dialog does not close itself.
 */
public class FaceCheckDialog extends Dialog {

    public interface OnButtonsClickedListener {
        void onCancelClicked();

        void onConfirmClicked();
    }

    private OnButtonsClickedListener onButtonsClickedListener;

    public FaceCheckDialog(Context context) {
        super(context, R.style.FaceCheckDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_face_check);
        setCanceledOnTouchOutside(false);
        TextView tvCancel = findViewById(R.id.tvFaceCheckCancel);
        TextView tvConfirm = findViewById(R.id.tvFaceCheckConfirm);
        tvCancel.setOnClickListener(v -> {
            if (onButtonsClickedListener != null) {
                onButtonsClickedListener.onCancelClicked();
            }
        });
        tvConfirm.setOnClickListener(v -> {
            if (onButtonsClickedListener != null) {
                onButtonsClickedListener.onConfirmClicked();
            }
        });
    }

    public void setOnButtonsClickedListener(OnButtonsClickedListener onButtonsClickedListener) {
        this.onButtonsClickedListener = onButtonsClickedListener;
    }
}
