/*
 * Shows a comic's intro, author name and a horizontal list built by DetailAdapter from a
 * ComicDetailsBean, with taps that switch between a short and a full intro. Tapping a list item
 * opens DetailActivity.
 */
package com.dallaza.cartoon.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dallaza.cartoon.R;
import com.dallaza.cartoon.activity.DetailActivity;
import com.dallaza.cartoon.bean.ComicDetailsBean;
import com.dallaza.cartoon.fragment.adapter.DetailAdapter;

public class DetailFragment extends BaseFrament {
    public DetailAdapter detailAdapter;
    private int comicID;
    private int ID;
    private String url;
    private RecyclerView detail_fragment_recycleview;
    private ComicDetailsBean mComicDetailsBean;
    @BindView(R.id.rl_content)
    RelativeLayout rlContent;
    @BindView(R.id.rl_content_all)
    RelativeLayout rlContentAll;
    Unbinder unbinder;


    /**
     * Must be called before initView runs, since the bean is read only there; a null bean or code
     * 404 leaves the texts and the list unset.
     */
    public void setComicDetailsBean(ComicDetailsBean comicDetailsBean) {
        mComicDetailsBean = comicDetailsBean;
    }

    @Override
    public View initView() {

        View view = View.inflate(mActivity, R.layout.detail, null);

        detail_fragment_recycleview = (RecyclerView) view.findViewById(R.id.detail_fragment_recycleview);
        // Horizontal list with nested scrolling turned off, so it does not take part in nested
        // scrolling with its parent.
        detail_fragment_recycleview.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        detail_fragment_recycleview.setNestedScrollingEnabled(false);
        if (mComicDetailsBean != null && mComicDetailsBean.getCode() != 404) {
            TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
            TextView tvContentAll = (TextView) view.findViewById(R.id.tv_content_all);

            TextView tv_user = (TextView) view.findViewById(R.id.tv_user);
            // The same intro goes into both the short and the full text view; only which layout is
            // visible differs.
            tv_content.setText(mComicDetailsBean.getComic_info().getIntro());
            tvContentAll.setText(mComicDetailsBean.getComic_info().getIntro());
            tv_user.setText(mComicDetailsBean.getComic_info().getUser_name());

            detailAdapter = new DetailAdapter(mComicDetailsBean, mActivity);
            detail_fragment_recycleview.setAdapter(detailAdapter);

            detailAdapter.setItemClickListener(new DetailAdapter.MyClickListener() {
                @Override
                public void onItemClick(View v, int position) {
                    Intent intent = new Intent(mActivity, DetailActivity.class);
                    // The clicked position, not an ID from the bean, is sent as the comicID extra.
                    intent.putExtra("comicID", position);
                    mActivity.startActivity(intent);

                }
            });


        }

        return view;
    }

    @Override
    public void initdata() {


        super.initdata();
    }

    public void setID(int ID) {
        this.comicID = ID;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = super.onCreateView(inflater, container, savedInstanceState);

        // Binds ButterKnife to the root returned by the base class so that rlContent, rlContentAll
        // and the click handlers resolve; the binding is released in onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.tv_more, R.id.tv_shou})
    public void onViewClicked(View view) {
        // tv_more hides the short intro and shows the full one, and tv_shou reverses that, so
        // exactly one of the two is visible after a tap.
        switch (view.getId()) {
            case R.id.tv_more:
                rlContent.setVisibility(View.GONE);
                rlContentAll.setVisibility(View.VISIBLE);
                break;

            case R.id.tv_shou:
                rlContent.setVisibility(View.VISIBLE);
                rlContentAll.setVisibility(View.GONE);
                break;
        }
    }
}
