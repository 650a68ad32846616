/*
 * Lists coin records in a paged list built on BaseLoadAdapter, reading rows from the inherited
 * list field. A row whose numtype is 0 is a recharge and shows the payment method and the coins
 * added. Any other numtype is a purchase and shows the comic and section titles and the coins
 * spent. Requests for more data go to the LoadMoreListener given to the constructor.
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

public class RechargeListAdapter extends BaseLoadAdapter<RechargeBean.ComicOrderBean> {
    public static final int LOADMORE = 1;
    public static final int NORMAL = 2;
    private Context mContext;
    private boolean isLoadMore = true;

    private boolean loading = false;

    public interface LoadMoreListener {
        void loadMoreData();
    }

    public LoadMoreListener listener;
    public int flag = 0;

    /**
     * This constructor leaves both list and listener unset, so loading more does nothing until a
     * listener is assigned.
     */
    public RechargeListAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public RechargeListAdapter(Context mContext, List<RechargeBean.ComicOrderBean> list, LoadMoreListener listener) {
        this.mContext = mContext;
        this.list = list;
        this.listener = listener;
    }

    /**
     * BaseLoadAdapter hook that only forwards to the listener; it does nothing when no listener
     * was given.
     */
    @Override
    protected void LoadingMore() {
        if (listener != null) {
            listener.loadMoreData();
        }
    }

    @Override
    protected RecyclerView.ViewHolder setItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rechargeitem, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder1, final int position) {
        ItemViewHolder holder = (ItemViewHolder) holder1;
        // Recharge row: payway codes "1", "2" and "3" map to three fixed payment-method labels.
        // Any other code leaves whatever text the recycled view already had.
        if (list.get(position).getNumtype() == 0) {
            holder.tv_recharge_sectiontitle.setVisibility(View.GONE);
            switch (list.get(position).getPayway()) {
                case "1":
                    holder.tv_recharge_way.setText("微信支付");
                    break;
                case "2":
                    holder.tv_recharge_way.setText("支付宝支付");
                    break;
                case "3":
                    holder.tv_recharge_way.setText("苹果支付");
                    break;
            }
            holder.tv_recharge_time.setText(list.get(position).getDatcreate());
            // The amount gets a plus sign, so a shenbi of 30 shows as +30 followed by the coin
            // unit.
            holder.tv_recharge_get_coin.setText("+" + list.get(position).getShenbi() + "漫币");
        } else {
            // Visibility is set back to VISIBLE because a recycled holder may still have it GONE
            // from a recharge row.
            holder.tv_recharge_sectiontitle.setVisibility(View.VISIBLE);
            // For purchases the payment-method field holds the comic title, and the amount gets a
            // minus sign.
            holder.tv_recharge_way.setText(list.get(position).getComictitle());
            holder.tv_recharge_sectiontitle.setText(list.get(position).getSectiontitle());
            holder.tv_recharge_time.setText(list.get(position).getDatcreate());
            holder.tv_recharge_get_coin.setText("-" + list.get(position).getShenbi() + "漫币");
        }

    }

    /**
     * Holds the four text views a row needs; the same holder serves both row kinds.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        private final TextView tv_recharge_way;
        private final TextView tv_recharge_time;
        private final TextView tv_recharge_get_coin;
        private final TextView tv_recharge_sectiontitle;

        public ItemViewHolder(View inflate) {
            super(inflate);
            tv_recharge_way = (TextView) inflate.findViewById(R.id.tv_recharge_way);
            tv_recharge_time = (TextView) inflate.findViewById(R.id.tv_recharge_time);
            tv_recharge_get_coin = (TextView) inflate.findViewById(R.id.tv_recharge_get_coin);
            tv_recharge_sectiontitle = (TextView) inflate.findViewById(R.id.tv_recharge_sectiontitle);
        }
    }

}
