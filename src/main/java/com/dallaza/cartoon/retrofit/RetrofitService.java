/*
 * Declares the HTTP endpoints that Retrofit turns into callable methods on the proxies from
 * RetrofitHelper; each relative path resolves against the base URL of the client that created the
 * proxy. Most methods send the same four query values (cid, pver, token, deviceid), and some post
 * a JSON @Body. The methods on "soa", "paycenter" and "userRegister" instead pass appkey, source,
 * seq and sign as headers, plus a method name and a paramJson string. Call methods run once
 * through execute or enqueue, while Observable methods rely on the RxJava adapter registered on
 * every client.
 */
package com.dallaza.cartoon.retrofit;

import com.dallaza.cartoon.bean.BrowseHistoryBean;
import com.dallaza.cartoon.bean.CatComicsBean;
import com.dallaza.cartoon.bean.ComicDetailsBean;
import com.dallaza.cartoon.bean.ComicSectionsBean;
import com.dallaza.cartoon.bean.CommentBean;
import com.dallaza.cartoon.bean.Feedback;
import com.dallaza.cartoon.bean.GetBootAdvBean;
import com.dallaza.cartoon.bean.GetComicCommentsBean;
import com.dallaza.cartoon.bean.GetGiftBean;
import com.dallaza.cartoon.bean.GetPayInfoBean;
import com.dallaza.cartoon.bean.HotBean;
import com.dallaza.cartoon.bean.LikeCommentResultBean;
import com.dallaza.cartoon.bean.LoginResult;
import com.dallaza.cartoon.bean.MemberGiftBean;
import com.dallaza.cartoon.bean.MoreBean;
import com.dallaza.cartoon.bean.MyCollectionBean;
import com.dallaza.cartoon.bean.MySubscriptionsBean;
import com.dallaza.cartoon.bean.PurchasedComicBean;
import com.dallaza.cartoon.bean.RankComicsBean;
import com.dallaza.cartoon.bean.RechargeBean;
import com.dallaza.cartoon.bean.RechargeInfoForMBean;
import com.dallaza.cartoon.bean.ReplyComicCommentsBean;
import com.dallaza.cartoon.bean.Result;
import com.dallaza.cartoon.bean.SectionCommentBean;
import com.dallaza.cartoon.bean.SrachHotComicsBean;
import com.dallaza.cartoon.bean.SrarchResultsBean;
import com.dallaza.cartoon.bean.SysMessageBean;
import com.dallaza.cartoon.bean.WeekBean;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

import rx.Observable;

public interface RetrofitService {
    /**
     * 获取验证码
     * mobile = 手机号码
     *
     * @return 返回结果
     */
    @GET("User/mobileReg")
    Call<MobileRegResult> mobileReg(@Query("cid") String cid, @Query("pver") String pver,
                                    @Query("token") String token, @Query("deviceid") String deviceid,
                                    @Query("mobile") String mobile);
    /**
     * 获取验证码
     * mobile = 手机号码
     *
     * @return 返回结果
     */
    @GET("User/getPass")
    Call<MobileRegResult> getPass(@Query("cid") String cid, @Query("pver") String pver,
                                    @Query("token") String token, @Query("deviceid") String deviceid,
                                    @Query("mobile") String mobile);

    /**
     * 校验验证码
     *
     * @return 返回结果
     */
    @POST("User/verifyCode")
    Call<MobileRegResult> verifyCode(@Body MobileRegVerify mobileRegVerify, @Query("cid") String cid,
                                     @Query("pver") String pver, @Query("token") String token,
                                     @Query("deviceid") String deviceid);
    /**
     * 修改密码
     *
     * @return 返回结果
     */
    @POST("User/modifyPass")
    Call<MobileRegResult> modifyPass(@Body MobileRegNick mobileRegNick, @Query("cid") String cid,
                                     @Query("pver") String pver, @Query("token") String token,
                                     @Query("deviceid") String deviceid);

    /**
     * 登录
     *
     * @return 返回结果
     */
    @POST("User/userLogin")
    Call<RetUserInfo> login(@Body LoginObject loginObject, @Query("cid") String cid,
                            @Query("pver") String pver, @Query("token") String token,
                            @Query("deviceid") String deviceid);

