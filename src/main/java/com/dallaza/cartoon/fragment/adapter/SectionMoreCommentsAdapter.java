/*
 * Feeds a RecyclerView with the comments of one comic section. Each comment row is drawn from a
 * list held by reference, and a loading footer is appended once the list holds more than nine
 * comments. Rows decode Base64 content, show VIP, like and reply state, and route taps to the
 * reply, reply-list or login screen, passing the comic and section ids given at construction. A
 * like tap posts a toggle through the Retrofit service and, on success, updates the bean and
 * rebinds the list. Callers page data in with AddFooterItem, empty the list with ClearList and
 * drive the footer text with changeMoreStatus.
 */
package com.dallaza.cartoon.fragment.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dallaza.cartoon.R;
import com.dallaza.cartoon.activity.LoginActivity;
import com.dallaza.cartoon.activity.LookForSecCommentRepActivity;
import com.dallaza.cartoon.activity.ReplySectionCommentsActivity;
import com.dallaza.cartoon.bean.GetComicCommentsBean;
import com.dallaza.cartoon.retrofit.CommentLikeInfo;
import com.dallaza.cartoon.retrofit.LikedResult;
import com.dallaza.cartoon.retrofit.RetrofitHelper;
import com.dallaza.cartoon.retrofit.RetrofitService;
import com.dallaza.cartoon.util.EditTextContainsEmojiUtil;
import com.dallaza.cartoon.util.GlideUtil;
import com.dallaza.cartoon.util.ToastUtil;
import com.dallaza.cartoon.utils.PreferenceUtils;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 所有评论adapter
 */

