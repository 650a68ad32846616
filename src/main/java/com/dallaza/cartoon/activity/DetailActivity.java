/*
 * Shows one comic's detail screen. onCreate reads the "comicID" extra, loads request credentials
 * from preferences and asks ComicDetailsPresenter for the details, and onResume asks again. Each
 * successful reply rebuilds the header, category labels, collect and subscribe icons, the bottom
 * reading line and the two pager tabs. Static fields expose the foreground detail activity and its
 * bottom views to other screens, and onDestroy clears them only while this instance still owns
 * them. The collect and subscribe buttons post to the Retrofit service and redraw their icons when
 * the reply arrives.
 */
package com.dallaza.cartoon.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.gavin.view.flexible.FlexibleLayout;
import com.dallaza.cartoon.R;
import com.dallaza.cartoon.bean.ComicDetailsBean;
import com.dallaza.cartoon.fragment.DetailFragment;
import com.dallaza.cartoon.fragment.ListDetailFragment;
import com.dallaza.cartoon.presenter.ComicDetailsPresenter;
import com.dallaza.cartoon.retrofit.CollectCartoonInfo;
import com.dallaza.cartoon.retrofit.FavInfo;
import com.dallaza.cartoon.retrofit.FavResult;
import com.dallaza.cartoon.retrofit.RetrofitHelper;
import com.dallaza.cartoon.retrofit.RetrofitService;
import com.dallaza.cartoon.retrofit.UserCommentResult;
import com.dallaza.cartoon.share.ShareModel;
import com.dallaza.cartoon.share.SharePopupWindow;
import com.dallaza.cartoon.util.GlideUtil;
import com.dallaza.cartoon.util.ToastUtil;
import com.dallaza.cartoon.utils.PopupwindowSetBackgroundUtil;
import com.dallaza.cartoon.utils.PreferenceUtils;
import com.dallaza.cartoon.view.ComicDetailsView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DetailActivity extends AppCompatActivity implements PlatformActionListener{
	/**
	 * onCreate and onResume point this at the instance in front, and onDestroy nulls it only if it
	 * still refers to that instance.
	 */
	public static Activity mDeatilActivity;
	private CollapsingToolbarLayout collapsingToolbar;
	private ViewPager detail_viewpage;
	private ListDetailFragment listDetailFragment;
	private ListDetailFragment listDetailFragment1;
	private DetailFragment detailFragment;
	/**
	 * Holds exactly two fragments, rebuilt on every successful load. The adapter reads indexes 0
	 * and 1, so the list must be filled before setAdapter runs.
	 */
	public  List<Fragment> fragments = new ArrayList<>();
	private ImageView backdrop;
	private ImageView cartoon_focus;
	private String title;
	private int comicID;
	private ComicDetailsPresenter mComicDetailsPresenter;
	/**
	 * Filled from preferences in onCreate; token is read again in onResume before each repeated
	 * request.
	 */
	String cid = "", pver = "", token = "", deviceid = "";
	/**
	 * Runs after every getComicDetails call, both from onCreate and from onResume, so all of the
	 * UI below is rebuilt on each reply.
	 */
	private ComicDetailsView mComicDetailsView = new ComicDetailsView() {
		@Override
		public void onSuccess(final ComicDetailsBean mComicDetailsBean) {
			Log.e("ccm", "DetailActivity返回的漫画详情信息: "+mComicDetailsBean.toString());
			if (mComicDetailsBean != null) {
				// Only code 200 touches the screen; any other code leaves the previous content in
				// place.
				if(mComicDetailsBean.getCode()==200){
					comicDetailsBean = mComicDetailsBean;
					title = mComicDetailsBean.getComic_info().getComic_title();
					collapsingToolbar.setTitle(title);
					collapsingToolbar.setCollapsedTitleGravity(Gravity.CENTER_HORIZONTAL);
					collapsingToolbar.setExpandedTitleColor(Color.WHITE);
					collapsingToolbar.setCollapsedTitleTextColor(Color.WHITE);
					GlideUtil.loadImage(DetailActivity.this, mComicDetailsBean.getComic_info().getPic(), backdrop);
					category = mComicDetailsBean.getComic_info().getCategory();
					// is_collect 0 shows shoucanghoubg and anything else shows shoucangbg, the
					// same pairing postCollectCartoon uses after a toggle.
					if(mComicDetailsBean.getComic_info().getIs_collect()==0){
						ivCollect.setImageResource(R.mipmap.shoucanghoubg);
					}else{
						ivCollect.setImageResource(R.mipmap.shoucangbg);
					}
					// f holds the is_fav value to send on the next tap: not subscribed (0) gives
					// f=1, subscribed gives f=0. The listener reads f when tapped, so later
					// updates in fav() take effect without rebinding.
					if(mComicDetailsBean.getComic_info().getIs_fav()==0){
						cartoon_focus.setImageResource(R.drawable.ic_subscribe_button_pressed);
						f=1;
					}else{
						cartoon_focus.setImageResource(R.drawable.aready_focused);
						f=0;
					}
					cartoon_focus.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							fav(f);
						}
					});
					// For "A,B,C" the labels show A and B and the rest is dropped. A leading comma
					// such as ",A" gives indexOf 0, so it falls to the else branch and cat_1 shows
					// ",A" whole.
					if(category!=null&&category.length()>0){
						if (category.indexOf(",")>0) {
							String[] cats = category.split(",");
							cat_1.setText(cats[0]);
							if (cats.length > 1) {
								cat_2.setText(cats[1]);
							} else {
								cat_2.setVisibility(View.GONE);
							}
						}else {
							cat_1.setText(category);
							cat_2.setVisibility(View.GONE);
						}

					}else{
						cat_1.setVisibility(View.GONE);
						cat_2.setVisibility(View.GONE);
					}
					// The fragments are reused across reloads and given the fresh ID and bean each
					// time; clearing the list keeps it at two entries.
					if (detailFragment == null) {
						detailFragment = new DetailFragment();
					}
					detailFragment.setID(comicID);
					detailFragment.setComicDetailsBean(comicDetailsBean);
					fragments.clear();
					fragments.add(detailFragment);
					if (listDetailFragment1 == null) {
						listDetailFragment1 = new ListDetailFragment();
					}
					listDetailFragment1.setID(comicID);
					listDetailFragment1.setComicDetailsBean(comicDetailsBean);
					fragments.add(listDetailFragment1);
					detail_viewpage.setAdapter(new CatoomDetailFragmentAdapter(getSupportFragmentManager()));
					detail_indicator.setTabTextColors(Color.BLACK,Color.BLACK);//设置默认文字的颜色和选中文字的颜色
					detail_indicator.setTabMode(TabLayout.MODE_SCROLLABLE);
					detail_indicator.setSelectedTabIndicatorColor(Color.parseColor("#FF7B66"));//设置设置指示器的颜色
					/**
					 * mode: 设置TabLayout的标签的显示模式
					 * 1.MODE_FIXED:所有标签都可见，Indicator长度和Tab个数挂钩，平分滑动条
					 * 	 MODE_SCROLLABLE：部分标签不可见，通过滑动来展示不同的标签，此时Indicator长度随标签的文字长度改变。
					 */
					detail_indicator.setTabMode(TabLayout.MODE_FIXED);
					detail_indicator.setTabGravity(TabLayout.GRAVITY_FILL);

					// The last section read is stored in the "section_id" preferences under the
					// comic ID as a string. When nothing is stored, the title of the last list
					// element is shown; with three sections that is index 2.
					if(mComicDetailsBean.getComic_section_detail()!=null&&(mComicDetailsBean.getComic_section_detail().size())>0){
						//判断之前是否已经阅读过漫画了
						SharedPreferences sp = getSharedPreferences("section_id", Context.MODE_PRIVATE);
						String lastReadSectionTitle = sp.getString("" + comicID, "");
						Log.e("ccm", "DetailActivity.lastReadSectionID.key: "+comicID);
						Log.e("ccm", "DetailActivity.lastReadSectionID.value: "+lastReadSectionTitle);
						//判断是否已经阅读过该漫画
						if (lastReadSectionTitle.equals("")) {
							section_title =  mComicDetailsBean.getComic_section_detail().get(mComicDetailsBean.getComic_section_detail().size()-1).getSection_title();
						}else {
							section_title = lastReadSectionTitle;
						}
						tv_clause.setText(section_title);
						Log.e("第xxx话:","bq0:"+section_title);
						tv_keep_reading.setText("开始阅读");
					}else{
						tv_clause.setVisibility(View.GONE);
						tv_keep_reading.setVisibility(View.GONE);
					}
					// Runs after setAdapter, so the tab titles come from getPageTitle ("详情",
					// "选集").
					detail_indicator.setupWithViewPager(detail_viewpage);
					//判断跳转来自哪个Fragment
					Log.e("ccm", "DetailActivityTag: "+PreferenceUtils.getDetailActivityTag(DetailActivity.this));
					// The tag "ListDetailFragment" opens the second tab once and is then reset to
					// "", so later reloads stay on the first tab.
					if (PreferenceUtils.getDetailActivityTag(DetailActivity.this).equals("ListDetailFragment")) {
						detail_viewpage.setCurrentItem(1);
						PreferenceUtils.setDetailActivityTag(DetailActivity.this, "");
					}
				}
			}
		}

		@Override
		public void onError(String result) {
			// Only a toast; fields and views keep whatever an earlier reply set.
			ToastUtil.showNetErrorToast();
		}
	};
	private TextView cat_1,cat_2;
	private TextView tv_category;
	private TabLayout detail_indicator;
	/**
	 * Passed unchanged to every details request; nothing here alters it.
	 */
	private int orderseq = 1;
	/**
	 * Written by onCreate and onResume and nulled in onDestroy, together with tv_keep_reading and
	 * ll_tab.
	 */
	public static TextView tv_clause;
	public String section_title;
	public static TextView tv_keep_reading;
	public static LinearLayout ll_tab;
	private String category;
	@BindView(R.id.fv)
	FlexibleLayout flexibleLayout;
	@BindView(R.id.iv_collect)
	ImageView ivCollect;
	@BindView(R.id.iv_share)
	ImageView ivShare;

	private ComicDetailsBean comicDetailsBean;
	private CollectCartoonInfo info;

	private static final String TAG = "ccm";

	@Override
	protected void onResume() {
		super.onResume();
		// A detail page opened over this one took the static views; point them back here.
		mDeatilActivity = this;
		tv_clause = (TextView) findViewById(R.id.tv_clause);
		tv_keep_reading = (TextView) findViewById(R.id.tv_keep_reading);
		ll_tab = (LinearLayout) findViewById(R.id.ll_tab);
		//在点击继续阅读之后还需要从SharedPreference中读取上次阅读的章节
		SharedPreferences sp = getSharedPreferences("section_id", Context.MODE_PRIVATE);
		// An empty stored value keeps the current section_title. On the first resume this is still
		// null unless the details reply has already arrived.
		String lastReadSectionTitle = sp.getString("" + comicID, "");
		//判断该漫画是否已经阅读过
		if(lastReadSectionTitle.equals("")){

		}else {
			section_title = lastReadSectionTitle;
		}
		tv_clause.setText(section_title);

		//进行网络请求,跟新底部的阅读状态
		token = PreferenceUtils.getToken(this);
		// Together with the request in onCreate, a fresh launch sends two details requests, and
		// each one rebuilds the screen when it returns.
		mComicDetailsPresenter.getComicDetails(cid, pver, token, deviceid, comicID, orderseq);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//解决状态栏沉浸式问题
		getWindow().addFlags(
				WindowManager.LayoutParams
						.FLAG_TRANSLUCENT_STATUS
		);
		setContentView(R.layout.activity_detail);
		ButterKnife.bind(this);
		mDeatilActivity = this;
		//接收ID
		Bundle bundle = this.getIntent().getExtras();
		// The launching intent must carry an int extra "comicID"; every request below uses it.
		comicID = (int) bundle.get("comicID");
		info = new CollectCartoonInfo();
		cid = PreferenceUtils.getCID(this);
		pver = PreferenceUtils.getVersionName(this);
		token = PreferenceUtils.getToken(this);
		deviceid = PreferenceUtils.getString(this, "deviceid");
		//请求接口
		mComicDetailsPresenter = new ComicDetailsPresenter(this);
		mComicDetailsPresenter.onCreate();
		mComicDetailsPresenter.attachView(mComicDetailsView);
		mComicDetailsPresenter.getComicDetails(cid, pver, token, deviceid, comicID, orderseq);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
		detail_viewpage = (ViewPager) findViewById(R.id.detail_viewpage);
		backdrop = (ImageView) findViewById(R.id.backdrop);
		detail_indicator = (TabLayout) findViewById(R.id.detail_indicator);
		tv_clause = (TextView) findViewById(R.id.tv_clause);
		tv_keep_reading = (TextView) findViewById(R.id.tv_keep_reading);
		ll_tab = (LinearLayout) findViewById(R.id.ll_tab);
		cat_1 = (TextView) findViewById(R.id.cat_1);
		cat_2 = (TextView) findViewById(R.id.cat_2);
		cartoon_focus = (ImageView) findViewById(R.id.cartoon_focus);

	}

	@OnClick({R.id.iv_collect, R.id.iv_share})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			//ViewPage布局的收藏按钮
			case R.id.iv_collect:
				// An empty token sends the user to LoginActivity instead, with login source
				// "DetailActivity" and the comic id as an extra.
				if (PreferenceUtils.getToken(this).length() > 0) {
					if (comicDetailsBean != null && comicDetailsBean.getCode() == 200) {
						if (comicDetailsBean.getComic_info().getIs_collect() == 0) {
							//说明原先就是未收藏的将其收藏
							postCollectCartoon(1);
						}
					}
					// This second check cannot undo the first in the same tap. postCollectCartoon
					// changes is_collect only in the asynchronous onResponse, so after
					// postCollectCartoon(1) this branch still sees 0.
					if (comicDetailsBean != null && comicDetailsBean.getCode() == 200) {
						if (comicDetailsBean.getComic_info().getIs_collect() == 1) {
							//取消收藏
							postCollectCartoon(0);
						}
					}
				} else {
					//跳到登录界面
					Intent intent = new Intent(this, LoginActivity.class);
					PreferenceUtils.setLoginFrom(this,"DetailActivity");
					intent.putExtra("comic_id", comicID);
					startActivity(intent);
				}
				break;
			case R.id.iv_share:
				//初始化分享的弹窗
				SharePopupWindow share = new SharePopupWindow(this, comicID, comicID);
				//设置Activity回调
				share.setPlatformActionListener(this);
				ShareModel model = new ShareModel();
				model.setText("测试文本");
				model.setTitle("测试标题");
				model.setUrl(shareUrl);
				share.initShareParams(model);
				share.showShareWindow();
				//关闭sharePopupWindow
				share.setOutsideTouchable(true);
				share.setFocusable(true);
				share.setBackgroundDrawable(new BitmapDrawable());
				share.showAtLocation((View) findViewById(R.id.ll_root), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

				//背景变暗
				PopupwindowSetBackgroundUtil.darkenBackground(this, share, 0.5f);

				break;
			default:
				break;
		}
	}

	/**
	 * A finished share gives no feedback; only errors and cancels are logged.
	 */
	@Override
	public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

	}

	@Override
	public void onError(Platform platform, int i, Throwable throwable) {
		Log.e("made", platform.getName() + ":" + i + ":" + throwable.toString());
	}

	@Override
	public void onCancel(Platform platform, int i) {
		Log.e("made", platform.getName() + ":" + i);
	}

	@OnClick
	public void onViewClicked() {
	}

	/**
	 * f is written by the details callback and by fav's response, and read by the subscribe click
	 * listener.
	 */
	private int c,f;
	private String shareUrl = "http://dl.comics.example/cartoon.apk";
	/**
	 * @describe  关注或者取消关注
	 */
	private void fav(int isfav) {
		if (PreferenceUtils.getToken(this).length() > 0) {
			FavInfo infos = new FavInfo();
			infos.setComic_id(comicID);
			infos.setIs_fav(isfav);
			infos.setToken(token);
			RetrofitService mRetrofitService = RetrofitHelper.getInstance(this).getServer();
			Call<FavResult> call = mRetrofitService.postFav(infos);
			call.enqueue(new Callback<FavResult>() {

				@Override
				public void onResponse(Call<FavResult> call, Response<FavResult> response) {
					try {
						FavResult mFavResult = response.body();
						if(mFavResult.getIs_fav()==1){
							cartoon_focus.setImageResource(R.drawable.aready_focused);
							f = 0;
						}else{
							f = 1;
							cartoon_focus.setImageResource(R.drawable.ic_subscribe_button_pressed);
						}
					}catch (Exception e){
						Log.e("FavResult:", "e:" + e);
					}
				}

				@Override
				public void onFailure(Call<FavResult> call, Throwable t) {
					ToastUtil.showNetErrorToast();
				}
			});
		} else {
			// Unlike the collect path, this login jump sets no login source and passes no comic
			// id.
			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
		}

	}

	/**
	 * Reuses the single info instance. flag 1 collects and flag 0 cancels. On any HTTP response
	 * the icon and is_collect follow the requested flag, not the body, so a rejected request still
	 * flips the local state.
	 */
	private void postCollectCartoon(final int flag) {
		//将必须的信息输入
		info.setComic_id(comicID);
		info.setToken(token);
		info.setFlag(flag);  //收藏或者取消收藏

		//收藏请求接口
		RetrofitService mRetrofitService = RetrofitHelper.getInstance(this).getServer();
		Call<UserCommentResult> call = mRetrofitService.postCollectCartoon(info);
		call.enqueue(new Callback<UserCommentResult>() {

			@Override
			public void onResponse(Call<UserCommentResult> call, Response<UserCommentResult> response) {
				UserCommentResult body = response.body();
				if(flag==0){
					ivCollect.setImageResource(R.mipmap.shoucanghoubg);
					comicDetailsBean.getComic_info().setIs_collect(0);//关闭是0
				}else{
					ivCollect.setImageResource(R.mipmap.shoucangbg);
					comicDetailsBean.getComic_info().setIs_collect(1);//打开是1
				}
				Log.e("ccm", "请求收藏与为收藏状态返回信息: "+String.valueOf(body));
			}

			@Override
			public void onFailure(Call<UserCommentResult> call, Throwable t) {
				ToastUtil.showNetErrorToast();
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		//取消订阅
		mComicDetailsPresenter.onStop();
		// A newer detail page that took over the statics keeps them; only the current owner clears
		// them on destroy.
		if (mDeatilActivity == this) {
			mDeatilActivity = null;
			tv_clause = null;
			tv_keep_reading = null;
			ll_tab = null;
		}
	}

	/**
	 * Its two titles match the two entries in fragments, and getItem returns those entries by
	 * position.
	 */
	private class CatoomDetailFragmentAdapter extends FragmentPagerAdapter {
		private String[] mTitles = new String[] {"详情", "选集"};

		public CatoomDetailFragmentAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override public Fragment getItem(int i) {
			if (i == 1) {
				return fragments.get(1);
			} else if (i == 0) {
				return fragments.get(0);
			} else {
				return null;
			}
		}

		@Override public int getCount() {
			// Always 2, since mTitles is assigned in its declaration and never reassigned.
			return mTitles == null ? 0 : mTitles.length;
		}

		@Override public CharSequence getPageTitle(int position) {
			return mTitles[position];
		}
	}


}
