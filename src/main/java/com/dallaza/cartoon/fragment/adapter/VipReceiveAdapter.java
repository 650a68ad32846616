/*
 * Shows a fixed set of membership gift rows and lets the user claim each one or go to the recharge
 * screen. onBindViewHolder takes the row's gift type from its own position but reads the amount
 * and claimed flag from a fixed list index for that type (2 uses index 0, 0 uses index 1, 1 uses
 * index 2), so the list must hold at least three entries in that order. A claim click calls
 * getGift, which asks the server and, on success, marks that index finished. It then calls
 * notifyDataSetChanged so onBindViewHolder redraws the button in its claimed state.
 */
package com.dallaza.cartoon.fragment.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dallaza.cartoon.R;
import com.dallaza.cartoon.activity.VipRechargeActivity;
import com.dallaza.cartoon.bean.GetGiftBean;
import com.dallaza.cartoon.bean.MemberGiftBean;
import com.dallaza.cartoon.retrofit.RetrofitHelper;
import com.dallaza.cartoon.util.ToastUtil;
import com.dallaza.cartoon.utils.PreferenceUtils;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VipReceiveAdapter extends RecyclerView.Adapter<VipReceiveAdapter.VipPayTypeHolder> {
    private String TAG = "Caicm";
    private Context context;
    private List<MemberGiftBean.DataBean> listGift; //礼包
    /**
     * Membership status from the caller; only 200 (member) and 201 (not a member) change the claim
     * button.
     */
    private int code;
    /**
     * Passed unchanged as an intent extra to the recharge screen, together with datexpired.
     */
    private int leftdays;
    private String datexpired;

    /**
     * Request parameters read once from preferences in the constructor, so values saved later are
     * not seen by this adapter instance.
     */
    private String cid;
    private String versionName;
    private String deviceID;
    private String token;

    public VipReceiveAdapter(Context context, List<MemberGiftBean.DataBean> listGift, int code, int leftdays, String datexpired) {
        this.context = context;
        this.listGift = listGift;
        this.code = code;
        this.leftdays = leftdays;
        this.datexpired = datexpired;

        cid = PreferenceUtils.getCID(context);
        versionName = PreferenceUtils.getVersionName(context);
        deviceID = PreferenceUtils.getString(context, "deviceid");
        token = PreferenceUtils.getToken(context);
    }

    @Override
    public VipPayTypeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //加载item视图
        View view = LayoutInflater.from(context).inflate(R.layout.item_vip_receive, parent, false);
        VipPayTypeHolder holder = new VipPayTypeHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final VipPayTypeHolder holder, final int position) {
        //礼包分类 gift:0是每日领取，1是每月领取，2是首次开通会员
        int giftTpye = listGift.get(position).getGift();
        switch (giftTpye) {
            case 2: //首次开通会员
                Log.e(TAG, "code: " + code);
                // Index 0 holds the first-opening gift whatever the row position, e.g. a list
                // [gift 2, gift 0, gift 1] binds position 0 to index 0.
                holder.tv_vip_code.setText(listGift.get(0).getShenbi() + "漫币");
                Glide.with(context).load(R.mipmap.vip_open_manbi).into(holder.iv_vip_pic);
                holder.tv_vip_introduce.setText("首次开通会员可领");
                //如果code是200，用户已开通会员，code是201，用户未开通会员点击跳转开通会员界面
                if (code == 200) {
                    //finished是否领取礼包，0未领取，1已领取
                    if (listGift.get(0).getFinished() == 0) {
                        holder.btn_receive.setText("立即领取");
                        holder.btn_receive.setBackgroundResource(R.drawable.vip_gift_purple_bg);
                        // Sends gift type 2 to the server and index 0 as the entry to mark
                        // finished when the claim succeeds.
                        holder.btn_receive.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                //领取礼包接口，gift=0为每日领取，=1为每月领取，=2为首次开通会员
                                getGift(2, 0);
                            }
                        });
                    } else {
                        holder.btn_receive.setText("已领取");
                        // The listener is cleared because a recycled holder may still carry a
                        // claim listener from an earlier bind.
                        holder.btn_receive.setOnClickListener(null);
                        holder.btn_receive.setBackgroundResource(R.drawable.vip_gift_received_bg);
                    }
                } else if (code == 201) {
                    holder.btn_receive.setText("开通领取");
                    holder.btn_receive.setBackgroundResource(R.drawable.vip_gift_purple_bg);
                    holder.btn_receive.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // A non-member is sent to the recharge screen with the expiry date and
                            // remaining days as extras.
                            Intent intent = new Intent(context, VipRechargeActivity.class);
                            intent.putExtra("datexpired", datexpired);
                            intent.putExtra("leftdays", leftdays);
                            context.startActivity(intent);
                        }
                    });
                }
                break;
            case 1: //每月领取
                Log.e(TAG, "code: " + code);
                // Index 2 holds the monthly gift, so its amount fills both the headline and the
                // introduction text.
                holder.tv_vip_code.setText(listGift.get(2).getShenbi() + "漫币");
                Glide.with(context).load(R.mipmap.vip_yue_manbi).into(holder.iv_vip_pic);
                holder.tv_vip_introduce.setText("每月领" + listGift.get(2).getShenbi() + "漫币");
                //如果code是200，用户已开通会员，code是201，用户未开通会员点击跳转开通会员界面
                if (code == 200) {
                    //finished是否领取礼包，0未领取，1已领取
                    if (listGift.get(2).getFinished() == 0) {
                        holder.btn_receive.setText("立即领取");
                        holder.btn_receive.setBackgroundResource(R.drawable.vip_gift_orange_bg);
                        // Type 1 is sent to the server while index 2 is the entry marked finished
                        // on success.
                        holder.btn_receive.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                //领取礼包接口，gift=0为每日领取，=1为每月领取，=2为首次开通会员
                                getGift(1, 2);
                            }
                        });
                    } else {
                        holder.btn_receive.setText("当月已领");
                        holder.btn_receive.setOnClickListener(null);
                        holder.btn_receive.setBackgroundResource(R.drawable.vip_gift_received_bg);
                    }
                } else if (code == 201) {
                    holder.btn_receive.setText("开通领取");
                    holder.btn_receive.setBackgroundResource(R.drawable.vip_gift_orange_bg);
                    holder.btn_receive.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(context, VipRechargeActivity.class);
                            intent.putExtra("datexpired", datexpired);
                            intent.putExtra("leftdays", leftdays);
                            context.startActivity(intent);
                        }
                    });
                }
                break;
            case 0: //每日领取
                Log.e(TAG, "code: " + code);
                // Index 1 holds the daily gift; with the list [gift 2, gift 0, gift 1], position 1
                // has type 0 and reads index 1.
                holder.tv_vip_code.setText(listGift.get(1).getShenbi() + "漫币");
                Glide.with(context).load(R.mipmap.vip_ri_manbi).into(holder.iv_vip_pic);
                holder.tv_vip_introduce.setText("每日领" + listGift.get(1).getShenbi() + "漫币");
                //如果code是200，用户已开通会员，code是201，用户未开通会员点击跳转开通会员界面
                if (code == 200) {
                    //finished是否领取礼包，0未领取，1已领取
                    if (listGift.get(1).getFinished() == 0) {
                        holder.btn_receive.setText("立即领取");
                        holder.btn_receive.setBackgroundResource(R.drawable.vip_gift_orange_bg);
                        // Type 0 is sent to the server and index 1 is the entry marked finished on
                        // success.
                        holder.btn_receive.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                //领取礼包接口，gift=0为每日领取，=1为每月领取，=2为首次开通会员
                                getGift(0, 1);
                            }
                        });
                    } else {
                        holder.btn_receive.setText("今日已领");
                        holder.btn_receive.setOnClickListener(null);
                        holder.btn_receive.setBackgroundResource(R.drawable.vip_gift_received_bg);
                    }
                } else if (code == 201) {
                    holder.btn_receive.setText("开通领取");
                    holder.btn_receive.setBackgroundResource(R.drawable.vip_gift_orange_bg);
                    holder.btn_receive.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(context, VipRechargeActivity.class);
                            intent.putExtra("datexpired", datexpired);
                            intent.putExtra("leftdays", leftdays);
                            context.startActivity(intent);
                        }
                    });
                }
                break;
        }

        // 如果设置了回调，则设置点击事件
        if (mOnItemClickListener != null) {
            // The listener is attached only if one was set before this bind, so setting it later
            // takes effect at the next rebind.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the click happens, not captured at bind time, so
                    // it stays correct after items move.
                    int position = holder.getLayoutPosition();
                    mOnItemClickListener.onItemClick(holder.itemView, position);
                }
            });
        }
        if (mOnItemLongClickListener != null) {
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int position = holder.getLayoutPosition();
                    mOnItemLongClickListener.onItemLongClick(holder.itemView, position);
                    // Returning true consumes the long press, so no ordinary click is fired after
                    // it.
                    return true;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The row count is the list size, but every row also reads a fixed index up to 2, so fewer
        // than three entries fails on bind.
        return listGift.size();
    }

    /**
     * Looks up the four child views once per holder, so rebinding reuses them without further
     * searches.
     */
    class VipPayTypeHolder extends RecyclerView.ViewHolder {

        //定义控件
        private TextView tv_vip_code;
        private ImageView iv_vip_pic;
        private TextView tv_vip_introduce;
        private Button btn_receive;

        public VipPayTypeHolder(View itemView) {
            super(itemView);
            //绑定控件
            tv_vip_code = itemView.findViewById(R.id.tv_vip_code);
            iv_vip_pic = itemView.findViewById(R.id.iv_vip_pic);
            tv_vip_introduce = itemView.findViewById(R.id.tv_vip_introduce);
            btn_receive = itemView.findViewById(R.id.btn_receive);
        }
    }

    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }

    private OnItemClickListener mOnItemClickListener;

    /**
     * Stores the callback; rows already on screen get it only when they are rebound.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemLongClickListener {
        public void onItemLongClick(View view, int position);
    }

    private OnItemLongClickListener mOnItemLongClickListener;

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        mOnItemLongClickListener = onItemLongClickListener;
    }

    /**
     * Claims one gift asynchronously; giftType goes to the server and position is the list index
     * whose finished flag is set on success.
     */
    private void getGift(int giftType, final int position) {
        RetrofitHelper.getInstance(context).getServer().getGift(cid, versionName, token, deviceID, giftType).enqueue(new Callback<GetGiftBean>() {
            @Override
            public void onResponse(Call<GetGiftBean> call, Response<GetGiftBean> response) {
                // A null body means no parsed result, for example a non-success HTTP status, so
                // only the network error toast is shown and nothing is redrawn.
                GetGiftBean getGiftBean = response.body();
                if (getGiftBean == null) {
                    ToastUtil.showNetErrorToast();
                    return;
                }
                if (getGiftBean.getCode() == 200) {
                    ToastUtil.showToast("领取成功");
                    // Setting finished to 1 makes the next bind of that row show the claimed label
                    // with no click listener.
                    listGift.get(position).setFinished(1);
                } else if (getGiftBean.getCode() == 201) {
                    // Server code 201 means the gift was already claimed; the local flag stays
                    // unchanged, so the row still offers the claim after the redraw.
                    ToastUtil.showToast("已领取");
                } else {
                    ToastUtil.showToast("领取失败，非会员");
                }
                // Rebinds every row for any parsed response, including failures, so each button
                // reflects the current flags.
                notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<GetGiftBean> call, Throwable t) {
                // On transport failure the list is not changed and no redraw is requested, so the
                // user can click the claim button again.
                ToastUtil.showNetErrorToast();
            }
        });
    }
}