public class SectionMoreCommentsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * 上拉加载
     */
    public static final int PULLUP_LOAD_MORE = 0;
    /**
     * 正在加载中
     */
    public static final int LOADING_MORE = 1;

    /**
     * 没有更多加载
     */
    public static final int NO_LOAD_MORE = 2;
    /**
     * View types returned by getItemViewType and switched on in onCreateViewHolder; a footer slot
     * exists only when the list holds ten or more comments.
     */
    private static final int TYPE_ITEM = 0;  //普通Item View
    private static final int TYPE_FOOTER = 1;  //底部FootView
    private String TAG = "Caicm";


    private Context context;
    /**
     * Footer state, one of PULLUP_LOAD_MORE, LOADING_MORE or NO_LOAD_MORE; starts at
     * PULLUP_LOAD_MORE and changes only through changeMoreStatus.
     */
    private int mLoadMoreStatus = PULLUP_LOAD_MORE;
    /**
     * The caller's list itself, not a copy: AddFooterItem and ClearList change the caller's list,
     * and changes the caller makes show up after the next notify call.
     */
    List<GetComicCommentsBean.CommentsBean> comments;
    private LayoutInflater mInflater;
    /**
     * These ids and the title are put into every Intent the rows start, so all rows of one adapter
     * point at the same comic and section.
     */
    private int comicID, sectionID;
    private String comicTitle;

    /**
     * Keeps the given list by reference and builds the inflater once from the same context that is
     * later used to start activities.
     */
    public SectionMoreCommentsAdapter(Context context, List<GetComicCommentsBean.CommentsBean> comments, int comicID, int sectionID, String comicTitle) {
        this.context = context;
        this.comments = comments;
        this.comicID = comicID;
        this.sectionID = sectionID;
        this.comicTitle = comicTitle;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * 创建ViewHolder
     *
     * @param parent
     * @param viewType
     * @return
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType returns only TYPE_ITEM or TYPE_FOOTER, so one of the two branches below
        // always assigns the holder.
        RecyclerView.ViewHolder holder = null;
        View itemView;
        if (viewType == TYPE_ITEM) {
            itemView = mInflater.inflate(R.layout.item_comments_detail, parent, false);
            holder = new TestViewHolder(itemView);
        } else if (viewType == TYPE_FOOTER) {
            itemView = mInflater.inflate(R.layout.progressbar_item, parent, false);
            holder = new FooterViewHolder(itemView);
        }
        return holder;
    }

    /**
     * 绑定ViewHolder
     *
     * @param holder
     * @param position
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Comment rows and the footer are told apart by holder class; the footer branch ignores
        // position and draws only from mLoadMoreStatus.
        if (holder instanceof TestViewHolder) {
            final TestViewHolder testViewHolder = (TestViewHolder) holder;
            //这里加载网络
            GlideUtil.loadUserIcon(context, comments.get(position).getUser().getPicurl(), testViewHolder.iv_comments_icon);
            testViewHolder.tv_comments_name.setText(comments.get(position).getUser().getNickname().toString());
            testViewHolder.tv_comments_time.setText(comments.get(position).getDatcreate().toString());

            // Content that EditTextContainsEmojiUtil reports as Base64 is decoded to text with the
            // platform default charset; anything else is shown as it is after trimming.
            String s = comments.get(position).getContent().toString().trim();
            String content;
            if (EditTextContainsEmojiUtil.isBase64(s)) {
                content = new String(Base64.decode(s.getBytes(), 2));
            } else {
                content = s;
            }

            testViewHolder.tv_comments_content.setText(content);

            // Only vip == 1 shows the badge and the VIP name colour; every other value hides the
            // badge and resets the colour, which matters because holders are reused across rows.
            if (comments.get(position).getUser().getVip() == 1) {
                testViewHolder.iv_comments_vipbiaozhi.setVisibility(View.VISIBLE);
                testViewHolder.tv_comments_name.setTextColor(Color.parseColor("#FFC229"));
            } else {
                testViewHolder.iv_comments_vipbiaozhi.setVisibility(View.GONE);
                testViewHolder.tv_comments_name.setTextColor(Color.parseColor("#6E6E6E"));
            }

            // An isliked of 0 draws the not-liked icon; any other value draws the liked one.
            if (comments.get(position).getIsliked() == 0) {
                testViewHolder.iv_comments_like.setImageResource(R.mipmap.dianzanqian);
            } else {
                testViewHolder.iv_comments_like.setImageResource(R.mipmap.dianzanhouzhougeng);
            }
            // A like count of zero hides the number instead of showing 0.
            if (comments.get(position).getLikecount() == 0) {
                testViewHolder.tv_comments_like_count.setVisibility(View.GONE);
            } else {
                testViewHolder.tv_comments_like_count.setVisibility(View.VISIBLE);
                testViewHolder.tv_comments_like_count.setText("" + comments.get(position).getLikecount());
            }
            // A reply count of 0 or less hides the reply link; a count of 3 shows 共3条回复.
            if (comments.get(position).getReplycount() <= 0) {
                testViewHolder.tv_replys_num.setVisibility(View.GONE);
            } else {
                testViewHolder.tv_replys_num.setVisibility(View.VISIBLE);
                testViewHolder.tv_replys_num.setText("共" + comments.get(position).getReplycount() + "条回复");
            }
            testViewHolder.iv_comments_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            //评论点赞点击事件
            testViewHolder.iv_comments_like.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the index captured when this row was bound; postLike reads and
                    // updates the bean at that index when the tap happens.
                    postLike(testViewHolder, position);
                }
            });

            //评论点击事件
            testViewHolder.tv_comments_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A non-empty stored token counts as logged in; the reply screen then opens
                    // only when the comment's nickname is non-null.
                    if (PreferenceUtils.getToken(context).length() > 0) {
                        if (comments != null && comments.get(position).getUser().getNickname() != null) {
                            Intent intent = new Intent(context, ReplySectionCommentsActivity.class);
                            intent.putExtra("comic_id", comicID);
                            intent.putExtra("nick_name", comments.get(position).getUser().getNickname().toString());
                            intent.putExtra("commentid", comments.get(position).getCommentid());
                            intent.putExtra("section_id", sectionID);
                            intent.putExtra("user_id", comments.get(position).getUser().getUserid());
                            intent.putExtra("comic_title", comicTitle);
                            context.startActivity(intent);
                        }
                    } else {
                        // Without a token the login screen opens instead, with a login-from marker
                        // saved in preferences and the same six extras the reply screen would get.
                        Intent intent = new Intent(context, LoginActivity.class);
                        PreferenceUtils.setLoginFrom(context, "SectionMoreCommentsAdapter_Comment");
                        intent.putExtra("comic_id", comicID);
                        intent.putExtra("nick_name", comments.get(position).getUser().getNickname().toString());
                        intent.putExtra("commentid", comments.get(position).getCommentid());
                        intent.putExtra("section_id", sectionID);
                        intent.putExtra("user_id", comments.get(position).getUser().getUserid());
                        intent.putExtra("comic_title", comicTitle);
                        context.startActivity(intent);
                    }
                }
            });
            testViewHolder.tv_replys_num.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the reply list for this comment with only the comic id, comment id and
                    // section id; no login check is made on this path.
                    Intent intent = new Intent(context, LookForSecCommentRepActivity.class);
                    intent.putExtra("comic_id", comicID);
                    intent.putExtra("commentid", comments.get(position).getCommentid());
                    intent.putExtra("section_id", sectionID);
                    context.startActivity(intent);

                }
            });
        } else if (holder instanceof FooterViewHolder) {
            FooterViewHolder footHolder = (FooterViewHolder) holder;
            // A value other than the three constants falls to default and leaves the footer text
            // as the recycled view last showed it.
            switch (mLoadMoreStatus) {
                case PULLUP_LOAD_MORE:
                    footHolder.mTvLoadText.setText("上拉加载更多...");
                    footHolder.progressBar.setVisibility(View.VISIBLE);
                    break;
                case LOADING_MORE:
                    footHolder.mTvLoadText.setText("正在加载更多...");
                    footHolder.progressBar.setVisibility(View.VISIBLE);
                    break;
                case NO_LOAD_MORE:
                    //隐藏加载更多
                    footHolder.mTvLoadText.setText("-----没有更多数据-----");
                    // The end state hides the spinner; the other two states keep it visible and
                    // differ only in their text.
                    footHolder.progressBar.setVisibility(View.GONE);

                    break;

                default:
                    break;
            }
        }

    }


    @Override
    public int getItemCount() {
        // Adds one footer slot only past nine comments: 10 comments give 11 items with the footer
        // at position 10, while 9 comments give 9 items and no footer. A null list gives 0.
        return comments != null ?
                comments.size() > 9 ? comments.size() + 1 : comments.size()
                : 0;
    }

    @Override
    public int getItemViewType(final int position) {
        // 最后一个item设置为footerView,如果评论少于十条时，不显示加载更多
        if (comments.size() > 9) {
            // position + 1 == getItemCount() picks the last slot, which is the extra one
            // getItemCount added, so comment positions run from 0 to size - 1.
            if (position + 1 == getItemCount()) {
                return TYPE_FOOTER;
            } else {
                return TYPE_ITEM;
            }
        } else
            return TYPE_ITEM;
    }

    //ItemView
    public class TestViewHolder extends RecyclerView.ViewHolder {
        private final ImageView iv_comments_icon;
        private final ImageView iv_comments_vipbiaozhi;
        private final TextView tv_comments_name;
        private final ImageView iv_comments_like;
        private final TextView tv_comments_like_count;
        private final TextView tv_comments_time;
        private final TextView tv_comments_content;
        private final TextView tv_replys_num;

        /**
         * 评论详情Item
         *
         * @param itemView
         */
        public TestViewHolder(View itemView) {
            super(itemView);
            // Views are looked up once per holder and reused on every bind.
            iv_comments_icon = (ImageView) itemView.findViewById(R.id.iv_comments_icon);
            iv_comments_vipbiaozhi = (ImageView) itemView.findViewById(R.id.iv_comments_vipbiaozhi);
            tv_comments_name = (TextView) itemView.findViewById(R.id.tv_comments_name);
            iv_comments_like = (ImageView) itemView.findViewById(R.id.iv_comments_like);
            tv_comments_like_count = (TextView) itemView.findViewById(R.id.tv_comments_like_count);
            tv_comments_time = (TextView) itemView.findViewById(R.id.tv_comments_time);
            tv_comments_content = (TextView) itemView.findViewById(R.id.tv_comments_content);
            tv_replys_num = (TextView) itemView.findViewById(R.id.tv_replys_num);
        }
    }

    //FooterView
    public class FooterViewHolder extends RecyclerView.ViewHolder {
        private final ProgressBar progressBar;
        private final TextView mTvLoadText;

        public FooterViewHolder(View footView) {
            super(footView);
            // Looks up the spinner and the status text in progressbar_item; onBindViewHolder sets
            // both from mLoadMoreStatus.
            progressBar = (ProgressBar) footView.findViewById(R.id.progressbar);
            mTvLoadText = (TextView) footView.findViewById(R.id.tv);
        }
    }


    /**
     * 评论点赞
     *
     * @param position
     */
    private void postLike(final TestViewHolder holder, final int position) {
        // Logged-in state is judged by a non-empty token, the same test the content click handler
        // uses.
        String token = PreferenceUtils.getToken(context);
        if (token.length() > 0) {
            String cid = PreferenceUtils.getCID(context);
            String pver = PreferenceUtils.getVersionName(context);
            String deviceid = PreferenceUtils.getString(context, "deviceid");
            CommentLikeInfo cl = new CommentLikeInfo();
            cl.setToken(token);
            // The comment id is kept as a String on the bean and must parse as an int; a
            // non-numeric id throws here, before any request is sent.
            cl.setComment_id(Integer.parseInt(comments.get(position).getCommentid()));
            // Requests the opposite of the current state: liked (1) asks for 0, and anything else
            // asks for 1.
            if (comments.get(position).getIsliked() == 1) {
                cl.setIs_liked(0);
            } else {
                cl.setIs_liked(1);
            }
            //获取Retrofit实例
            RetrofitService mRetrofitService = RetrofitHelper.getInstance(context).getServer();
            Log.e(TAG, "点赞cid: " + cid);
            Log.e(TAG, "点赞pver: " + pver);
            Log.e(TAG, "点赞deviceid: " + deviceid);
            Log.e(TAG, "点赞cl: " + cl.toString());
            // Sends the like body together with the client id, version name, token and device id;
            // enqueue runs the call asynchronously, and Retrofit on Android delivers the callback
            // on the main thread, so the handlers below can touch views directly.
            Call<LikedResult> call = mRetrofitService.postCommentliked(cl, cid, pver, token, deviceid);
            call.enqueue(new Callback<LikedResult>() {
                @Override
                public void onResponse(Call<LikedResult> call, Response<LikedResult> response) {
                    // Retrofit returns a null body for non-2xx HTTP responses. The exception that
                    // follows lands in the catch below, which logs it and shows the failure toast.
                    try {
                        LikedResult mRetResult = response.body();
                        Log.e(TAG, "评论点赞请求返回体: " + mRetResult.toString());
                        // On code 200 the icon, count and isliked follow the is_liked value the
                        // server returns, not the one requested. The count moves by one only when
                        // the state changes, so 5 becomes 6 on a like and 4 on an unlike.
                        if (mRetResult.getCode() == 200) {
                            if (mRetResult.getIs_liked() == 0) {
                                holder.iv_comments_like.setImageResource(R.mipmap.detailsdianzanqian);
                                if (comments.get(position).getIsliked() != 0)
                                    comments.get(position).setLikecount(comments.get(position).getLikecount() - 1);
                            } else {
                                holder.iv_comments_like.setImageResource(R.mipmap.detailsdianzanhou);
                                if (comments.get(position).getIsliked() == 0)
                                    comments.get(position).setLikecount(comments.get(position).getLikecount() + 1);
                            }
                            comments.get(position).setIsliked(mRetResult.getIs_liked());
                            // Rebinds every row, so onBindViewHolder redraws the count text and
                            // the icon from the updated bean.
                            notifyDataSetChanged();
                        } else {
                            // A parsed body with any code other than 200 leaves the bean
                            // unchanged.
                            ToastUtil.showToast("操作失败~");
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "e" + e);
                        ToastUtil.showToast("操作失败~");
                    }
                }

                @Override
                public void onFailure(Call<LikedResult> call, Throwable t) {
                    // A transport failure only shows the network error toast; the bean and the
                    // icon stay as they were.
                    ToastUtil.showNetErrorToast();
                }
            });
        } else {

            // Not logged in: opens login with a like-specific login-from marker and the comic id,
            // section id and title, but without the comment id.
            Intent intent = new Intent(context, LoginActivity.class);
            PreferenceUtils.setLoginFrom(context, "SectionMoreCommentsAdapter_Like");
            intent.putExtra("comic_id", comicID);
            intent.putExtra("section_id", sectionID);
            intent.putExtra("comic_title", comicTitle);

            context.startActivity(intent);
        }
    }


    /**
     * 添加上拉加载的数据
     *
     * @param
     */
    public void AddFooterItem(List<GetComicCommentsBean.CommentsBean> items) {
        // Appends to the shared list and rebinds all rows; going from 9 to 10 or more comments
        // also makes the footer appear.
        comments.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * 清除集合
     */
    public void ClearList() {
        // Empties the caller's list as well; getItemCount then returns 0 and no footer is shown.
        comments.clear();
        notifyDataSetChanged();
    }

    /**
     * 更新加载更多状态
     *
     * @param status
     */
    public void changeMoreStatus(int status) {
        // Stores the new footer state and rebinds everything, which is what redraws the footer
        // text.
        mLoadMoreStatus = status;
        notifyDataSetChanged();
    }

}
