package com.elsavan.examination.mvp.ui.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.elsavan.examination.R;

/**
 * Shown instead of opening an exam the user is barred from (cheating found in an earlier sitting).
 * Same text and layout as ExamForbiddenDialog; only the confirm button closes it.
 */
public class ForbiddenDialogFragment extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        View view = View.inflate(requireContext(), R.layout.dialog_exam_forbidden, null);
        builder.setView(view);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tvConfirm = view.findViewById(R.id.tv_confirm);
        tvTitle.setText("很抱歉，您在考试中被认定有作弊行为，因此无法再次报考本科目。请严格遵守考试规则，感谢配合");
        tvConfirm.setOnClickListener(v -> dismiss());
        setCancelable(false);
        return builder.create();
    }
}
