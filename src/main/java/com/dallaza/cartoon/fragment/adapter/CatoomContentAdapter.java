/*
 * Fills a RecyclerView for a reading screen with three kinds of rows drawn from one list of
 * ComicAndCommentBean: image pages, a comment block and a load-more footer. getItemViewType maps
 * each row's type field to a view type, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder sends each holder to its own bind method by holder class. Binding an image row
 * also copies its section title and ids into adapter fields, so the getters return whatever image
 * row was bound last. The footer's look comes from loadState, which setLoadState changes before
 * redrawing every row. The comment row wires share, write-comment and view-all buttons that start
 * activities from the hosting CatoomActivity.
 */
package com.dallaza.cartoon.fragment.adapter;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.StringSignature;
import com.dallaza.cartoon.R;
import com.dallaza.cartoon.activity.CatoomActivity;
import com.dallaza.cartoon.activity.LoginActivity;
import com.dallaza.cartoon.activity.MyWebViewActivity;
import com.dallaza.cartoon.activity.SectionMoreCommentsActivity;
import com.dallaza.cartoon.activity.SendSectionCommentsActivity;
import com.dallaza.cartoon.bean.ComicAndCommentBean;
import com.dallaza.cartoon.bean.ComicSectionsBean;
import com.dallaza.cartoon.bean.SectionCommentBean;
import com.dallaza.cartoon.share.ShareModel;
import com.dallaza.cartoon.share.SharePopupWindow;
import com.dallaza.cartoon.util.ToastUtil;
import com.dallaza.cartoon.utils.PopupwindowSetBackgroundUtil;
import com.dallaza.cartoon.utils.PreferenceUtils;
import com.jalriro.widget.AspectRatioImageView;

import java.util.ArrayList;
import java.util.List;

