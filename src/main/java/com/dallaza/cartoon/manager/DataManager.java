/*
 * Gives the rest of the app one object for requesting comic, account and message data from the
 * remote API. The constructor gets a RetrofitService through RetrofitHelper. Every method then
 * forwards its arguments unchanged to the service method of the same name and returns the RxJava 1
 * Observable it gets back. No threading, caching, error mapping or argument checks happen here, so
 * subscribers pick schedulers and handle failures themselves. Most methods share the same four
 * leading strings, cid, pver, token and deviceid, before their own arguments.
 */
package com.dallaza.cartoon.manager;

import android.content.Context;

import com.dallaza.cartoon.bean.BrowseHistoryBean;
import com.dallaza.cartoon.bean.CatComicsBean;
import com.dallaza.cartoon.bean.ComicDetailsBean;
import com.dallaza.cartoon.bean.ComicSectionsBean;
import com.dallaza.cartoon.bean.CommentBean;
import com.dallaza.cartoon.bean.MoreBean;
import com.dallaza.cartoon.bean.MyCollectionBean;
import com.dallaza.cartoon.bean.MySubscriptionsBean;
import com.dallaza.cartoon.bean.PurchasedComicBean;
import com.dallaza.cartoon.bean.RankComicsBean;
import com.dallaza.cartoon.bean.RechargeBean;
import com.dallaza.cartoon.bean.SectionCommentBean;
import com.dallaza.cartoon.bean.SrachHotComicsBean;
import com.dallaza.cartoon.bean.SrarchResultsBean;
import com.dallaza.cartoon.bean.SysMessageBean;
import com.dallaza.cartoon.bean.WeekBean;
import com.dallaza.cartoon.retrofit.RetrofitHelper;
import com.dallaza.cartoon.retrofit.RetrofitService;

import rx.Observable;

public class DataManager {
    /**
     * Set once by the constructor and shared by every call on this instance; there is no setter,
     * so using another service means building a new DataManager.
     */
    private RetrofitService mRetrofitService;

    public DataManager(Context context) {
        // The context goes only to RetrofitHelper.getInstance and is not stored in this class.
        this.mRetrofitService = RetrofitHelper.getInstance(context).getServer();

    }

    /**
     * 获取搜索结果
     *
     * @param cid      渠道id
     * @param pver     版本号
     * @param token    用户token
     * @param deviceid 设备id
     * @param keyword  搜索关键词
     */
    public Observable<SrarchResultsBean> getSrarchResults(String cid, String pver,
                                                          String token, String deviceid,
                                                          String keyword) {
        // keyword is passed through as given, with no trimming or encoding here, so an empty or
        // null keyword reaches the service unchanged.
        return mRetrofitService.getSrarchResults(cid, pver, token, deviceid, keyword);
    }

    public Observable<SrachHotComicsBean> getHotSearchComics(String cid, String pver,
                                                             String token, String deviceid) {
        // Same four leading values as the search call, but no keyword.
        return mRetrofitService.getHotSearchComics(cid, pver, token, deviceid);
    }

    public Observable<MoreBean> getMoreComics(String url) {
        // Takes a ready-made URL instead of the four common values, so whatever address and query
        // the caller puts in url is what the service receives.
        return mRetrofitService.getMoreComics(url);
    }

    /**
     * 获取周更新信息
     */
    public Observable<WeekBean> getWeek(String cid, String pver,
                                        String token, String deviceid,
                                        int week, int pn) {
        // week and pn are forwarded as plain ints with no range check; for example, week 0 or a
        // negative pn goes to the service as is.
        return mRetrofitService.getWeek(cid, pver, token, deviceid, week, pn);
    }

    /***
     * 获取漫画详情
     *
     */
    public Observable<ComicDetailsBean> getComicDetails(String cid, String pver,
                                                        String token, String deviceid,
                                                        int comic_id, int orderseq) {
        // comic_id and orderseq are both int, so passing them in swapped order would still
        // compile.
        return mRetrofitService.getComicDetails(cid, pver, token, deviceid, comic_id, orderseq);
    }

