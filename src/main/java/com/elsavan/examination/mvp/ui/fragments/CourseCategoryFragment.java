/*
 * Shows a course outline as chapters that expand to nested lists of units and exams, and hands a
 * tapped unit to CourseDetailActivity.changeCurrentInfo. The host fills it through setData with a
 * Message carrying the chapter list and an in-order flag. Two CommonUtils.deepCopy copies are
 * kept: chapterList feeds the adapter and loses its units when a chapter collapses, while
 * chapterTempList keeps every chapter's units for order checks, re-expansion and lookups. After a
 * tap the current-learning flag is moved on both copies, and tempPosition and tempChildPosition
 * follow whichever unit is bound as current. Each touch release posts "pageOperated" on the
 * default EventBus.
 */
package com.elsavan.examination.mvp.ui.fragments;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.elsavan.examination.R;
import com.elsavan.examination.base.BaseSupportFragment;
import com.elsavan.examination.mvp.model.entity.app.CourseChapterBean;
import com.elsavan.examination.mvp.model.entity.app.CourseUnitBean;
import com.elsavan.examination.mvp.model.entity.app.ReadyPlayInfo;
import com.elsavan.examination.mvp.model.entity.responsebody.AttachmentBean;
import com.elsavan.examination.mvp.ui.activity.study.CourseDetailActivity;
import com.elsavan.examination.mvp.ui.activity.study.record.RecordProgressHelper;
import com.elsavan.examination.mvp.ui.fragments.tabviewfrag.TabFragment;
import com.elsavan.examination.utils.CommonUtils;
import com.elsavan.examination.utils.SpUtils;
import com.elsavan.examination.utils.ViewUtils;
import com.jess.arms.di.component.AppComponent;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

public class CourseCategoryFragment extends BaseSupportFragment implements TabFragment {

    @BindView(R.id.rvCategory)
    RecyclerView rvCategory;
    private View mBaseView;
    private CommonAdapter categoryAdapter;
    /**
     * Set only by setData from msg.arg1. While it is true, a unit opens only after the one before
     * it in the outline has passed.
     */
    private boolean isStudyInOrder = false;
    /**
     * Handed to the adapter in initData, so it is changed in place; a collapsed chapter here holds
     * an empty unit list.
     */
    private List<CourseChapterBean> chapterList = new ArrayList<>();
    /**
     * Index-aligned with chapterList but never collapsed, so its unit lists stay full. The order
     * checks, re-expansion and the lookup of the previous current unit all read from it.
     */
    private List<CourseChapterBean> chapterTempList = new ArrayList<>();
    private int pageType = -1;
    private int tempPosition = -1,tempChildPosition = -1;

    private LinearLayoutManager layoutManager;

    /**
     * pageType is passed on to saveCache and changeCurrentInfo to tag which page a selection came
     * from. It is also kept in the arguments, so a fragment the system re-creates through the
     * no-argument constructor after a restore reads it back in initData.
     */
    public CourseCategoryFragment(){
    }

    public CourseCategoryFragment(int pageType){
        super();
        this.pageType = pageType;
        Bundle args = new Bundle();
        args.putInt("pageType",pageType);
        setArguments(args);
    }

