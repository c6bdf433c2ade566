/*
 * Collects a leave reason for one exam and submits it through VacationPresenter. initData reads
 * examId and approver from the hosting activity's intent, shows the approver, and ties the commit
 * button to whether a reason has been typed. A commit disables the button and sends examId with
 * the reason; applySuccess toasts and finishes the activity, while applyFailed re-enables the
 * button. The contract's record and cancel callbacks do nothing here.
 */
package com.elsavan.examination.mvp.ui.fragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.elsavan.examination.R;
import com.elsavan.examination.base.BaseSupportFragment;
import com.elsavan.examination.di.component.DaggerVacationComponent;
import com.elsavan.examination.di.module.VacationModule;
import com.elsavan.examination.mvp.contract.VacationContract;
import com.elsavan.examination.mvp.model.entity.responsebody.VacationRecordsBean;
import com.elsavan.examination.mvp.presenter.VacationPresenter;
import com.elsavan.examination.mvp.ui.fragments.tabviewfrag.TabFragment;
import com.elsavan.examination.utils.CommonUtils;
import com.elsavan.examination.utils.ViewUtils;
import com.jess.arms.di.component.AppComponent;

import java.util.Objects;

public class ApplyVacationFragment extends BaseSupportFragment<VacationPresenter> implements VacationContract.View , TabFragment {

    @BindView(R.id.tvApprover)
    TextView tvApprover;
    @BindView(R.id.tvEditLeft)
    TextView tvEditLeft;
    @BindView(R.id.etVacationReason)
    EditText etVacationReason;
    @BindView(R.id.btnVacCommit)
    Button btnVacCommit;
    private View mBaseView;

    /**
     * Read once from the intent extra "examId" and sent unchanged with the application; it is null
     * if the extra is absent.
     */
    private String examId;
    private String approver;

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        DaggerVacationComponent.builder().appComponent(appComponent)
                .vacationModule(new VacationModule(this))
                .build().inject(this);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBaseView = inflater.inflate(R.layout.layout_fragment_apply_vacation,container,false);
        return mBaseView;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // requireNonNull throws if the fragment has no activity. If the intent lacks the examId or
        // approver extras, both fields are null and the approver view shows empty text.
        FragmentActivity activity = Objects.requireNonNull(getActivity());
        examId = activity.getIntent().getStringExtra("examId");
        approver = getActivity().getIntent().getStringExtra("approver");
        tvApprover.setText(approver);

        etVacationReason.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // leftCount is the typed length, not the remaining count: "abc" shows 3/200. Any
                // non-empty text, even a single space, enables commit, and clearing the text
                // disables it.
                int leftCount = s.toString().length();
                tvEditLeft.setText(leftCount + "/200");
                if (leftCount > 0){
                    btnVacCommit.setEnabled(true);
                }else {
                    btnVacCommit.setEnabled(false);
                }
            }
        });
    }

    @OnClick({R.id.btnVacCommit})
    public void onViewClicked() {
        // The button is disabled before the request so a second tap cannot send a duplicate
        // application; applySuccess and applyFailed enable it again.
        ViewUtils.disableView(btnVacCommit,false);
        String reason = etVacationReason.getText().toString();
        Objects.requireNonNull(mPresenter).applyVacation(examId,reason);
    }

    @Override
    public void setData(@Nullable Object data) {

    }

    @Override
    public void showMessage(@NonNull String message) {

    }

    @Override
    public void getRecordsSuccess(VacationRecordsBean doc) {

    }

    @Override
    public void cancelApplySuccess() {

    }

    @Override
    public void applySuccess() {
        CommonUtils.toast("请假已提交");
        ViewUtils.disableView(btnVacCommit,true);
        // Finishing closes the hosting activity, so every tab in it goes away, not only this one.
        Objects.requireNonNull(getActivity()).finish();
    }

    @Override
    public void applyFailed(String msg, boolean b) {
        ViewUtils.disableView(btnVacCommit,true);
        if (!b){
            CommonUtils.toast(msg);
        }
    }

    @Override
    public void requestFailed(String msg, boolean b) {
        // Unlike applyFailed, this path leaves the button state unchanged; the toast is likewise
        // shown only when b is false.
        if (!b){
            CommonUtils.toast(msg);
        }
    }

    @Override
    public String getTitle() {
        return "请假";
    }
}
