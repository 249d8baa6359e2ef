/*
 * Backs a FlowTagLayout with its own tag list, which clearAndAddAll replaces before notifying the
 * layout. getView inflates a fresh tag_item for each position and fills in its text.
 */
package com.torvitor.edu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torvitor.edu.R;
import com.torvitor.edu.ui.near.bean.HotSearchBean;
import com.torvitor.edu.widget.flowtag.OnInitSelectedPosition;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签适配器（FlowTagLayout）：每个标签显示一个词；热门搜索词显示其 searchWord
 */
public class TagAdapter<T> extends BaseAdapter implements OnInitSelectedPosition {

    private final Context mContext;
    /**
     * Owned by the adapter and never null. clearAndAddAll copies the given items, so later changes
     * to the caller's list are not seen.
     */
    private final List<T> mDataList;

    public TagAdapter(Context context) {
        this.mContext = context;
        mDataList = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay with a tag across clearAndAddAll.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.tag_item, null);
        TextView textView = (TextView) view.findViewById(R.id.tv_tag);
        T t = mDataList.get(position);
        // Hot search entries show their search word and other items their toString(). A null item
        // keeps the layout's default text.
        if (t instanceof HotSearchBean.DataBean) {
            textView.setText(((HotSearchBean.DataBean) t).getSearchWord());
        } else if (t != null) {
            textView.setText(t.toString());
        }
        return view;
    }

    /**
     * 清空后添加全部标签
     */
    public void clearAndAddAll(List<T> datas) {
        mDataList.clear();
        if (datas != null) {
            mDataList.addAll(datas);
        }
        notifyDataSetChanged();
    }

    /**
     * No tag starts out selected.
     */
    @Override
    public boolean isSelectedPosition(int position) {
        return false;
    }
}
