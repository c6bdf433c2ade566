/*
 * Builds a non-cancelable alert dialog from a layout, fills its title with a fixed message saying
 * the candidate was judged to have cheated and cannot register for this subject again, and closes
 * it when the confirm view is tapped. The singleton keeps the last dialog shown so
 * closeProgressDialog can dismiss it, catching and printing any dismissal exception.
 */
package com.elsavan.examination.mvp.ui.widget

import android.app.AlertDialog
import android.content.Context
import android.view.View
import android.widget.TextView
import com.elsavan.examination.R

object ExamForbiddenDialog {

    private var progressDialog: AlertDialog? = null

    fun showForbiddenDialog(ctx: Context) {
        val builder = AlertDialog.Builder(ctx)
        // Back presses and outside taps cannot close it, so the confirm view is the only way out.
        builder.setCancelable(false)
        val view = View.inflate(ctx, R.layout.dialog_exam_forbidden, null)
        builder.setView(view)
        val tvTitle = view.findViewById<TextView>(R.id.tv_title)
        val tvConfirm = view.findViewById<TextView>(R.id.tv_confirm)
        tvTitle.text = "很抱歉，您在考试中被认定有作弊行为，因此无法再次报考本科目。请严格遵守考试规则，感谢配合"
        val dialog = builder.create()
        tvConfirm.setOnClickListener {
            if (dialog === progressDialog) closeProgressDialog() else dialog.dismiss()
        }
        // Only the most recent dialog is kept here; each confirm button dismisses its own
        // dialog.
        progressDialog = dialog
        progressDialog?.show()
    }

    private fun closeProgressDialog() {
        try {
            if (null != progressDialog) {
                progressDialog?.dismiss()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