public class CatoomContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Log tag used only by the height log in bindTypeCartoon.
     */
    private String TAG="Caicm";
    /**
     * Same list object the caller passed in, read by index on every bind and click, so the caller
     * must notify the adapter after changing it.
     */
    private List<ComicAndCommentBean> list;
    private CatoomActivity mCatoomActivity;

    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder.
     */
    private final int TYPE_CARTOON=0;
    private final int TYPE_COMMENT=1;
    private final int TYPE_FOOTER=2;

    /**
     * Starts at LOADING_COMPLETE (2), so a freshly shown footer hides its spinner and text but
     * still takes up their space.
     */
    private int loadState=2;//加载状态
    /**
     * Public so callers can pass these values to setLoadState.
     */
    public final int LOADING=1;
    public final int LOADING_COMPLETE=2;
    public final int LOADING_END=3;
    /**
     * Holds the popup from the latest share click; each click replaces it.
     */
    private SharePopupWindow share;
    private int flag=0;

    /**
     * These fields are written by bindTypeCartoon through the setters, except comic_id and relPos,
     * which change only through their own setters.
     */
    private String sectionTitle;
    private int comic_id;
    private int section_id;
    private int prev_id;
    private int next_id;
    private int relPos;

    private ComicSectionsBean mComicSectionsBean;
    /**
     * Overwritten each time a comment row is bound.
     */
    private List<SectionCommentBean.CommentsBean> mSectionCommentBean;

    //传入comicSectionBean及commentBean
    public CatoomContentAdapter(List<ComicAndCommentBean> list, CatoomActivity catoomActivity) {
        this.list=list;
        this.mCatoomActivity=catoomActivity;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 maps to an image row and 2 to a comment row; any other value, such as 0 or 3,
        // becomes a footer.
        return list.get(position).getType()==1?TYPE_CARTOON:list.get(position).getType()==2?TYPE_COMMENT:TYPE_FOOTER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view_cartoon;
        View view_comment;
        View view_footer;
        // The switch covers all three codes getItemViewType can return, so a holder is always
        // created.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_CARTOON:
                view_cartoon= LayoutInflater.from(parent.getContext()).inflate(R.layout.catconncontent_viewtype_cartoon, parent, false);
                holder = new CartoonViewHolder(view_cartoon);
                break;
            case TYPE_COMMENT:
                view_comment= LayoutInflater.from(parent.getContext()).inflate(R.layout.catoomcontent_viewtype_comment, parent, false);
                holder = new CommentViewHolder(view_comment);
                break;
            case TYPE_FOOTER:
                view_footer=LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_refresh_footer, parent, false);
                holder = new FooterViewHolder(view_footer);
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CartoonViewHolder) {
            //先判断类型，再赋值
            bindTypeCartoon((CartoonViewHolder) holder, position);
        } else if (holder instanceof CommentViewHolder) {
            //先判断类型，再赋值
            bindTypeComment((CommentViewHolder) holder, position);
        } else if (holder instanceof FooterViewHolder) {
            //先判断类型，再赋值
            bindTypeFooter((FooterViewHolder) holder, position);
        }
    }

    /**
     * Sizes the image view by the row's height, loads the image into it and records the row's
     * section details in adapter fields.
     */
    private void bindTypeCartoon(final CartoonViewHolder holder, int position) {
        //图片高度不足720时按实际高度设置宽高比，否则按1080:720
        int datcreate = list.get(position).getComicSectionsBean().getDatcreate();
        // Height below 720 sets the ratio 1080:height, so a height of 480 gives 1080:480; a height
        // of 720 or more is clamped to 1080:720, so 1500 also gives 1080:720.
        if (list.get(position).getHeight()< 720) {
            holder.aspectRatioImageView.setWidthRatio(1080);
            holder.aspectRatioImageView.setHeightRatio(list.get(position).getHeight());
            Log.e(TAG,"适配器图片高度: "+ list.get(position).getHeight()+"    图片的地址："+ list.get(position).getConver()+"     图片的position："+position);
            // The signature built from datcreate is part of Glide's cache key, so a new datcreate
            // value for the same URL forces a fresh load instead of a cached image.
            Glide.with(mCatoomActivity)
                    .load(list.get(position).getConver())
                    .signature(new StringSignature(""+datcreate))
                    .placeholder(R.mipmap.weijiazai)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .into(holder.aspectRatioImageView);
        } else {
            holder.aspectRatioImageView.setWidthRatio(1080);
            holder.aspectRatioImageView.setHeightRatio(720);
            Glide.with(mCatoomActivity)
                    .load(list.get(position).getConver())
                    .signature(new StringSignature(""+datcreate))
                    .placeholder(R.mipmap.weijiazai)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .into(holder.aspectRatioImageView);
        }
        // These setters run on every image bind, so the getters reflect bind order, not which page
        // is on screen.
        String sectiontitle = list.get(position).getComicSectionsBean().getSectiontitle();
        list.get(position).getComicSectionsBean().getComicid();
        int sectionid = list.get(position).getComicSectionsBean().getSectionid();
        int previd = list.get(position).getComicSectionsBean().getPrevid();
        int nextid = list.get(position).getComicSectionsBean().getNextid();
        setSectionTitle(sectiontitle);
        setPrev_id(previd);
        setNext_id(nextid);
        setSectionId(sectionid);
    }

    /**
     * Builds the nested comment list, shows or hides the ad, and attaches listeners that read the
     * row at the position captured here.
     */
    private void bindTypeComment(final CommentViewHolder holder, final int position) {
        SectionCommentBean.CommentsBean adv = null;
        // Comments with getDatcreate() equal to 1 are taken as the ad, others go to this list; for
        // [a(0), b(1), c(0)] the list gets a and c and b becomes the ad. If several match, the
        // last one wins.
        List<SectionCommentBean.CommentsBean> mSectionCommentBeanBak = new ArrayList<>();
        mSectionCommentBean = list.get(position).getListCommentsBean();
        // When the row has no comment list, the nested RecyclerView is left as it was.
        if (mSectionCommentBean != null) {
            //从评论列表中剔除广告
            for (SectionCommentBean.CommentsBean comment : mSectionCommentBean) {
                if (comment.getDatcreate() == 1) {
                    adv = comment;
                } else {
                    mSectionCommentBeanBak.add(comment);
                }
            }
            // The section id comes from this row's getSectionid().
            ReadSectionCommentAdapter readSectionCommentAdapter = new ReadSectionCommentAdapter(mCatoomActivity, mSectionCommentBeanBak, list.get(position).getComicid(), list.get(position).getSectionid());
            // A new layout manager and nested adapter are created on every bind.
            holder.rv_read_comments.setLayoutManager(new LinearLayoutManager(mCatoomActivity, LinearLayoutManager.VERTICAL, false));
            holder.rv_read_comments.setAdapter(readSectionCommentAdapter);
        }
        // The ad block shows only when an ad comment was found, otherwise it is set to GONE.
        if (adv != null) {
            holder.rl_advbottomlay.setVisibility(View.VISIBLE);
            // The ad image URL comes from the comment's content; of the repeated cache settings
            // the later calls take effect, so memory caching stays on and the result is cached on
            // disk.
            Glide.with(mCatoomActivity)
                    .load(adv.getContent())
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT).into(holder.rl_advbottom);
            // The click target is taken from the ad's user picurl; an empty string leaves the ad
            // without a click action.
            final String picURL = adv.getUser().getPicurl();
            if (!"".equals(picURL)) {
                holder.rl_advbottom.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mCatoomActivity, MyWebViewActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("url", picURL);
                        intent.putExtras(bundle);
                        mCatoomActivity.startActivity(intent);
                    }
                });
            } else {
                // Clearing the listener drops one a recycled holder may still carry from an
                // earlier row.
                holder.rl_advbottom.setOnClickListener(null);
            }
        } else {
            holder.rl_advbottomlay.setVisibility(View.GONE);
        }
        holder.rl_share.setOnClickListener(new View.OnClickListener() {
            boolean flag = true;

            @Override
            public void onClick(View v) {
                // Ids and titles are read from the list when the button is tapped, not when the
                // row was bound.
                int comicid = list.get(position).getComicid();
                int sectionid = list.get(position).getSectionid();
                String comictitle = list.get(position).getComictitle();
                String sectionTitle = list.get(position).getSectionTitle();
                // Builds a new popup for this row, hands it the activity as share callback, and
                // fills a ShareModel with an empty image URL, the section title as text and the
                // comic title as title.
                share = new SharePopupWindow(mCatoomActivity, comicid, sectionid);
                share.setPlatformActionListener(mCatoomActivity);
                ShareModel model = new ShareModel();
                model.setImageUrl("");
                model.setText(sectionTitle);
                model.setTitle(comictitle);
                // The shared link carries comicid and sectionid as query parameters.
                model.setUrl("http://m.comics.example/chapter?comicid=" + comicid + "&sectionid=" + sectionid);
                share.initShareParams(model);
                share.showShareWindow();
                share.setOutsideTouchable(true);
                share.setFocusable(true);
                share.setBackgroundDrawable(new BitmapDrawable());
                // Shown at the bottom of the activity's drawer_layout view; 0.5f is then passed
                // with the popup to PopupwindowSetBackgroundUtil.toggleBright.
                share.showAtLocation((View) mCatoomActivity.findViewById(R.id.drawer_layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                PopupwindowSetBackgroundUtil.toggleBright(mCatoomActivity, share, 0.5f);
            }
        });

        holder.rl_read_sendcomment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A non-empty stored token is treated as logged in and opens the comment editor;
                // otherwise the login screen opens with the same ids and a login-origin tag saved
                // in preferences.
                if (PreferenceUtils.getToken(mCatoomActivity).length()>0) {
                    Intent intent= new Intent(mCatoomActivity, SendSectionCommentsActivity.class);
                    intent.putExtra("comic_id",list.get(position).getComicid());
                    intent.putExtra("section_id", list.get(position).getSectionid());
                    mCatoomActivity.startActivity(intent);
                    // Records where the reply screen was opened from.
                    PreferenceUtils.setReplyFrom(mCatoomActivity,"CatoomContentAdapterSendComment");
                }else{
                    Intent intent = new Intent(mCatoomActivity, LoginActivity.class);
                    PreferenceUtils.setLoginFrom(mCatoomActivity, "CatoomActivityComment");
                    intent.putExtra("comic_id",list.get(position).getComicid());
                    intent.putExtra("section_id", list.get(position).getSectionid());
                    mCatoomActivity.startActivity(intent);
                }
            }
        });

        holder.tv_read_look_allcomments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A zero comic id, zero section id or null comic title stops navigation and shows
                // a toast instead.
                if (list.get(position).getComicid() != 0 && list.get(position).getSectionid() != 0 && list.get(position).getComictitle() != null) {
                    Intent intent = new Intent(mCatoomActivity, SectionMoreCommentsActivity.class);
                    intent.putExtra("comic_id", list.get(position).getComicid());
                    intent.putExtra("section_id", list.get(position).getSectionid());
                    intent.putExtra("comic_title", list.get(position).getComictitle());
                    mCatoomActivity.startActivity(intent);
                    // Saves this row's section id in preferences after starting the comments
                    // screen.
                    PreferenceUtils.setSectionId(mCatoomActivity, list.get(position).getSectionid());
                } else {
                    //漫画信息为空，不予跳转
                    ToastUtil.showToast("未获取到漫画信息~");
                }
            }
        });
    }

    /**
     * Shows spinner and text while loading, keeps their space but hides them when complete, and
     * swaps them for the end view at the end. Any other loadState leaves the views as a previous
     * bind set them.
     */
    private void bindTypeFooter(FooterViewHolder holder, int position) {
        switch (loadState) {
            case LOADING:
                holder.pbLoading.setVisibility(View.VISIBLE);
                holder.tvLoading.setVisibility(View.VISIBLE);
                holder.llEnd.setVisibility(View.GONE);
                break;

            case LOADING_COMPLETE:
                // INVISIBLE rather than GONE keeps the footer's height steady between loads.
                holder.pbLoading.setVisibility(View.INVISIBLE);
                holder.tvLoading.setVisibility(View.INVISIBLE);
                holder.llEnd.setVisibility(View.GONE);
                break;

            case LOADING_END:
                holder.pbLoading.setVisibility(View.GONE);
                holder.tvLoading.setVisibility(View.GONE);
                holder.llEnd.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return list!=null?list.size():0;
    }

    /**
     * Holds the single image view of an image row.
     */
    public class CartoonViewHolder extends RecyclerView.ViewHolder {

        private final AspectRatioImageView aspectRatioImageView;

        public CartoonViewHolder(View itemView) {
            super(itemView);
            //漫画图片初始化
            aspectRatioImageView= (AspectRatioImageView) itemView.findViewById(R.id.iv_catconn);
        }
    }

    /**
     * Looks up the comment row's views once so binds do not search the layout again.
     */
    public class CommentViewHolder extends RecyclerView.ViewHolder {

        private final RecyclerView rv_read_comments;
        private final RelativeLayout rl_read_sendcomment;
        private final RelativeLayout rl_share;
        private final TextView tv_read_look_allcomments;
        private final LinearLayout rl_advbottomlay;
        private final ImageView rl_advbottom;

        public CommentViewHolder(View itemView) {
            super(itemView);
            //comments
            rv_read_comments = (RecyclerView) itemView.findViewById(R.id.rv_read_comments);
            //shareandcomments
            rl_read_sendcomment = (RelativeLayout) itemView.findViewById(R.id.rl_read_sendcomment);
            rl_share = (RelativeLayout) itemView.findViewById(R.id.rl_share);
            tv_read_look_allcomments = (TextView) itemView.findViewById(R.id.tv_read_look_allcomments);
            //advertisement
            rl_advbottomlay = (LinearLayout) itemView.findViewById(R.id.advbottomlay);
            rl_advbottom = (ImageView) itemView.findViewById(R.id.advbottom);
        }
    }

    /**
     * Holds the spinner, loading text and end block that bindTypeFooter toggles.
     */
    public class FooterViewHolder extends RecyclerView.ViewHolder {
        ProgressBar pbLoading;
        TextView tvLoading;
        LinearLayout llEnd;

        public FooterViewHolder(View itemView) {
            super(itemView);
            //footer
            pbLoading = (ProgressBar) itemView.findViewById(R.id.pb_loading);
            tvLoading = (TextView) itemView.findViewById(R.id.tv_loading);
            llEnd = (LinearLayout) itemView.findViewById(R.id.ll_end);
        }
    }

    /**
     * Returns the title of the image row bound most recently, or null before any image row is
     * bound.
     */
    public String getSectionTitle() {
        return sectionTitle;
    }

    public void setSectionTitle(String sectionTitle) {
        this.sectionTitle = sectionTitle;
    }

    /**
     * 更新加载状态
     *
     * @param status
     */
    public void setLoadState(int status) {
        // Accepts any int; values other than LOADING, LOADING_COMPLETE and LOADING_END leave
        // footer views unchanged.
        loadState = status;
        // Rebinds every row, not just the footer, which also reruns bindTypeCartoon and rewrites
        // the section fields.
        notifyDataSetChanged();
    }

    public int getComicId() {
        // Stays 0 until setComicId is called; binding does not change it.
        return comic_id;
    }

    public void setComicId(int comic_id) {
        this.comic_id = comic_id;
    }

    public int getSectionId() {
        // Section id of the image row bound most recently.
        return section_id;
    }

    public void setSectionId(int section_id) {
        this.section_id = section_id;
    }

    public int getPrev_id() {
        // Previous-section id of the image row bound most recently.
        return prev_id;
    }

    public void setPrev_id(int prev_id) {
        this.prev_id = prev_id;
    }

    public int getNext_id() {
        // Next-section id of the image row bound most recently.
        return next_id;
    }

    public void setNext_id(int next_id) {
        this.next_id = next_id;
    }

    public int getRelPos() {
        // Only stored and returned here; nothing else in the adapter reads it.
        return relPos;
    }

    public void setRelPos(int relPos) {
        this.relPos = relPos;
    }
}