    /**
     * No component is built, so nothing is injected and this fragment has no presenter.
     */
    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {

    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBaseView = inflater.inflate(R.layout.layout_fragment_course_category,container,false);
        return mBaseView;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        if (getArguments() != null){
            pageType = getArguments().getInt("pageType");
        }
        // Returning false leaves the touch unconsumed, so scrolling and clicks still work, and
        // "pageOperated" is posted once per finger lift. The chapter and unit rows register the
        // same listener.
        mBaseView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    EventBus.getDefault().post("pageOperated");//事件名称
                }
                return false;
            }
        });


        layoutManager = new LinearLayoutManager(getActivity());
        rvCategory.setLayoutManager(layoutManager);

        categoryAdapter = new CommonAdapter<CourseChapterBean>(mContext,R.layout.layout_course_chapter_item,chapterList) {
            @Override
            protected void convert(ViewHolder holder, CourseChapterBean chapterBean, final int position) {
                String chapterName = chapterBean.getChapterName();
                final String chapterId = chapterBean.getChapterId();
                holder.setText(R.id.tvChapterName, chapterName);
                holder.getConvertView().setOnTouchListener((v, event) -> {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        EventBus.getDefault().post("pageOperated");//事件名称
                    }
                    return false;
                });
                // spread is captured at bind time. The header click below toggles from this value,
                // and notifyDataSetChanged rebinds the row so the next click sees the new state.
                final boolean spread = chapterBean.isSpread();
                RecyclerView rvUnit = (RecyclerView) holder.getView(R.id.rvUnit);
                rvUnit.setLayoutManager(new LinearLayoutManager(mContext));
                List<CourseUnitBean> unitList = chapterBean.getUnitList();
                // Collapsed chapters carry an empty list, so they bind no unit rows. A list that
                // CommonUtils.hasData rejects is swapped for a local empty one before the nested
                // adapter is built on each bind.
                if (!CommonUtils.hasData(unitList)){
                    unitList = new ArrayList<>();
                }

                rvUnit.setAdapter(new CommonAdapter<CourseUnitBean>(mContext,R.layout.layout_course_unit_item,unitList) {
                    @Override
                    protected void convert(ViewHolder holder, CourseUnitBean unitBean, final int childPosition) {
                        holder.getConvertView().setOnTouchListener((v, event) -> {
                            if (event.getAction() == MotionEvent.ACTION_UP) {
                                EventBus.getDefault().post("pageOperated");//事件名称
                            }
                            return false;
                        });
                        boolean isExam = unitBean.isExam();
                        holder.setText(R.id.tvUnitName,isExam?unitBean.getExamName():unitBean.getUnitName());
                        // tempPosition and tempChildPosition are updated while binding. They hold
                        // the last bound unit that is flagged as current, and are -1,-1 (none)
                        // while no such unit has been bound since the last setData.
                        if (unitBean.isCurrentLearning()){
                            tempPosition = position;
                            tempChildPosition = childPosition;
                            holder.setTextColor(R.id.tvUnitName,mContext.getResources().getColor(R.color.main_green_color));
                        }
                        // An exam counts as passed when getExamFinish is 4, and a course unit when
                        // getIsFinish is 3. For example, a unit with getIsFinish 2 shows
                        // icon_pass_nor. The order checks below repeat the same rule.
                        int unitStage = isExam?unitBean.getExamFinish():unitBean.getIsFinish();
                        boolean isPass = (isExam && unitStage == 4) || (!isExam && unitStage == 3);
                        if (isPass){
                            holder.setImageResource(R.id.ivStage,R.mipmap.icon_pass);
                        }else {
                            holder.setImageResource(R.id.ivStage,R.mipmap.icon_pass_nor);
                        }
                        holder.getConvertView().setOnClickListener(v -> {
                            ViewUtils.disableViewForAWhile(v,1000);
                            // A tap on the course unit that RecordProgressHelper is recording,
                            // matched by unit id against the ready play info's courseware id,
                            // returns before any caching or dispatch.
                            ReadyPlayInfo readyPlayInfo = RecordProgressHelper.getInstance().getReadyPlayInfo();
                            boolean isRecording = RecordProgressHelper.getInstance().isRecording();
                            if (readyPlayInfo != null && !unitBean.isExam() && unitBean.getUnitId().equals(readyPlayInfo.getCourseWareId()) && isRecording){
                                return;
                            }
                            // The order check reads chapterTempList, so a collapsed previous
                            // chapter still counts. For example, tapping unit 0 of chapter 2
                            // checks the last unit of chapter 1, and tapping unit 3 checks unit 2
                            // of the same chapter. Unit 0 of chapter 0, and a unit after a chapter
                            // with no units, pass unchecked. A failed check toasts and returns
                            // before anything is saved.
                            if (isStudyInOrder){
                                int preUnitPosition = childPosition - 1;
                                if (preUnitPosition < 0){
                                    //查询上一章的最后一个课程是否完成
                                    int preChapterPosition = position - 1;
                                    if (preChapterPosition >= 0){
                                        CourseChapterBean preChapterBean = chapterTempList.get(preChapterPosition);
                                        List<CourseUnitBean> preUnitList = preChapterBean.getUnitList();
                                        if (CommonUtils.hasData(preUnitList)){
                                            CourseUnitBean lastUnitBean = preUnitList.get(preUnitList.size() - 1);
                                            boolean pIsExam = lastUnitBean.isExam();
                                            int lastUnitStage = pIsExam?lastUnitBean.getExamFinish():lastUnitBean.getIsFinish();
                                            boolean lastUnitPass = (pIsExam && lastUnitStage == 4) || (!pIsExam && lastUnitStage == 3);
                                            if (!lastUnitPass){
                                                CommonUtils.toast("请按顺序学习");
                                                return;
                                            }
                                        }
                                    }
                                }else {
                                    // The tapped chapter is expanded, so its chapterList unit list
                                    // is full and preUnitPosition is in range.
                                    CourseUnitBean preUnitBean = chapterBean.getUnitList().get(preUnitPosition);
                                    boolean pIsExam = preUnitBean.isExam();
                                    int preUnitStage = pIsExam?preUnitBean.getExamFinish():preUnitBean.getIsFinish();
                                    boolean preUnitPass = (pIsExam && preUnitStage == 4) || (!pIsExam && preUnitStage == 3);
                                    if (!preUnitPass){
                                        CommonUtils.toast("请按顺序学习");
                                        return;
                                    }
                                }
                            }

                            // Stored before dispatch for both exams and units; pageType goes in as
                            // text, so 2 becomes "2".
                            saveCache(chapterBean.getChapterId(),pageType+"");

                            List<AttachmentBean> attachList = unitBean.getAttachList();
                            if (isExam){
                                String examId = unitBean.getExamId();
                                ReadyPlayInfo playInfo = new ReadyPlayInfo();
                                playInfo.setExam(true);
                                playInfo.setExamStage(unitStage);
                                playInfo.setExamId(examId);
                                ((CourseDetailActivity)Objects.requireNonNull(getActivity())).changeCurrentInfo(playInfo,pageType);
                            }else {
                                // A course unit without attachments stops here, with no dispatch
                                // and no change to the current flags.
                                if (!CommonUtils.hasData(attachList)){
                                    return;
                                }
                                // The flagged unit is looked up in chapterTempList, where its
                                // chapter cannot be collapsed. If the tapped unit already is that
                                // unit, changeCurrentInfo still runs but the flag update is
                                // skipped. With tempPosition at -1 there is no current unit, and
                                // the update always runs.
                                CourseUnitBean view_temp = tempPosition < 0 ? null : chapterTempList.get(tempPosition).getUnitList().get(tempChildPosition);
                                String unitId_cur = view_temp == null ? null : view_temp.getUnitId();
                                String unitId = unitBean.getUnitId();
                                ReadyPlayInfo playInfo = new ReadyPlayInfo(unitId,chapterId,attachList);
                                playInfo.setIsFinished(unitBean.getIsFinish());
                                playInfo.setCourseWareName(unitBean.getUnitName());
                                playInfo.setStudyDuration(unitBean.getStudyDuration());
                                playInfo.setExam(false);
                                ((CourseDetailActivity)Objects.requireNonNull(getActivity())).changeCurrentInfo(playInfo,pageType);
                                if (!TextUtils.isEmpty(unitId_cur) && unitId_cur.equals(unitId)) {
                                    return;
                                }
                            }

                            // The previous current unit's chapter may be collapsed in chapterList,
                            // so its unit list may be empty, or there may be no previous current
                            // unit (-1). The resulting exception is caught so the new selection
                            // still proceeds.
                            try {
                                chapterList.get(tempPosition).getUnitList().get(tempChildPosition).setCurrentLearning(false);
                            }catch (Exception e){
                                e.printStackTrace();
                            }

                            // The tapped unit's chapter is expanded, so these indexes exist in
                            // chapterList.
                            chapterList.get(position).getUnitList().get(childPosition).setCurrentLearning(true);
                            // The -1 guard is needed here because this chapterTempList update has
                            // no catch. After a chapter is re-expanded both lists hold the same
                            // unit objects, so the two calls can reach one object.
                            if (tempPosition >= 0){
                                chapterTempList.get(tempPosition).getUnitList().get(tempChildPosition).setCurrentLearning(false);
                            }
                            chapterTempList.get(position).getUnitList().get(childPosition).setCurrentLearning(true);

                            // The rebind runs the unit binder again, which recolours the newly
                            // flagged unit and moves tempPosition and tempChildPosition to it when
                            // that unit is bound.
                            categoryAdapter.notifyDataSetChanged();

                        });
                    }
                });

                // Collapsing swaps in a new empty list instead of clearing the old one, so
                // chapterTempList's separate copy keeps its units. Expanding refills the
                // chapterList list in place from chapterTempList, after which both lists share
                // those unit objects. icon_zk marks a collapsed chapter and icon_zd an expanded
                // one.
                holder.getConvertView().setOnClickListener(v -> {
                    if (spread){
                        holder.setImageResource(R.id.ivSpread,R.mipmap.icon_zk);
                        chapterList.get(position).setUnitList(new ArrayList<>());
                        chapterList.get(position).setSpread(false);
                    }else {
                        holder.setImageResource(R.id.ivSpread,R.mipmap.icon_zd);
                        chapterList.get(position).getUnitList().clear();
                        chapterList.get(position).getUnitList().addAll(chapterTempList.get(position).getUnitList());
                        chapterList.get(position).setSpread(true);
                    }
                    categoryAdapter.notifyDataSetChanged();
                });
            }
        };

        rvCategory.setAdapter(categoryAdapter);
    }

    @Override
    public void setData(@Nullable Object data) {
        // Anything other than a Message is ignored. Both lists are cleared and the tracked current
        // position is reset to -1,-1 before loading, because the old indexes point into the old
        // outline.
        if (data != null && data instanceof Message){
            Message msg = (Message) data;
            chapterList.clear();
            chapterTempList.clear();
            tempPosition = -1;
            tempChildPosition = -1;
            // msg.obj must hold a List of CourseChapterBean; the cast is unchecked.
            List<CourseChapterBean> bean = (List<CourseChapterBean>) msg.obj;
            chapterList.addAll(CommonUtils.deepCopy(bean));
            chapterTempList.addAll(CommonUtils.deepCopy(bean));
            // Only arg1 equal to 1 turns order checking on; any other value turns it off.
            isStudyInOrder = msg.arg1 == 1;
            categoryAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Both values are written into SpUtils business data under currentChapterId and
     * currentSourceType.
     */
    private void saveCache(String chapterId,String sourceType){
        SpUtils.putBusinessData(getActivity(),"currentChapterId", chapterId);//当前播放的章id
        SpUtils.putBusinessData(getActivity(),"currentSourceType", sourceType);//当前播放课程的类型
    }


    @Override
    public String getTitle() {
        return "目录";
    }

}
