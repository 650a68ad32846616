/*
 * Shows the notices held in one SysMessageBean as a RecyclerView list, one row per entry of its
 * notice list. Every position reports view type 0, so onCreateViewHolder takes the TYPE_0 branch
 * and inflates item_noticepager. onBindViewHolder then fills that row's time, title and content
 * text views from the notice at the same index.
 */
package com.dallaza.cartoon.fragment.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dallaza.cartoon.R;
import com.dallaza.cartoon.bean.SysMessageBean;

public class NoticePagerAdapter extends RecyclerView.Adapter<NoticePagerAdapter.ViewHolder> {

    private Activity activity;
    /**
     * Source of all rows; getNotice() must return a non-null list, because getItemCount and
     * binding call size() and get() on it directly.
     */
    private SysMessageBean mSysMessageBeans;

    private final int TYPE_0 = 0;
    private final int TYPE_1 = 1;

    public NoticePagerAdapter(Activity activity, SysMessageBean mSysMessageBeans) {
        this.activity = activity;
        this.mSysMessageBeans = mSysMessageBeans;
    }

    @Override
    public NoticePagerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        NoticePagerAdapter.ViewHolder result = null;
        switch (viewType) {
            case TYPE_0:
                View v1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_noticepager, parent, false);
                result = new ViewHolder(v1);
                break;
            default:
                break;
        }
        return result;
    }

    @Override
    public void onBindViewHolder(final NoticePagerAdapter.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            bindNoticeDate(holder, position);

        }
    }

    /**
     * Reads the notice at the same position three times from one list; the index is in range
     * because RecyclerView only binds positions below getItemCount.
     */
    private void bindNoticeDate(final ViewHolder holder, int position) {
        holder.tv_datetime.setText(mSysMessageBeans.getNotice().get(position).getNoticetime());
        holder.tv_user_name.setText(mSysMessageBeans.getNotice().get(position).getTitle());
        holder.tv_comment.setText(mSysMessageBeans.getNotice().get(position).getContent());
    }

    /**
     * Returns 0 (TYPE_0) for every row, which matches the only case in onCreateViewHolder that
     * inflates a view.
     */
    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getItemCount() {
        return mSysMessageBeans.getNotice().size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_datetime;
        private TextView tv_user_name;
        private TextView tv_comment;


        public ViewHolder(View itemView) {
            super(itemView);
            tv_datetime = (TextView) itemView.findViewById(R.id.tv_datetime);
            tv_user_name = (TextView) itemView.findViewById(R.id.tv_user_name);
            tv_comment = (TextView) itemView.findViewById(R.id.tv_comment);
        }
    }
}
