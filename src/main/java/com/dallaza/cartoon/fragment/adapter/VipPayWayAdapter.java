/*
 * Lists the payment methods and tracks one checked method, which it reports through EventBus as an
 * EventVipPayWayInfo. The static counter count plays the same role as in the plan adapter: the
 * first list.size() binds post index 0 and check position 0. Later binds check the row at
 * lastPressIndex and post its position. Tapping a row's layout toggles lastPressIndex and rebinds
 * the whole list.
 */
package com.dallaza.cartoon.fragment.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dallaza.cartoon.R;
import com.dallaza.cartoon.bean.EventVipPayWayInfo;
import com.dallaza.cartoon.bean.RechargeInfoForMBean;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * VIP页面的支付方式适配器。
 */
public class VipPayWayAdapter extends RecyclerView.Adapter<VipPayWayAdapter.MyViewHolder> {
    /**
     * Counts binds since the last construction and is shared by every instance. The constructor
     * resets it, so the default selection is applied again for a new adapter.
     */
    private static int count = 0;
    private Context context;

    private int mSelectedPos = 0;
    private int adapterPosition;
    /**
     * Index of the checked method; -1 means nothing is checked after the initial pass.
     */
    private int lastPressIndex = -1;

    private List<RechargeInfoForMBean.PaywayBean> list;

    /**
     * 构造函数，
     * @param list
     * @param context
     */
    public VipPayWayAdapter(List<RechargeInfoForMBean.PaywayBean> list,Context context) {
        this.list = list;
        this.context=context;
        count = 0;
    }

    /**
     * 创建ViewHolder。
     * @param parent
     * @param viewType
     * @return
     */
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.vip_paywayitem, parent, false);
        return new MyViewHolder(view);
    }

    /**
     * 绑定ViewHolder。
     * @param holder
     * @param position
     */
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        count++;
            Glide.with(context).load(list.get(position).getPic()).into(holder.payIcon);
            holder.recharge_pay_type_name.setText(list.get(position).getPayname());
            holder.recharge_pay_type_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The holder's current adapter position is used, so the toggle matches the row
                    // as it is now. Tapping the checked row again clears the selection.
                    adapterPosition = holder.getAdapterPosition();
                    if (adapterPosition == lastPressIndex) {
                        lastPressIndex = -1;
                    } else {
                        lastPressIndex = adapterPosition;
                    }
                    notifyDataSetChanged();
                }
            });
             // With 2 methods, the first 2 binds each post index 0. After a tap, count is above 2,
             // and only the row at lastPressIndex is checked and posts its position.
             if (count <= list.size()) {
                EventBus.getDefault().post(new EventVipPayWayInfo(0));
            }else if (holder.getAdapterPosition() == lastPressIndex) {
                holder.cb_payway.setChecked(true);
                //传递实体类
                EventBus.getDefault().post(new EventVipPayWayInfo(position));
            } else {
                //设置未选中
                holder.cb_payway.setChecked(false);
            }
         // This runs after the branches above, so during the initial pass position 0 ends up
         // checked.
         if (position==0 && (count <=list.size())  ){
            holder.cb_payway.setChecked(true);
        }
    }

    /**
     * 获取条目大小
     *
     * @return
     */
    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView recharge_pay_type_name;
        ImageView payIcon;
        /** 相对布局 */
        private final RelativeLayout recharge_pay_type_layout;
        /** 多选框 */
        private final CheckBox cb_payway;

        public MyViewHolder(View view) {
            super(view);

            recharge_pay_type_layout = (RelativeLayout) view.findViewById(R.id.recharge_pay_type_layout);
            recharge_pay_type_name = (TextView) view.findViewById(R.id.recharge_pay_type_name);
            payIcon = (ImageView) view.findViewById(R.id.recharge_pay_type_icon);
            cb_payway = (CheckBox) view.findViewById(R.id.cb_payway);
        }
    }
}
