/*
 * Builds a fixed side menu of seven text rows. Each row's position is stored as a string tag when
 * it is bound. The adapter is itself the click listener of every row view. On a tap, onClick reads
 * the tag back and hands it to the registered OnLeftMenuRecyclerViewItemClickListener. Tapping the
 * third row, for example, delivers "2".
 */
package com.dallaza.cartoon.fragment.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dallaza.cartoon.R;

public class LeftMenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private final int TYPE_0 = 0;
    private OnLeftMenuRecyclerViewItemClickListener onLeftMenuRecyclerViewItemClickListener = null;


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;

        View view;
        switch (viewType) {
            case 0:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.leftmenu_recycleitem, parent, false);
                holder = new TypeOneViewHolder(view);
                // One listener object, this adapter, serves every row; the row is told apart later
                // by its tag, not by the listener.
                view.setOnClickListener(this);
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Tagging at bind time, not at creation, keeps a reused view's tag equal to the position
        // it shows now.
        holder.itemView.setTag(String.valueOf(position));
        if (holder instanceof TypeOneViewHolder) {
            loadTypeOneDate((TypeOneViewHolder) holder, position);
        }
    }

    /**
     * Maps positions 0 to 6 to fixed labels; any other position would leave the text unchanged,
     * and getItemCount never produces one.
     */
    private void loadTypeOneDate(TypeOneViewHolder holder, int position) {
        if (position==0) {
            holder.tv_leftmenu.setText("漫画主页");
            return;
        }
        else if (position==1) {
            holder.tv_leftmenu.setText("每周更新");
            return;
        }
        else if (position==2) {
            holder.tv_leftmenu.setText("漫画分类");
            return;
        }
        else if (position==3) {
            holder.tv_leftmenu.setText("排行榜");
            return;
        }
        else if (position==4) {
            holder.tv_leftmenu.setText("浏览历史");
            return;
        }
        else if (position==5) {
            holder.tv_leftmenu.setText("我的订阅");
            return;
        }
        else if (position==6) {
            holder.tv_leftmenu.setText("App设置");
            return;
        }


    }

    @Override
    public int getItemCount() {
        // Fixed at seven, one per label in loadTypeOneDate.
        return 7;
    }
    public class TypeOneViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_leftmenu;

        public TypeOneViewHolder(View itemView) {
            super(itemView);
            tv_leftmenu = (TextView) itemView.findViewById(R.id.tv_leftmenu);
        }
    }
    public void setOnItemClickListener(OnLeftMenuRecyclerViewItemClickListener listener) {
        this.onLeftMenuRecyclerViewItemClickListener = listener;
    }
    @Override
    public void onClick(View v) {
        if(onLeftMenuRecyclerViewItemClickListener != null){
            // The tag is the string set in onBindViewHolder, so data is the row position as text,
            // "0" to "6".
            onLeftMenuRecyclerViewItemClickListener.onItemClick(v,(String)v.getTag());
        }
    }
    /**
     * Receives the tapped row view and its position as a decimal string.
     */
    public interface OnLeftMenuRecyclerViewItemClickListener{


        void onItemClick(View view, String data);
    }
}
