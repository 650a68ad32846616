/*
 * Shows a vertical ranking list of comics fetched through RankComicsPresenter. onCreateView reads
 * the client identifiers from preferences, attaches an anonymous RankComicsView, asks for the
 * ranking and then sets up the RecyclerView. The adapter is created only when a successful result
 * arrives. Before display, each ranked item is given a random value from 1 to 5.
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

public class EndFragment extends Fragment {
    private RankAdapter rankAdapter;
    private View view;
    private List<RankComicsBean.ComicInfoRankBean> comic_info_rank = null;
    private RecyclerView ranking_recycleview;
    private Random random;
    private RankComicsPresenter mRankComicsPresenter;
    private Handler handler;
    /**
     * Receives the presenter's results. onSuccess builds a fresh RankAdapter on each call instead
     * of updating an existing one, and a null rank list leaves the view without an adapter.
     */
    private RankComicsView mRankComicsView = new RankComicsView() {

        @Override
        public void onSuccess(RankComicsBean mRankComicsBean) {
            comic_info_rank = mRankComicsBean.getComic_info_rank();
            if (comic_info_rank != null) {
                for (int i = 0; i < comic_info_rank.size(); i++) {
                    // nextInt(5) yields 0 to 4, so adding 1 gives 1 to 5; for example, a draw of 4
                    // stores 5.
                    int i1 = random.nextInt(5) + 1;//获取随机数
                    Log.e("ccm", "生成的随机数: " + i1);
                    comic_info_rank.get(i).setXiaoxinxin(i1);
                }
                rankAdapter = new RankAdapter(getActivity(), comic_info_rank);
                ranking_recycleview.setAdapter(rankAdapter);
            }
        }

        @Override
        public void onError(String result) {
            // Errors only show the network toast; the list gains no adapter from this path.
            ToastUtil.showNetErrorToast();
        }
    };
    /**
     * Takes no arguments, and the fragment carries no argument bundle.
     */
    public static EndFragment newInstance() {
        EndFragment fragment = new EndFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = View.inflate(getActivity(), R.layout.fragment_end, null);
        String cid = PreferenceUtils.getCID(getActivity());
        String pver = PreferenceUtils.getVersionName(getActivity());
        String token = PreferenceUtils.getToken(getActivity());
        String deviceid = PreferenceUtils.getString(getActivity(), "deviceid");
        mRankComicsPresenter = new RankComicsPresenter(getContext());
        mRankComicsPresenter.onCreate();
        mRankComicsPresenter.attachView(mRankComicsView);
        // The last argument is passed as 1. The success callback uses random and
        // ranking_recycleview, both assigned below, so it relies on the result being delivered
        // after this method returns.
        mRankComicsPresenter.getRankComics(cid,pver,token,deviceid,1);

        init();
        ranking_recycleview = (RecyclerView) view.findViewById(R.id.ranking_recycleview);
        ranking_recycleview.setHasFixedSize(true);
        ranking_recycleview.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        return view;
    }
    private void init() {
        handler=new Handler();
        random = new Random();
    }
}