    /***
     * 获取评论
     *
     */
    public Observable<SectionCommentBean> getSectionComment(String cid, String pver,
                                                            String token, String deviceid,
                                                            int comic_id, int section_id) {
        // Takes the same comic_id and section_id pair as getComicSections but forwards to a
        // different service method and returns a different bean.
        return mRetrofitService.getSectionComment(cid, pver, token, deviceid, comic_id, section_id);
    }


    /**
     * 获取漫画分类列表
     */
    public Observable<CatComicsBean> getCatComics(String url) {
        // Like getMoreComics, it takes only a URL, so the four common values are not sent from
        // here.
        return mRetrofitService.getCatComics(url);
    }

    /**
     * 排行榜列表
     *
     */
    public Observable<RankComicsBean> getRankComics(String cid, String pver,
                                                    String token, String deviceid,
                                                    int ranktype) {
        // ranktype is forwarded without validation; this class does not decide which values the
        // service accepts.
        return mRetrofitService.getRankComics(cid, pver, token, deviceid, ranktype);
    }


    /**
     * 获取漫画章节
     *
     */
    public Observable<ComicSectionsBean> getComicSections(String cid, String pver,
                                                          String token, String deviceid,
                                                          int comic_id, int section_id) {
        return mRetrofitService.getComicSections(cid, pver, token, deviceid, comic_id, section_id);
    }

    /**
     * 获取我的订阅
     *
     */
    public Observable<MySubscriptionsBean> getSubscriptionList(String cid, String pver,
                                                               String token, String deviceid,
                                                               int pn) {
        return mRetrofitService.getSubscriptionList(cid, pver, token, deviceid, pn);
    }

    /**
     * 获取我的收藏
     */
    public Observable<MyCollectionBean> getCollectComic(String cid, String pver,
                                                        String token, String deviceid,
                                                        int pn) {
        return mRetrofitService.getCollectComic(cid, pver, token, deviceid, pn);
    }

    /**
     * 获取我的收藏
     */
    public Observable<MyCollectionBean> getCollectCartoon(String cid, String pver,
                                                          String token, String deviceid,
                                                          int pn) {
        // Same parameters and return type as getCollectComic, but it forwards to the separate
        // getCollectCartoon service method, so the two are distinct requests that share
        // MyCollectionBean.
        return mRetrofitService.getCollectCartoon(cid, pver, token, deviceid, pn);
    }

    /**
     * 浏览历史
     */
    public Observable<BrowseHistoryBean> getMyBrowseHisComic(String cid, String pver,
                                                             String token, String deviceid,
                                                             String ids) {
        // ids is a single String, forwarded without splitting or joining, so several ids must
        // already be combined in whatever form the service expects.
        return mRetrofitService.getMyBrowseHisComic(cid, pver, token, deviceid, ids);
    }


    /**
     * 关于我的评论
     */
    public Observable<CommentBean> getCommentsAboutMe(String cid, String pver,
                                                      String token, String deviceid,
                                                      int pn) {
        return mRetrofitService.getCommentsAboutMe(cid, pver, token, deviceid, pn);
    }

    /**
     * 系统消息
     */
    public Observable<SysMessageBean> getSysMessage(String cid, String pver,
                                                    String token, String deviceid) {
        // Like getHotSearchComics, it takes nothing beyond the four common values, so no paging
        // argument is sent.
        return mRetrofitService.getSysMessage(cid, pver, token, deviceid);
    }

    /**
     * 我的订单
     */
    public Observable<PurchasedComicBean> getMyOrders(String cid, String pver,
                                                      String token, String deviceid,
                                                      int pn) {
        return mRetrofitService.getMyOrders(cid, pver, token, deviceid, pn);
    }

    /**
     * 我的充值
     */
    public Observable<RechargeBean> getRecharges(String cid, String pver,
                                                 String token, String deviceid,
                                                 int pn, int numType) {
        // numType follows pn, and both are ints, so passing them in the wrong order would still
        // compile.
        return mRetrofitService.getRecharges(cid, pver, token, deviceid, pn, numType);
    }

}
