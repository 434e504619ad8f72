/*
 * Lets the user search schools by keyword and open one of the results. The search button builds a
 * fresh SouDaXue query (first page, 100 results, a timestamped callback name and a timestamp), and
 * getData sends it, strips the JSONP wrapper and swaps the parsed School list into mSchoolList,
 * which the inner adapter reads directly. Tapping a row turns its School into a SchoolDetails and
 * starts the details screen under the key that screen reads. Rows report compare additions and
 * removals through the AddCallBack interface into compareSchools.
 */
package com.dornelia.gaokao;

import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.dornelia.gaokao.common.CommonData;
import com.dornelia.gaokao.model.School;
import com.dornelia.gaokao.model.SchoolDetails;
import com.dornelia.gaokao.request.MyRestClient;
import com.dornelia.gaokao.request.SouDaXue;
import com.dornelia.gaokao.widget.SchoolItem;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class SearchSchool extends BaseActivity implements SchoolItem.AddCallBack {

	public static String SCOREID_FLAG = "SCOREID_FLAG";
	public static String PROID_FLAG;
	public static String SUBTYPE_FLAG = "SUBTYPE_FLAG";

	private MyApplication application;

	private String callback;
	private SouDaXue souDaXue;
	private ListView lvList;
	private LinearLayout llEmpty;
	private EditText etKeyWord;

	/**
	 * Reads the mSchoolList field on every call rather than keeping its own copy.
	 */
	private mAdapter mDataAdapter;
	private boolean isLoading = false;
	private List<School> mSchoolList = new ArrayList<School>();
	/**
	 * School ids reported by the rows; the same id may be added twice, and delete removes one
	 * matching entry.
	 */
	private List<String> compareSchools = new ArrayList<String>();

	private void seatTitle() {

		findViewById(R.id.ivClose).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void initData() {
		mDataAdapter = new mAdapter();
		lvList.setAdapter(mDataAdapter);
	}

	private void initLayout() {
		lvList = (ListView) findViewById(R.id.lvSearchSchoolList);
		llEmpty = (LinearLayout) findViewById(R.id.llEmpty);
		etKeyWord = (EditText) findViewById(R.id.etKeyWord);

		findViewById(R.id.ivClearInput).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						etKeyWord.setText("");
					}
				});
		
		findViewById(R.id.tvSearch).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A new query object for each search, so a reply to an earlier search keeps the
				// callback name captured in its own getData call.
				souDaXue = new SouDaXue();
				souDaXue.page = 1;
				souDaXue.size = 100;
				souDaXue.keyWord1 = etKeyWord.getText().toString();
				souDaXue.callback = String.format("jQuery1830837030723458156_%d",
						System.currentTimeMillis());
				souDaXue.__ = System.currentTimeMillis();
				getData();
			}
		});
	}

	private void getData() {
		// The query's string form is appended to the base address.
		String url = CommonData.GET_SOUDAXUE + souDaXue.toString();
		Log.e("sea", CommonData.GET_SOUDAXUE + souDaXue.toString());
		// The server wraps the JSON in the callback name sent in souDaXue. A new search replaces
		// souDaXue before this reply may come, so the name is kept for this request.
		final String jsonpPrefix = souDaXue.callback + "(";
		MyRestClient.get(url, null, new AsyncHttpResponseHandler() {

			@Override
			public void onRetry(int retryNo) {
			}

			@Override
			public void onFinish() {
				super.onFinish();
				hide();
			}

			@Override
			public void onStart() {
				show();
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] response) {

				if (200 == statusCode) {
					String result = new String(response);
					Log.e("sea", result);
					// The callback prefix and the trailing ");" are removed before parsing.
					JSONObject jsonObject = JSON.parseObject(result.replace(
							jsonpPrefix, "").replaceFirst("\\);$", ""));

					// A missing "school" key shows the empty panel; a key holding an empty array
					// still shows the list, with no rows.
					if (jsonObject.getString("school") != null) {

						// Replaces the list object rather than filling it, and the adapter reads
						// mSchoolList on every call, so notifyDataSetChanged picks up the new
						// list.
						mSchoolList = JSON.parseArray(
								jsonObject.getString("school"), School.class);

						lvList.setVisibility(View.VISIBLE);
						llEmpty.setVisibility(View.GONE);
						mDataAdapter.notifyDataSetChanged();
					} else {
						lvList.setVisibility(View.GONE);
						llEmpty.setVisibility(View.VISIBLE);
					}

				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] errorResponse, Throwable e) {
				// A failed request shows the empty panel, hiding any earlier results.
				lvList.setVisibility(View.GONE);
				llEmpty.setVisibility(View.VISIBLE);
			}

		});

	}

	@Override
	public void onBackPressed() {
		finish();
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_searchschool_list);
		application = (MyApplication) getApplication();
		seatTitle();
		initLayout();
		initData();
	}

	class mAdapter extends BaseAdapter {

		class viewHolder {
			SchoolItem mSchoolItem;
		}

		@Override
		public int getCount() {
			return mSchoolList.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		/**
		 * Null observers are ignored rather than passed to the base class.
		 */
		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
			if (observer != null) {
				super.unregisterDataSetObserver(observer);
			}
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// Rows are SchoolItem views recycled through the holder kept in the tag; each bind
			// resets the data, hides the compare control and replaces the click listener so it
			// uses this row's position.
			viewHolder holder = null;
			if (convertView == null) {
				convertView = new SchoolItem(getApplicationContext());
				holder = new viewHolder();
				holder.mSchoolItem = (SchoolItem) convertView;
				convertView.setTag(holder);
			} else {
				holder = (viewHolder) convertView.getTag();
			}
			holder.mSchoolItem.setData(mSchoolList.get(position),
					SearchSchool.this);
			holder.mSchoolItem.bijiao.setVisibility(View.GONE);

			holder.mSchoolItem.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// 进入学校详细信息界面
					Intent intent = new Intent(SearchSchool.this,
							SchoolDetailsActivity.class);
					// The School is read at click time from the current list at the position
					// captured when the row was bound.
					SchoolDetails schoolDetails = new SchoolDetails(
							mSchoolList.get(position));
					intent.putExtra("schooldatails", schoolDetails);
					startActivity(intent);
				}
			});
			holder.mSchoolItem.setAddCallBack(SearchSchool.this);
			return convertView;
		}

	}

	/**
	 * Called by a row; the refresh rebinds the visible rows.
	 */
	@Override
	public void add(String schoolId) {
		compareSchools.add(schoolId);
		mDataAdapter.notifyDataSetChanged();
	}

	@Override
	public void delete(String schoolId) {
		// Removes the first equal entry; an id not in the list leaves it unchanged.
		compareSchools.remove(schoolId);
		mDataAdapter.notifyDataSetChanged();
	}

}
