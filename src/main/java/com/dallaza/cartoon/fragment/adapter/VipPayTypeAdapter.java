/*
 * Lists the VIP recharge plans and tracks one selected plan, which it reports through EventBus as
 * an EventVipPayTypeInfo. The static counter num separates the first round of binds, which
 * preselects position 1 and posts index 1, from later rounds, in which the row at lastPressIndex
 * is highlighted and posts its own position. Tapping rl_item calls select, which toggles
 * lastPressIndex and rebinds every row with notifyDataSetChanged. Optional click and long-click
 * listeners are attached to each item view only if they are set before that row is bound.
 */
package com.dallaza.cartoon.fragment.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dallaza.cartoon.R;
import com.dallaza.cartoon.bean.EventVipPayTypeInfo;
import com.dallaza.cartoon.bean.RechargeInfoForMBean;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * VIP页面的支付类型适配器。
 */
public class VipPayTypeAdapter extends RecyclerView.Adapter<VipPayTypeAdapter.VipPayTypeHolder> {
    /**
     * Counts binds since the last construction and is shared by all instances. The first
     * list.size() binds count as the initial pass.
     */
    public static int num = 0;
    private Context context;
    private OnItemClickListener mOnItemClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;

    private int adapterPosition;
    /**
     * Index of the selected plan; -1 means no plan is selected after the initial pass.
     */
    private int lastPressIndex = -1;
    private List<RechargeInfoForMBean.RechargesBean> list;

    /**
     * 构造函数。
     *
     * @param list
     * @param context
     */
    public VipPayTypeAdapter(List<RechargeInfoForMBean.RechargesBean> list, Context context) {
        this.list = list;
        this.context = context;
        // Resetting the counter makes a new adapter start with the default selection again.
        num = 0;
    }

    /**
     * 创建ViewHolder。
     * @param parent
     * @param viewType
     * @return
     */
    @Override
    public VipPayTypeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_paytype, parent, false);
        return new VipPayTypeHolder(view);
    }

    /**
     * 绑定ViewHolder。
     * @param holder
     * @param position
     */
    @Override
    public void onBindViewHolder(final VipPayTypeHolder holder, final int position) {
        // With 3 plans, binds 1 to 3 count as the initial pass. The tap's notifyDataSetChanged
        // then rebinds with num at 4 to 6, which moves into the lastPressIndex branches.
        num++;
        holder.tv_viptype_title.setText(list.get(position).getPrdname());
        // M1 is divided by 100 before it is shown.
        holder.tv_viptype_danwei.setText(list.get(position).getM1() / 100 + "");

        //增加点击事件
        holder.rl_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select(holder);
            }
        });
        // During the initial pass every bind posts index 1, matching the row preselected in case 1
        // below. After a tap, only the row at lastPressIndex posts its own position, and every
        // other row is cleared.
        if (num <= list.size()) {
            EventBus.getDefault().post(new EventVipPayTypeInfo(1));
        } else if (holder.getAdapterPosition() == lastPressIndex) {
            //设置选中背景
            holder.rl_item.setSelected(true);
            //传递实体类
            EventBus.getDefault().post(new EventVipPayTypeInfo(position));

        } else {
            //设置未选中背景
            holder.rl_item.setSelected(false);
        }


        // The period label depends only on position: 0 is monthly, 1 is quarterly and 2 is yearly.
        // Any higher position keeps whatever price text the view already had.
        switch (position) {
            case 0:
                holder.tv_viptype_price.setText("原价：" + list.get(position).getM2() + "/月");
                break;
            case 1:
                Log.e("ccm", "num: " + num);
                holder.tv_viptype_price.setText("原价：" + list.get(position).getM2() + "/季");
                // Position 1 is the default highlight, but only during the initial pass.
                if (num <= list.size()) {
                    //设置选中背景
                    holder.rl_item.setSelected(true);
                }
                break;
            case 2:
                holder.tv_viptype_price.setText("原价：" + list.get(position).getM2() + "/年");
                break;
        }

        // This is attached only when a listener exists at bind time, so a listener set later takes
        // effect once the rows are rebound.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int layoutPosition = holder.getLayoutPosition();
                    mOnItemClickListener.onItemClick(holder.itemView, layoutPosition);
                }
            });
        }

        // Returning true below consumes the long press, so the item's click listener does not also
        // fire.
        if (mOnItemLongClickListener != null) {
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int layoutPosition = holder.getLayoutPosition();
                    mOnItemLongClickListener.onItemLongClick(holder.itemView, layoutPosition);
                    //表示此事件已经消费，不会触发单击事件
                    return true;
                }
            });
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

    class VipPayTypeHolder extends RecyclerView.ViewHolder {
        /**
         * 标题
         */
        private TextView tv_viptype_title;
        /**
         * 单位
         */
        private TextView tv_viptype_danwei;
        /**
         * 价格
         */
        private TextView tv_viptype_price;
        /**
         * 相对布局
         */
        private RelativeLayout rl_item;

        public VipPayTypeHolder(View itemView) {
            super(itemView);
            tv_viptype_title = (TextView) itemView.findViewById(R.id.tv_viptype_title);
            tv_viptype_danwei = (TextView) itemView.findViewById(R.id.tv_viptype_danwei);
            tv_viptype_price = (TextView) itemView.findViewById(R.id.tv_viptype_price);

            rl_item = (RelativeLayout) itemView.findViewById(R.id.rl_item);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        mOnItemLongClickListener = onItemLongClickListener;
    }

    /**
     * 添加选中效果，及添加数据。
     * @param holder
     */
    private void select(VipPayTypeHolder holder) {
        //记录当前索引值
        adapterPosition = holder.getAdapterPosition();
        // Tapping the selected plan again clears the selection to -1, and then no row posts an
        // event on the rebind. Tapping another plan moves the selection to it.
        if (lastPressIndex == adapterPosition) {
            lastPressIndex = -1;
        } else {
            lastPressIndex = adapterPosition;
        }
        // Every row is rebound so that the old highlight is cleared and the new row is highlighted
        // and posts its event.
        notifyDataSetChanged();
    }
}
