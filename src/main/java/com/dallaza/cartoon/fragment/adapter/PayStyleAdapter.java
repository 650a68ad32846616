/*
 * Lists recharge packages from one RechargeInfo and opens a payment-method dialog for the tapped
 * package. Each row shows the package's M2 value, its M1 value divided by 10 as a price, an intro
 * text picked by the first-recharge flag, and a picture loaded with Glide. A tap builds and shows
 * an AlertDialog holding an empty RecyclerView, then asks the server for the pay ways of that
 * item. When the answer arrives, a PaywayAdapter carrying the item id is attached to that
 * RecyclerView, and the payment choice continues there.
 */
package com.dallaza.cartoon.fragment.adapter;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dallaza.cartoon.R;
import com.dallaza.cartoon.retrofit.PaywayTiger;
import com.dallaza.cartoon.retrofit.RechargeInfo;
import com.dallaza.cartoon.retrofit.RetrofitHelper;
import com.dallaza.cartoon.retrofit.RetrofitService;
import com.dallaza.cartoon.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PayStyleAdapter extends RecyclerView.Adapter<PayStyleAdapter.MyViewHolder> {

    private Context mContext;
    private LayoutInflater inflater;
    private List<RechargeInfo> list;
    private RechargeInfo rechargeInfo;

    /**
     * num is rewritten on every bind and only used for the row being bound. itemid is set each
     * time a dialog opens and is read again when the pay-way response arrives, so it holds the id
     * of the most recently tapped package.
     */
    private int num;
    private int itemid;

    public PayStyleAdapter(Context mContext, RechargeInfo rechargeInfo) {
        this.mContext = mContext;
        this.rechargeInfo = rechargeInfo;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getItemCount() {
        return rechargeInfo.getRecharges().size();
    }

    @Override
    public void onBindViewHolder(final PayStyleAdapter.MyViewHolder holder, final int position) {

        num = rechargeInfo.getRecharges().get(position).getM2();
        final int fen = rechargeInfo.getRecharges().get(position).getM1();
        holder.tv_shenbi.setText(num + "");
        // Integer division drops the remainder, so an M1 of 125 is shown as ￥12.
        holder.tv_mon.setText("￥" + fen / 10);
        if (rechargeInfo.getFirst() == 0) {//0 表示首冲
            holder.tv_intro.setText(rechargeInfo.getRecharges().get(position).getIntro1());
        } else {
            holder.tv_intro.setText(rechargeInfo.getRecharges().get(position).getIntron());
        }
        // The later skipMemoryCache(false) and DiskCacheStrategy.RESULT settings replace the
        // earlier ones, so the picture is kept in memory and its transformed result is kept on
        // disk.
        Glide.with(mContext).load(rechargeInfo.getRecharges().get(position).getPicurl())
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .into(holder.iv_item);
        // A listener is set on every bind and replaces the one left from the holder's earlier
        // position, so a click refers to the package this row was last bound to.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setCancelable(true);
                // The dialog view is inflated with no parent and shown before its labels are
                // filled; the labels are found on that same view object, so setting them after
                // show() still changes the visible dialog.
                View v = View.inflate(mContext, R.layout.paywaydialog, null);
                final RecyclerView mRecyclerView = (RecyclerView) v.findViewById(R.id.rechargepayway);
                mRecyclerView.setHasFixedSize(true);
                mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                builder.setTitle("").setIcon(null).setView(v);
                final AlertDialog alertDialog = builder.create();
                alertDialog.show();
                TextView reMonery = (TextView) v.findViewById(R.id.recharge_good_recharge_monery_value);
                reMonery.setText(rechargeInfo.getRecharges().get(position).getM2() + "漫币");
                TextView realMonery = (TextView) v.findViewById(R.id.recharge_good_real_monery_value);
                // Uses the same integer division as the row price, with the currency sign placed
                // after the number.
                realMonery.setText(rechargeInfo.getRecharges().get(position).getM1() / 10 + "￥");
                itemid = rechargeInfo.getRecharges().get(position).getItemid();
                final ImageView iView = (ImageView) v.findViewById(R.id.payimgback);
                iView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                    }
                });

                // Request parameters come from stored preferences; the item id sent is the tapped
                // package's, the same value saved in itemid.
                String cid = PreferenceUtils.getCID(mContext);
                String pver = PreferenceUtils.getVersionName(mContext);
                String token = PreferenceUtils.getToken(mContext);
                String deviceid = PreferenceUtils.getString(mContext, "deviceid");
                RetrofitService mRetrofitService = RetrofitHelper.getInstance(mContext).getServer();
                Call<PaywayTiger> call = mRetrofitService.getTigerPayway(cid, pver, token, deviceid, rechargeInfo.getRecharges().get(position).getItemid());
                // The call runs asynchronously, so the dialog stays visible with an empty list
                // until onResponse attaches an adapter. A null body leaves the list empty, and an
                // exception while building the adapter or a network failure is only logged.
                call.enqueue(new Callback<PaywayTiger>() {
                    @Override
                    public void onResponse(Call<PaywayTiger> call, Response<PaywayTiger> response) {
                        try {
                            PaywayTiger paywayTiger = response.body();
                            if (null != paywayTiger) {
                                // itemid is read here when the response arrives, not at click
                                // time, so it carries whichever package was tapped last.
                                mRecyclerView.setAdapter(new PaywayAdapter(mContext, paywayTiger, itemid));
                                Log.e("ccm", "position: " + position);
                            }
                        } catch (Exception e) {
                            Log.e("rechargeinfo fail:", "e:" + e);
                        }
                    }

                    @Override
                    public void onFailure(Call<PaywayTiger> call, Throwable t) {
                        Log.e("Throwable", "Throwable:" + t);
                    }
                });
            }
        });

    }

    public ArrayList<String> getData() {
        ArrayList<String> list1 = new ArrayList<String>();

        for (int i = 0; i < 3; i++) {
            list1.add(i + "");
        }
        return list1;
    }

    @Override
    public PayStyleAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = inflater.inflate(R.layout.paystyleitem, parent, false);
        PayStyleAdapter.MyViewHolder holder = new PayStyleAdapter.MyViewHolder(view);
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        return 1;
    }


    /**
     * Looks up the four row views once per inflated paystyleitem, so binding does no view lookups.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_shenbi;
        TextView tv_mon;
        ImageView iv_item;
        TextView tv_intro;


        public MyViewHolder(View view) {
            super(view);
            tv_shenbi = (TextView) view.findViewById(R.id.tv_shenbi);
            tv_mon = (TextView) view.findViewById(R.id.mon);
            iv_item = (ImageView) view.findViewById(R.id.iv_item);
            tv_intro = (TextView) view.findViewById(R.id.tv_intro);

        }
    }

}