    /**
     * 获取用户信息
     *
     * @return 返回结果
     */
    @GET("User/getUserInfo")
    Call<RetUserInfo> getUserInfo(@Query("cid") String cid,
                                  @Query("pver") String pver, @Query("token") String token,
                                  @Query("deviceid") String deviceid);
    /**
     * 注册
     *
     * @return 返回结果
     */
    @POST("User/regSuccess")
    Call<MobileRegResult> regSuccess(@Body MobileRegNick mobileRegNick, @Query("cid") String cid,
                                     @Query("pver") String pver, @Query("token") String token,
                                     @Query("deviceid") String deviceid);


    /**
     * 登录
     *
     * @return 返回结果
     */
    @POST("User/userLogin")
    Call<LoginResult> userLogin(@Query("cid") String cid,
                                @Query("pver") String pver, @Query("token") String token,
                                @Query("deviceid") String deviceid, @Body UserLoginBody userLoginBody);

    /**
     * 注册
     *
     * @return 返回结果
     */
    @POST("User/userReg")
    Call<Result> userRegNew(@Query("cid") String cid, @Query("pver") String pver, @Query("token") String token, @Query("deviceid") String deviceid, @Body UserRegisterBody userRegisterBody);

    /**
     * 发送评论
     *
     * @return 返回结果
     */
    @POST("CommentComic/userComment")
    Call<Result> sendUserComments(@Body SendUserComment sendUserComment, @Query("cid") String cid,
                                  @Query("pver") String pver, @Query("token") String token,
                                  @Query("deviceid") String deviceid);


    /**
     * 点赞评论
     *
     * @return 返回结果
     */
    @POST("CommentComic/liked")
    Call<LikeCommentResultBean> commentLike(@Body SendUserComment sendUserComment, @Query("cid") String cid,
                                            @Query("pver") String pver, @Query("token") String token,
                                            @Query("deviceid") String deviceid);


    /**
     * 获取与我相关的评论
     *
     * @return 返回结果
     */
    @GET("CommentReal/getCommentsAboutMe")
    Observable<CommentBean> getCommentsAboutMe(@Query("cid") String cid,
                                               @Query("pver") String pver, @Query("token") String token,
                                               @Query("deviceid") String deviceid, @Query("pn") int pn);

    /**
     * 获取开屏广告
     *
     * @return 返回结果
     */
    @GET("AdvMan/getBootAdvForOld")
    Call<GetBootAdvBean> getAdvMan(@Query("cid") String cid,
                               @Query("pver") String pver,
                               @Query("deviceid") String deviceid, @Query("token") String token);
    /**
     * Sends the same query set as getAdvMan plus pid and pos, and like it places deviceid before
     * token, the reverse of most methods here; swapping those two arguments at a call site sends
     * each value under the other's key.
     */
    @GET("AdvMan/getAdvContentForFreshman")
    Call<GetBootAdvBean> getAdvMan1(@Query("cid") String cid,
                                @Query("pver") String pver,
                                @Query("deviceid") String deviceid, @Query("token") String token,
                                @Query("pid") String pid, @Query("pos") String pos);


    /**
     * 发送章节评论
     *
     * @return
     */
    @POST("CommentReal/userComment")
    Call<UserCommentResult> postUserComment(@Body ReplySectionComment replySectionComment);

    /**
     * 发送收藏信息
     *
     * @return
     */
    @POST("MyInfoReal/collectCartoon")
    Call<UserCommentResult> postCollectCartoon(@Body CollectCartoonInfo collectCartoonInfo);

    /**
     * 发送漫画收藏信息
     *
     * @return
     */
    @POST("MyInfoReal/collectComic")
    Call<UserCommentResult> postCollectComic(@Body CollectComicInfo collectComicInfo);


    /**
     * 点赞评论
     *
     * @return 返回结果
     */
    @POST("CommentReal/liked")
    Call<LikedResult> postCommentliked(@Body CommentLikeInfo commentLikeInfo, @Query("cid") String cid,
                                       @Query("pver") String pver, @Query("token") String token,
                                       @Query("deviceid") String deviceid);

