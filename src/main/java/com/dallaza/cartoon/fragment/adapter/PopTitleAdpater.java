/*
 * Shows the sections of a comic as numbered cells, marks locked sections with a lock icon, and
 * starts CatoomActivity for a tapped section. The numbering follows the tag flag: 0 counts up from
 * 1, and any other value counts down from the list size. Clicks take two paths. The title text
 * starts CatoomActivity with that section's ids itself. The item view forwards its click, with the
 * position bound into its tag, to an optional OnItemClickListener.
 */
package com.dallaza.cartoon.fragment.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallaza.cartoon.R;
import com.dallaza.cartoon.activity.CatoomActivity;
import com.dallaza.cartoon.bean.ComicDetailsBean;

import java.util.List;

public class PopTitleAdpater extends RecyclerView.Adapter<PopTitleAdpater.ViewHolder> implements View.OnClickListener{
    public List<ComicDetailsBean.ComicSectionDetailBean> list;
    private Context context;
    private String TAG = "Caicm";
    /**
     * tag picks the numbering direction; ismember and discount together decide whether an
     * unpurchased paid section still shows the lock.
     */
    private int tag;
    private int ismember;
    private int discount;

    //添加成员变量
    private OnItemClickListener mOnItemClickListener = null;

    //自定义点击事件的接口
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }


    public PopTitleAdpater(Context context, List<ComicDetailsBean.ComicSectionDetailBean> list, int tag, int ismember, int discount) {
        this.context = context;
        this.list = list;
        this.tag = tag;
        this.ismember = ismember;
        this.discount = discount;
    }

    @Override
    public PopTitleAdpater.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The adapter itself becomes the item view's click listener, set once per created holder;
        // onBindViewHolder stores the position in the view's tag so onClick can report it.
        View view = LayoutInflater.from(context).inflate(R.layout.item_pop_title, null);
        view.setOnClickListener(this); //添加监听
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final PopTitleAdpater.ViewHolder holder, final int position) {
        if (tag == 0) { //判断正序倒序
            // With 5 sections, position 0 shows 1 when tag is 0 and 5 otherwise; the section
            // opened on click is always list.get(position), whichever numbering is shown.
            holder.tv_pop_title.setText(position + 1 + "");
        } else {
            holder.tv_pop_title.setText(list.size() - position + "");
        }
        holder.tv_pop_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CatoomActivity.class);
                intent.putExtra("sectionID", list.get(position).getSection_id());
                intent.putExtra("comicID", list.get(position).getComic_id());
                context.startActivity(intent);
                notifyDataSetChanged();
            }
        });
        holder.itemView.setTag(position);
        // 判断加锁免费
        if (list.get(position).getPurchased() != 1 & list.get(position).getPrice() > 0) {
            if (ismember != 1) { //判断月票用户
                holder.iv_lock.setVisibility(View.VISIBLE);
            } else if (ismember == 1 & discount > 0) {//判断月票用户 优惠
                holder.iv_lock.setVisibility(View.VISIBLE);
            } else {
                holder.iv_lock.setVisibility(View.GONE);
            }
        } else {
            holder.iv_lock.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            //对RecyclerView的子视图进行点击事件监听
            mOnItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    //添加了listener方法
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of failing.
        return list == null ? 0 : list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_pop_title;
        private final ImageView iv_lock;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_pop_title = (TextView) itemView.findViewById(R.id.tv_pop_title);
            iv_lock = (ImageView) itemView.findViewById(R.id.iv_lock);
        }
    }

}
