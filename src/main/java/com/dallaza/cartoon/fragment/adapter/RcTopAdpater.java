/*
 * Shows category names as a selectable strip and highlights the row whose index matches the value
 * given to setPosition. Each bind stores the row's position in its view tag, and onClick,
 * installed on every inflated row, reads that tag back and passes the index to the registered
 * OnItemClickListener. After setPosition the caller has to refresh the list for the highlight to
 * move, since colors change only in onBindViewHolder.
 */
package com.dallaza.cartoon.fragment.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dallaza.cartoon.R;
import com.dallaza.cartoon.bean.CatComicsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于分类页上面适配器
 *
 */


public class RcTopAdpater extends RecyclerView.Adapter<RcTopAdpater.ViewHolder>
        implements View.OnClickListener
{


    public List<CatComicsBean.ComicCatBean> comic_cats;
    private OnItemClickListener mOnItemClickListener = null;
    private Context context;
    /**
     * Selected index. In onBindViewHolder the parameter of the same name shadows it, hence
     * this.position there.
     */
    private int position;

    public RcTopAdpater(Context context)
    {
        comic_cats = new ArrayList<>();
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View v = LayoutInflater.from(context).inflate(R.layout.item_rctop, null);
        // The adapter itself is the one listener shared by all rows; a row is told apart through
        // the tag set in bind.
        v.setOnClickListener(this);

        ViewHolder holder = new ViewHolder(v);
        return holder;
    }

    public void setPosition(int position)
    {
        this.position = position;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position)
    {
        if (comic_cats.get(position) != null)
        {
            //绑定数据
            holder.itemView.setTag(position);

            // The selected row gets the accent background and white text, and the others get a
            // white background and grey text. Both values are set on each bind, so a recycled row
            // loses an old highlight.
            if (this.position == position)
            {
                holder.rl_bt_item.setBackgroundColor(Color.parseColor("#FF7B65"));
                holder.textView.setTextColor(Color.parseColor("#FFFFFF"));
            } else
            {
                holder.rl_bt_item.setBackgroundColor(Color.parseColor("#FFFFFF"));
                holder.textView.setTextColor(Color.parseColor("#6E6E6E"));
            }

            holder.textView.setText(comic_cats.get(position).getCat_name());


        }
    }

    @Override
    public void onClick(View v)
    {
        // Taps are ignored until a listener is registered.
        if (mOnItemClickListener != null)
        {
            /*注意这里使用getTag方法获取数据*/
            mOnItemClickListener.onItemClick(v, (Integer) v.getTag());
        }
    }


    public void setOnItemClickListener(OnItemClickListener listener)
    {
        this.mOnItemClickListener = listener;

    }


    @Override
    public int getItemCount()
    {
        return comic_cats == null ? 0 : comic_cats.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder
    {
        TextView textView;
        View view;
        RelativeLayout rl_bt_item;

        public ViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.top);
            rl_bt_item = (RelativeLayout) itemView.findViewById(R.id.rl_bg_item);
            view = itemView.findViewById(R.id.tp_v);
        }
    }

    public interface OnItemClickListener
    {
        void onItemClick(View view, int data);

    }


}
