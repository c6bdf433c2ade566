/*
 * Shows one of four paged study lists (course tasks, public classes, recently studied classes or
 * study maps), picked by an int extra that the static launchers put in the intent. initData reads
 * that page type, sets the title and hints, and for the two class pages loads the saved department
 * filter and fetches the department tree; initRecycler then builds the row adapter for that page.
 * onResume, pull-to-refresh and status changes call requestData(true), and load-more calls
 * requestData(false). The presenter answers through the success callbacks or requestFailed, which
 * reset or append the shared backing list and switch load-more on or off. Filters are held in
 * studyStatus (task and map pages) and selectedId (class pages); selectedId is persisted per user
 * under "preSelectId" plus the user name.
 */
package com.elsavan.examination.mvp.ui.activity.study;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.elsavan.examination.R;
import com.elsavan.examination.base.ApiManager;
import com.elsavan.examination.base.BaseResponse;
import com.elsavan.examination.base.CustomNormalBaseActivity;
import com.elsavan.examination.di.component.DaggerCommonStudyListComponent;
import com.elsavan.examination.di.module.CommonStudyListModule;
import com.elsavan.examination.mvp.contract.CommonStudyListContract;
import com.elsavan.examination.mvp.model.entity.responsebody.CourseTaskBean;
import com.elsavan.examination.mvp.model.entity.responsebody.PublicClassBean;
import com.elsavan.examination.mvp.model.entity.responsebody.PublicSelectorCategoryBean;
import com.elsavan.examination.mvp.model.entity.responsebody.SecondLevelBean;
import com.elsavan.examination.mvp.model.entity.responsebody.StudyMapBean;
import com.elsavan.examination.mvp.presenter.CommonStudyListPresenter;
import com.elsavan.examination.mvp.ui.adapter.PublicCategoryAdapter;
import com.elsavan.examination.mvp.ui.adapter.PublicChildCategoryAdapter;
import com.elsavan.examination.mvp.ui.widget.htmltext.HtmlTextView;
import com.elsavan.examination.utils.CommonUtils;
import com.elsavan.examination.utils.SpUtils;
import com.elsavan.examination.utils.ViewUtils;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.widget.CustomPopupWindow;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.utils.ScreenUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The presenter arrives through the Dagger component built in setupActivityComponent, and the
 * contract callbacks below are how it hands results back to this screen.
 */
public class StudyCommonListActivity extends CustomNormalBaseActivity<CommonStudyListPresenter> implements CommonStudyListContract.View {

  /**
   * The filter icon. Its image is switched to the active-filter icon once a department selection
   * is saved or chosen, and nothing here switches it back.
   */
  @BindView(R.id.ivSelector)
   ImageView ivSelector;
    @BindView(R.id.refreshLayout)
     SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
     RecyclerView recyclerView;
    @BindView(R.id.tvRight)
    TextView tvRight;
    @BindView(R.id.llSearch)
    LinearLayout llSearch;
    @BindView(R.id.anchor)
    View anchor;
    @BindView(R.id.tvPageTitle)
    TextView tvPageTitle;

    @BindView(R.id.tvSearch)
    TextView tvSearch;

    /**
     * Raw type because it holds one of three CommonAdapter element types, chosen by pageType in
     * initRecycler.
     */
    private CommonAdapter adapter;
    /**
     * This wrapper, not the inner adapter, is the one set on the RecyclerView, so the success
     * callbacks notify it to redraw.
     */
    private EmptyWrapper emptyWrapper;

/**
 * Values sent as studyStatus to getCourseList and getMapList. STATUS_ALL is the starting value and
 * the one the tvAll option sets.
 */
private  int STATUS_ALL = 0;
private  int STATUS_NOT_STUDY = 1;
private  int STATUS_PROCESSING = 2;
private  int STATUS_FINISHED = 3;

private int studyStatus = STATUS_ALL;
/**
 * Department filter for the two class pages. -1 means nothing is stored in SpUtils, 0 is the
 * placeholder entry that sortSelectorData adds, and any other value is a department id taken from
 * the selector data.
 */
private Integer selectedId = 0;
/**
 * The page constants go into the PAGE_TYPE extra, and onViewClicked also forwards them to the
 * search screen as "searchType".
 */
private   static final int PAGE_PUBLIC_CLASS = 1;
private  static final int PAGE_RECENT_CLASS = 2;

private static final int PAGE_COURSE_TASK = 3;
private static final int PAGE_STUDY_MAP = 4;
private   static final String PAGE_TYPE = "pageType";
private int pageType = PAGE_PUBLIC_CLASS;
    private LinearLayoutManager layoutManager;
    /**
     * Both popups are built on their first show and reused after that, so their listeners and list
     * views are set up only once.
     */
    private CustomPopupWindow customPopupWindow,orgSelectorWindow;
    /**
     * Read only on the class pages. On the task and map pages it stays null, so the key that
     * onResume reads is "preSelectId" followed by "null".
     */
    private String userName;

    private PublicCategoryAdapter categoryAdapter;
    private PublicChildCategoryAdapter childCategoryAdapter;

