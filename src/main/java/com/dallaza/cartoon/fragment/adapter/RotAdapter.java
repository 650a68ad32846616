/*
 * Feeds a RecyclerView feed of 23 fixed rows built from one RotDataBean: a picture carousel, a
 * strip of rank shortcuts, section titles, grids and rows of comic cards, an exclusive row and an
 * optional advert. getItemViewType maps each position to one of eight row types,
 * onCreateViewHolder inflates the matching layout into a holder, and onBindViewHolder routes each
 * holder by its class to a bind method that chooses its data from body by position. Each title and
 * the row right after it read the same board index, except the row after the first title, which
 * finds its board by bid 0. Taps build Intents carrying a comic id, section id, des_id, bid or
 * advert URL and start the matching activity from the tapped view's context.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.dallaza.cartoon.R;
import com.dallaza.cartoon.activity.AdvActivity;
import com.dallaza.cartoon.activity.CatoomActivity;
import com.dallaza.cartoon.activity.DetailActivity;
import com.dallaza.cartoon.activity.MoreActivity;
import com.dallaza.cartoon.activity.RankingActivity;
import com.dallaza.cartoon.bean.RotDataBean;
import com.dallaza.cartoon.fragment.pager.ClassifyPager;
import com.jalriro.widget.AspectRatioImageView;

import java.util.List;

/**
 * The adapter is registered as a View.OnClickListener, but every clickable view below gets its own
 * anonymous listener during binding. Those listeners read body again when tapped, so they act on
 * whatever body holds at that moment rather than on a copy taken at bind time.
 */