    /**
     * 删除评论
     *
     * @return 返回结果
     */
    @POST("CommentReal/delComment")
    Call<RetResult> delCommentByID(@Body DelComment uploadAppLogBody);

    /**
     * 发送反馈
     *
     * @return 返回结果
     */
    @POST("MyInfoReal/FeedBack")
    Call<RetResult> postFeedBack(@Body Feedback feedback, @Query("cid") String cid,
                                 @Query("pver") String pver, @Query("token") String token,
                                 @Query("deviceid") String deviceid);

    /**
     * 发送评论
     *
     * @return 返回结果
     */
    @POST("CommentReal/userCommentWithRet")
    Call<SectionCommentBean> postUserCommentWithRet(@Body CommentInfo commentInfo);


    /**
     * 点赞
     *
     * @return 返回结果
     */
    @POST("User/liked")
    Call<LikedResult> postliked(@Body LikeInfo likeInfo);

    /**
     * 发送统计信息
     *
     * @return 返回结果
     */
    @POST("AdvMan/uploadAppLog")
    Call<Result> uploadAppLog(@Query("cid") String cid,
                              @Query("pver") String pver, @Query("token") String token,
                              @Query("deviceid") String deviceid, @Body UploadAppLogBody uploadAppLogBody);


    /**
     * Sends only the body: no cid, pver, token or deviceid query values are added, so apart from
     * the path the server gets only what FavInfo holds.
     */
    @POST("User/fav")
    Call<FavResult> postFav(@Body FavInfo favInfo);

    /**
     * 获取热门漫画
     *
     * @return 返回结果
     */
    @GET("IndexReal/getHotsNewForandroidAdv")
    Call<HotBean> getHots(@Query("cid") String cid,
                          @Query("pver") String pver, @Query("token") String token,
                          @Query("deviceid") String deviceid);

    /**
     * 注册
     *
     * @return 返回结果
     */
    @POST("User/userReg")
    Call<RetResult> postUserReg(@Query("cid") String cid,
                                @Query("pver") String pver, @Query("token") String token,
                                @Query("deviceid") String deviceid, @Body UserInfo userInfo);

    /**
     * 修改用户信息
     *
     * @return 返回结果
     */
    @POST("User/userInfoUpdate")
    Call<RetResult> postUserUpdate(@Body UserInfo userInfo);

    /**
     * 获取 升级信息
     *
     * @return 返回结果
     */
    @GET("SoftManager/upgrade")
    Call<UpgradeInfo> getUpgradeInfo(@Query("cid") String cid,
                                     @Query("pver") String pver, @Query("token") String token,
                                     @Query("deviceid") String deviceid, @Query("pcode") int pcode);

    /**
     * 获取 充值 信息
     *
     * @return 返回结果
     */
    @GET("Charge/getRechargeInfoForAndroid")
    Call<RechargeInfo> getRechargeInfo(@Query("cid") String cid,
                                       @Query("pver") String pver, @Query("token") String token,
                                       @Query("deviceid") String deviceid);


    /**
     * 获取 浏览历史 RxJava版
     *
     * @return 返回结果
     */
    @GET("MyInfoReal/getMyBrowseHisComic")
    Observable<BrowseHistoryBean> getMyBrowseHisComic(@Query("cid") String cid, @Query("pver") String pver,
                                                      @Query("token") String token, @Query("deviceid") String deviceid, @Query("ids") String ids);

    /**
     * The comic id goes out under the key comic_id here, while getComicSections and most other
     * endpoints use comicid, so one shared key name would be wrong for one of them.
     */
    @GET("ComicReal/getComicDetails")
    Observable<ComicDetailsBean> getComicDetails(@Query("cid") String cid, @Query("pver") String pver,
                                                 @Query("token") String token, @Query("deviceid") String deviceid,
                                                 @Query("comic_id") int comic_id, @Query("orderseq") int orderseq);

