/*
 * Shows a ranking list fetched through RankComicsPresenter. onCreateView reads cid, pver, token
 * and deviceid from preferences, creates the presenter, attaches mRankComicsView and sends the
 * request, then prepares a vertical RecyclerView. On success the callback gives every ranked item
 * a random value from 1 to 5 through setXiaoxinxin and installs a new RankAdapter over the list;
 * on error it shows a network error toast.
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

public class WeekFragment extends Fragment {
    private View view;
    private RankComicsPresenter mRankComicsPresenter;
    private RecyclerView ranking_recycleview;
    private RankAdapter rankAdapter;
    private List<RankComicsBean.ComicInfoRankBean> comic_info_rank = null;
    private Handler handler;
    private Random random;
    private RankComicsView mRankComicsView = new RankComicsView() {
        @Override
        public void onSuccess(RankComicsBean mRankComicsBean) {
            comic_info_rank = mRankComicsBean.getComic_info_rank();
            // A null list installs no adapter, so the recycler keeps whatever it showed before.
            if (comic_info_rank != null) {
                for (int i = 0; i < comic_info_rank.size(); i++) {
                    // nextInt(5) yields 0 to 4, so the stored value is 1 to 5; for example a draw
                    // of 3 stores 4.
                    int i1 = random.nextInt(5) + 1;
                    Log.e("ccm", "生成的随机数: " + i1);
                    comic_info_rank.get(i).setXiaoxinxin(i1);
                }
                // Each success builds a new adapter over the fresh list rather than updating an
                // existing one.
                rankAdapter = new RankAdapter(getActivity(), comic_info_rank);
                ranking_recycleview.setAdapter(rankAdapter);
            }
        }

        @Override
        public void onError(String result) {
            ToastUtil.showNetErrorToast();
        }
    };

    public WeekFragment() {
        super();
    }

    public static WeekFragment newInstance() {
        WeekFragment fragment = new WeekFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = View.inflate(getActivity(), R.layout.fragment_week, null);

        String cid = PreferenceUtils.getCID(getActivity());
        String pver = PreferenceUtils.getVersionName(getActivity());
        String token = PreferenceUtils.getToken(getActivity());
        String deviceid = PreferenceUtils.getString(getActivity(), "deviceid");

        // The view is attached before the request is sent, so the presenter has a callback to
        // deliver the result or error to.
        mRankComicsPresenter = new RankComicsPresenter(getContext());
        mRankComicsPresenter.onCreate();
        mRankComicsPresenter.attachView(mRankComicsView);
        mRankComicsPresenter.getRankComics(cid, pver, token, deviceid, 2);

        Log.e("ccm", "cid: " + cid);
        Log.e("ccm", "pver: " + pver);
        Log.e("ccm", "deviceid: " + deviceid);

        // init() and the recycler setup below assign random and ranking_recycleview, both of which
        // onSuccess reads when the response is delivered.
        init();

        ranking_recycleview = (RecyclerView) view.findViewById(R.id.ranking_recycleview);
        ranking_recycleview.setHasFixedSize(true);
        ranking_recycleview.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        return view;
    }

    private void init() {
        handler = new Handler();
        random = new Random();
    }
}