    /**
     * Both list views are assigned only inside the first-build block of showOrgWindow, and they
     * are null until the department popup has been opened once.
     */
    private ListView lvCategory;

    private ListView lvChildCategory;

    /**
     * Each launcher differs only in the page constant it puts in the PAGE_TYPE extra, which
     * initData reads back.
     */
    public static void intentToCourseList(Context context){
        Intent intent = new Intent(context,StudyCommonListActivity.class);
        intent.putExtra(PAGE_TYPE,PAGE_COURSE_TASK);
        context.startActivity(intent);
    }

    public static void intentToMapList(Context context){
        Intent intent = new Intent(context,StudyCommonListActivity.class);
        intent.putExtra(PAGE_TYPE,PAGE_STUDY_MAP);
        context.startActivity(intent);
    }

    public static void intentToPublicList(Context context){
        Intent intent = new Intent(context,StudyCommonListActivity.class);
        intent.putExtra(PAGE_TYPE,PAGE_PUBLIC_CLASS);
        context.startActivity(intent);
    }

    public static void intentToRecentList(Context context){
        Intent intent = new Intent(context,StudyCommonListActivity.class);
        intent.putExtra(PAGE_TYPE,PAGE_RECENT_CLASS);
        context.startActivity(intent);
    }
  @Override
  public void setupActivityComponent(@NonNull AppComponent appComponent) {
    DaggerCommonStudyListComponent
        .builder()
        .appComponent(appComponent)
        .commonStudyListModule(new CommonStudyListModule(this))
        .build()
        .inject(this);
  }

  @Override
  public int initView(@Nullable Bundle savedInstanceState) {
    return R.layout.activity_public_class;
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Binds the @BindView fields and the @OnClick handler to this activity's views.
    ButterKnife.bind(this);
  }

  @Override
  public void initData(@Nullable Bundle savedInstanceState) {
      // With no extra, the screen falls back to the public class page.
      int typePage = getIntent().getIntExtra(PAGE_TYPE, PAGE_PUBLIC_CLASS);
      pageType = typePage;
      // The department filter and its saved selection only apply to the two class pages. The
      // department fetch is asynchronous, and its result lands in sortSelectorData later.
      if(pageType == PAGE_PUBLIC_CLASS || pageType == PAGE_RECENT_CLASS) {
          userName = (String) SpUtils.get(StudyCommonListActivity.this, "userName","default");
          selectedId = (int)SpUtils.get(this,"preSelectId"+userName,-1);
          // Any saved value other than -1, including the placeholder 0, shows the active-filter
          // icon.
          if(selectedId !=-1){
              ivSelector.setImageResource(R.mipmap.icon_sifting);
          }
          requestSelectConditions();
      }

      // Task and map pages reveal the status filter icon. filterType becomes 1 for the recent page
      // and 2 for the public page, and it is passed to getPublicClassList. No list is requested
      // here; the first load comes from onResume.
      switch (pageType){
          case PAGE_COURSE_TASK:
              tvPageTitle.setText("课程任务");
              tvSearch.setText("请输入课程任务名称");
              ivSelector.setVisibility(View.VISIBLE);
              break;
          case PAGE_RECENT_CLASS:
              tvPageTitle.setText("最近学习");
              filterType = 1;
              break;
          case PAGE_PUBLIC_CLASS:
              tvRight.setText("最近学习");
              tvPageTitle.setText("公开课");
              filterType = 2;
              break;
          case PAGE_STUDY_MAP:
              tvPageTitle.setText("学习地图");
              tvSearch.setText("请输入学习地图名称");
              ivSelector.setVisibility(View.VISIBLE);
              break;
      }
      initRefresher();
    initRecycler();
  }