    /**
     * Both ids are ints that Retrofit writes into the query as decimal text, for example
     * comicid=42&sectionid=7.
     */
    @GET("ComicRead/getComicSections")
    Observable<ComicSectionsBean> getComicSections(@Query("cid") String cid, @Query("pver") String pver,
                                                   @Query("token") String token, @Query("deviceid") String deviceid,
                                                   @Query("comicid") int comicid, @Query("sectionid") int sectionid);

    /**
     * Returns an Observable, so no request is sent until it is subscribed, and each new
     * subscription sends the request again.
     */
    @GET("MyInfoReal/getCollectComic")
    Observable<MyCollectionBean> getCollectComic(@Query("cid") String cid, @Query("pver") String pver,
                                                 @Query("token") String token, @Query("deviceid") String deviceid,
                                                 @Query("pn") int pn);

    /**
     * Hits a different path from getCollectComic but parses into the same MyCollectionBean, so a
     * change to that bean affects both lists.
     */
    @GET("MyInfoReal/getCollectCartoon")
    Observable<MyCollectionBean> getCollectCartoon(@Query("cid") String cid,
                                                   @Query("pver") String pver, @Query("token") String token,
                                                   @Query("deviceid") String deviceid, @Query("pn") int pn);

    /**
     * As with the other Observable methods, a non-2xx status or a parse failure arrives through
     * onError instead of being thrown at the call site.
     */
    @GET("MyInfoReal/getSubscriptionList")
    Observable<MySubscriptionsBean> getSubscriptionList(@Query("cid") String cid, @Query("pver") String pver,
                                                        @Query("token") String token, @Query("deviceid") String deviceid,
                                                        @Query("pn") int pn);

    /**
     * Takes nothing beyond the four common query values.
     */
    @GET("CommentReal/sysMessage")
    Observable<SysMessageBean> getSysMessage(@Query("cid") String cid, @Query("pver") String pver,
                                             @Query("token") String token, @Query("deviceid") String deviceid);


    /**
     * The path name getDailyComicInfoNew differs from the method name, so match server logs by
     * path; week and pn both go out as int query text.
     */
    @GET("IndexReal/getDailyComicInfoNew")
    Observable<WeekBean> getWeek(@Query("cid") String cid, @Query("pver") String pver,
                                 @Query("token") String token, @Query("deviceid") String deviceid,
                                 @Query("week") int week, @Query("pn") int pn);

    /**
     * collectHint, commentHint and subHint share this four-value GET shape and all parse into
     * UserCommentResult, the type that the comment and collect POSTs also return.
     */
    @GET("MyInfoReal/collectHint")
    Call<UserCommentResult> collectHint(@Query("cid") String cid, @Query("pver") String pver,
                                        @Query("token") String token, @Query("deviceid") String deviceid);


    @GET("CommentReal/commentHint")
    Call<UserCommentResult> commentHint(@Query("cid") String cid, @Query("pver") String pver,
                                        @Query("token") String token, @Query("deviceid") String deviceid);


    @GET("MyInfoReal/subHint")
    Call<UserCommentResult> subHint(@Query("cid") String cid, @Query("pver") String pver,
                                    @Query("token") String token, @Query("deviceid") String deviceid);

    /**
     * The Java parameter changeId is sent under the query key bid; only the annotation value
     * reaches the server.
     */
    @GET("IndexReal/changeComic")
    Call<HotBean> changeComic(@Query("cid") String cid, @Query("pver") String pver,
                              @Query("token") String token, @Query("deviceid") String deviceid, @Query("bid") int changeId);

    @GET("Member/memberGift")
    Call<MemberGiftBean> memberGift(@Query("cid") String cid, @Query("pver") String pver,
                                    @Query("token") String token, @Query("deviceid") String deviceid);

    /**
     * Parses into HotBean, the same type as getHots and changeComic, so all three responses share
     * one client-side shape.
     */
    @GET("Member/memberDiscount")
    Call<HotBean> memberDiscount(@Query("cid") String cid, @Query("pver") String pver,
                                 @Query("token") String token, @Query("deviceid") String deviceid, @Query("distype") int distype, @Query("pn") int pn);

