package com.elsavan.examination.mvp.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elsavan.examination.R;
import com.elsavan.examination.mvp.model.entity.responsebody.ToDoBeanNew;

/**
 * The to-do list: a type tag, the message, its time, and a dot while the message is unread
 * (msgVisibleType == 1, as TodoListActivity reads it).
 */
public class ToDoAdapterNew extends BaseAbstractAdapter<ToDoBeanNew> {

    public ToDoAdapterNew(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.layout_todo_item, parent, false);
        }
        ToDoBeanNew bean = mListData.get(position);
        TextView tvType = convertView.findViewById(R.id.tvTodoType);
        TextView tvContent = convertView.findViewById(R.id.tvTodoContent);
        TextView tvTime = convertView.findViewById(R.id.tvTodoTime);
        View ivUnread = convertView.findViewById(R.id.ivTodoUnread);
        tvType.setText(getTypeName(bean.getMsgType()));
        tvContent.setText(bean.getMsgContent());
        tvTime.setText(bean.getMsgCreateTime());
        ivUnread.setVisibility(bean.getMsgVisibleType() == 1 ? View.VISIBLE : View.GONE);
        return convertView;
    }

    /**
     * Names of the message types: 1 exam, 2 notice, 3 news, 4 questionnaire, 5 course task, 6 study map.
     */
    public static String getTypeName(int msgType) {
        switch (msgType) {
            case 1:
                return "考试";
            case 2:
                return "公告";
            case 3:
                return "资讯";
            case 4:
                return "问卷";
            case 5:
                return "任务";
            case 6:
                return "学习";
            default:
                return "待办";
        }
    }
}
