/*
 * Renders one comment row from a comic's comment list into an inflated item layout and wires up
 * its clicks. The constructor reads every displayed value from the comment at the given position
 * in the bean's list: avatar, nickname, time, content (Base64-decoded when it looks encoded), VIP
 * badge, like state and count, and reply count. A click on the like icon flips the like state and
 * count in that list entry and on screen at once, then sends the change through commentLike, whose
 * asynchronous reply only shows a toast on error. Clicks on the content and on the reply count
 * start the reply, login or reply-list screens, and setCurrentColor lets a caller highlight the
 * content text.
 */
package com.dallaza.cartoon.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dallaza.cartoon.R;
import com.dallaza.cartoon.activity.LoginActivity;
import com.dallaza.cartoon.activity.LookForComCommentRepActivity;
import com.dallaza.cartoon.activity.ReplyCommentActivity;
import com.dallaza.cartoon.bean.GetComicCommentsBean;
import com.dallaza.cartoon.bean.LikeCommentResultBean;
import com.dallaza.cartoon.retrofit.RetrofitHelper;
import com.dallaza.cartoon.retrofit.RetrofitService;
import com.dallaza.cartoon.retrofit.SendUserComment;
import com.dallaza.cartoon.util.DisplayUtil;
import com.dallaza.cartoon.util.EditTextContainsEmojiUtil;
import com.dallaza.cartoon.util.GlideUtil;
import com.dallaza.cartoon.util.ToastUtil;
import com.dallaza.cartoon.utils.PreferenceUtils;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class IndexItemView extends RelativeLayout {

    private String TAG = "Caicm";
    private Context context;
    /**
     * This is the location marker that setCurrentColor draws beside the content text, and its
     * bounds are set once in the constructor.
     */
    private Drawable img_location;
    private final ImageView iv_comments_icon;
    private final ImageView iv_comments_vipbiaozhi;
    private final TextView tv_comments_name;
    private final TextView tv_comments_time;
    private TextView tv_comments_content;
    private final ImageView iv_comments_like;
    private final TextView tv_comments_like_count;
    private final TextView tv_replys_num;
    private View view;
    private GetComicCommentsBean comicCommentsBean;
    private String cid;
    private String pver;
    private String token;
    private String deviceid;
    /**
     * This list is taken from the bean, and like clicks write isliked and likecount back into its
     * entries.
     */
    private final List<GetComicCommentsBean.CommentsBean> comments;
    private final int comicid;

    /**
     * position must be a valid index into the bean's comments list, because every row field and
     * every click handler reads comments.get(position).
     */
    public IndexItemView(Context context, GetComicCommentsBean comicCommentsBean, int position) {
        super(context);
        this.context = context;
        this.comicCommentsBean = comicCommentsBean;
        // These header values are read once here; commentLike re-reads the token before each request,
        // and the click handlers re-read it on each click.
        cid = PreferenceUtils.getCID(context);
        pver = PreferenceUtils.getVersionName(context);
        token = PreferenceUtils.getToken(context);
        deviceid = PreferenceUtils.getString(context, "deviceid");
        comments = comicCommentsBean.getComments();
        comicid = comicCommentsBean.getComicid();
        img_location = context.getResources().getDrawable(R.mipmap.location);
        // setCompoundDrawables draws a drawable only within its bounds, so the bounds are set here
        // to its minimum size; without this step the marker in setCurrentColor would not appear.
        img_location.setBounds(0, 0, img_location.getMinimumWidth(), img_location.getMinimumHeight());
        // The layout is inflated with no parent, so the layout_* attributes on its root are
        // ignored, and addView gives it the default wrap_content width and height.
        view = LayoutInflater.from(getContext()).inflate(R.layout.item_comments_detail, null);
        addView(view);
        iv_comments_icon = (ImageView) view.findViewById(R.id.iv_comments_icon);
        iv_comments_vipbiaozhi = (ImageView) view.findViewById(R.id.iv_comments_vipbiaozhi);
        tv_comments_name = (TextView) view.findViewById(R.id.tv_comments_name);
        iv_comments_like = (ImageView) view.findViewById(R.id.iv_comments_like);
        tv_comments_like_count = (TextView) view.findViewById(R.id.tv_comments_like_count);
        tv_comments_time = (TextView) view.findViewById(R.id.tv_comments_time);
        tv_comments_content = (TextView) view.findViewById(R.id.tv_comments_content);
        tv_replys_num = (TextView) view.findViewById(R.id.tv_replys_num);

        GlideUtil.loadUserIcon(context, comments.get(position).getUser().getPicurl(), iv_comments_icon);
        tv_comments_name.setText(comments.get(position).getUser().getNickname().toString());
        tv_comments_time.setText(comments.get(position).getDatcreate().toString());
        //处理编码字符，转回中文，Base64解码成String，并设置到View
        String s1 = comments.get(position).getContent().toString().trim();
        String str = "";
        if (EditTextContainsEmojiUtil.isBase64(s1)){//判断是否为Base64编码字符
            // The decoded bytes become a String in the platform default charset.
            byte[] decode = Base64.decode(s1.getBytes(), Base64.NO_WRAP);
            String decodeStr = new String(decode);
            str = decodeStr;
        }else{
            str = s1;
        }


        tv_comments_content.setText(str);
        Log.e(TAG, "评论返回的bean: " + comicCommentsBean.toString());
        // Only vip == 1 shows the badge and the highlighted name; any other value is treated as
        // non-VIP.
        if (comments.get(position).getUser().getVip() == 1){
            iv_comments_vipbiaozhi.setVisibility(VISIBLE);
            tv_comments_name.setTextColor(Color.parseColor("#FFC229"));//黄色
        }else{
            iv_comments_vipbiaozhi.setVisibility(GONE);
            tv_comments_name.setTextColor(Color.parseColor("#6E6E6E"));//灰色
        }
        // Any isliked value other than 0 shows the liked icon.
        if (comments.get(position).getIsliked() == 0){//没有点赞
            iv_comments_like.setImageResource(R.mipmap.dianzanqian);
        }else{//已经点赞
            iv_comments_like.setImageResource(R.mipmap.dianzanhouzhougeng);
        }
        if (comments.get(position).getLikecount() == 0){//点赞的评论数为0
            tv_comments_like_count.setVisibility(GONE);//就隐藏点赞评论数
        }else{
            tv_comments_like_count.setVisibility(VISIBLE);
            tv_comments_like_count.setText(comments.get(position).getLikecount() + "");
        }
        // For example, replycount 5 shows "共5条回复", and a count of zero hides the label.
        if (comments.get(position).getReplycount() > 0) {
            tv_replys_num.setVisibility(VISIBLE);
            tv_replys_num.setText("共" + comments.get(position).getReplycount() + "条回复");
        } else {
            tv_replys_num.setVisibility(GONE);
        }

        iv_comments_icon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // A like click updates the list entry and the screen immediately, without waiting for the
        // server; a failed request shows a toast and the local state stays flipped. Example: with
        // isliked 0 and likecount 3, a click sends commentLike(1), sets isliked to 1 and shows
        // "4"; a second click sends commentLike(0) and shows "3".
        iv_comments_like.setOnClickListener(new OnClickListener() {//点赞
            @Override
            public void onClick(View v) {
                //检查用户目前是否已登录
                if (PreferenceUtils.getToken(context).length() > 0) {//已登录
                    if (comments.get(position).getIsliked() == 0) {//之前没有点赞
                        commentLike(1, position);
                        comments.get(position).setIsliked(1);//设置现在为已经点赞
                        comments.get(position).setLikecount(comments.get(position).getLikecount() + 1);//设置评论计数加一
                        iv_comments_like.setImageResource(R.mipmap.dianzanhouzhougeng);//显示已点赞图标
                        if (comments.get(position).getLikecount() > 0) {//点赞数不为0就显示
                            tv_comments_like_count.setVisibility(VISIBLE);
                        } else {//否则不显示
                            tv_comments_like_count.setVisibility(GONE);
                        }
                    } else {//之前已经点赞
                        commentLike(0, position);
                        comments.get(position).setIsliked(0);//设置点赞状态为否
                        comments.get(position).setLikecount(comments.get(position).getLikecount() - 1);//设置评论计数减一
                        iv_comments_like.setImageResource(R.mipmap.dianzanqian);//显示未点赞图标
                        // Unliking a count of 1 leaves 0, which hides the label, although its text
                        // is still set to "0" below.
                        if (comments.get(position).getLikecount() > 0) {//点赞数不为0就显示
                            tv_comments_like_count.setVisibility(VISIBLE);
                        } else {//否则不显示
                            tv_comments_like_count.setVisibility(GONE);
                        }
                    }
                    tv_comments_like_count.setText(comments.get(position).getLikecount() + "");//设置点赞评论数
                }else{//如果未登录，就建议去登录
                    Intent intent = new Intent(context, LoginActivity.class);
                    // The comic id goes along with the origin marker, and no like is sent or
                    // recorded for a user who is not logged in.
                    PreferenceUtils.setLoginFrom(context, "TestDetailsActivity_Thumb");//设置从哪里进入登录界面
                    intent.putExtra("comic_id", comicid);
                    context.startActivity(intent);
                }
            }
        });

        tv_comments_content.setOnClickListener(new OnClickListener() {//对评论文字进行评论
            @Override
            public void onClick(View v) {
                // The click does nothing unless both the bean and the commenter's nickname are
                // non-null.
                if (comicCommentsBean != null && comicCommentsBean.getComments().get(position).getUser().getNickname()!= null) {
                    //已登录就跳转到回复界面，未登录就去登录界面
                    if (PreferenceUtils.getToken(context).length() > 0) {//已登录
                        // The reply screen receives the comic id, the commenter's nickname and the
                        // comment id, and the reply origin is stored as "IndexItemView".
                        Intent intent = new Intent(context, ReplyCommentActivity.class);
                        intent.putExtra("comic_id", comicCommentsBean.getComicid());
                        intent.putExtra("nick_name", comicCommentsBean.getComments().get(position).getUser().getNickname().toString());
                        intent.putExtra("commentid", comicCommentsBean.getComments().get(position).getCommentid());
                        context.startActivity(intent);
                        PreferenceUtils.setReplyFrom(context, "IndexItemView");
                    } else {//未登录，就建议去登录
                        // The login screen receives the same three extras as the reply screen,
                        // together with the origin marker "ReplyCommentActivity".
                        Intent intent = new Intent(context, LoginActivity.class);
                        PreferenceUtils.setLoginFrom(context, "ReplyCommentActivity");//设置从哪里进入登录界面
                        intent.putExtra("comic_id", comicid);//对应漫画的COMIC_ID
                        intent.putExtra("nick_name", comicCommentsBean.getComments().get(position).getUser().getNickname().toString());//设置标题
                        intent.putExtra("commentid", comicCommentsBean.getComments().get(position).getCommentid());//被回复评论的Id
                        context.startActivity(intent);
                    }
                }
            }
        });

        tv_replys_num.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the reply list needs no login check; the screen receives only the comic
                // id and the comment id.
                Intent intent = new Intent(context, LookForComCommentRepActivity.class);
                intent.putExtra("comic_id", comicid);
                intent.putExtra("commentid", comicCommentsBean.getComments().get(position).getCommentid());//评论的commentid
                context.startActivity(intent);
            }
        });

        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                }
            }
        });
    }

    private onItemClickLinstener listener;

    public onItemClickLinstener getListener() {
        return listener;
    }

    public void setListener(onItemClickLinstener listener) {
        this.listener = listener;
    }

    //评论内容的TextView
    public TextView getmTitle() {
        return tv_comments_content;
    }

    /**
     * isLiked 1 likes and 0 unlikes; numtype is always 0, and the token sent is re-read on each
     * call.
     */
    private void commentLike(int isLiked, int position) {
        //先拿到Retrofit对象
        RetrofitService mRetrofitService = RetrofitHelper.getInstance(context).getServer();

        //定义发送对象
        SendUserComment sendUserComment = new SendUserComment();
        // The comment id is read from the list entry at position when the call is made, so it does
        // not depend on the like-state changes the click handler makes afterwards.
        sendUserComment.setCommentid(comments.get(position).getCommentid());//评论的commentid
        sendUserComment.setIsliked(isLiked);//1是点赞，0是取消点赞
        token = PreferenceUtils.getToken(context);
        sendUserComment.setToken(token);
        sendUserComment.setNumtype(0);
        Log.e(TAG, "sendUserComment: " + sendUserComment.toString() );

        //建立发送管道
        Call<LikeCommentResultBean> call = mRetrofitService.commentLike(sendUserComment, cid, pver, token, deviceid);
        // enqueue starts the request without blocking and returns at once, so the click handler's
        // screen updates happen before any reply arrives; on Android, Retrofit delivers these
        // callbacks on the main thread, where the toasts are shown.
        call.enqueue(new Callback<LikeCommentResultBean>() {
            @Override
            public void onResponse(Call<LikeCommentResultBean> call, Response<LikeCommentResultBean> response) {
                //拿到返回信息
                LikeCommentResultBean likeCommentResultBean = response.body();
                // Retrofit returns a null body for a non-2xx HTTP response, so an HTTP error and a
                // body whose code is not 200 both show the same failure toast; a success shows
                // nothing.
                if (likeCommentResultBean == null || likeCommentResultBean.getCode() != 200) {
                    ToastUtil.showToast("点赞失败~");
                }
            }

            @Override
            public void onFailure(Call<LikeCommentResultBean> call, Throwable t) {
                // Network errors and body conversion errors end up here and show the generic
                // network-error toast.
                ToastUtil.showNetErrorToast();
            }
        });
    }

    /**
     * When isCurrent is true, the content text gets the primary style and a location marker on its
     * right; when it is false, the black style returns and the marker is removed.
     */
    public void setCurrentColor(boolean isCurrent) {//对点击的评论文字进行变色处理

        if (isCurrent) {
            // setTextAppearance(int) exists only from API 23, so older versions change only the
            // text color.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                tv_comments_content.setTextAppearance(R.style.colorTextPrimary);
            } else {
                tv_comments_content.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
            }
            tv_comments_content.setCompoundDrawables(null, null, img_location, null);//给评论文字帖上Location标志
            // This sets the gap between the text and the marker to 10 dp, converted to pixels for
            // the current screen.
            tv_comments_content.setCompoundDrawablePadding(DisplayUtil.dip2px(getContext(), 10));//图标与文字的间距
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                tv_comments_content.setTextAppearance(R.style.colorTextBlack);
            } else {
                tv_comments_content.setTextColor(ContextCompat.getColor(getContext(), R.color.colorTextBlack));
            }
            // Clearing the drawable leaves the earlier padding in place, but that padding has no
            // effect while no drawable is set.
            tv_comments_content.setCompoundDrawables(null, null, null, null);
        }
    }

    /**
     * 回调接口设置item的点击事件
     */
    public interface onItemClickLinstener {
        void onItemClick(View view, int position);
    }

}