    /**
     * 获取 充值 信息
     *
     * @return 返回结果
     */
    @GET("Charge/getRechargeInfoForM")
    Call<RechargeInfoForMBean> getRechargeInfoForM(@Query("cid") String cid,
                                                   @Query("pver") String pver, @Query("token") String token,
                                                   @Query("deviceid") String deviceid);

    /**
     * 获取 账单明细
     *
     * @return 返回结果
     */
    @GET("Charge/billDetail")
    Observable<RechargeBean> getRecharges(@Query("cid") String cid,
                                          @Query("pver") String pver, @Query("token") String token,
                                          @Query("deviceid") String deviceid,
                                          @Query("pn") int pn, @Query("numtype") int numtype);

    /**
     * 获取 支付方式
     *
     * @return 返回结果
     */
    @GET("Charge/payWayForAndroid")
    Call<PaywayTiger> getTigerPayway(@Query("cid") String cid,
                                     @Query("pver") String pver, @Query("token") String token,
                                     @Query("deviceid") String deviceid, @Query("itemid") int itemid);

    /**
     * 获取 支付 信息
     *
     * @return 返回结果
     */
    @GET("Pay/getPayInfo")
    Call<GetPayInfoBean> getPayInfo(@Query("cid") String cid, @Query("pver") String pver,
                                    @Query("token") String token, @Query("deviceid") String deviceid,
                                    @Query("itemid") int itemid, @Query("paywayid") int paywayid);

    /**
     * Sends gift as an int query value after the common four; its response type GetGiftBean
     * differs from memberGift's MemberGiftBean, although both paths sit under Member/.
     */
    @GET("Member/getGift")
    Call<GetGiftBean> getGift(@Query("cid") String cid, @Query("pver") String pver,
                              @Query("token") String token, @Query("deviceid") String deviceid,
                              @Query("gift") int gift);

    /**
     * Returns SectionCommentBean, the same type postUserCommentWithRet receives after posting, so
     * fetched comments and a just-posted comment go through one class.
     */
    @GET("ComicRead/getSectionCommentAdv")
    Observable<SectionCommentBean> getSectionComment(@Query("cid") String cid, @Query("pver") String pver,
                                                     @Query("token") String token, @Query("deviceid") String deviceid,
                                                     @Query("comicid") int comicid, @Query("sectionid") int sectionid);

    /**
     * The method name and path don't match: getCartoonComments calls
     * CommentComic/getComicComments, while getComicComments below calls getMoreSectionComments, so
     * go by the path when changing either.
     */
    @GET("CommentComic/getComicComments")
    Call<GetComicCommentsBean> getCartoonComments(@Query("cid") String cid, @Query("pver") String pver,
                                                  @Query("token") String token, @Query("deviceid") String deviceid,
                                                  @Query("comicid") int comicid, @Query("pn") int pn, @Query("ct") int ct);

    /**
     * Takes pn before comicid and sectionid, an order unlike getCartoonComments, so positional
     * arguments must be checked for each method.
     */
    @GET("CommentComic/getMoreSectionComments")
    Call<GetComicCommentsBean> getComicComments(@Query("cid") String cid, @Query("pver") String pver,
                                                @Query("token") String token, @Query("deviceid") String deviceid,
                                                @Query("pn") int pn, @Query("comicid") int comicid, @Query("sectionid") int sectionid);

    /**
     * commentid is an int here, while ReplySectionComment carries repliedcommentid as a String, so
     * a caller holding the String has to parse it before calling.
     */
    @GET("CommentComic/getReplyComicComments")
    Call<ReplyComicCommentsBean> getReplyComicComments(@Query("cid") String cid, @Query("pver") String pver,
                                                       @Query("token") String token, @Query("deviceid") String deviceid,
                                                       @Query("pn") int pn, @Query("comicid") int comicid, @Query("commentid") int commentid);

