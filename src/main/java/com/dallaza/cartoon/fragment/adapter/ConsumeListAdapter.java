/*
 * Lists consumption records, one row per order from the inherited list, by extending
 * BaseLoadAdapter. When that base class calls LoadingMore, the call is passed to an optional
 * LoadMoreListener. Each row shows the coins spent and the time only when the order's numtype is
 * non-zero.
 */
package com.dallaza.cartoon.fragment.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dallaza.cartoon.R;
import com.dallaza.cartoon.bean.RechargeBean;
import com.dallaza.cartoon.loadadapter.BaseLoadAdapter;

import java.util.List;

public class ConsumeListAdapter extends BaseLoadAdapter<RechargeBean.ComicOrderBean> {
    LoadMoreListener listener;
    private Context mContext;

    /**
     * Sets neither the inherited list nor a listener; with no listener LoadingMore does nothing.
     */
    public ConsumeListAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public ConsumeListAdapter(Context context, List<RechargeBean.ComicOrderBean> list,LoadMoreListener listener) {
        mContext = context;
        // list is the field inherited from BaseLoadAdapter; the caller's list object is kept as
        // given.
        this.list = list;
        this.listener  = listener;
    }

    @Override
    protected void LoadingMore() {
        // With no listener set, the request to load more is dropped silently.
        if (listener != null) {
            listener.loadMoreData();
        }
    }



    @Override
    protected RecyclerView.ViewHolder setItemViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.consumeitem, parent, false));
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder1, int position) {
        ItemViewHolder holder = (ItemViewHolder) holder1;
        // Rows whose numtype is non-zero get their texts set here; other rows have them cleared.
        if(list.get(position).getNumtype()!=0){
            holder.recharge_pay.setText("消费神漫币：" + list.get(position).getShenbi());
        } else {
            holder.recharge_pay.setText("");
        }
        if(list.get(position).getNumtype()!=0){
            // recharge_get is cleared for non-zero numtype rows and left untouched otherwise.
            holder.recharge_get.setText("");
        }
        if(list.get(position).getNumtype()!=0){
            holder.recharge_type_desc.setText("消费时间:" + list.get(position).getDatcreate());
        } else {
            holder.recharge_type_desc.setText("");
        }
    }


    @Override
    public int getItemCount() {
        // Counts only the list entries, so the row count equals the number of orders.
        return list.size();
    }

    /**
     * Callback through which the owner fetches the next page when LoadingMore fires.
     */
    public interface LoadMoreListener {
        void loadMoreData();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder{
        private final TextView recharge_pay;
        private final TextView recharge_get;
        private final TextView recharge_type_desc;

        public ItemViewHolder(View itemView){
            super(itemView);
            recharge_pay = (TextView)itemView.findViewById(R.id.recharge_pay);
            recharge_get = (TextView)itemView.findViewById(R.id.recharge_get);
            recharge_type_desc = (TextView)itemView.findViewById(R.id.recharge_type_desc);

        }

    }
}