public class RotAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    /***
     * 轮播图
     */
    public static final int TYPE_SLIDER = 0xff01;   //header
    /***
     * 标题栏
     */
    public static final int TYPE_TITLE = 0xff02;//标题栏数据
    /***
     * 喜欢页面
     */
    public static final int TYPE_LIKE = 0xff03;
    /***
     * 四个选择
     */
    public static final int TYPE_TYPE = 0xff04;
    /***
     * 广告页
     */
    public static final int TYPE_ADVERT = 0xff05;
    /***
     * 猜你喜欢
     */
    public static final int TYPE_RECOMMENDED = 0xff06;
    /****
     *猜你喜欢
     */
    public static final int TYPE_MEANDER = 0xff07;
    /***
     * 独家
     */
    public static final int TYPE_EXCLUSIVE = 0xff08;

    private int position;
    /**
     * Written inside the carousel click handler just before its switch. It holds the info type of
     * the most recently tapped slide and is read nowhere else.
     */
    private int info_type;
    /**
     * Builds every Intent and serves as the Glide request context. Activities themselves are
     * started from the tapped view's or slider's own context, not from this one.
     */
    public Context context;
    /**
     * The whole feed response, held by reference as passed in. The bind code expects getBoard() to
     * hold at least ten boards (indices 0 to 9) and getRank().getRank_info() to hold at least
     * three entries; with fewer, the matching List.get throws IndexOutOfBoundsException during
     * binding.
     */
    public RotDataBean body;
    /**
     * Assigned by the ViewHolderSlider constructor, so it holds the indicator view of the most
     * recently created carousel holder.
     */
    private PagerIndicator indicator;
    /**
     * Carousel entries, replaced on every bindSlider call. Slide click handlers index into this
     * field at tap time, so they see the list stored by the latest bind.
     */
    private List<RotDataBean.RoundBean.RoundInfoBean> round_info;

    /**
     * Only stores the two references; nothing is read from body until RecyclerView starts binding
     * rows. By then body must already hold the round, rank, board and adv data the bind methods
     * dereference.
     */
    public RotAdapter(Context context, RotDataBean body) {
        this.context = context;
        this.body = body;
    }

    /**
     * Inflates each layout with attachToRoot false, as RecyclerView requires, because RecyclerView
     * attaches the view itself. The parent is still passed so the layout params declared on the
     * XML root are applied.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any viewType not listed below. For positions 0 to 22, getItemViewType
        // returns only the eight constants handled here.
        RecyclerView.ViewHolder holder =null;
        switch (viewType) {
            case TYPE_SLIDER: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_slider, parent, false);
                holder = new RotAdapter.ViewHolderSlider(view);
            }
            break;
            case TYPE_TYPE:
                holder = new ViewHolderType(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_type, parent, false));
                break;
            case TYPE_TITLE:
                holder = new ViewHolderTextTitle(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_texttitle, parent, false));
                break;
            case TYPE_LIKE:
                holder = new ViewHolderLikeImage(LayoutInflater.from(parent.getContext()).inflate(R.layout.rot_like, parent, false));
                break;
            case TYPE_ADVERT:
                // The advert layout is decided when the holder is created, not when it is bound. A
                // non-null adv gives the image layout with a ViewHolderAdvert; a null adv gives a
                // placeholder layout with ViewHolderAdvertnull. Both share TYPE_ADVERT, and
                // onCreateViewHolder does not run again for a holder RecyclerView reuses.
                if (body.getAdv() != null) {
                    holder = new ViewHolderAdvert(LayoutInflater.from(parent.getContext()).inflate(R.layout.rot_advert, parent, false));
                } else {
                    // ViewHolderAdvertnull has no branch in onBindViewHolder, so this row always
                    // shows the placeholder layout exactly as inflated.
                    holder = new ViewHolderAdvertnull(LayoutInflater.from(parent.getContext()).inflate(R.layout.rot_advertnull, parent, false));
                }
                break;
            case TYPE_RECOMMENDED:
                holder = new ViewHolderRecommended(LayoutInflater.from(parent.getContext()).inflate(R.layout.rot_recommended, parent, false));
                break;
            case TYPE_MEANDER:
                holder = new ViewHolderMeander(LayoutInflater.from(parent.getContext()).inflate(R.layout.rot_meander, parent, false));
                break;
            case TYPE_EXCLUSIVE:
                holder = new ViewHolderExclusive(LayoutInflater.from(parent.getContext()).inflate(R.layout.rot_exclusive, parent, false));
                break;
        }
        return holder;
    }

    /**
     * The row count is fixed at 23 and does not depend on how many boards or comics body holds. It
     * matches positions 0 to 22, each of which getItemViewType assigns a type.
     */
    @Override
    public int getItemCount() {
        return 23;
    }

    /**
     * Layout by position: 0 is the carousel and 1 the rank strip. Titles sit at 2, 4, 7, 9, 11 and
     * at the odd positions 13 to 21. Four-card grids are at 3, 8, 14, 18 and 22, the six-card grid
     * at 5 and the advert at 6. Three-card rows are at 10, 16 and 20, and the exclusive row at 12.
     * That makes 1+1+10+5+1+1+3+1 = 23 rows.
     */
    @Override
    public int getItemViewType(int position) {
        // For positions 0 to 22 some branch below always matches, so this 0 is never returned
        // there. It also equals none of the type constants.
        int itemtype = 0;
        if (position == 0) {
            itemtype = TYPE_SLIDER;
        } else if (position == 1) {
            itemtype = TYPE_TYPE;
        } else if (position == 2 || position == 4 || position == 7 || position == 9 || position == 11) {
            itemtype = TYPE_TITLE;
        } else if (position == 3 || position == 8 || position == 14 || position == 18 || position == 22) {
            itemtype = TYPE_LIKE;
        } else if (position == 5) {
            itemtype = TYPE_RECOMMENDED;
        } else if (position == 6) {
            itemtype = TYPE_ADVERT;
        } else if (position == 10 || position == 16 || position == 20) {
            itemtype = TYPE_MEANDER;
        } else if (position == 12) {
            itemtype = TYPE_EXCLUSIVE;
        } else if (position == 13 || position == 15 || position == 17 || position == 19 || position == 21) {
            itemtype = TYPE_TITLE;
        }
        return itemtype;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Dispatch goes by the holder's concrete class rather than by viewType. Each bind method
        // then checks position again to pick which board or slot to show. A ViewHolderAdvertnull
        // matches no branch and is left untouched.
        if (holder instanceof ViewHolderSlider) {//轮播页
            bindSlider(((ViewHolderSlider) holder), position);
        } else if (holder instanceof ViewHolderTextTitle) {//标题栏
            bindTextTitle(((ViewHolderTextTitle) holder), position);
        } else if (holder instanceof ViewHolderLikeImage) {//猜你喜欢
            bindLikeImage(((ViewHolderLikeImage) holder), position);
        } else if (holder instanceof ViewHolderRecommended) {//猜你喜欢简单布局
            bindRecommended(((ViewHolderRecommended) holder), position);
        } else if (holder instanceof ViewHolderMeander) {
            bindMeander(((ViewHolderMeander) holder), position);
        } else if (holder instanceof ViewHolderExclusive) {
            bindExclusive(((ViewHolderExclusive) holder), position);
        } else if (holder instanceof ViewHolderType) {
            bindType(((ViewHolderType) holder), position);
        } else if (holder instanceof ViewHolderAdvert) {
            bindAdvert(((ViewHolderAdvert) holder), position);
        }
    }

    /**
     * Rebuilds the carousel on every bind, adding one TextSliderView per entry of
     * body.getRound().getRound_info() in list order. An empty list leaves the slider with no
     * slides.
     */
    private void bindSlider(RotAdapter.ViewHolderSlider holder, final int position) {
        // Clearing first keeps a rebind, such as scrolling the carousel off screen and back, from
        // appending a second copy of every slide.
        holder.sliderLayout.removeAllSliders();
        // Stored in the field rather than a local, so the click handlers below reach the list
        // through the adapter.
        round_info = body.getRound().getRound_info();
        for (int i = 0; i < round_info.size(); i++) {
            TextSliderView textSliderView = new TextSliderView(context);
            textSliderView.image(round_info.get(i).getPic());
            // Writes each slide's picture URL at verbose level under the tag mypic, once per slide
            // per bind.
            Log.v("mypic", round_info.get(i).getPic());
            // Copying i into a final local lets the anonymous listener capture it, so each slide
            // keeps its own index. For example, the third slide always reads round_info.get(2).
            final int finalI = i;
            textSliderView.setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {//图片的点击事件
                @Override
                public void onSliderClick(BaseSliderView slider) {
                    // Uses the round_info field as it is at tap time. Type 0 opens the chapter
                    // reader with comicID and sectionID, 1 opens the detail page with comicID, and
                    // 2 opens the advert page with adv_url; any other value falls through and
                    // nothing starts.
                    info_type = round_info.get(finalI).getInfo_type();
                    switch (info_type) {
                        case 0://章节
                            Intent intent = new Intent(context, CatoomActivity.class);
                            intent.putExtra("comicID", round_info.get(finalI).getComic_id());
                            intent.putExtra("sectionID", round_info.get(finalI).getSection_id());
                            slider.getContext().startActivity(intent);
                            break;
                        case 1://详情
                            Intent detailIntent = new Intent(context, DetailActivity.class);
                            detailIntent.putExtra("comicID", round_info.get(finalI).getComic_id());
                            slider.getContext().startActivity(detailIntent);
                            break;
                        case 2://广告
                            Intent advIntent = new Intent(context, AdvActivity.class);
                            advIntent.putExtra("adv_url", round_info.get(finalI).getAdv_url());
                            slider.getContext().startActivity(advIntent);
                            break;
                    }
                }
            });
            // Slides are appended in list order, so the carousel shows entry 0 first.
            holder.sliderLayout.addSlider(textSliderView);//把图片加到页面上
        }
    }

    /**
     * Labels the three rank shortcuts from rank_info entries 0, 1 and 2: tv_week gets entry 0,
     * tv_news entry 1 and tv_end entry 2. getRank_info() needs at least three entries or get
     * throws before any listener is set.
     */
    private void bindType(ViewHolderType holder, final int position) {
        final List<RotDataBean.RankBean.RankInfoBean> rank_info = body.getRank().getRank_info();
        holder.tv_week.setText(rank_info.get(0).getDes_title());//排行榜
        holder.tv_news.setText(rank_info.get(1).getDes_title());//最新
        holder.tv_end.setText(rank_info.get(2).getDes_title());//完结
        /****
         * 分类
         */
        holder.tv_classification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent classification = new Intent(context, ClassifyPager.class);
            }
        });
        /***
         * 排行榜
         */
        holder.tv_week.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens RankingActivity with the des_id of the same entry whose title labels this
                // view, fetched again from body on the tap.
                Intent selling = new Intent(context, RankingActivity.class);
                selling.putExtra("des_id", body.getRank().getRank_info().get(0).getDes_id());
                v.getContext().startActivity(selling);
            }
        });
        //最新
        holder.tv_news.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same pattern as the previous shortcut, using rank entry 1 so the des_id matches
                // the label set from it.
                Intent news = new Intent(context, RankingActivity.class);
                news.putExtra("des_id", body.getRank().getRank_info().get(1).getDes_id());
                v.getContext().startActivity(news);
            }
        });
        //完结
        holder.tv_end.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses rank entry 2, keeping label and target on the same entry.
                Intent end = new Intent(context, RankingActivity.class);
                end.putExtra("des_id", body.getRank().getRank_info().get(2).getDes_id());
                v.getContext().startActivity(end);
            }
        });

    }

    /**
     * Picks the board for a title row from its position. Positions 2, 4, 7, 9 and 11 map to boards
     * 0 to 4, and the odd positions 13 to 21 map to boards 5 to 9 by (position − 3) / 2; for
     * example 17 gives (17 − 3) / 2 = 7. The position checks exclude each other, so at most one
     * block runs per bind.
     */
    private void bindTextTitle(RotAdapter.ViewHolderTextTitle holder, final int position) {
        if (position == 2) {
            // The heading text and the More target come from the same board, so the title matches
            // the list the tap opens.
            holder.cartoon_type.setText(body.getBoard().get(0).getTitle());

            // The listener is set again on every bind because one holder is recycled across all
            // ten title positions. setOnClickListener replaces the previous listener, so a reused
            // holder does not keep the bid of the section it showed before.
            holder.tv_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {//点击跳到更多
                    Intent more = new Intent(context, MoreActivity.class);
                    // MoreActivity receives the board's bid, which can differ from its index in
                    // the board list.
                    more.putExtra("bid", body.getBoard().get(0).getBid());
                    v.getContext().startActivity(more);
                }
            });
        }
        if (position == 4) {//点击跳到更多页面
            // Position 4 heads the six-card grid at 5; both read board 1.
            holder.cartoon_type.setText(body.getBoard().get(1).getTitle());
            holder.tv_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent more = new Intent(context, MoreActivity.class);
                    more.putExtra("bid", body.getBoard().get(1).getBid());
                    v.getContext().startActivity(more);

                }
            });
        }
        if (position == 7) {//点击跳到更多页面
            // Position 7 heads the four-card grid at 8; both read board 2.
            holder.cartoon_type.setText(body.getBoard().get(2).getTitle());
            holder.tv_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent more = new Intent(context, MoreActivity.class);
                    more.putExtra("bid", body.getBoard().get(2).getBid());
                    v.getContext().startActivity(more);
                }
            });
        }
        if (position == 9) {//点击跳到更多页面
            // Position 9 heads the three-card row at 10; both read board 3.
            holder.cartoon_type.setText(body.getBoard().get(3).getTitle());
            holder.tv_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent more = new Intent(context, MoreActivity.class);
                    more.putExtra("bid", body.getBoard().get(3).getBid());
                    v.getContext().startActivity(more);
                }
            });
        }
        if (position == 11) {//点击跳到更多页面
            // Position 11 heads the exclusive row at 12; both read board 4.
            holder.cartoon_type.setText(body.getBoard().get(4).getTitle());
            holder.tv_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent more = new Intent(context, MoreActivity.class);
                    more.putExtra("bid", body.getBoard().get(4).getBid());
                    v.getContext().startActivity(more);
                }
            });
        }
        if (position == 13) {//点击跳到更多页面
            // From here titles sit at odd positions, each directly above its content. Position 13
            // heads the grid at 14; both read board 5.
            holder.cartoon_type.setText(body.getBoard().get(5).getTitle());
            holder.tv_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent more = new Intent(context, MoreActivity.class);
                    more.putExtra("bid", body.getBoard().get(5).getBid());
                    v.getContext().startActivity(more);
                }
            });
        }
        if (position == 15) {
            // Position 15 heads the three-card row at 16; both read board 6.
            holder.cartoon_type.setText(body.getBoard().get(6).getTitle());
            holder.tv_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {//点击跳到更多
                    Intent more = new Intent(context, MoreActivity.class);
                    more.putExtra("bid", body.getBoard().get(6).getBid());
                    v.getContext().startActivity(more);
                }
            });
        }
        if (position == 17) {
            // Position 17 heads the grid at 18; both read board 7.
            holder.cartoon_type.setText(body.getBoard().get(7).getTitle());
            holder.tv_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {//点击跳到更多
                    Intent more = new Intent(context, MoreActivity.class);
                    more.putExtra("bid", body.getBoard().get(7).getBid());
                    v.getContext().startActivity(more);
                }
            });
        }
        if (position == 19) {
            // Position 19 heads the three-card row at 20; both read board 8.
            holder.cartoon_type.setText(body.getBoard().get(8).getTitle());
            holder.tv_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {//点击跳到更多
                    Intent more = new Intent(context, MoreActivity.class);
                    more.putExtra("bid", body.getBoard().get(8).getBid());
                    v.getContext().startActivity(more);
                }
            });
        }
        if (position == 21) {
            // Position 21 heads the last grid at 22; both read board 9, the highest board index
            // the adapter reads.
            holder.cartoon_type.setText(body.getBoard().get(9).getTitle());
            holder.tv_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {//点击跳到更多
                    Intent more = new Intent(context, MoreActivity.class);
                    more.putExtra("bid", body.getBoard().get(9).getBid());
                    v.getContext().startActivity(more);
                }
            });
        }
    }

    /**
     * Fills the four-card grid used at positions 3, 8, 14, 18 and 22. Position 3 finds its board
     * by bid; the others use fixed list indices 2, 5, 7 and 9. Any other position leaves the
     * holder untouched.
     */
    private void bindLikeImage(RotAdapter.ViewHolderLikeImage holder, int position) {

        // Scans every board on each bind, whatever the position. guessLiked ends as the last board
        // whose bid is 0, or null if there is none. Only that branch records anything; the
        // branches for bids 1 to 9 match but take no action.
        RotDataBean.BoardBean guessLiked = null;
        List<RotDataBean.BoardBean> lists = body.getBoard();
        for (final RotDataBean.BoardBean board : lists) {
            if (board.getBid() == 0) {//猜你喜欢
                guessLiked = board;
            } else if (board.getBid() == 1) {//人气推荐

            } else if (board.getBid() == 2) {//热门更新

            } else if (board.getBid() == 3) {//新作首发

            } else if (board.getBid() == 4) {//独家专享

            } else if (board.getBid() == 5) {//精品漫画

            } else if (board.getBid() == 6) {//热门专题

            } else if (board.getBid() == 7) {//热门专题

            } else if (board.getBid() == 8) {//热门专题

            } else if (board.getBid() == 9) {//热门专题

            } else {

            }
        }
        if (position == 3) {//猜你喜欢

            // Copied into a final local because guessLiked is reassigned inside the loop, and Java
            // lets an anonymous class capture only final or effectively final locals.
            final RotDataBean.BoardBean finalGuessLiked = guessLiked;
            // When no board has bid 0, or its comic list has fewer than four entries, none of the
            // views or listeners is set here and the row's views stay as they are.
            if (finalGuessLiked != null) {
                if (finalGuessLiked.getComic_info_board().size() >= 4) {
                    // Glide loads each cover asynchronously into its ImageView.
                    // DiskCacheStrategy.RESULT keeps the final resized image on disk, so a later
                    // rebind can reuse it without decoding the source again.
                    Glide.with(context).load(finalGuessLiked.getComic_info_board().get(0).getPic()).diskCacheStrategy(DiskCacheStrategy.RESULT).into(holder.image1);
                    holder.tv_main1.setText(finalGuessLiked.getComic_info_board().get(0).getComic_title());
                    holder.tv_subitle1.setText(finalGuessLiked.getComic_info_board().get(0).getComic_sub_title());

                    // Covers cross over here: entry 1's picture goes to image3 and entry 2's to
                    // image2, while titles, subtitles and click targets follow entries 0, 1, 2, 3
                    // in order.
                    Glide.with(context).load(finalGuessLiked.getComic_info_board().get(1).getPic()).diskCacheStrategy(DiskCacheStrategy.RESULT).into(holder.image3);
                    holder.tv_main2.setText(finalGuessLiked.getComic_info_board().get(1).getComic_title());
                    holder.tv_subitle2.setText(finalGuessLiked.getComic_info_board().get(1).getComic_sub_title());

                    Glide.with(context).load(finalGuessLiked.getComic_info_board().get(2).getPic()).diskCacheStrategy(DiskCacheStrategy.RESULT).into(holder.image2);
                    holder.tv_main3.setText(finalGuessLiked.getComic_info_board().get(2).getComic_title());
                    holder.tv_subitl3.setText(finalGuessLiked.getComic_info_board().get(2).getComic_sub_title());

                    Glide.with(context).load(finalGuessLiked.getComic_info_board().get(3).getPic()).diskCacheStrategy(DiskCacheStrategy.RESULT).into(holder.image4);
                    holder.tv_main4.setText(finalGuessLiked.getComic_info_board().get(3).getComic_title());
                    holder.tv_subitle4.setText(finalGuessLiked.getComic_info_board().get(3).getComic_sub_title());

                    // Each card opens DetailActivity with the comicID of the entry whose title it
                    // shows, indexed from finalGuessLiked at tap time.
                    holder.ll_likeone.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent like = new Intent(context, DetailActivity.class);
                            like.putExtra("comicID", finalGuessLiked.getComic_info_board().get(0).getComic_id());
                            v.getContext().startActivity(like);
                        }
                    });
                    holder.ll_liketwo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent like = new Intent(context, DetailActivity.class);
                            like.putExtra("comicID", finalGuessLiked.getComic_info_board().get(1).getComic_id());
                            v.getContext().startActivity(like);
                        }
                    });
                    holder.ll_likethree.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent like = new Intent(context, DetailActivity.class);
                            like.putExtra("comicID", finalGuessLiked.getComic_info_board().get(2).getComic_id());
                            v.getContext().startActivity(like);
                        }
                    });
                    holder.ll_likefour.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent like = new Intent(context, DetailActivity.class);
                            like.putExtra("comicID", finalGuessLiked.getComic_info_board().get(3).getComic_id());
                            v.getContext().startActivity(like);
                        }
                    });

                }
            }
        } else if (position == 8) {

            // Positions 8, 14, 18 and 22 repeat the same fill with boards 2, 5, 7 and 9. Unlike
            // position 3, they do not check the list size first, so each of these boards needs at
            // least four comics or get throws during binding.
            Glide.with(context).load(body.getBoard().get(2).getComic_info_board().get(0).getPic()).diskCacheStrategy(DiskCacheStrategy.RESULT).into(holder.image1);
            holder.tv_main1.setText(body.getBoard().get(2).getComic_info_board().get(0).getComic_title());
            holder.tv_subitle1.setText(body.getBoard().get(2).getComic_info_board().get(0).getComic_sub_title());

            // Same crossover as at position 3: entry 1's cover goes into image3 and entry 2's into
            // image2.
            Glide.with(context).load(body.getBoard().get(2).getComic_info_board().get(1).getPic()).diskCacheStrategy(DiskCacheStrategy.RESULT).into(holder.image3);
            holder.tv_main2.setText(body.getBoard().get(2).getComic_info_board().get(1).getComic_title());
            holder.tv_subitle2.setText(body.getBoard().get(2).getComic_info_board().get(1).getComic_sub_title());

            Glide.with(context).load(body.getBoard().get(2).getComic_info_board().get(2).getPic()).diskCacheStrategy(DiskCacheStrategy.RESULT).into(holder.image2);
            holder.tv_main3.setText(body.getBoard().get(2).getComic_info_board().get(2).getComic_title());
            holder.tv_subitl3.setText(body.getBoard().get(2).getComic_info_board().get(2).getComic_sub_title());

            Glide.with(context).load(body.getBoard().get(2).getComic_info_board().get(3).getPic()).diskCacheStrategy(DiskCacheStrategy.RESULT).into(holder.image4);
            holder.tv_main4.setText(body.getBoard().get(2).getComic_info_board().get(3).getComic_title());
            holder.tv_subitle4.setText(body.getBoard().get(2).getComic_info_board().get(3).getComic_sub_title());

            // These listeners call body.getBoard().get(2) again when tapped, so they follow body
            // as it is at that moment.
            holder.ll_likeone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent like = new Intent(context, DetailActivity.class);
                    like.putExtra("comicID", body.getBoard().get(2).getComic_info_board().get(0).getComic_id());
                    v.getContext().startActivity(like);
                }
            });
            holder.ll_liketwo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent like = new Intent(context, DetailActivity.class);
                    like.putExtra("comicID", body.getBoard().get(2).getComic_info_board().get(1).getComic_id());
                    v.getContext().startActivity(like);
                }
            });
            holder.ll_likethree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent like = new Intent(context, DetailActivity.class);
                    like.putExtra("comicID", body.getBoard().get(2).getComic_info_board().get(2).getComic_id());
                    v.getContext().startActivity(like);
                }
            });
            holder.ll_likefour.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent like = new Intent(context, DetailActivity.class);
                    like.putExtra("comicID", body.getBoard().get(2).getComic_info_board().get(3).getComic_id());
                    v.getContext().startActivity(like);
                }
            });
        } else if (position == 14) {

            // Board 5 fills the grid below the title at 13, with the same cover crossover and
            // click order.
            Glide.with(context).load(body.getBoard().get(5).getComic_info_board().get(0).getPic()).diskCacheStrategy(DiskCacheStrategy.RESULT).into(holder.image1);
            holder.tv_main1.setText(body.getBoard().get(5).getComic_info_board().get(0).getComic_title());
            holder.tv_subitle1.setText(body.getBoard().get(5).getComic_info_board().get(0).getComic_sub_title());

            Glide.with(context).load(body.getBoard().get(5).getComic_info_board().get(1).getPic()).diskCacheStrategy(DiskCacheStrategy.RESULT).into(holder.image3);
            holder.tv_main2.setText(body.getBoard().get(5).getComic_info_board().get(1).getComic_title());
            holder.tv_subitle2.setText(body.getBoard().get(5).getComic_info_board().get(1).getComic_sub_title());

            Glide.with(context).load(body.getBoard().get(5).getComic_info_board().get(2).getPic()).diskCacheStrategy(DiskCacheStrategy.RESULT).into(holder.image2);
            holder.tv_main3.setText(body.getBoard().get(5).getComic_info_board().get(2).getComic_title());
            holder.tv_subitl3.setText(body.getBoard().get(5).getComic_info_board().get(2).getComic_sub_title());

            Glide.with(context).load(body.getBoard().get(5).getComic_info_board().get(3).getPic()).diskCacheStrategy(DiskCacheStrategy.RESULT).into(holder.image4);
            holder.tv_main4.setText(body.getBoard().get(5).getComic_info_board().get(3).getComic_title());
            holder.tv_subitle4.setText(body.getBoard().get(5).getComic_info_board().get(3).getComic_sub_title());

            // Card n opens DetailActivity with entry n − 1 of board 5, the same entry whose title
            // it shows.
            holder.ll_likeone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent like = new Intent(context, DetailActivity.class);
                    like.putExtra("comicID", body.getBoard().get(5).getComic_info_board().get(0).getComic_id());
                    v.getContext().startActivity(like);
                }
            });
            holder.ll_liketwo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent like = new Intent(context, DetailActivity.class);
                    like.putExtra("comicID", body.getBoard().get(5).getComic_info_board().get(1).getComic_id());
                    v.getContext().startActivity(like);
                }
            });
            holder.ll_likethree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent like = new Intent(context, DetailActivity.class);
                    like.putExtra("comicID", body.getBoard().get(5).getComic_info_board().get(2).getComic_id());
                    v.getContext().startActivity(like);
                }
            });
            holder.ll_likefour.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent like = new Intent(context, DetailActivity.class);
                    like.putExtra("comicID", body.getBoard().get(5).getComic_info_board().get(3).getComic_id());
                    v.getContext().startActivity(like);
                }
            });

        } else if (position == 18) {

            // Board 7 fills the grid below the title at 17.
            Glide.with(context).load(body.getBoard().get(7).getComic_info_board().get(0).getPic()).diskCacheStrategy(DiskCacheStrategy.RESULT).into(holder.image1);
            holder.tv_main1.setText(body.getBoard().get(7).getComic_info_board().get(0).getComic_title());
            holder.tv_subitle1.setText(body.getBoard().get(7).getComic_info_board().get(0).getComic_sub_title());

            Glide.with(context).load(body.getBoard().get(7).getComic_info_board().get(1).getPic()).diskCacheStrategy(DiskCacheStrategy.RESULT).into(holder.image3);
            holder.tv_main2.setText(body.getBoard().get(7).getComic_info_board().get(1).getComic_title());
            holder.tv_subitle2.setText(body.getBoard().get(7).getComic_info_board().get(1).getComic_sub_title());

            Glide.with(context).load(body.getBoard().get(7).getComic_info_board().get(2).getPic()).diskCacheStrategy(DiskCacheStrategy.RESULT).into(holder.image2);
            holder.tv_main3.setText(body.getBoard().get(7).getComic_info_board().get(2).getComic_title());
            holder.tv_subitl3.setText(body.getBoard().get(7).getComic_info_board().get(2).getComic_sub_title());

            Glide.with(context).load(body.getBoard().get(7).getComic_info_board().get(3).getPic()).diskCacheStrategy(DiskCacheStrategy.RESULT).into(holder.image4);
            holder.tv_main4.setText(body.getBoard().get(7).getComic_info_board().get(3).getComic_title());
            holder.tv_subitle4.setText(body.getBoard().get(7).getComic_info_board().get(3).getComic_sub_title());

            // Card n opens entry n − 1 of board 7, read from body on tap.
            holder.ll_likeone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent like = new Intent(context, DetailActivity.class);
                    like.putExtra("comicID", body.getBoard().get(7).getComic_info_board().get(0).getComic_id());
                    v.getContext().startActivity(like);
                }
            });
            holder.ll_liketwo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent like = new Intent(context, DetailActivity.class);
                    like.putExtra("comicID", body.getBoard().get(7).getComic_info_board().get(1).getComic_id());
                    v.getContext().startActivity(like);
                }
            });
            holder.ll_likethree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent like = new Intent(context, DetailActivity.class);
                    like.putExtra("comicID", body.getBoard().get(7).getComic_info_board().get(2).getComic_id());
                    v.getContext().startActivity(like);
                }
            });
            holder.ll_likefour.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent like = new Intent(context, DetailActivity.class);
                    like.putExtra("comicID", body.getBoard().get(7).getComic_info_board().get(3).getComic_id());
                    v.getContext().startActivity(like);
                }
            });
        } else if (position == 22) {


            // Board 9 fills position 22, the last row of the list.
            Glide.with(context).load(body.getBoard().get(9).getComic_info_board().get(0).getPic()).diskCacheStrategy(DiskCacheStrategy.RESULT).into(holder.image1);
            holder.tv_main1.setText(body.getBoard().get(9).getComic_info_board().get(0).getComic_title());
            holder.tv_subitle1.setText(body.getBoard().get(9).getComic_info_board().get(0).getComic_sub_title());

            Glide.with(context).load(body.getBoard().get(9).getComic_info_board().get(1).getPic()).diskCacheStrategy(DiskCacheStrategy.RESULT).into(holder.image3);
            holder.tv_main2.setText(body.getBoard().get(9).getComic_info_board().get(1).getComic_title());
            holder.tv_subitle2.setText(body.getBoard().get(9).getComic_info_board().get(1).getComic_sub_title());

            Glide.with(context).load(body.getBoard().get(9).getComic_info_board().get(2).getPic()).diskCacheStrategy(DiskCacheStrategy.RESULT).into(holder.image2);
            holder.tv_main3.setText(body.getBoard().get(9).getComic_info_board().get(2).getComic_title());
            holder.tv_subitl3.setText(body.getBoard().get(9).getComic_info_board().get(2).getComic_sub_title());

            Glide.with(context).load(body.getBoard().get(9).getComic_info_board().get(3).getPic()).diskCacheStrategy(DiskCacheStrategy.RESULT).into(holder.image4);
            holder.tv_main4.setText(body.getBoard().get(9).getComic_info_board().get(3).getComic_title());
            holder.tv_subitle4.setText(body.getBoard().get(9).getComic_info_board().get(3).getComic_sub_title());

            // Card n opens entry n − 1 of board 9, read from body on tap.
            holder.ll_likeone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent like = new Intent(context, DetailActivity.class);
                    like.putExtra("comicID", body.getBoard().get(9).getComic_info_board().get(0).getComic_id());
                    v.getContext().startActivity(like);
                }
            });
            holder.ll_liketwo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent like = new Intent(context, DetailActivity.class);
                    like.putExtra("comicID", body.getBoard().get(9).getComic_info_board().get(1).getComic_id());
                    v.getContext().startActivity(like);
                }
            });
            holder.ll_likethree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent like = new Intent(context, DetailActivity.class);
                    like.putExtra("comicID", body.getBoard().get(9).getComic_info_board().get(2).getComic_id());
                    v.getContext().startActivity(like);
                }
            });
            holder.ll_likefour.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent like = new Intent(context, DetailActivity.class);
                    like.putExtra("comicID", body.getBoard().get(9).getComic_info_board().get(3).getComic_id());
                    v.getContext().startActivity(like);
                }
            });
        }
    }


    /**
     * Only position 5 has this type. It fills six cards from board 1, entries 0 to 5, in straight
     * order with no crossover, so that board needs at least six comics or get throws before any
     * listener is set.
     */
    private void bindRecommended(ViewHolderRecommended holder, int position) {
        if (position == 5) {
            // Each card gets cover, title and subtitle from the same entry; for example the fourth
            // card's three views all read entry 3.
            Glide.with(context).load(body.getBoard().get(1).getComic_info_board().get(0).getPic()).diskCacheStrategy(DiskCacheStrategy.RESULT).into(holder.iv_recommended1);
            holder.recommended_main1.setText(body.getBoard().get(1).getComic_info_board().get(0).getComic_title());
            holder.recommended_sub1.setText(body.getBoard().get(1).getComic_info_board().get(0).getComic_sub_title());

            Glide.with(context).load(body.getBoard().get(1).getComic_info_board().get(1).getPic()).diskCacheStrategy(DiskCacheStrategy.RESULT).into(holder.iv_recommended2);
            holder.recommended_main2.setText(body.getBoard().get(1).getComic_info_board().get(1).getComic_title());
            holder.recommended_sub2.setText(body.getBoard().get(1).getComic_info_board().get(1).getComic_sub_title());

            Glide.with(context).load(body.getBoard().get(1).getComic_info_board().get(2).getPic()).diskCacheStrategy(DiskCacheStrategy.RESULT).into(holder.iv_recommended3);
            holder.recommended_main3.setText(body.getBoard().get(1).getComic_info_board().get(2).getComic_title());
            holder.recommended_sub3.setText(body.getBoard().get(1).getComic_info_board().get(2).getComic_sub_title());

            Glide.with(context).load(body.getBoard().get(1).getComic_info_board().get(3).getPic()).diskCacheStrategy(DiskCacheStrategy.RESULT).into(holder.iv_recommended4);
            holder.recommended_main4.setText(body.getBoard().get(1).getComic_info_board().get(3).getComic_title());
            holder.recommended_sub4.setText(body.getBoard().get(1).getComic_info_board().get(3).getComic_sub_title());

            Glide.with(context).load(body.getBoard().get(1).getComic_info_board().get(4).getPic()).diskCacheStrategy(DiskCacheStrategy.RESULT).into(holder.iv_recommended5);
            holder.recommended_main5.setText(body.getBoard().get(1).getComic_info_board().get(4).getComic_title());
            holder.recommended_sub5.setText(body.getBoard().get(1).getComic_info_board().get(4).getComic_sub_title());

            Glide.with(context).load(body.getBoard().get(1).getComic_info_board().get(5).getPic()).diskCacheStrategy(DiskCacheStrategy.RESULT).into(holder.iv_recommended6);
            holder.recommended_main6.setText(body.getBoard().get(1).getComic_info_board().get(5).getComic_title());
            holder.recommended_sub6.setText(body.getBoard().get(1).getComic_info_board().get(5).getComic_sub_title());

            // Card n opens DetailActivity with the comicID of board 1 entry n − 1, looked up again
            // when tapped.
            holder.ll_recommended1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent recommended1 = new Intent(context, DetailActivity.class);
                    recommended1.putExtra("comicID", body.getBoard().get(1).getComic_info_board().get(0).getComic_id());
                    v.getContext().startActivity(recommended1);
                }
            });
            holder.ll_recommended2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent recommended2 = new Intent(context, DetailActivity.class);
                    recommended2.putExtra("comicID", body.getBoard().get(1).getComic_info_board().get(1).getComic_id());
                    v.getContext().startActivity(recommended2);
                }
            });
            holder.ll_recommended3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent recommended3 = new Intent(context, DetailActivity.class);
                    recommended3.putExtra("comicID", body.getBoard().get(1).getComic_info_board().get(2).getComic_id());
                    v.getContext().startActivity(recommended3);
                }
            });
            holder.ll_recommended4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent recommended4 = new Intent(context, DetailActivity.class);
                    recommended4.putExtra("comicID", body.getBoard().get(1).getComic_info_board().get(3).getComic_id());
                    v.getContext().startActivity(recommended4);
                }
            });
            holder.ll_recommended5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent recommended5 = new Intent(context, DetailActivity.class);
                    recommended5.putExtra("comicID", body.getBoard().get(1).getComic_info_board().get(4).getComic_id());
                    v.getContext().startActivity(recommended5);
                }
            });
            holder.ll_recommended6.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent recommended6 = new Intent(context, DetailActivity.class);
                    recommended6.putExtra("comicID", body.getBoard().get(1).getComic_info_board().get(5).getComic_id());
                    v.getContext().startActivity(recommended6);
                }
            });
        }

    }

    /**
     * When adv is present, shows its picture and opens AdvActivity with its adv_url on tap. When
     * adv is null at bind time, the row is set GONE so it takes no space instead of leaving an
     * empty image.
     */
    private void bindAdvert(ViewHolderAdvert holder, int position) {
        if (body.getAdv() != null) {
            // Reset to VISIBLE on every bind with an advert, because a recycled holder may have
            // been hidden by the GONE branch before.
            holder.itemView.setVisibility(View.VISIBLE);
            Glide.with(context).load(body.getAdv().getPic()).diskCacheStrategy(DiskCacheStrategy.RESULT).into(holder.iv_advert);
            holder.iv_advert.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent2 = new Intent(context, AdvActivity.class);
                    // The URL is read from body on tap, so it is whatever adv holds at that
                    // moment.
                    intent2.putExtra("adv_url", body.getAdv().getAdv_url());
                    v.getContext().startActivity(intent2);
                }
            });
        } else {
            holder.itemView.setVisibility(View.GONE);
        }
    }

    /**
     * Fills three-card rows at positions 10, 16 and 20 from boards 3, 6 and 8. Each of those
     * boards needs at least three comics; any other position leaves the holder untouched.
     */
    private void bindMeander(ViewHolderMeander holder, int position) {

        if (position == 10) {
            // Cover, title and subtitle for card n all come from entry n − 1 of board 3.
            Glide.with(context).load(body.getBoard().get(3).getComic_info_board().get(0).getPic()).diskCacheStrategy(DiskCacheStrategy.RESULT).into(holder.iv_meander1);
            holder.meander_main1.setText(body.getBoard().get(3).getComic_info_board().get(0).getComic_title());
            holder.meander_sub1.setText(body.getBoard().get(3).getComic_info_board().get(0).getComic_sub_title());

            Glide.with(context).load(body.getBoard().get(3).getComic_info_board().get(1).getPic()).diskCacheStrategy(DiskCacheStrategy.RESULT).into(holder.iv_meander2);
            holder.meander_main2.setText(body.getBoard().get(3).getComic_info_board().get(1).getComic_title());
            holder.meander_sub2.setText(body.getBoard().get(3).getComic_info_board().get(1).getComic_sub_title());

            Glide.with(context).load(body.getBoard().get(3).getComic_info_board().get(2).getPic()).diskCacheStrategy(DiskCacheStrategy.RESULT).into(holder.iv_meander3);
            holder.meander_main3.setText(body.getBoard().get(3).getComic_info_board().get(2).getComic_title());
            holder.meander_sub3.setText(body.getBoard().get(3).getComic_info_board().get(2).getComic_sub_title());
            //点击跳转到详情页面

            holder.ll_meander1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Card n opens DetailActivity with entry n − 1 of the board the row shows,
                    // looked up again when tapped.
                    Intent meander1 = new Intent(context, DetailActivity.class);
                    meander1.putExtra("comicID", body.getBoard().get(3).getComic_info_board().get(0).getComic_id());
                    v.getContext().startActivity(meander1);
                }
            });
            holder.ll_meander2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent meander2 = new Intent(context, DetailActivity.class);
                    meander2.putExtra("comicID", body.getBoard().get(3).getComic_info_board().get(1).getComic_id());
                    v.getContext().startActivity(meander2);
                }
            });
            holder.ll_meander3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent meander3 = new Intent(context, DetailActivity.class);
                    meander3.putExtra("comicID", body.getBoard().get(3).getComic_info_board().get(2).getComic_id());
                    v.getContext().startActivity(meander3);
                }
            });
        } else if (position == 16) {

            // Board 6 fills position 16, below the title at 15.
            Glide.with(context).load(body.getBoard().get(6).getComic_info_board().get(0).getPic()).diskCacheStrategy(DiskCacheStrategy.RESULT).into(holder.iv_meander1);
            holder.meander_main1.setText(body.getBoard().get(6).getComic_info_board().get(0).getComic_title());
            holder.meander_sub1.setText(body.getBoard().get(6).getComic_info_board().get(0).getComic_sub_title());

            Glide.with(context).load(body.getBoard().get(6).getComic_info_board().get(1).getPic()).diskCacheStrategy(DiskCacheStrategy.RESULT).into(holder.iv_meander2);
            holder.meander_main2.setText(body.getBoard().get(6).getComic_info_board().get(1).getComic_title());
            holder.meander_sub2.setText(body.getBoard().get(6).getComic_info_board().get(1).getComic_sub_title());

            Glide.with(context).load(body.getBoard().get(6).getComic_info_board().get(2).getPic()).diskCacheStrategy(DiskCacheStrategy.RESULT).into(holder.iv_meander3);
            holder.meander_main3.setText(body.getBoard().get(6).getComic_info_board().get(2).getComic_title());
            holder.meander_sub3.setText(body.getBoard().get(6).getComic_info_board().get(2).getComic_sub_title());
            holder.ll_meander1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Card n opens entry n − 1 of board 6.
                    Intent meander1 = new Intent(context, DetailActivity.class);
                    meander1.putExtra("comicID", body.getBoard().get(6).getComic_info_board().get(0).getComic_id());
                    v.getContext().startActivity(meander1);
                }
            });
            holder.ll_meander2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent meander2 = new Intent(context, DetailActivity.class);
                    meander2.putExtra("comicID", body.getBoard().get(6).getComic_info_board().get(1).getComic_id());
                    v.getContext().startActivity(meander2);
                }
            });
            holder.ll_meander3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent meander3 = new Intent(context, DetailActivity.class);
                    meander3.putExtra("comicID", body.getBoard().get(6).getComic_info_board().get(2).getComic_id());
                    v.getContext().startActivity(meander3);
                }
            });
        } else if (position == 20) {

            // Board 8 fills position 20, below the title at 19.
            Glide.with(context).load(body.getBoard().get(8).getComic_info_board().get(0).getPic()).diskCacheStrategy(DiskCacheStrategy.RESULT).into(holder.iv_meander1);
            holder.meander_main1.setText(body.getBoard().get(8).getComic_info_board().get(0).getComic_title());
            holder.meander_sub1.setText(body.getBoard().get(8).getComic_info_board().get(0).getComic_sub_title());

            Glide.with(context).load(body.getBoard().get(8).getComic_info_board().get(1).getPic()).diskCacheStrategy(DiskCacheStrategy.RESULT).into(holder.iv_meander2);
            holder.meander_main2.setText(body.getBoard().get(8).getComic_info_board().get(1).getComic_title());
            holder.meander_sub2.setText(body.getBoard().get(8).getComic_info_board().get(1).getComic_sub_title());

            Glide.with(context).load(body.getBoard().get(8).getComic_info_board().get(2).getPic()).diskCacheStrategy(DiskCacheStrategy.RESULT).into(holder.iv_meander3);
            holder.meander_main3.setText(body.getBoard().get(8).getComic_info_board().get(2).getComic_title());
            holder.meander_sub3.setText(body.getBoard().get(8).getComic_info_board().get(2).getComic_sub_title());

            holder.ll_meander1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Card n opens entry n − 1 of board 8.
                    Intent meander1 = new Intent(context, DetailActivity.class);
                    meander1.putExtra("comicID", body.getBoard().get(8).getComic_info_board().get(0).getComic_id());
                    v.getContext().startActivity(meander1);
                }
            });
            holder.ll_meander2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent meander2 = new Intent(context, DetailActivity.class);
                    meander2.putExtra("comicID", body.getBoard().get(8).getComic_info_board().get(1).getComic_id());
                    v.getContext().startActivity(meander2);
                }
            });
            holder.ll_meander3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent meander3 = new Intent(context, DetailActivity.class);
                    meander3.putExtra("comicID", body.getBoard().get(8).getComic_info_board().get(2).getComic_id());
                    v.getContext().startActivity(meander3);
                }
            });
        }

    }

    /**
     * Only position 12 has this type, so position is not consulted. It fills three cards from
     * board 4, entries 0 to 2, setting all covers first, then all titles, then all subtitles; that
     * board needs at least three comics.
     */
    private void bindExclusive(ViewHolderExclusive holder, int position) {
        Glide.with(context).load(body.getBoard().get(4).getComic_info_board().get(0).getPic()).diskCacheStrategy(DiskCacheStrategy.RESULT).into(holder.exclusive1);
        Glide.with(context).load(body.getBoard().get(4).getComic_info_board().get(1).getPic()).diskCacheStrategy(DiskCacheStrategy.RESULT).into(holder.exclusive2);
        Glide.with(context).load(body.getBoard().get(4).getComic_info_board().get(2).getPic()).diskCacheStrategy(DiskCacheStrategy.RESULT).into(holder.exclusive3);

        holder.exclusive_main1.setText(body.getBoard().get(4).getComic_info_board().get(0).getComic_title());
        holder.exclusive_main2.setText(body.getBoard().get(4).getComic_info_board().get(1).getComic_title());
        holder.exclusive_main3.setText(body.getBoard().get(4).getComic_info_board().get(2).getComic_title());

        holder.exclusive_sub1.setText(body.getBoard().get(4).getComic_info_board().get(0).getComic_sub_title());
        holder.exclusive_sub2.setText(body.getBoard().get(4).getComic_info_board().get(1).getComic_sub_title());
        holder.exclusive_sub3.setText(body.getBoard().get(4).getComic_info_board().get(2).getComic_sub_title());

        // Card n opens DetailActivity with board 4 entry n − 1, matching the cover and title it
        // shows.
        holder.ll_exclusive1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent exclusive1 = new Intent(context, DetailActivity.class);
                exclusive1.putExtra("comicID", body.getBoard().get(4).getComic_info_board().get(0).getComic_id());
                v.getContext().startActivity(exclusive1);

            }
        });
        holder.ll_exclusive2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent exclusive2 = new Intent(context, DetailActivity.class);
                exclusive2.putExtra("comicID", body.getBoard().get(4).getComic_info_board().get(1).getComic_id());
                v.getContext().startActivity(exclusive2);

            }
        });
        holder.ll_exclusive3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent exclusive3 = new Intent(context, DetailActivity.class);
                exclusive3.putExtra("comicID", body.getBoard().get(4).getComic_info_board().get(2).getComic_id());
                v.getContext().startActivity(exclusive3);
            }
        });

    }

    /**
     * Required by View.OnClickListener. The bind methods give each view its own listener, and no
     * view shown here is handed the adapter as its listener.
     */
    @Override
    public void onClick(View v) {

    }

    /**
     * 轮播图
     */
    public class ViewHolderSlider extends RecyclerView.ViewHolder {
        /**
         * Carousel view; bindSlider clears it and refills it on each bind.
         */
        private final SliderLayout sliderLayout;

        public ViewHolderSlider(View itemView) {
            super(itemView);
            sliderLayout = ((SliderLayout) itemView.findViewById(R.id.slider));
            // Writes the outer adapter's indicator field, which this non-static inner class can
            // reach. Each new slider holder overwrites the value left by the previous one.
            indicator = (PagerIndicator) itemView.findViewById(R.id.custom_indicator);
        }
    }

    /**
     * 分类
     */
    public class ViewHolderType extends RecyclerView.ViewHolder {
        /**
         * bindType gives all four views click listeners. tv_week, tv_news and tv_end also get
         * their labels from rank entries 0, 1 and 2.
         */
        private final TextView tv_classification;
        private final TextView tv_news;
        private final TextView tv_week;
        private final TextView tv_end;

        public ViewHolderType(View itemView) {
            super(itemView);
            tv_classification = (TextView) itemView.findViewById(R.id.tv_classification);
            tv_news = (TextView) itemView.findViewById(R.id.tv_news);
            tv_week = (TextView) itemView.findViewById(R.id.tv_week);
            tv_end = (TextView) itemView.findViewById(R.id.tv_end);
        }
    }

    /**
     * 标题栏
     */
    public class ViewHolderTextTitle extends RecyclerView.ViewHolder {
        /**
         * Section heading, set from the title of the board chosen by position.
         */
        private final TextView cartoon_type;
        /**
         * Tap target that opens MoreActivity with that board's bid.
         */
        private final TextView tv_more;

        public ViewHolderTextTitle(View itemView) {
            super(itemView);
            cartoon_type = (TextView) itemView.findViewById(R.id.cartoon_type);
            tv_more = (TextView) itemView.findViewById(R.id.tv_more);
        }
    }

    /**
     * 猜你喜欢图片
     */
    public class ViewHolderLikeImage extends RecyclerView.ViewHolder {

        /**
         * In bindLikeImage, image1 to image4 receive entries 0, 2, 1 and 3 respectively, while the
         * text views and containers follow entries 0 to 3 in order.
         */
        private final ImageView image1;
        private final ImageView image2;
        private final ImageView image3;
        private final ImageView image4;
        private final TextView tv_main1;
        private final TextView tv_subitle1;
        private final TextView tv_main2;
        private final TextView tv_subitle2;
        private final TextView tv_main3;
        /**
         * Bound to R.id.tv_subitle3 despite the shorter field name; it shows the third entry's
         * subtitle.
         */
        private final TextView tv_subitl3;
        private final TextView tv_main4;
        private final TextView tv_subitle4;
        /**
         * Each whole card container is the click target. Children that are not themselves
         * clickable pass taps up to it, so touching the cover or the text opens the same comic.
         */
        private final LinearLayout ll_likeone;
        private final LinearLayout ll_liketwo;
        private final LinearLayout ll_likethree;
        private final LinearLayout ll_likefour;

        public ViewHolderLikeImage(View itemView) {
            super(itemView);
            image1 = (ImageView) itemView.findViewById(R.id.image1);
            image2 = (ImageView) itemView.findViewById(R.id.image2);
            image3 = (ImageView) itemView.findViewById(R.id.image3);
            image4 = (ImageView) itemView.findViewById(R.id.image4);
            tv_main1 = (TextView) itemView.findViewById(R.id.tv_main1);
            tv_subitle1 = (TextView) itemView.findViewById(R.id.tv_subitle1);
            tv_main2 = (TextView) itemView.findViewById(R.id.tv_main2);
            tv_subitle2 = (TextView) itemView.findViewById(R.id.tv_subitle2);
            tv_main3 = (TextView) itemView.findViewById(R.id.tv_main3);
            tv_subitl3 = (TextView) itemView.findViewById(R.id.tv_subitle3);
            tv_main4 = (TextView) itemView.findViewById(R.id.tv_main4);
            tv_subitle4 = (TextView) itemView.findViewById(R.id.tv_subitle4);
            ll_likeone = (LinearLayout) itemView.findViewById(R.id.ll_likeone);
            ll_liketwo = (LinearLayout) itemView.findViewById(R.id.ll_liketwo);
            ll_likethree = (LinearLayout) itemView.findViewById(R.id.ll_likethree);
            ll_likefour = (LinearLayout) itemView.findViewById(R.id.ll_likefour);
        }
    }

    /**
     * 独家专享
     */
    public class ViewHolderExclusive extends RecyclerView.ViewHolder {
        /**
         * The three exclusive covers, loaded by Glide from board 4 entries 0 to 2 in order.
         */
        private final AspectRatioImageView exclusive1;
        private final AspectRatioImageView exclusive2;
        private final AspectRatioImageView exclusive3;
        private final TextView exclusive_main1;
        private final TextView exclusive_main2;
        private final TextView exclusive_main3;
        private final TextView tv_author1;
        private final TextView tv_author2;
        private final TextView tv_author3;
        private final TextView exclusive_sub1;
        private final TextView exclusive_sub2;
        private final TextView exclusive_sub3;
        /**
         * Card containers; each opens the comic whose cover and title sit inside it.
         */
        private final LinearLayout ll_exclusive1;
        private final LinearLayout ll_exclusive2;
        private final LinearLayout ll_exclusive3;

        public ViewHolderExclusive(View itemView) {
            super(itemView);
            exclusive1 = (AspectRatioImageView) itemView.findViewById(R.id.exclusive1);
            exclusive2 = (AspectRatioImageView) itemView.findViewById(R.id.exclusive2);
            exclusive3 = (AspectRatioImageView) itemView.findViewById(R.id.exclusive3);
            exclusive_main1 = (TextView) itemView.findViewById(R.id.exclusive_main1);
            exclusive_main2 = (TextView) itemView.findViewById(R.id.exclusive_main2);
            exclusive_main3 = (TextView) itemView.findViewById(R.id.exclusive_main3);
            tv_author1 = (TextView) itemView.findViewById(R.id.tv_author1);
            tv_author2 = (TextView) itemView.findViewById(R.id.tv_author2);
            tv_author3 = (TextView) itemView.findViewById(R.id.tv_author3);
            exclusive_sub1 = (TextView) itemView.findViewById(R.id.exclusive_sub1);
            exclusive_sub2 = (TextView) itemView.findViewById(R.id.exclusive_sub2);
            exclusive_sub3 = (TextView) itemView.findViewById(R.id.exclusive_sub3);
            ll_exclusive1 = (LinearLayout) itemView.findViewById(R.id.ll_exclusive1);
            ll_exclusive2 = (LinearLayout) itemView.findViewById(R.id.ll_exclusive2);
            ll_exclusive3 = (LinearLayout) itemView.findViewById(R.id.ll_exclusive3);
        }
    }

    /**
     * 漫画广告
     */
    public class ViewHolderAdvert extends RecyclerView.ViewHolder {
        /**
         * Advert picture and the only view in this row that responds to taps.
         */
        private final ImageView iv_advert;

        public ViewHolderAdvert(View itemView) {
            super(itemView);
            iv_advert = (ImageView) itemView.findViewById(R.id.iv_advert);
        }
    }

    /**
     * 空广告
     */
    public class ViewHolderAdvertnull extends RecyclerView.ViewHolder {

        /**
         * Holds only the inflated placeholder view. onBindViewHolder has no branch for this class,
         * so the holder is never filled.
         */
        public ViewHolderAdvertnull(View itemView) {
            super(itemView);
        }
    }

    /**
     * 猜你喜欢简单模式
     */
    public class ViewHolderRecommended extends RecyclerView.ViewHolder {
        /**
         * Six cards, each an image, a title and a subtitle, filled only from board 1 at position
         * 5.
         */
        private final ImageView iv_recommended1;
        private final TextView recommended_main1;
        private final TextView recommended_sub1;
        private final ImageView iv_recommended2;
        private final TextView recommended_main2;
        private final TextView recommended_sub2;
        private final ImageView iv_recommended3;
        private final TextView recommended_main3;
        private final TextView recommended_sub3;
        private final ImageView iv_recommended4;
        private final TextView recommended_main4;
        private final TextView recommended_sub4;
        private final ImageView iv_recommended5;
        private final TextView recommended_main5;
        private final TextView recommended_sub5;
        private final ImageView iv_recommended6;
        private final TextView recommended_main6;
        private final TextView recommended_sub6;
        /**
         * Card containers that act as the tap targets for the six recommended comics.
         */
        private final LinearLayout ll_recommended1;
        private final LinearLayout ll_recommended2;
        private final LinearLayout ll_recommended3;
        private final LinearLayout ll_recommended4;
        private final LinearLayout ll_recommended5;
        private final LinearLayout ll_recommended6;

        public ViewHolderRecommended(View itemView) {
            super(itemView);
            iv_recommended1 = (ImageView) itemView.findViewById(R.id.iv_recommended1);
            recommended_main1 = (TextView) itemView.findViewById(R.id.recommended_main1);
            recommended_sub1 = (TextView) itemView.findViewById(R.id.recommended_sub1);
            iv_recommended2 = (ImageView) itemView.findViewById(R.id.iv_recommended2);
            recommended_main2 = (TextView) itemView.findViewById(R.id.recommended_main2);
            recommended_sub2 = (TextView) itemView.findViewById(R.id.recommended_sub2);
            iv_recommended3 = (ImageView) itemView.findViewById(R.id.iv_recommended3);
            recommended_main3 = (TextView) itemView.findViewById(R.id.recommended_main3);
            recommended_sub3 = (TextView) itemView.findViewById(R.id.recommended_sub3);
            iv_recommended4 = (ImageView) itemView.findViewById(R.id.iv_recommended4);
            recommended_main4 = (TextView) itemView.findViewById(R.id.recommended_main4);
            recommended_sub4 = (TextView) itemView.findViewById(R.id.recommended_sub4);
            iv_recommended5 = (ImageView) itemView.findViewById(R.id.iv_recommended5);
            recommended_main5 = (TextView) itemView.findViewById(R.id.recommended_main5);
            recommended_sub5 = (TextView) itemView.findViewById(R.id.recommended_sub5);
            iv_recommended6 = (ImageView) itemView.findViewById(R.id.iv_recommended6);
            recommended_main6 = (TextView) itemView.findViewById(R.id.recommended_main6);
            recommended_sub6 = (TextView) itemView.findViewById(R.id.recommended_sub6);
            ll_recommended1 = (LinearLayout) itemView.findViewById(R.id.ll_recommended1);
            ll_recommended2 = (LinearLayout) itemView.findViewById(R.id.ll_recommended2);
            ll_recommended3 = (LinearLayout) itemView.findViewById(R.id.ll_recommended3);
            ll_recommended4 = (LinearLayout) itemView.findViewById(R.id.ll_recommended4);
            ll_recommended5 = (LinearLayout) itemView.findViewById(R.id.ll_recommended5);
            ll_recommended6 = (LinearLayout) itemView.findViewById(R.id.ll_recommended6);
        }
    }

    /**
     * 猜你喜欢
     */
    public class ViewHolderMeander extends RecyclerView.ViewHolder {
        /**
         * Used by the three-card rows at positions 10, 16 and 20; the same holder class is reused
         * across those boards.
         */
        private final ImageView iv_meander1;
        private final ImageView iv_meander2;
        private final ImageView iv_meander3;
        private final TextView meander_main1;
        private final TextView meander_main2;
        private final TextView meander_main3;
        private final TextView meander_sub1;
        private final TextView meander_sub2;
        private final TextView meander_sub3;
        /**
         * Card containers; bindMeander sets their listeners again on each bind, so a reused holder
         * opens comics from the board it is currently showing.
         */
        private final LinearLayout ll_meander1;
        private final LinearLayout ll_meander2;
        private final LinearLayout ll_meander3;

        public ViewHolderMeander(View itemView) {
            super(itemView);
            iv_meander1 = (ImageView) itemView.findViewById(R.id.iv_meander1);
            iv_meander2 = (ImageView) itemView.findViewById(R.id.iv_meander2);
            iv_meander3 = (ImageView) itemView.findViewById(R.id.iv_meander3);

            meander_main1 = (TextView) itemView.findViewById(R.id.meander_main1);
            meander_main2 = (TextView) itemView.findViewById(R.id.meander_main2);
            meander_main3 = (TextView) itemView.findViewById(R.id.meander_main3);
            meander_sub1 = (TextView) itemView.findViewById(R.id.meander_sub1);
            meander_sub2 = (TextView) itemView.findViewById(R.id.meander_sub2);
            meander_sub3 = (TextView) itemView.findViewById(R.id.meander_sub3);
            ll_meander1 = (LinearLayout) itemView.findViewById(R.id.ll_meander1);
            ll_meander2 = (LinearLayout) itemView.findViewById(R.id.ll_meander2);
            ll_meander3 = (LinearLayout) itemView.findViewById(R.id.ll_meander3);
        }
    }
}