    /**
     * Takes the same arguments as getReplyComicComments plus sectionid after commentid, and both
     * parse into ReplyComicCommentsBean.
     */
    @GET("CommentComic/getMoreSectionReplyComments")
    Call<ReplyComicCommentsBean> getMoreSectionReplyComments(@Query("cid") String cid, @Query("pver") String pver,
                                                             @Query("token") String token, @Query("deviceid") String deviceid,
                                                             @Query("pn") int pn, @Query("comicid") int comicid,
                                                             @Query("commentid") int commentid, @Query("sectionid") int sectionid);


    /**
     * ranktype goes out as given; no range check happens on the client side.
     */
    @GET("ComicReal/getRankComics")
    Observable<RankComicsBean> getRankComics(@Query("cid") String cid, @Query("pver") String pver,
                                             @Query("token") String token, @Query("deviceid") String deviceid,
                                             @Query("ranktype") int ranktype);

    @GET
    Observable<CatComicsBean> getCatComics(@Url String url);

    @GET
    Observable<MoreBean> getMoreComics(@Url String url);

    /**
     * 获取支付方式
     *
     * @return 返回结果
     */
    @POST("paycenter")
    Call<PayStyleResult> getPayStyle(@Header("appkey") String appkey, @Header("source") String source,
                                     @Header("seq") String seq, @Header("sign") String sign,
                                     @Header("token") String token,
                                     @Query("method") String method, @Query("paramJson") String str, @Query("auth") int auth);

    /**
     * 获取支付方式
     *
     * @return 返回结果
     */
    @POST("paycenter")
    Call<String> getPayStyle1(@Header("appkey") String appkey, @Header("source") String source,
                              @Header("seq") String seq, @Header("sign") String sign,
                              @Header("token") String token,
                              @Query("method") String method, @Query("paramJson") String str, @Query("auth") int auth);

    /**
     * 获取已购漫画
     *
     * @return 返回结果
     */
    @GET("Charge/getMyOrders")
    Observable<PurchasedComicBean> getMyOrders(@Query("cid") String cid, @Query("pver") String pver,
                                               @Query("token") String token, @Query("deviceid") String deviceid,
                                               @Query("pn") int pn);

    /**
     * 获取 搜索结果 RxJava版
     *
     * @return 返回结果
     */
    @GET("SearchReal/getSearchResults")
    Observable<SrarchResultsBean> getSrarchResults(@Query("cid") String cid, @Query("pver") String pver,
                                                   @Query("token") String token, @Query("deviceid") String deviceid,
                                                   @Query("keyword") String keyword);

    /**
     * 获取 热门搜索漫画 RxJava版
     *
     * @return 返回结果
     */
    @GET("SearchReal/getHotSearchComics")
    Observable<SrachHotComicsBean> getHotSearchComics(@Query("cid") String cid, @Query("pver") String pver,
                                                      @Query("token") String token, @Query("deviceid") String deviceid);


    /**
     * 登录
     *
     * @return 返回结果
     */
    @POST("soa")
    Call<FeeLoginResult> userLogin(@Header("appkey") String appkey, @Header("source") String source,
                                   @Header("seq") String seq, @Header("sign") String sign,
                                   @Query("method") String method, @Query("paramJson") String str);

    /**
     * 注册
     *
     * @return 返回结果
     */
    @POST("userRegister")
    Call<FeeRegResult> userRegister(@Header("appkey") String appkey, @Header("source") String source,
                                    @Header("seq") String seq, @Header("sign") String sign,
                                    @Query("method") String method, @Query("paramJson") String str);

    /**
     * 获取订单
     *
     * @return 返回结果
     */
    @POST("soa")
    Call<FeeOrdersResult> userOrders(@Header("appkey") String appkey, @Header("source") String source,
                                     @Header("seq") String seq, @Header("sign") String sign, @Query("method") String method,
                                     @Query("paramJson") String str, @Query("auth") int auth, @Header("token") String token);

    /**
     * 章节购买
     *
     * @param buyInfo 购买信息
     * @return 返回结果
     */
    @POST("Charge/buyComic")
    Call<BuyResult> buyComic(@Body BuyInfo buyInfo, @Query("cid") String cid, @Query("pver") String pver,
                             @Query("token") String token, @Query("deviceid") String deviceid);
}
