/*
 * Shows the user's comic browse history. onCreate reads the locally stored history through the DAO
 * and joins its comic ids into a comma-separated string. It then asks the presenter for update
 * information on those comics. On success, the callback wraps the local records and the returned
 * section updates in a two-element list and hands that list to the RecyclerView adapter. The clear
 * button deletes the stored history and empties both the in-memory lists and the adapter.
 */
package com.dallaza.cartoon.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.dallaza.cartoon.R;
import com.dallaza.cartoon.bean.BrowseHistoryBean;
import com.dallaza.cartoon.bean.BrowseHistoryInfo;
import com.dallaza.cartoon.db.dao.BrowseHistoryDao;
import com.dallaza.cartoon.fragment.adapter.BrowseHistoryPagerAdapter;
import com.dallaza.cartoon.presenter.BrowseHistoryPresenter;
import com.dallaza.cartoon.utils.PreferenceUtils;
import com.dallaza.cartoon.view.BrowseHistoryView;

import java.util.ArrayList;
import java.util.List;

public class BrowseActivity extends AppCompatActivity {
	private int lastPosition = 0;
	private int lastOffset = 0;
	private RecyclerView browsehostory_recycleview;
	private BrowseHistoryDao browseHistoryDao;
	private BrowseHistoryPagerAdapter browseHistoryPagerAdapter;
	private BrowseHistoryPresenter browseHistoryPresenter;
	private SharedPreferences sp;
	String cid = "";
	String pver = "";
	String token = "";
	String deviceid = "";
	private List<BrowseHistoryInfo> list;
	private Button btn_clear;
	private LinearLayout ll_clear;
	/**
	 * Section-update records returned by the presenter for the comics in the local history.
	 */
	private List<BrowseHistoryBean.ComicSectionUpdateBean> Comic_section_update;
	/**
	 * Wrapper handed to the adapter, holding the local history list followed by the section-update
	 * list.
	 */
	private ArrayList<Object> lists;

	/**
	 * Receives the presenter's response to the single request made in onCreate.
	 */
	private BrowseHistoryView mBrowseHistoryView = new BrowseHistoryView() {
		@Override
		public void onSuccess(BrowseHistoryBean mBrowseHistoryBean) {
			Comic_section_update = mBrowseHistoryBean.getComic_section_update();
			// A new wrapper is built on every success, in a fixed order: local history first, then
			// the update info, as the inline comments mark.
			lists = new ArrayList<>();
			lists.add(list);//本地浏览历史
			lists.add(Comic_section_update);//章节更新信息
			Log.d("从pager传给adapter的lists", "bq2:" + lists.size());
			if (mBrowseHistoryBean != null) {
				// The first success creates the adapter and attaches it to the RecyclerView; any
				// later success only notifies the adapter that already exists.
				if (browseHistoryPagerAdapter == null) {
					browseHistoryPagerAdapter = new BrowseHistoryPagerAdapter(lists, BrowseActivity.this);
					Log.d("从pager传给adapter", "bq2:" + String.valueOf(lists));
					browsehostory_recycleview.setAdapter(browseHistoryPagerAdapter);
				}else{
					browseHistoryPagerAdapter.notifyDataSetChanged();
				}
			}
		}
		@Override
		public void onError(String result) {
			Toast.makeText(BrowseActivity.this, "浏览历史信息接口失败", Toast.LENGTH_SHORT).show();
		}
	};

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The request parameters are read from preferences before the request is made at the end
		// of onCreate.
		cid = PreferenceUtils.getCID(this);
		pver = PreferenceUtils.getVersionName(this);
		token = PreferenceUtils.getToken(this);
		deviceid = PreferenceUtils.getString(this, "deviceid");
		setContentView(R.layout.browsehistoryactivity);
		ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		browsehostory_recycleview = (RecyclerView) findViewById(R.id.browsehostory_recycleview);
		btn_clear = (Button) findViewById(R.id.btn_clear);

		browsehostory_recycleview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

		// Clearing deletes every stored record through the DAO. The in-memory lists are emptied
		// only when local history was non-empty. The adapter, if one was created, is told to drop
		// its data and redraw.
		btn_clear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				browseHistoryDao.deleteBrowseHistory();
				Log.e("deletedata", "BrowseHistoryPager中:");
				if(list!=null&&list.size()>0){
					if (lists != null) {
						lists.clear();
					}
					list.clear();
					Log.e("deletedata", "BrowseHistoryPager中lists:"+String.valueOf(lists));
				}
				if (browseHistoryPagerAdapter != null) {
					browseHistoryPagerAdapter.setDataNull();
					browseHistoryPagerAdapter.notifyDataSetChanged();
				}
			}
		});
		// The DAO is created after the clear listener is registered. This works because the
		// listener only uses the DAO when clicked, which can only happen after onCreate returns.
		browseHistoryDao = new BrowseHistoryDao(BrowseActivity.this);

		list = browseHistoryDao.getAllBrowseHistory();
		// Builds the id parameter, for example records with comic ids 12 and 34 give "12,34," and
		// then "12,34" once the trailing comma is cut. An empty history leaves ids as an empty
		// string, with nothing to cut.
		String ids = "";
		for (BrowseHistoryInfo l : list) {
			ids += l.getNumcomicid()+",";
		}
		if (ids.endsWith(",")) {
			ids = ids.substring(0, ids.length() - 1);
		}
		// The presenter's onCreate and attachView run before the request, so the callback is in
		// place when the response arrives.
		browseHistoryPresenter = new BrowseHistoryPresenter( BrowseActivity.this);
		browseHistoryPresenter.onCreate();
		browseHistoryPresenter.attachView(mBrowseHistoryView);
		browseHistoryPresenter.getMyBrowseHisComic(cid, pver, token, deviceid,  ids);


	}
}
