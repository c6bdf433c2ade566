/*
 * Lets the user pick a department from a two-level list. The left list holds top-level categories
 * loaded once from the department endpoint, and the right list shows the second-level entries of
 * the checked category. Picking a second-level entry returns its id, while the flAll control
 * returns the id of the checked top-level category; both close the page with result code 3 and the
 * "result_id" extra. The two lists handed to the adapters are cleared and refilled in place, and
 * each adapter is then told to redraw.
 */
package com.elsavan.examination.mvp.ui.activity.study;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elsavan.examination.R;
import com.elsavan.examination.base.ApiManager;
import com.elsavan.examination.base.BaseResponse;
import com.elsavan.examination.base.CustomNormalBaseActivity;
import com.elsavan.examination.mvp.model.entity.responsebody.PublicSelectorCategoryBean;
import com.elsavan.examination.mvp.model.entity.responsebody.SecondLevelBean;
import com.elsavan.examination.mvp.ui.adapter.PublicCategoryAdapter;
import com.elsavan.examination.mvp.ui.adapter.PublicChildCategoryAdapter;
import com.elsavan.examination.utils.CommonUtils;
import com.jess.arms.di.component.AppComponent;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PublicSelectorActivity extends CustomNormalBaseActivity {


    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvPageTitle)
    TextView tvPageTitle;
    @BindView(R.id.lvCategory)
    ListView lvCategory;
    @BindView(R.id.lvChildCategory)
    ListView lvChildCategory;
    @BindView(R.id.flAll)
    FrameLayout flAll;
    /**
     * Top-level categories. At most one has its checked flag set, and that category's children
     * fill secondLevelList.
     */
    private List<PublicSelectorCategoryBean> selectorList = new ArrayList<>();
    private PublicCategoryAdapter categoryAdapter;
    private PublicChildCategoryAdapter childCategoryAdapter;
    private List<SecondLevelBean> secondLevelList = new ArrayList<>();
    /**
     * Id of the checked top-level category, which the flAll control returns. It stays 0 until the
     * category list arrives or a category is tapped.
     */
    private int currentDepartmentId;
    /**
     * 页面类型，1：公开课  2：最近学习
     */
    private int pageType = 1;

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_public_selector;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // A missing extra counts as 1. Any other value gets the recent-study title.
        pageType = getIntent().getIntExtra("PAGE_TYPE", 1);
        if (pageType == 1) {
            tvPageTitle.setText("公开课");
        } else {
            tvPageTitle.setText("最近学习");
        }
        categoryAdapter = new PublicCategoryAdapter(this);
        categoryAdapter.setListData(selectorList);
        lvCategory.setAdapter(categoryAdapter);
        // This listener fires only on a user tap after initData has returned, so
        // childCategoryAdapter, which is assigned further down, is set by then.
        lvCategory.setOnItemClickListener((parent, view, position, id) -> {
            // Tapping the category that is already checked does nothing, so its children are not
            // rebuilt.
            if (selectorList.get(position).isChecked()) {
                return;
            }

            // Every flag is cleared before the tapped one is set, so exactly one category stays
            // checked.
            for (int i = 0; i < selectorList.size(); i++) {
                selectorList.get(i).setChecked(false);
            }
            selectorList.get(position).setChecked(true);

            categoryAdapter.notifyDataSetChanged();
            secondLevelList.clear();
            secondLevelList.addAll(selectorList.get(position).getSecondLevelDTOList());
            childCategoryAdapter.notifyDataSetChanged();
            // The helper is called again after the child rows change so it works from the new
            // rows. The same call follows every refill of secondLevelList.
            CommonUtils.setListViewHeightBasedOnChildren(lvChildCategory);
            currentDepartmentId = selectorList.get(position).getId();
        });


        childCategoryAdapter = new PublicChildCategoryAdapter(this);
        childCategoryAdapter.setListData(secondLevelList);
        lvChildCategory.setAdapter(childCategoryAdapter);

        // Choosing a second-level entry ends the page at once and returns that entry's department
        // id.
        childCategoryAdapter.setOnDepartmentSelectedListener(departmentId -> {
            Intent intent = new Intent();
            intent.putExtra("result_id", departmentId);
            setResult(3, intent);
            finish();
        });
        CommonUtils.setListViewHeightBasedOnChildren(lvChildCategory);

        request();
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    private void request() {
        ApiManager.getInstance().getPublicSelectorService().getDepartments().enqueue(new Callback<BaseResponse<List<PublicSelectorCategoryBean>>>() {
            @Override
            public void onResponse(Call<BaseResponse<List<PublicSelectorCategoryBean>>> call, Response<BaseResponse<List<PublicSelectorCategoryBean>>> response) {
                // On a non-2xx HTTP status, the status message is shown and the lists are left
                // unchanged.
                if (!response.isSuccessful()) {
                    CommonUtils.toast(response.message());
                    return;
                }

                // The HTTP call succeeded but the body reports failure, so its message is shown.
                if (!response.body().isSuccess()) {
                    CommonUtils.toast(response.body().getMsg());
                    return;
                }

                List<PublicSelectorCategoryBean> data = response.body().getData();
                // Empty or missing data keeps whatever lists are already shown.
                if (!CommonUtils.hasData(data)) {
                    return;
                }
                selectorList.clear();
                selectorList.addAll(data);
                if (CommonUtils.hasData(selectorList)) {
                    for (int i = 0; i < selectorList.size(); i++) {
                        selectorList.get(i).setChecked(false);
                    }
                    // The first category is preselected, its children are shown and its id is
                    // recorded, so flAll works without a tap. For example, a first category with
                    // id 5 makes flAll return 5.
                    selectorList.get(0).setChecked(true);
                    secondLevelList.clear();
                    secondLevelList.addAll(selectorList.get(0).getSecondLevelDTOList());
                    childCategoryAdapter.notifyDataSetChanged();
                    CommonUtils.setListViewHeightBasedOnChildren(lvChildCategory);
                    currentDepartmentId = selectorList.get(0).getId();
                }
                categoryAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<BaseResponse<List<PublicSelectorCategoryBean>>> call, Throwable t) {
                // Network or conversion errors only show a toast.
                CommonUtils.toast(t.getLocalizedMessage());
            }
        });
    }


    @OnClick({R.id.ivBack, R.id.flAll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            // This returns the checked top-level category, not a second-level entry, with the same
            // result code and extra as a child pick.
            case R.id.flAll:
                Intent intent = new Intent();
                intent.putExtra("result_id", currentDepartmentId);
                setResult(3, intent);
                finish();
                break;
        }
    }
}
