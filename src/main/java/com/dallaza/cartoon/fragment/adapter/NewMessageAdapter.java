/*
 * Shows comments on a comic section, each row with an avatar, name, time, text, like count and
 * like button, on top of BaseLoadAdapter. Pressing like toggles the liked state through a Retrofit
 * call that carries the token, cid, pver and deviceid read from preferences, and the row is then
 * updated from the server's answer. A row whose author token matches the stored token offers
 * delete, which removes the comment once the server returns code 200. Other rows offer reply,
 * which passes the row's position to an OnItemClickListener. When no token is stored, like opens
 * LoginActivity, and reply does too if a listener is set.
 */
package com.dallaza.cartoon.fragment.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dallaza.cartoon.R;
import com.dallaza.cartoon.activity.LoginActivity;
import com.dallaza.cartoon.bean.ComicCommentsBean;
import com.dallaza.cartoon.loadadapter.BaseLoadAdapter;
import com.dallaza.cartoon.retrofit.CommentLikeInfo;
import com.dallaza.cartoon.retrofit.DelComment;
import com.dallaza.cartoon.retrofit.LikedResult;
import com.dallaza.cartoon.retrofit.RetResult;
import com.dallaza.cartoon.retrofit.RetrofitHelper;
import com.dallaza.cartoon.retrofit.RetrofitService;
import com.dallaza.cartoon.utils.PreferenceUtils;
import com.dallaza.cartoon.widget.GlideCircleTransform;

