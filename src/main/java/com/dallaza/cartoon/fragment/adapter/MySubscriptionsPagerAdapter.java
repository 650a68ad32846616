/*
 * Lists the user's subscribed comics in a RecyclerView on top of BaseLoadAdapter, showing the
 * cover, title, user name and latest section in each row. A tap opens DetailActivity for that
 * comic. A long press shows a confirmation dialog and, on yes, posts an unsubscribe request
 * through the shared Retrofit service using the stored token. The item is removed from the shared
 * list, and every row rebound, only when the server answers is_fav 0. Load-more requests from the
 * base class go to an optional LoadMoreListener.
 */
package com.dallaza.cartoon.fragment.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dallaza.cartoon.R;
import com.dallaza.cartoon.activity.DetailActivity;
import com.dallaza.cartoon.bean.MySubscriptionsBean;
import com.dallaza.cartoon.loadadapter.BaseLoadAdapter;
import com.dallaza.cartoon.retrofit.FavInfo;
import com.dallaza.cartoon.retrofit.FavResult;
import com.dallaza.cartoon.retrofit.RetrofitHelper;
import com.dallaza.cartoon.retrofit.RetrofitService;
import com.dallaza.cartoon.utils.PreferenceUtils;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MySubscriptionsPagerAdapter extends BaseLoadAdapter<MySubscriptionsBean.ComicInfoExtBean>{
    private final int TYPE_0 = 0;
    private final int TYPE_1 = 1;
    /**
     * Used as the Context for Glide, inflation, intents, toasts, the dialog builder, preferences
     * and the Retrofit helper.
     */
    private Context mActivity;
     /**
      * Null when the two-argument constructor is used; LoadingMore checks for that.
      */
     LoadMoreListener listener;
    public interface LoadMoreListener{
        public void loadMoreData();
    }

    /**
     * Keeps the caller's list reference, so the removal on unsubscribe also changes the caller's
     * list.
     */
    public MySubscriptionsPagerAdapter(List<MySubscriptionsBean.ComicInfoExtBean> subscriptions, Activity mActivity) {
        list = subscriptions;
        this.mActivity = mActivity;
    }
    public MySubscriptionsPagerAdapter(List<MySubscriptionsBean.ComicInfoExtBean> subscriptions, Activity mActivity, LoadMoreListener listener) {
        list = subscriptions;
        this.mActivity = mActivity;
        this.listener = listener;
    }

    @Override
    protected RecyclerView.ViewHolder setItemViewHolder(ViewGroup parent, int viewType) {
        return  new ItemViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.mysubscriptionspager_item, parent, false));
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only holders created by setItemViewHolder are bound; any other holder is left as it is.
        if (holder instanceof ItemViewHolder) {
            bindMySubscriptionsData((ItemViewHolder)holder,position);
        }

    }
    private void bindMySubscriptionsData(ItemViewHolder holder, final int position){
        // The later cache calls override the earlier ones, so the image is kept in memory and its
        // transformed result is cached on disk.
        Glide.with(mActivity)
                .load(list.get(position).getPic())
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)//禁用磁盘缓存
                .skipMemoryCache(false)//启用内存缓存
                .diskCacheStrategy(DiskCacheStrategy.RESULT)//启用磁盘缓存
                .into(holder.iv_subscriptions_pic);
        holder.tv_comic_title.setText(list.get(position).getComic_title());
        holder.tv_user_name.setText(list.get(position).getUser_name());
        // Marks the section title as the latest one.
        holder.tv_section_title.setText("最新:"+list.get(position).getSection_title());
        // Only the comic id is sent, under the key comicID; the detail screen receives no section
        // id.
        holder.ll_mysubscriptions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到漫画详情界面
                Intent detailIntent = new Intent(mActivity, DetailActivity.class);
                int comicid=list.get(position).getComic_id();
                int sectionid=list.get(position).getSection_id();
                // 将comic_id添加到intent中
                detailIntent.putExtra("comicID", comicid);
                //跳转
                v.getContext().startActivity(detailIntent);

            }
        });

        // Returning true consumes the long press, so the normal click handler does not also fire
        // and open the detail screen.
        holder.ll_mysubscriptions.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                //判断是否取消订阅弹窗
                DeleteDialog(list.get(position).getComic_id(),position);
                return true;
            }
        });

    }
    /**
     * The network call starts only from the positive button; the negative button does nothing
     * beyond closing the dialog.
     */
    private void DeleteDialog( final int comicid,final  int position){
        // Keeps the item object rather than its index. Because item is declared as Object,
        // list.remove(item) picks remove(Object), so the removal still hits this comic even if the
        // list shifted while the request was running.
        final Object item = list.get(position);
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setMessage("是否取消订阅？");
        builder.setTitle("提示");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Shows the tapped index and the current list size as a short toast.
                Toast.makeText(mActivity, "comic:"+position+":"+list.size(), Toast.LENGTH_SHORT).show();
                FavInfo infos = new FavInfo();
                infos.setComic_id(comicid);
                // is_fav 0 asks the server to unsubscribe; the response echoes the resulting
                // state.
                infos.setIs_fav(0);
                // The token is read from preferences each time the button is pressed, so it
                // reflects the current login.
                String token = PreferenceUtils.getToken(mActivity);
                infos.setToken(token);
                //执行取消订阅的接口
                final RetrofitService mRetrofitService = RetrofitHelper.getInstance(mActivity).getServer();
                final Call<FavResult> call = mRetrofitService.postFav(infos);
                // enqueue runs the request off the main thread, and Retrofit on Android delivers
                // the callbacks on the main thread, so the list and views can be changed here.
                call.enqueue(new Callback<FavResult>() {
                    @Override
                    public void onResponse(Call<FavResult> call, Response<FavResult> response) {
                        // A null body, as Retrofit returns for a non-2xx status, makes getIs_fav
                        // throw. The catch only logs it, and the row stays.
                        try{
                            FavResult result = response.body();
                            if (result.getIs_fav() == 0) {
                                list.remove(item);
                                // Rebinds every row, which also replaces the click handlers of
                                // visible rows with ones that capture their new positions.
                                notifyDataSetChanged();
                                Toast.makeText(mActivity, "已取消订阅"+position, Toast.LENGTH_SHORT).show();
                            }
                        }catch (Exception e){
                            Log.e("FavResult:","e:"+e);
                        }
                    }
                    @Override
                    public void onFailure(Call<FavResult> call, Throwable t) {
                        // On a network failure the error is only logged; the row stays and the
                        // user sees no message.
                        Log.e("FavResult", "Throwable:"+t);
                    }
                });
            }
        });
        // Empty handler; pressing the button simply closes the dialog.
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }


    @Override
    protected void LoadingMore() {
        // Without a listener, load-more requests do nothing.
        if(listener != null){
            listener.loadMoreData();
        }
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        private final ImageView iv_subscriptions_pic;
        private final TextView tv_comic_title;
        private final TextView tv_user_name;
        private final TextView tv_section_title;
        private final LinearLayout ll_mysubscriptions;

        public ItemViewHolder(View itemView) {
            super(itemView);
            // All five views are found once here and reused on every bind; a changed widget type
            // in the layout makes these casts throw.
            ll_mysubscriptions = ( LinearLayout) itemView.findViewById(R.id.ll_mysubscriptions);
            iv_subscriptions_pic = (ImageView) itemView.findViewById(R.id.iv_subscriptions_pic);
            tv_comic_title = (TextView) itemView.findViewById(R.id.tv_comic_title);
            tv_user_name = (TextView) itemView.findViewById(R.id.tv_user_name);
            tv_section_title = (TextView) itemView.findViewById(R.id.tv_section_title);
        }
    }
}