    /**
     * Each adapter is bound to its list field by reference. The success callbacks clear and fill
     * those same list objects, so the fields must never be reassigned. They are initialised at
     * construction, so they are already non-null here even though they are declared further down.
     */
    private void initRecycler() {

         layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
   switch (pageType){
       case PAGE_COURSE_TASK:
           adapter =   new CommonAdapter<CourseTaskBean.CourseTaskListRespDTOListBean>(mContext, R.layout.layout_course_task_item, courseTaskList) {
               @Override
               protected void convert(ViewHolder holder, CourseTaskBean.CourseTaskListRespDTOListBean courseTaskBean, int position) {
                   String courseTaskCover = courseTaskBean.getCourseTaskCover();
                   String studyEndTime = courseTaskBean.getStudyEndTime();
                   String courseTaskName = courseTaskBean.getCourseTaskName();
                   // A null status becomes -1, which matches no status case, so the stage label is
                   // cleared.
                   int taskStage = (courseTaskBean.getStudyStatus() != null)?courseTaskBean.getStudyStatus().intValue():-1;
                   // Only an expiry flag equal to 1 counts as expired; null or any other value is
                   // treated as active.
                   boolean isExpire = courseTaskBean.getIsExpire() !=null && courseTaskBean.getIsExpire() == 1;

                   ImageView mImageView = holder.getView(R.id.ivCover);
                   // Glide shows the default cover both when the URL is null (fallback) and when
                   // loading fails (error).
                   Glide.with(mContext)
                           .load(courseTaskCover)
                           .error(R.drawable.default_study_cover)
                           .fallback(R.drawable.default_study_cover)
                           .centerCrop()
                           .into(mImageView);

                   holder.setText(R.id.tvDeadLine,studyEndTime);
                   holder.setText(R.id.tvTaskTitle,courseTaskName);

                   // The title colour is set in both branches because holders are recycled, so a
                   // grey title from an expired row must be reset.
                   if(isExpire){
                       holder.setTextColor(R.id.tvTaskTitle, mContext.getResources().getColor(R.color.main_gray_color));
                   }else{
                       holder.setTextColor(R.id.tvTaskTitle, mContext.getResources().getColor(R.color.main_black_color));
                   }

                   switch (taskStage) {
                       case 1:
                           holder.setText(R.id.tvTaskStage,"未学习");
                           holder.setBackgroundRes(R.id.tvTaskStage,R.mipmap.img_qj);
                           break;
                       case 2:
                           holder.setText(R.id.tvTaskStage,"学习中");
                           holder.setBackgroundRes(R.id.tvTaskStage,R.mipmap.img_ing);
                           break;
                       case 3:
                           holder.setText(R.id.tvTaskStage,"已完成");
                           holder.setBackgroundRes(R.id.tvTaskStage,R.mipmap.img_pass);
                           break;
                       default:
                           holder.setText(R.id.tvTaskStage,"");
                           holder.setBackgroundRes(R.id.tvTaskStage,0);
                           break;
                   }
                   // A new listener is set on each bind, replacing the one left from the row this
                   // holder showed before.
                   holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                       @Override
                       public void onClick(View v) {
                           ViewUtils.disableViewForAWhile(v,1000);
                           // An expired task only shows a toast and opens no detail page. The
                           // disabling call above still runs for it.
                           if(isExpire){
                               CommonUtils.toast("此课程任务已过期");
                               return;
                           }
                           String courseTaskId = courseTaskBean.getCourseTaskId();
                           CourseDetailActivity.intentToTaskDetail(mContext,courseTaskId);
                       }
                   });
               }
           };
           break;
       case PAGE_PUBLIC_CLASS:
       case PAGE_RECENT_CLASS:
           adapter =  new CommonAdapter<PublicClassBean>(mContext, R.layout.layout_study_public_item, classList) {
               @Override
               protected void convert(ViewHolder holder, PublicClassBean publicClassBean, int position) {
                   String courseCover = publicClassBean.getCourseCover();
                   String courseName = publicClassBean.getCourseName();
                   int currentStudiedCount = publicClassBean.getCurrentStudiedCount();
                   int totalCoursewareCount = publicClassBean.getTotalCoursewareCount();
                   String validityTime = publicClassBean.getValidityTime();
                   String orgName = publicClassBean.getOrgName();

                   boolean isExpire = publicClassBean.getIsExpire() !=null && publicClassBean.getIsExpire() == 1;
                   int currentStage = (publicClassBean.getStudyState() != null)?publicClassBean.getStudyState().intValue():-1;

                   // The recent page shows study progress in place of the stage label. The public
                   // page shows the stage label and no progress text.
                   if(pageType ==PAGE_RECENT_CLASS) {

                       holder.setVisible(R.id.tvTaskStage,false);

                       holder.setText(R.id.tvProgress,"已学"+currentStudiedCount+"/"+totalCoursewareCount);

                       // The first matching check wins. With 5 coursewares, 0/5 is red, 5/5 grey
                       // and 2/5 green, and 0/0 is red because the zero check comes first.
                       if(currentStudiedCount == 0){
                           holder.setTextColor(R.id.tvProgress, mContext.getResources().getColor(R.color.red_hint_color));
                       }else if(currentStudiedCount == totalCoursewareCount) {
                           holder.setTextColor(R.id.tvProgress, mContext.getResources().getColor(R.color.text_gray_color));
                       }else{
                           holder.setTextColor(R.id.tvProgress, mContext.getResources().getColor(R.color.main_green_color));
                       }
                   }else{

                       holder.setVisible(R.id.tvTaskStage,true);

                       // Unlike the task rows, an unknown or null stage hides the label here
                       // rather than clearing it.
                       switch (currentStage) {
                           case 1:
                               holder.setText(R.id.tvTaskStage,"未学习");
                               holder.setBackgroundRes(R.id.tvTaskStage,R.mipmap.img_qj);
                               break;
                           case 2:
                               holder.setText(R.id.tvTaskStage,"学习中");
                               holder.setBackgroundRes(R.id.tvTaskStage,R.mipmap.img_ing);
                               break;
                           case 3:
                               holder.setText(R.id.tvTaskStage,"已完成");
                               holder.setBackgroundRes(R.id.tvTaskStage,R.mipmap.img_pass);
                               break;
                           default:
                               holder.setVisible(R.id.tvTaskStage,false);
                               break;
                       }
                   }

                   if(isExpire){
                       holder.setTextColor(R.id.tvStudyTitle, mContext.getResources().getColor(R.color.main_gray_color));
                   }else{
                       holder.setTextColor(R.id.tvStudyTitle, mContext.getResources().getColor(R.color.main_black_color));
                   }
                   holder.setText(R.id.tvStudyTitle,courseName);
                   holder.setText(R.id.tvDeadLine,validityTime);

                   HtmlTextView mTvOrg = holder.getView(R.id.tvOrg);
                   // The organisation text turns red only while a real department filter is
                   // active, not for -1 (none saved) or 0 (the placeholder).
                   if(selectedId  != -1  && selectedId !=0) {
                       mTvOrg.setTextColor(mContext.getResources().getColor(R.color.red_hint_color));
                   }else{
                       mTvOrg.setTextColor(mContext.getResources().getColor(R.color.text_gray_color));
                   }
                   holder.setText(R.id.tvOrg, orgName);

                   ImageView mImageView = holder.getView(R.id.ivMapCover);
                   Glide.with(mContext)
                           .load(courseCover)
                           .error(R.drawable.default_study_cover)
                           .fallback(R.drawable.default_study_cover)
                           .centerCrop()
                           .into(mImageView);

                   holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                       @Override
                       public void onClick(View v) {
                           ViewUtils.disableViewForAWhile(v,1000);
                           if(isExpire){
                               CommonUtils.toast("此课程任务已过期");
                               return;
                           }
                           // The public detail screen receives both the course id and the task id
                           // of the row.
                           String courseId = publicClassBean.getCourseId();
                           String courseTaskId = publicClassBean.getCourseTaskId();
                           CourseDetailActivity.intentToPublicDetail(mContext,courseId,courseTaskId);
                       }
                   });
               }
           };
           break;
       case PAGE_STUDY_MAP:
           adapter =  new CommonAdapter<StudyMapBean>(mContext, R.layout.layout_study_map_item, mapList) {
               @Override
               protected void convert(ViewHolder holder, StudyMapBean studyMapBean, int position) {
                   String studyCover = studyMapBean.getStudyCover();
                   String studyName = studyMapBean.getStudyName();
                   String validityTime = studyMapBean.getValidityTime();

                   int finishedCourseNum = studyMapBean.getFinishedCourseNum();
                   int totalCourse = studyMapBean.getTotalCourse();
                   // Same expiry rule as the other rows: null counts as not expired.
                   boolean isExpire = studyMapBean.getIsExpire() ==null?false:studyMapBean.getIsExpire() == 1;

                   // Progress colouring follows the class rows: for example 0/4 red, 4/4 grey, 1/4
                   // green, and 0/0 red.
                   holder.setText(R.id.tvProgress,"已学"+finishedCourseNum+"/"+totalCourse);
                  if(finishedCourseNum == 0){
                      holder.setTextColor(R.id.tvProgress, mContext.getResources().getColor(R.color.red_hint_color));
                  }else if(finishedCourseNum == totalCourse) {
                      holder.setTextColor(R.id.tvProgress, mContext.getResources().getColor(R.color.text_gray_color));
                  }else{
                      holder.setTextColor(R.id.tvProgress, mContext.getResources().getColor(R.color.main_green_color));
                  }

                   holder.setText(R.id.tvStudyTitle,studyName);

                   if(isExpire){
                       holder.setTextColor(R.id.tvStudyTitle, mContext.getResources().getColor(R.color.main_gray_color));
                   }else{
                       holder.setTextColor(R.id.tvStudyTitle, mContext.getResources().getColor(R.color.main_black_color));
                   }

                   holder.setText(R.id.tvDeadLine,validityTime);

                   ImageView mImageView = holder.getView(R.id.ivMapCover);

                   Glide.with(mContext)
                           .load(studyCover)
                           .error(R.drawable.default_study_cover)
                           .fallback(R.drawable.default_study_cover)
                           .centerCrop()
                           .into(mImageView);

                   holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                       @Override
                       public void onClick(View v) {
                           ViewUtils.disableViewForAWhile(v,1000);
                           if(isExpire){
                               CommonUtils.toast("此课程任务已过期");
                               return;
                           }
                           // The chosen map is passed to LearningMapActivity only through this
                           // stored value, because the intent carries no extras.
                           SpUtils.putBusinessData(mContext,"currentStudyId",studyMapBean.getStudyId());
                           ArmsUtils.startActivity(LearningMapActivity.class);
                       }
                   });
               }
           };
           break;
   }
         // EmptyWrapper shows the view set below in place of rows while the inner adapter has no
         // items.
         emptyWrapper = new EmptyWrapper(adapter);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Inflating against recyclerView with attachToRoot false resolves the layout params
        // without adding the view; the wrapper adds it.
        View childView = inflater.inflate(R.layout.layout_empty_default, recyclerView, false);
        TextView textView = childView.findViewById(R.id.defaultHint);

        Drawable drawable;
        if(pageType ==PAGE_PUBLIC_CLASS || pageType ==PAGE_RECENT_CLASS){
            drawable  = getResources().getDrawable(R.mipmap.zwxggkk);
            textView.setText("暂无相关公开课");
        }else{
            drawable  = getResources().getDrawable(R.mipmap.img_zwwj);
            textView.setText("暂无数据");
        }
        // setCompoundDrawables draws using the drawable's bounds, so they must be set first; here
        // they are a fixed 280 by 186 pixels.
        drawable.setBounds(0,0,280,186);
        textView.setCompoundDrawables(null,drawable,null,null);
        emptyWrapper.setEmptyView(childView);
        recyclerView.setAdapter(emptyWrapper);
    }

    /**
     * Backing lists for the three adapters. Only the one that matches pageType is ever filled.
     */
    private List<CourseTaskBean.CourseTaskListRespDTOListBean> courseTaskList = new ArrayList<>();

    private List<StudyMapBean> mapList = new ArrayList<>();

    private List<PublicClassBean>classList = new ArrayList<>();
    /**
     * First-level departments, with the placeholder entry (id 0) at index 0 after
     * sortSelectorData. The categoryAdapter holds this same list object.
     */
    private List<PublicSelectorCategoryBean> selectorList = new ArrayList<>();
    /**
     * Second-level entries shown in the right column. The childCategoryAdapter holds this same
     * list object, so it is cleared and refilled in place.
     */
    private List<SecondLevelBean> secondLevelList = new ArrayList<>();

    /**
     * Number of the last page requested on the load-more path. It is reset to 1 by a successful
     * refresh.
     */
    private int curIndex = 1;
    /**
     * Overwritten in initData for the class pages; only getPublicClassList uses it.
     */
    private int filterType = 2;

    /**
     * Refresh always asks for page 1, and its success resets curIndex to 1. Load-more bumps
     * curIndex before the request, so a failed load-more must undo it (see requestFailed). The page
     * size is fixed at 15 in every call, and the success callbacks compare against that same 15.
     */
    private void requestData(boolean isRefresh) {
        if (!isRefresh) {
            curIndex += 1;
        }
         // Task and map requests send studyStatus with an empty keyword. Class requests send
         // filterType and selectedId, and -1 is sent as it is when nothing is saved.
         switch (pageType){
             case PAGE_COURSE_TASK:
                 mPresenter.getCourseList( isRefresh ? 1 : curIndex, 15, studyStatus, "", isRefresh);
                 break;
             case PAGE_RECENT_CLASS:
             case PAGE_PUBLIC_CLASS:
                 mPresenter.getPublicClassList(isRefresh ? 1 : curIndex, 15, filterType, selectedId, isRefresh);
                 break;
             case PAGE_STUDY_MAP:
                 mPresenter.getMapList(isRefresh ? 1 : curIndex, 15, studyStatus, "", isRefresh);
                 break;
         }
    }

    private void initRefresher() {
        // Both gestures go through requestData; only the flag differs, and it decides between page
        // 1 and the next page.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                requestData(true);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                requestData(false);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on each resume, so a selection saved while another screen was in front applies
        // here. The list is then reloaded from page 1.
        selectedId = (int)SpUtils.get(this,"preSelectId"+userName,-1);
        if(selectedId !=-1){
            ivSelector.setImageResource(R.mipmap.icon_sifting);
        }
        requestData(true);
    }


  @Override
  public void showMessage(@NonNull String message) {

  }

    @OnClick({R.id.ivBack,R.id.ivSelector,R.id.tvSearch,R.id.tvRight})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.tvRight:
                // Opens another instance of this activity on the recent page. initData sets this
                // view's text only on the public page.
                intentToRecentList(this);
                break;
            case R.id.tvSearch:
                Intent intent = new Intent(mContext, StudySearchActivity.class);
                intent.putExtra("searchType", pageType);
                // The search screen gets the current department filter only on the class pages.
                if(pageType == PAGE_PUBLIC_CLASS || pageType ==PAGE_RECENT_CLASS) {
                    intent.putExtra("selectedId",selectedId);
                }
                startActivity(intent);
                break;
            case R.id.ivSelector:
                if(pageType == PAGE_PUBLIC_CLASS || pageType ==PAGE_RECENT_CLASS) {
                    // selectorList stays empty until requestSelectConditions succeeds with data,
                    // so before that the icon only shows a toast.
                    if(CommonUtils.hasData(selectorList)){
                        showOrgWindow();
                    }else {
                        CommonUtils.toast("暂无筛选条件");
                    }
                 }else {
                    showSelectorWindow();
                }
                 break;
        }
    }

    /**
     * Set to true in sortSelectorData when any first-level entry has children, and never set back
     * to false here. It chooses between the two-column popup and the one-column popup.
     */
    boolean hasChild = false;
    private void showOrgWindow() {
        // First call only: builds the popup, both adapters, their listeners and the height. Later
        // calls skip this and only re-sync the checked state below.
        if(orgSelectorWindow == null) {
            View contentView = CustomPopupWindow.inflateView(this, R.layout.layout_public_selector_window);
            orgSelectorWindow = CustomPopupWindow.builder()
                    .contentView(contentView)
                    .customListener(v -> {})
                    .build();

            lvCategory = contentView.findViewById(R.id.lvCategory);
            lvChildCategory = contentView.findViewById(R.id.lvChildCategory);
            View spaceOut = contentView.findViewById(R.id.spaceOut);

            spaceOut.setOnClickListener(v -> orgSelectorWindow.dismiss());

            categoryAdapter = new PublicCategoryAdapter(this);
            categoryAdapter.setListData(selectorList);
            lvCategory.setAdapter(categoryAdapter);
            // Tapping an unchecked department makes it the only checked one. With children, the
            // right column is rebuilt as a placeholder carrying the parent's id, followed by the
            // children. Without children, the tap applies the filter at once. Tapping the
            // department that is already checked closes a one-column popup and does nothing in two
            // columns.
            lvCategory.setOnItemClickListener((parent, view, position, id) -> {
                if (!selectorList.get(position).isChecked()) {
                    for (int i = 0; i < selectorList.size(); i++) {
                        selectorList.get(i).setChecked(false);
                    }
                    selectorList.get(position).setChecked(true);
                    //刷新一级部门适配器
                    categoryAdapter.notifyDataSetChanged();

                    //刷新二级部门
                    if (hasChild) {
                        secondLevelList.clear();
                        SecondLevelBean secondLevelBean = new SecondLevelBean();
                        // The placeholder carries the parent's id, so picking it filters by the
                        // whole first-level department. It starts checked only if that id is
                        // already the active filter.
                        secondLevelBean.setChecked(selectorList.get(position).getId() == selectedId.intValue() ?true:false);
                        secondLevelBean.setOrganizationName("全部");
                        secondLevelBean.setId(selectorList.get(position).getId());

                        secondLevelList.add(secondLevelBean);

                        if(selectorList.get(position) != null && CommonUtils.hasData(selectorList.get(position).getSecondLevelDTOList())){

                            List<SecondLevelBean> tempList = new ArrayList<>();
                            // addAll copies references only, so clearing the flags also clears
                            // them on the beans held in selectorList.
                            tempList.addAll(selectorList.get(position).getSecondLevelDTOList());
                            for(int i=0;i<tempList.size();i++){
                                tempList.get(i).setChecked(false);
                            }

                            secondLevelList.addAll(tempList);
                        }
                        childCategoryAdapter.notifyDataSetChanged();
                    } else {
                            selectedId = selectorList.get(position).getId();
                            orgSelectorWindow.dismiss();
                            orgSelected();
                    }
                }else{

                        if(!hasChild){
                            orgSelectorWindow.dismiss();
                        }
                }
            });


            childCategoryAdapter = new PublicChildCategoryAdapter(this);
            childCategoryAdapter.setListData(secondLevelList);
            lvChildCategory.setAdapter(childCategoryAdapter);

            //选择部门后的回调
            childCategoryAdapter.setOnDepartmentSelectedListener(departmentId -> {
                orgSelectorWindow.dismiss();
                selectedId = departmentId;
                orgSelected();
            });

            // Fills the screen below the search bar, for example 1920 minus a bottom of 300 gives
            // 1620. It is computed once, so llSearch must already be laid out when the popup is
            // first built.
            int height = ScreenUtils.getScreenSize(this)[1] - llSearch.getBottom();
            orgSelectorWindow.setHeight(height);
        }

        if(hasChild) {
            lvCategory.setBackgroundColor(mContext.getResources().getColor(R.color.org_bg_color));
            lvChildCategory.setVisibility(View.VISIBLE);
            secondLevelList.clear();
            // With no real selection (-1 or 0), the right column shows a single id-0 placeholder,
            // checked only when selectedId is 0, and index 0 (the placeholder from
            // sortSelectorData) is checked on the left. That index always exists because
            // sortSelectorData inserts it before this can run.
            if(selectedId ==-1 || selectedId ==0){
                SecondLevelBean secondLevelBean = new SecondLevelBean();
                secondLevelBean.setId(0);
                secondLevelBean.setOrganizationName("全部");
                secondLevelBean.setChecked(selectedId ==0?true:false);
                secondLevelList.add(secondLevelBean);
                for(int i=0;i<selectorList.size();i++){
                    selectorList.get(i).setChecked(false);
                }
                selectorList.get(0).setChecked(true);
            }else{
                resetChildList();
            }
            childCategoryAdapter.notifyDataSetChanged();
        }else{
            // One-column mode: the child list is hidden and the category list gets a white
            // background.
            lvCategory.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            lvChildCategory.setVisibility(View.GONE);
        }
        categoryAdapter.setHasChild(hasChild);
        categoryAdapter.notifyDataSetChanged();

        orgSelectorWindow.showAsDropDown(anchor);
    }

    /**
     * Saves under the same per-user key that initData and onResume read, then reloads page 1 with
     * the new selectedId.
     */
    private void orgSelected() {
        ivSelector.setImageResource(R.mipmap.icon_sifting);
        SpUtils.put(StudyCommonListActivity.this,"preSelectId"+userName,selectedId);
        requestData(true);
    }




    /**
     * Order is All, Finished, In progress, Not studied. setViewStatus takes a position in this
     * list, not a STATUS value: tvFinished sets studyStatus 3 but passes index 1.
     */
    private List<TextView> textViewList = new ArrayList<>();
    /**
     * The option views are collected only when the popup is first built. Each option sets
     * studyStatus, highlights itself, reloads page 1 and closes the popup.
     */
    private void showSelectorWindow() {
        if(customPopupWindow == null) {
            View contentView = CustomPopupWindow.inflateView(this, R.layout.layout_study_selector_window);
            customPopupWindow = CustomPopupWindow.builder()
                    .contentView(contentView)
                    .customListener(v -> {})
                    .build();

            View llWindow= contentView.findViewById(R.id.llWindow);
                    llWindow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            customPopupWindow.dismiss();
                        }
                    });
            TextView tvAll = contentView.findViewById(R.id.tvAll);
            TextView tvFinished = contentView.findViewById(R.id.tvFinished);
            TextView tvIng = contentView.findViewById(R.id.tvIng);
            TextView tvNotStudy = contentView.findViewById(R.id.tvNotStudy);

            textViewList.add(tvAll);
            textViewList.add(tvFinished);
            textViewList.add(tvIng);
            textViewList.add(tvNotStudy);

            tvAll.setSelected(true);
            tvAll.setOnClickListener(v -> {
                studyStatus = STATUS_ALL;
                setViewStatus(0);
                       customPopupWindow.dismiss();});
            tvFinished.setOnClickListener(v -> {
                studyStatus = STATUS_FINISHED;
                setViewStatus(1);
                customPopupWindow.dismiss();});
            tvIng.setOnClickListener(v -> {
                studyStatus = STATUS_PROCESSING;
                setViewStatus(2);
                customPopupWindow.dismiss();});
            tvNotStudy.setOnClickListener(v -> {
                studyStatus = STATUS_NOT_STUDY;
                setViewStatus(3);
                customPopupWindow.dismiss();});
        }
           customPopupWindow.show();
    }

    /**
     * Marks exactly one option as selected, then reloads from page 1. With no options collected it
     * returns without a request.
     */
    private void setViewStatus(int index) {

        if(!CommonUtils.hasData(textViewList)){
            return;
        }

        for(int i=0;i<textViewList.size();i++){
            if(i == index){
                textViewList.get(i).setSelected(true);
            }else{
                textViewList.get(i).setSelected(false);
            }
        }
        requestData(true);
    }

    private void requestSelectConditions() {
        // Goes straight through ApiManager rather than the presenter. Retrofit runs these
        // callbacks on the Android main thread, so they can touch views and call showOrgWindow
        // directly.
        ApiManager.getInstance().getPublicSelectorService().getDepartments().enqueue(new Callback<BaseResponse<List<PublicSelectorCategoryBean>>>() {
            @Override
            public void onResponse(Call<BaseResponse<List<PublicSelectorCategoryBean>>> call, Response<BaseResponse<List<PublicSelectorCategoryBean>>> response) {
                // HTTP errors and business errors each show their message and leave selectorList
                // as it was. Empty data returns without a message.
                if(!response.isSuccessful()){
                    CommonUtils.toast(response.message());
                    return;
                }

                if(!response.body().isSuccess()){
                    CommonUtils.toast(response.body().getMsg());
                    return;
                }

                List<PublicSelectorCategoryBean> data = response.body().getData();
                if(!CommonUtils.hasData(data)){
                    return;
                }

                sortSelectorData(data);
            }

            @Override
            public void onFailure(Call<BaseResponse<List<PublicSelectorCategoryBean>>> call, Throwable t) {
                CommonUtils.toast(t.getLocalizedMessage());
            }
        });

    }

    /**
     * Refills the list in place so the adapter already holding it sees the change. Example: [A
     * with two children, B with none] gives hasChild true and the list [placeholder 0, A, B].
     */
    private void sortSelectorData(List<PublicSelectorCategoryBean> data) {
      selectorList.clear();
      selectorList.addAll(data);

        for(int i = 0; i< selectorList.size(); i++){
        PublicSelectorCategoryBean PublicSelectorCategoryBean = selectorList.get(i);
        if(PublicSelectorCategoryBean !=null && CommonUtils.hasData(PublicSelectorCategoryBean.getSecondLevelDTOList())){
            hasChild = true;
        }
       }

        PublicSelectorCategoryBean selectorBean = new PublicSelectorCategoryBean();
        selectorBean.setOrganizationName("全部");
        selectorBean.setChecked(false);
        selectorBean.setId(0);

        selectorList.add(0,selectorBean);

        // On the public page with nothing ever saved, the popup opens by itself so the user picks
        // a department first. The recent page does not do this, and it goes on to resetChildList.
        if(this.selectedId == -1  && pageType == PAGE_PUBLIC_CLASS){
            showOrgWindow();
            return;
        }

       resetChildList();
    }

    /**
     * Checks the first-level entry whose own id or a child's id equals selectedId, and rebuilds
     * the right column from it. Example: selectedId 12 is a child of A, so A and child 12 are
     * checked and the column becomes [A placeholder unchecked, A's children]. If selectedId is A's
     * own id, the placeholder is checked instead. A value of -1 matches nothing, so no entry stays
     * checked.
     */
    private void resetChildList(){

        for(int i = 0; i< selectorList.size(); i++){
            selectorList.get(i).setChecked(false);
        }
        for(int i = 0; i< selectorList.size(); i++){

            PublicSelectorCategoryBean PublicSelectorCategoryBean = selectorList.get(i);

            if(PublicSelectorCategoryBean !=null){

                Integer id = PublicSelectorCategoryBean.getId();
                SecondLevelBean secondLevelBean0 = new SecondLevelBean();
                secondLevelBean0.setId(id);
                secondLevelBean0.setOrganizationName("全部");

                // Integer.equals compares values, so ids above the small boxed cache still match.
                if(id.equals(selectedId)){
                    PublicSelectorCategoryBean.setChecked(true);
                    if(hasChild){
                        secondLevelList.clear();
                        secondLevelBean0.setChecked(true);
                        secondLevelList.add(0,secondLevelBean0);
                        if(CommonUtils.hasData(PublicSelectorCategoryBean.getSecondLevelDTOList())) {
                            secondLevelList.addAll(PublicSelectorCategoryBean.getSecondLevelDTOList());
                        }
                    }
                }else{
                    if(hasChild){
                        List<SecondLevelBean> tempList = new ArrayList<>();
                        if(CommonUtils.hasData(PublicSelectorCategoryBean.getSecondLevelDTOList())) {
                            tempList.addAll(PublicSelectorCategoryBean.getSecondLevelDTOList());
                            //设置选中状态
                            for (int j = 0; j < tempList.size(); j++) {
                                SecondLevelBean secondLevelBean = tempList.get(j);
                                if(secondLevelBean ==null){
                                    continue;
                                }

                                if(Integer.valueOf(secondLevelBean.getId()).equals(selectedId)){
                                    PublicSelectorCategoryBean.setChecked(true);
                                    secondLevelBean.setChecked(true);
                                    secondLevelList.clear();
                                    secondLevelList.add(0,secondLevelBean0);
                                    secondLevelList.addAll(tempList);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void getCourseListSuccess(CourseTaskBean courseTaskBean,  boolean isRefresh) {
        // Only a successful refresh clears the list and resets the page, so a failed refresh
        // leaves the old rows visible.
        if(isRefresh) {
            refreshLayout.finishRefresh(true);
            courseTaskList.clear();
            curIndex = 1;
        }else{
            refreshLayout.finishLoadMore(true);
        }

        // A null body ends the call without a redraw, after the refresh state has already been
        // finished above.
        if(courseTaskBean == null ){
            return;
        }
         List<CourseTaskBean.CourseTaskListRespDTOListBean> tempList = courseTaskBean.getCourseTaskListRespDTOList();
        if(tempList !=null ){
            // A full page of 15 enables load-more, and a shorter page marks the end. For example
            // 15 rows keeps it on and 9 turns it off. A null list leaves the setting unchanged.
            if(tempList.size() == 15) {
                refreshLayout.setEnableLoadMore(true);
            }else if(tempList.size()<15){
                refreshLayout.setEnableLoadMore(false);
            }
        }
        if(tempList !=null ){
            courseTaskList.addAll(tempList);
        }
        emptyWrapper.notifyDataSetChanged();
    }

    @Override
    public void getCourseListFailed(String message) {

    }

    @Override
    public void getMapListSuccess(List<StudyMapBean> tempList,  boolean isRefresh) {
        if(isRefresh) {
            refreshLayout.finishRefresh(true);
            mapList.clear();
            curIndex = 1;
        }else{
            refreshLayout.finishLoadMore(true);
        }
        if(tempList !=null ){
                if(tempList.size() == 15) {
                    refreshLayout.setEnableLoadMore(true);
                }else if(tempList.size()<15){
                    refreshLayout.setEnableLoadMore(false);
                }
        }
        if(tempList !=null ){
            mapList.addAll(tempList);
        }
        emptyWrapper.notifyDataSetChanged();
    }

    @Override
    public void getMapListFailed(String message) {

    }

    @Override
    public void getPublicClassList(List<PublicClassBean> tempList, boolean isRefresh) {
        if(isRefresh) {
            refreshLayout.finishRefresh(true);
            classList.clear();
            curIndex = 1;
        }else{
            refreshLayout.finishLoadMore(true);
        }
        if(tempList !=null ){
            if(tempList.size() == 15) {
                refreshLayout.setEnableLoadMore(true);
            }else if(tempList.size()<15){
                refreshLayout.setEnableLoadMore(false);
            }
        }
        if(tempList !=null ){
            classList.addAll(tempList);
        }
        emptyWrapper.notifyDataSetChanged();
    }

    @Override
    public void requestFailed(String errorMsg,boolean isRefresh) {
        CommonUtils.toast(errorMsg);
        // Nothing was cleared before the request, so a failed refresh keeps the rows already
        // shown.
        if(isRefresh) {
            refreshLayout.finishRefresh(false);
        }else{
            // Undo the increment from requestData(false), so the next load-more asks for the same
            // page again. Example: pages 1 and 2 are loaded, page 3 fails, curIndex goes 3 back to
            // 2, and the next pull asks for 3 again. A failed refresh leaves curIndex as it was.
            curIndex--;
            refreshLayout.finishLoadMore(false);
        }
    }
}