import io.github.rockerhieu.emojicon.EmojiconTextView;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewMessageAdapter extends BaseLoadAdapter<ComicCommentsBean.CommentBean> implements View.OnClickListener {
    private static final String TAG = "ccm";
    /**
     * Set through setOnItemClickListener; while it is null, reply taps and onClick do nothing.
     */
    private OnItemClickListener mOnItemClickListener = null;
    /**
     * Null when the two-argument constructor is used; LoadingMore checks for that.
     */
    LoadMoreListener listener;
    public Context context;

    public final static int TYPE_1 = 0;
    /**
     * These four values are read once in the constructor. The like call rereads the token at click
     * time, so a later login is picked up there, while cid, pver and deviceid keep their first
     * values.
     */
    String token = "";
    String cid = "";
    String pver = "";
    String deviceid = "";
    /**
     * Used only to pass the comic and section ids to the login screen when an unlogged user
     * presses like.
     */
    private int comicid;
    private int sectionid;

    public NewMessageAdapter(Context context, List<ComicCommentsBean.CommentBean> list, LoadMoreListener listener, int comicid, int sectionid) {
        this.context = context;
        this.list = list;
        this.listener = listener;
        this.comicid = comicid;
        this.sectionid = sectionid;
        token = PreferenceUtils.getToken(context);
        cid = PreferenceUtils.getCID(context);
        pver = PreferenceUtils.getVersionName(context);
        deviceid = PreferenceUtils.getString(context, "deviceid");
    }

    /**
     * Leaves listener null and comicid and sectionid at 0, so a login started from a like passes
     * zeros.
     */
    public NewMessageAdapter(List<ComicCommentsBean.CommentBean> comment, Context context) {
        this.context = context;
        this.list = comment;
        token = PreferenceUtils.getToken(context);
        cid = PreferenceUtils.getCID(context);
        pver = PreferenceUtils.getVersionName(context);
        deviceid = PreferenceUtils.getString(context, "deviceid");
    }

    /**
     * Swaps the list reference without notifying; the caller must call a notify method afterwards
     * for the rows to change.
     */
    public void setData(List<ComicCommentsBean.CommentBean> comment) {
        list = comment;
    }


    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface LoadMoreListener {
        public void loadMoreData();
    }

    /**
     * Casts without a check, so every holder passed here must come from setItemViewHolder.
     */
    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final ItemViewHolder holder = (ItemViewHolder) viewHolder;
        // The transform runs before caching, and with RESULT it is the transformed avatar that is
        // stored on disk; the later cache calls override the earlier ones.
        Glide.with(context)
                .load(list.get(position).getUser().getUser_pic_url())
                .transform(new GlideCircleTransform(context))
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)//禁用磁盘缓存
                .skipMemoryCache(false)//启用内存缓存
                .diskCacheStrategy(DiskCacheStrategy.RESULT)//启用磁盘缓存
                .into(holder.iv_user);
        holder.tv_username.setText(list.get(position).getUser().getNick_name());
        holder.tv_data.setText(list.get(position).getDattime());
        Log.e("mComicCommentsBean", "Dattime:" + list.get(position).getDattime());
        // Appending an empty string makes the int display as text; setText with a bare int would
        // treat it as a string resource id.
        holder.tv_number.setText(list.get(position).getLike_count() + "");
        holder.tv_content.setText(list.get(position).getContent());
        Log.e(TAG, "NewMessageAdapter.is_liked: " + list.get(position).getIs_liked());
        // is_liked 1 shows the pressed icon; any other value shows the normal icon.
        if (list.get(position).getIs_liked() == 1) {
            holder.iv_thumbup.setImageResource(R.drawable.ic_common_praise_highlighted_like_pressed);
        } else {
            holder.iv_thumbup.setImageResource(R.drawable.ic_common_praise_highlighted_like_normal);
        }
        holder.iv_thumbup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty stored token counts as not logged in and sends the user to the login
                // screen instead.
                if (PreferenceUtils.getToken(context).length() > 0) {
                    // Captures the bean object so the response updates this comment even if its
                    // index has changed.
                    final ComicCommentsBean.CommentBean bean = list.get(position);
                    CommentLikeInfo cl = new CommentLikeInfo();
                    cl.setToken(PreferenceUtils.getToken(context));
                    //is_liked   1：点赞   0：取消点赞
                    if (list.get(position).getIs_liked() == 1) {
                        cl.setIs_liked(0);
                    } else {
                        cl.setIs_liked(1);
                    }
                    cl.setComment_id(list.get(position).getComment_id());
                    Log.e(TAG, "；评论adapter里面的cl: " + cl.toString());
                    Log.e(TAG, "；评论adapter里面的cid: " + cid);
                    Log.e(TAG, "；评论adapter里面的pver: " + pver);
                    Log.e(TAG, "；评论adapter里面的deviceid: " + deviceid);

                    final RetrofitService mRetrofitService = RetrofitHelper.getInstance(context).getServer();
                    // cid, pver and deviceid come from the constructor, while the token is read
                    // fresh.
                    final Call<LikedResult> call = mRetrofitService.postCommentliked(cl, cid, pver, PreferenceUtils.getToken(context), deviceid);
                    call.enqueue(new Callback<LikedResult>() {
                        @Override
                        public void onResponse(Call<LikedResult> call, Response<LikedResult> response) {
                            try {
                                LikedResult mRetResult = response.body();
                                Log.e(TAG, "NewMessageAdapter.mResult: " + mRetResult.toString());
                                // The count changes only when the server's state differs from the
                                // local one. For example, with local is_liked 0 and a count of 5,
                                // a server answer of 1 lights the icon and sets the count to 6. An
                                // answer of 0 would leave both unchanged.
                                if (mRetResult.getIs_liked() != bean.getIs_liked()) {
                                if (mRetResult.getIs_liked() == 0) {//已取消赞：熄灭
                                    holder.iv_thumbup.setImageResource(R.drawable.ic_common_praise_highlighted_like_normal);
                                    //点赞数-1
                                    bean.setLike_count(bean.getLike_count() - 1);
                                } else {//已赞：点亮
                                    holder.iv_thumbup.setImageResource(R.drawable.ic_common_praise_highlighted_like_pressed);
                                    bean.setLike_count(bean.getLike_count() + 1);
                                }
                                }
                                // Always copied after the comparison, so the next tap sends the
                                // opposite of the server's state.
                                bean.setIs_liked(mRetResult.getIs_liked());
                                // Rebinds all rows so the new count text and icon match the bean.
                                notifyDataSetChanged();
                            } catch (Exception e) {
                                Log.e("retrofitinfo fail", "e" + e);

                            }
                        }

                        // Failures are ignored; the icon and count stay as they were.
                        @Override
                        public void onFailure(Call<LikedResult> call, Throwable t) {
                        }
                    });
                } else {
                    // Passes the comic and section ids, and records MessageActivity as the screen
                    // the login came from.
                    Intent intent = new Intent(context,LoginActivity.class);
                    intent.putExtra("comic_id",comicid);
                    intent.putExtra("section_id",sectionid);
                    PreferenceUtils.setLoginFrom(context,"MessageActivity");
                    context.startActivity(intent);
                }
            }
        });
        //自己的评论显示删除，否则显示回复
        if (PreferenceUtils.getToken(context).equalsIgnoreCase(list.get(position).getUser().getToken()) && PreferenceUtils.getToken(context).length() > 0) {
            holder.tv_answer.setText("删除");
            holder.tv_answer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final RetrofitService mRetrofitService = RetrofitHelper.getInstance(context).getServer();
                    // Keeps the bean so removal targets this comment object rather than whatever
                    // is at the index when the response arrives.
                    final ComicCommentsBean.CommentBean bean = list.get(position);
                    DelComment dc = new DelComment();
                    dc.setCommentid(list.get(position).getComment_id());
                    // Sends the author's token, which here equals the stored token apart from
                    // case.
                    dc.setToken(list.get(position).getUser().getToken());
                    final Call<RetResult> call = mRetrofitService.delCommentByID(dc);
                    call.enqueue(new Callback<RetResult>() {
                        @Override
                        public void onResponse(Call<RetResult> call, Response<RetResult> response) {
                            try {
                                RetResult rs = response.body();
                                Log.e("mymy", "code:" + rs.getCode());
                                // Only code 200 removes the comment; any other code, a null body
                                // or a failure leaves it in the list.
                                if (rs.getCode() == 200) {
                                    list.remove(bean);
                                    notifyDataSetChanged();
                                }
                            } catch (Exception e) {
                                Log.e("mymy fail", "e" + e);

                            }
                        }

                        @Override
                        public void onFailure(Call<RetResult> call, Throwable t) {
                            Log.e("mymy fail1", "e");
                        }
                    });
                }
            });
        } else {
            holder.tv_answer.setText("回复");
            // The position is stored as the view's tag so the click handler reads it back with
            // getTag.
            holder.tv_answer.setTag(position);
            holder.tv_answer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener set, a reply tap does nothing, even for users who are not
                    // logged in.
                    if (mOnItemClickListener != null) {
                        if (PreferenceUtils.getToken(context).length() > 0) {
                            mOnItemClickListener.onItemClick(v, (int) v.getTag());

                        } else {
                            Intent intent = new Intent(context,LoginActivity.class);
                            context.startActivity(intent);

                        }
                    }
                }
            });
        }

    }


    /**
     * Fires when the adapter itself is registered as a view's click listener; that view must carry
     * an Integer tag, or the unboxing cast throws.
     */
    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }


    @Override
    protected void LoadingMore() {
        if (listener != null) {
            listener.loadMoreData();
        }
    }

    @Override
    protected RecyclerView.ViewHolder setItemViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so RecyclerView attaches the row while the parent's layout params
        // still apply.
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.item_fragment_newmessage, parent, false));
    }


    public class ItemViewHolder extends RecyclerView.ViewHolder {
        private final ImageView iv_user;
        private final TextView tv_username;
        private final TextView tv_data;
        private final EmojiconTextView tv_content;
        private final ImageView iv_thumbup;
        private final TextView tv_number;
        private final TextView tv_answer;
        private final RelativeLayout comment_layout;

        public ItemViewHolder(View itemView) {
            super(itemView);
            // Views are found once per holder. comment_layout is looked up but is not used by the
            // binding code here.
            iv_user = (ImageView) itemView.findViewById(R.id.user_icon);
            tv_username = (TextView) itemView.findViewById(R.id.user_name);
            tv_data = (TextView) itemView.findViewById(R.id.today_time);
            tv_content = (EmojiconTextView) itemView.findViewById(R.id.user_talk);
            iv_thumbup = (ImageView) itemView.findViewById(R.id.iv_like);
            tv_number = (TextView) itemView.findViewById(R.id.tv_likenumber);
            tv_answer = (TextView) itemView.findViewById(R.id.tv_answer);
            comment_layout=(RelativeLayout) itemView.findViewById(R.id.comment_layout);
        }
    }
}
