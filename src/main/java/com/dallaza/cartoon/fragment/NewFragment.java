/*
 * Shows the ranking list. onCreateView reads cid, version name, token and device id from
 * preferences, attaches mRankComicsView to a new RankComicsPresenter, and asks it for rank comics
 * with the argument 3. When the presenter reports success, each entry gets a random value from 1
 * to 5 through setXiaoxinxin, and the list goes into a fresh RankAdapter on a vertical
 * RecyclerView. Errors only show a network toast.
 */
package com.dallaza.cartoon.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dallaza.cartoon.R;
import com.dallaza.cartoon.bean.RankComicsBean;
import com.dallaza.cartoon.fragment.adapter.RankAdapter;
import com.dallaza.cartoon.presenter.RankComicsPresenter;
import com.dallaza.cartoon.util.ToastUtil;
import com.dallaza.cartoon.utils.PreferenceUtils;
import com.dallaza.cartoon.view.RankComicsView;

import java.util.List;
import java.util.Random;

/**
 * 排行榜
 */
public class NewFragment extends Fragment {


    private View view;
    private RecyclerView ranking_recycleview;
    private RankAdapter rankAdapter;
    private Random random;
    private Handler handler;
private RankComicsPresenter mRankComicsPresenter;

    public static NewFragment newInstance() {
        NewFragment fragment = new NewFragment();
        return fragment;
    }

    private List<RankComicsBean.ComicInfoRankBean> comic_info_rank = null;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = View.inflate(getActivity(), R.layout.fragment_new, null);
        final String cid = PreferenceUtils.getCID(getActivity());
        final String pver = PreferenceUtils.getVersionName(getActivity());
        final String token = PreferenceUtils.getToken(getActivity());
        final String deviceid = PreferenceUtils.getString(getActivity(), "deviceid");

         // The presenter is created, started with onCreate and given the view callback before the
         // request, so the request is made with a listener already attached.
         mRankComicsPresenter = new RankComicsPresenter(getContext());
        mRankComicsPresenter.onCreate();
        // mRankComicsView is a field initializer, so it already exists here. Its onSuccess uses
        // random and ranking_recycleview, which are assigned later in this method.
        mRankComicsPresenter.attachView(mRankComicsView);

        mRankComicsPresenter.getRankComics(cid, pver, token, deviceid, 3);
        init();
        ranking_recycleview = (RecyclerView) view.findViewById(R.id.ranking_recycleview);
        ranking_recycleview.setHasFixedSize(true);
        ranking_recycleview.setLayoutManager(new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false));
        return view;
    }

    private void init() {
        handler = new Handler();
        random = new Random();
    }

    /**
     * 排行榜回调
     */
    private RankComicsView mRankComicsView = new RankComicsView(){
        @Override
        public void onSuccess(RankComicsBean mRankComicsBean) {
            comic_info_rank = mRankComicsBean.getComic_info_rank();
            // A null list leaves the RecyclerView without an adapter. Each success builds a new
            // RankAdapter rather than updating the old one.
            if(comic_info_rank != null){
                for (int i = 0; i < comic_info_rank.size(); i++) {
                    // nextInt(5) yields 0 to 4, so j runs from 1 to 5; for example, a draw of 4
                    // becomes 5.
                    int j = random.nextInt(5) + 1;  //1-5间随机数
                    Log.e("ccm","生成的随机数: "+j);
                    comic_info_rank.get(i).setXiaoxinxin(j);
                }
                rankAdapter = new RankAdapter(getActivity(), comic_info_rank);
                ranking_recycleview.setAdapter(rankAdapter);
            }
        }

        @Override
        public void onError(String result) {
            ToastUtil.showNetErrorToast();
        }
    };
}
