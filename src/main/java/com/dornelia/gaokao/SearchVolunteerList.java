/*
 * Shows a list of recommended schools and lets the user pick two or three of them to compare.
 * onCreate wires the title bar, finds the views, then loads data; the load needs lvList, so that
 * order is fixed. getData fetches a JSONP-style response built from the GufenXuanDaXue extra,
 * strips the callback wrapper and parses its "school" array into mVolunteerList, which mAdapter
 * renders as VolunteerItem rows. Each row reports its checkbox through add/delete, which fill
 * compareSchools, and the compare button turns those ids into SouDaXue requests for SchoolCompare.
 */
package com.dornelia.gaokao;

import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.dornelia.gaokao.common.CommonData;
import com.dornelia.gaokao.model.DaXue;
import com.dornelia.gaokao.model.SchoolDetails;
import com.dornelia.gaokao.request.GufenXuanDaXue;
import com.dornelia.gaokao.request.MyRestClient;
import com.dornelia.gaokao.request.SouDaXue;
import com.dornelia.gaokao.widget.VolunteerItem;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class SearchVolunteerList extends BaseActivity implements VolunteerItem.AddCallBack {
	public static String SCOREID_FLAG = "SCOREID_FLAG";
	public static String PROID_FLAG;
	public static String SUBTYPE_FLAG = "SUBTYPE_FLAG";
	private ListView lvList;
	private LinearLayout llEmpty;
	private TextView navbar_title;
	private mAdapter mDataAdapter;
	private boolean isLoading = false;
	/**
	 * Replaced wholesale on each successful load; the adapter reads this field on every call, so
	 * reassigning it plus notifyDataSetChanged is enough.
	 */
	private List<DaXue> mVolunteerList = new ArrayList<DaXue>();
	private String callback;
	private MyApplication application;
	private GufenXuanDaXue gufenXuanDaXue;
	/**
	 * Ids the rows have checked for comparison; add caps this at three entries.
	 */
	private List<String> compareSchools = new ArrayList<String>(); 
	
	
	private void seatTitle() {
		findViewById(R.id.btn_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.compare).setVisibility(View.VISIBLE);
		findViewById(R.id.compare).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(compareSchools.size()>3)
				{
					Toast.makeText(SearchVolunteerList.this, "最多选择3个学校", Toast.LENGTH_SHORT).show();
					return;
				}
				// Together with the check above, comparison only starts with two or three ids
				// selected.
				if(compareSchools.size()<2)
				{
					Toast.makeText(SearchVolunteerList.this, "至少选择2个学校", Toast.LENGTH_SHORT).show();
					return;
				}
				Intent intent = new Intent(SearchVolunteerList.this, SchoolCompare.class);
				// Each selected school gets its own request: page 1, up to 100 rows, and a
				// timestamp-suffixed callback and "__" value.
				SouDaXue souDaXue1 = new SouDaXue();
				souDaXue1.page = 1;
				souDaXue1.size = 100;
				souDaXue1.schoolid = compareSchools.get(0);
				souDaXue1.callback = String.format("jQuery1830837030723458156_%d", System.currentTimeMillis());
				souDaXue1.__ = System.currentTimeMillis();
				SouDaXue souDaXue2 = new SouDaXue();
				souDaXue2.page = 1;
				souDaXue2.size = 100;
				souDaXue2.schoolid = compareSchools.get(1);
				souDaXue2.callback = String.format("jQuery1830837030723458156_%d", System.currentTimeMillis());
				souDaXue2.__ = System.currentTimeMillis();
				intent.putExtra("souDaXue1", souDaXue1);
				intent.putExtra("souDaXue2", souDaXue2);
				// A third request is attached only when three schools are selected, so
				// SchoolCompare sees "souDaXue3" only in that case.
				if(compareSchools.size()==3){
				SouDaXue souDaXue3 = new SouDaXue();
				souDaXue3.page = 1;
				souDaXue3.size = 100;
				souDaXue3.schoolid = compareSchools.get(2);
				souDaXue3.callback = String.format("jQuery1830837030723458156_%d", System.currentTimeMillis());
				souDaXue3.__ = System.currentTimeMillis();
				intent.putExtra("souDaXue3", souDaXue3);
				}
				startActivity(intent);
			}
		});
		navbar_title = (TextView) this.findViewById(R.id.navbar_title);
		navbar_title.setText("推荐学校");
	}

	private void initData() {
		// Must be read before getData, which splices gufenXuanDaXue.toString() into the URL.
		gufenXuanDaXue = (GufenXuanDaXue) getIntent().getSerializableExtra("gufenXuanDaXue");
		mDataAdapter = new mAdapter();
		lvList.setAdapter(mDataAdapter);
		getData();
	}

	private void initLayout() {
		lvList = (ListView) findViewById(R.id.lvList);
		llEmpty = (LinearLayout) findViewById(R.id.llEmpty);
	}

	private void getData() {
		// Kept in a field because onSuccess strips exactly this name from the response.
		callback = String.format("jQuery18309023560569621623_%d", System.currentTimeMillis());
		// The URL is GET_TUIJIAN, then "callback=" plus the name, then whatever
		// gufenXuanDaXue.toString() yields, then a "&_=" timestamp.
		String url = CommonData.GET_TUIJIAN + "callback=" + callback + gufenXuanDaXue.toString() + "&_=" + System.currentTimeMillis();
		Log.e("sea", CommonData.GET_TUIJIAN  + gufenXuanDaXue.toString());
		MyRestClient.get(url, null, new AsyncHttpResponseHandler() {
			// show() and hide() bracket the request; onFinish runs after both success and failure.
			public void onStart() {
				show();
			};
			@Override
			public void onFinish() {
				super.onFinish();
				hide();
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] response) {
				if (200 == statusCode) {
					String result = new String(response);
					Log.e("sea",result);
					// Unwraps the JSONP text: for a body "cb({...});" the "cb(" prefix is removed
					// and the regex drops the trailing ");", leaving "{...}" for fastjson.
					JSONObject jsonObject = JSON.parseObject(result.replace(callback + "(", "").replaceFirst("\\);$", ""));
					// A missing "school" key switches to the empty view; a non-200 success code
					// changes nothing.
					if (jsonObject.getString("school") == null) {
						lvList.setVisibility(View.GONE);
						llEmpty.setVisibility(View.VISIBLE);
					} else {
						mVolunteerList = JSON.parseArray(jsonObject.getString("school"), DaXue.class);// json解析
						mDataAdapter.notifyDataSetChanged();
					}
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
				// Any failure hides the list and shows the empty view.
				lvList.setVisibility(View.GONE);
				llEmpty.setVisibility(View.VISIBLE);
			}

			@Override
			public void onRetry(int retryNo) {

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
		setContentView(R.layout.activity_index_searchvolunteer_list);
		application = (MyApplication) getApplication();
		seatTitle();
		initLayout();
		initData();
	}

	/**
	 * getItem returns null and getItemId returns 0, so rows are looked up only by position in
	 * mVolunteerList.
	 */
	class mAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return mVolunteerList.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			viewHolder holder;
			// A VolunteerItem is created once per recycled view and kept through the holder stored
			// in the tag.
			if (convertView == null) {
				convertView = new VolunteerItem(getApplicationContext());
				holder = new viewHolder();
				holder.mVolunteerItem = (VolunteerItem) convertView;
				convertView.setTag(holder);
			} else {
				holder = (viewHolder) convertView.getTag();
			}
			holder.mVolunteerItem.setData(mVolunteerList.get(position),SearchVolunteerList.this);
			// The click listener is reset on every bind so the captured position matches the row
			// now shown.
			holder.mVolunteerItem.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(SearchVolunteerList.this, SchoolDetailsActivity.class);
					SchoolDetails schoolDetails = new SchoolDetails(mVolunteerList.get(position));
					intent.putExtra("schooldatails", schoolDetails);
					startActivity(intent);
				}
			});
			// Routes the row's add/delete calls back to this activity.
			holder.mVolunteerItem.setAddCallBack(SearchVolunteerList.this);
			return convertView;
		}
		class viewHolder {
			private VolunteerItem mVolunteerItem;
		}
		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
			if (observer != null) {
				super.unregisterDataSetObserver(observer);
			}
		}
	}

	@Override
	public void add(String schoolId) {
		if(compareSchools.size()>=3)
		{
			Toast.makeText(SearchVolunteerList.this, "最多选择3个学校", Toast.LENGTH_SHORT).show();
			return;
		}
		compareSchools.add(schoolId);
		mDataAdapter.notifyDataSetChanged();
		
	}

	@Override
	public void delete(String schoolId) {
		// Removes the first equal id; an id that is not present leaves the list unchanged.
		compareSchools.remove(schoolId);
		mDataAdapter.notifyDataSetChanged();
		
	}
}
