/*
 * Shows a chapter's comments in a RecyclerView. Each row gets the author's round avatar, nickname,
 * posting day, text, like count and an icon that reflects the current like state. Tapping that
 * icon calls postLike, which either sends the opposite like state to the server through Retrofit
 * or, when no token is stored, opens the login screen with this comic and section. A successful
 * reply updates the item's like flag and count in the list and rebinds every row with
 * notifyDataSetChanged. The constructor's list is held by reference in both mSectionCommentBean
 * and comments, so changes the caller makes to it appear on the next bind.
 */
package com.dallaza.cartoon.fragment.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dallaza.cartoon.R;
import com.dallaza.cartoon.activity.CatoomActivity;
import com.dallaza.cartoon.activity.LoginActivity;
import com.dallaza.cartoon.bean.SectionCommentBean;
import com.dallaza.cartoon.retrofit.CommentLikeInfo;
import com.dallaza.cartoon.retrofit.LikedResult;
import com.dallaza.cartoon.retrofit.RetrofitHelper;
import com.dallaza.cartoon.retrofit.RetrofitService;
import com.dallaza.cartoon.util.EditTextContainsEmojiUtil;
import com.dallaza.cartoon.utils.PreferenceUtils;
import com.dallaza.cartoon.widget.GlideCircleTransform;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReadSectionCommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private CatoomActivity mCatoomActivity;
    private List<SectionCommentBean.CommentsBean> mSectionCommentBean;
    /**
     * Reassigned on every onCreateViewHolder call, so it refers only to the most recently created
     * holder, not to the row being bound.
     */
    private CatomContentCommentViewHolder holder;
    /**
     * Passed to the login screen as an extra, together with section_id, when a like is attempted
     * without a token.
     */
    private int comic_id;
    private int section_id;
    /**
     * The initial empty list is replaced in the constructor by the caller's list, which supplies
     * both row count and row content.
     */
    private List<SectionCommentBean.CommentsBean> comments = new ArrayList<>();

    /**
     * data is stored twice by reference: mSectionCommentBean only gates binding on null, while
     * comments is what every other method reads.
     */
    public ReadSectionCommentAdapter(CatoomActivity mCatoomActivity, List<SectionCommentBean.CommentsBean> data, int comic_id, int section_id) {
        this.mSectionCommentBean = data;
        this.mCatoomActivity = mCatoomActivity;
        this.comic_id = comic_id;
        this.section_id = section_id;
        this.comments = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_section_comments_detail, parent, false);
        holder = new CatomContentCommentViewHolder(inflate);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (mSectionCommentBean != null) {
            Log.e("ccm", "时间戳: " + comments.get(position).getDatcreate());
            // getDatcreate is in seconds and Date wants milliseconds. Multiplying by 1000L uses
            // long arithmetic, so 1,500,000,000 seconds becomes 1,500,000,000,000 ms without int
            // overflow.
            Date date = new Date(comments.get(position).getDatcreate() * 1000L);
            // Only year, month and day are shown, formatted in the device's default time zone; a
            // new formatter is built on each bind.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd");
            String s = formatter.format(date);
            // The avatar is cropped to a circle, and with DiskCacheStrategy.RESULT the transformed
            // image is what gets cached on disk.
            Glide.with(mCatoomActivity)
                    .load(comments.get(position).getUser().getPicurl())
                    .transform(new GlideCircleTransform(mCatoomActivity))
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .into(((CatomContentCommentViewHolder) holder).iv_comments_icon);
            Log.e("ccm", "转化后的时间: " + s);
            ((CatomContentCommentViewHolder) holder).tv_comments_name.setText(comments.get(position).getUser().getNickname());
            ((CatomContentCommentViewHolder) holder).tv_comments_time.setText(s);
            // Content that passes the isBase64 check is decoded and shown as text; anything else
            // is shown trimmed but otherwise unchanged.
            String content = comments.get(position).getContent().toString().trim();
            if (EditTextContainsEmojiUtil.isBase64(content)) {
                // NO_WRAP expects input without line breaks; the decoded bytes become a String in
                // the platform default charset.
                byte[] decode = Base64.decode(content.getBytes(), Base64.NO_WRAP);
                String s1 = new String(decode);
                content = s1;
            }
            ((CatomContentCommentViewHolder) holder).tv_comments_content.setText(content);
            ((CatomContentCommentViewHolder) holder).tv_comments_like_count.setText(comments.get(position).getLikecount() + "");
            // Only 0 means not liked; any other value shows the pressed icon.
            int is_liked = comments.get(position).getIsliked();
            if (is_liked == 0) {
                ((CatomContentCommentViewHolder) holder).iv_comments_like.setImageResource(R.drawable.ic_common_praise_highlighted_like_normal);
            } else {
                ((CatomContentCommentViewHolder) holder).iv_comments_like.setImageResource(R.drawable.ic_common_praise_highlighted_like_pressed);
            }
            ((CatomContentCommentViewHolder) holder).iv_comments_like.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    postLike((CatomContentCommentViewHolder) holder, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return comments != null ? comments.size() : 0;
    }

    public class CatomContentCommentViewHolder extends RecyclerView.ViewHolder {
        private final ImageView iv_comments_icon;
        private final ImageView iv_comments_vipbiaozhi;
        private final TextView tv_comments_name;
        private final ImageView iv_comments_like;
        private final TextView tv_comments_like_count;
        private final TextView tv_comments_time;
        private final TextView tv_comments_content;
        private final TextView tv_replys_num;

        public CatomContentCommentViewHolder(View inflate) {
            super(inflate);
            iv_comments_icon = (ImageView) inflate.findViewById(R.id.iv_comments_icon);
            iv_comments_vipbiaozhi = (ImageView) inflate.findViewById(R.id.iv_comments_vipbiaozhi);
            tv_comments_name = (TextView) inflate.findViewById(R.id.tv_comments_name);
            iv_comments_like = (ImageView) inflate.findViewById(R.id.iv_comments_like);
            tv_comments_like_count = (TextView) inflate.findViewById(R.id.tv_comments_like_count);
            tv_comments_time = (TextView) inflate.findViewById(R.id.tv_comments_time);
            tv_comments_content = (TextView) inflate.findViewById(R.id.tv_comments_content);
            tv_replys_num = (TextView) inflate.findViewById(R.id.tv_replys_num);
        }
    }

    /**
     * The like is toggled on the server first, and local state changes only after a successful
     * response; the icon is set on the given holder before the full rebind.
     */
    private void postLike(CatomContentCommentViewHolder holder, int position) {
        String token = PreferenceUtils.getToken(mCatoomActivity);
        // Any non-empty token counts as logged in; an empty one sends the user to login instead.
        if (token.length() != 0 && token.length() > 0) {
            String cid = PreferenceUtils.getCID(mCatoomActivity);
            String pver = PreferenceUtils.getVersionName(mCatoomActivity);
            String deviceid = PreferenceUtils.getString(mCatoomActivity, "deviceid");
            CommentLikeInfo cl = new CommentLikeInfo();
            cl.setToken(token);
            cl.setComment_id(comments.get(position).getCommentid());
            // The requested state is the inverse of the current one: 1 asks for 0, while 0 or any
            // other value asks for 1.
            if (comments.get(position).getIsliked() == 1) {
                cl.setIs_liked(0);
            } else {
                cl.setIs_liked(1);
            }

            RetrofitService mRetrofitService = RetrofitHelper.getInstance(mCatoomActivity).getServer();

            Log.e("GifHeaderParser", "点赞cid: " + cid);
            Log.e("GifHeaderParser", "点赞pver: " + pver);
            Log.e("GifHeaderParser", "点赞deviceid: " + deviceid);
            Log.e("GifHeaderParser", "点赞cl: " + cl.toString());
            // cl is the request body; cid, app version, token and device id are passed as separate
            // call arguments alongside it.
            Call<LikedResult> call = mRetrofitService.postCommentliked(cl, cid, pver, token, deviceid);

            // enqueue runs the request in the background, and on Android Retrofit 2 delivers the
            // callback on the main thread, so views can be touched here.
            call.enqueue(new Callback<LikedResult>() {
                @Override
                public void onResponse(Call<LikedResult> call, Response<LikedResult> response) {
                    // Any exception, such as toString failing on a null body from a non-success
                    // response, is logged and leaves the list unchanged.
                    try {
                        LikedResult mRetResult = response.body();
                        Log.e("GifHeaderParser", "评论点赞请求返回体: " + mRetResult.toString());
                        // The icon and count follow the state the server returns, not the state
                        // that was requested.
                        if (mRetResult.getIs_liked() == 0) {
                            holder.iv_comments_like.setImageResource(R.mipmap.detailsdianzanqian);
                            // The count is adjusted locally by one, only when the state changes,
                            // instead of being refetched. Count 5 with a returned state of 1 becomes 6.
                            if (comments.get(position).getIsliked() != 0)
                                comments.get(position).setLikecount(comments.get(position).getLikecount() - 1);
                        } else {
                            holder.iv_comments_like.setImageResource(R.mipmap.detailsdianzanhou);
                            if (comments.get(position).getIsliked() == 0)
                                comments.get(position).setLikecount(comments.get(position).getLikecount() + 1);
                        }
                        // The new flag is stored only after the count check above, because that
                        // check compares against the old flag.
                        comments.get(position).setIsliked(mRetResult.getIs_liked());
                        // Rebinding every row lets onBindViewHolder redraw the icon and count from
                        // the updated item.
                        notifyDataSetChanged();
                    } catch (Exception e) {
                        Log.e("retrofitinfo fail", "e" + e);
                    }
                }

                // Network failures are ignored: nothing is shown and the icon and count stay as
                // they were.
                @Override
                public void onFailure(Call<LikedResult> call, Throwable t) {

                }
            });
        } else {
            Intent intent = new Intent(mCatoomActivity, LoginActivity.class);
            // Records which screen started the login before launching it; the comic and section
            // ids travel as intent extras.
            PreferenceUtils.setLoginFrom(mCatoomActivity, "CatoomContentAdapter");
            intent.putExtra("comic_id", comic_id);
            intent.putExtra("section_id", section_id);
            mCatoomActivity.startActivity(intent);

        }
    }
}
