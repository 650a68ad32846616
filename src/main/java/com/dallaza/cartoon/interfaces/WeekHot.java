/*
 * Declares Retrofit requests, each returning a Call that the caller runs with execute or enqueue.
 * Paths taken from Constant resolve against the base URL of whichever Retrofit instance creates
 * this interface. The @Url methods instead take their address from the argument at call time.
 */
package com.dallaza.cartoon.interfaces;

import com.dallaza.cartoon.bean.CatComicsBean;
import com.dallaza.cartoon.bean.ComicCommentsBean;
import com.dallaza.cartoon.bean.ComicDetailsBean;
import com.dallaza.cartoon.bean.MoreBean;
import com.dallaza.cartoon.bean.RotDataBean;
import com.dallaza.cartoon.bean.SrachHotComicsBean;
import com.dallaza.cartoon.bean.SrarchResultsBean;
import com.dallaza.cartoon.bean.UpDataBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface WeekHot {

    @GET(Constant.DAILYCOMICINFO)
    Call<UpDataBean> getDatas();
    @GET(Constant.HOTS)
    Call<RotDataBean>getHots();
    @GET(Constant.CATCOMICS)
    Call<CatComicsBean>getCatComics();
    // 完整地址由调用方通过 @Url 传入
    @GET
    Call<CatComicsBean>getCatComic(@Url String url);
@GET
Call<ComicCommentsBean>getsectionid(@Url String url);
@GET
Call<ComicDetailsBean>getcomicid(@Url String url);
    @GET
    Call<MoreBean>getMore(@Url String url);

    @GET(Constant.SRARCH)
    Call<SrarchResultsBean>getSrach();
    @GET(Constant.HOTSEARCH)
    Call<SrachHotComicsBean>getHotSrach();
}
