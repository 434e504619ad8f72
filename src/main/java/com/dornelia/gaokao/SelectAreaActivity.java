/*
 * Shows a province picker and returns the chosen province to the caller. Provinces come from the
 * area_info string array, where each entry is "id,name". The caller passes the current id and name
 * as extras, and the row whose name matches is flagged. Tapping a row puts the id and name back as
 * result extras under the same keys and finishes.
 */
package com.dornelia.gaokao;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

public class SelectAreaActivity extends BaseActivity implements
		View.OnClickListener {
	private TextView  navbar_title;
	
	private ListView lvList;
	private String[] arrAreaList;
	private String selectAreaName = "北京";
	/**
	 * Both defaults are overwritten in initIntentData before any row is drawn.
	 */
	private int selectAreaID = 11;
	public static String SELECT_AREA_FROM_LONG_FLAG = "SELECT_AREA_FROM_LONG_FLAG";
	private ProvinceSelectCallback callback;
	public void setCallback(ProvinceSelectCallback callback) {
		this.callback = callback;
	}

	private void initData() {
		// An entry such as "11,X" gives id 11 from part 0 and name X from part 1.
		arrAreaList = getResources().getStringArray(R.array.area_info);
		try {
			adapter = new mAdapter();
			lvList.setAdapter(adapter);
		} catch (Exception e) {

		}
	}

	private void initIntentData() {
		// The id falls back to 11 when the extra is absent; the name becomes null, and then no row
		// matches.
		selectAreaID = getIntent().getIntExtra(Home.SELECT_AREA_SELECTID, 11);
		selectAreaName = getIntent().getStringExtra(SELECT_AREA_FROM_LONG_FLAG);
	}

	private void initLayout() {
		lvList = (ListView) this.findViewById(R.id.lvList);

	}
	
	
	private void seatTitle() {
		findViewById(R.id.btn_left).setOnClickListener(this);
		navbar_title = (TextView) this.findViewById(R.id.navbar_title);
		navbar_title.setText("选择省份");
	}
	
	private void initListener() {
		seatTitle();
		findViewById(R.id.llUseThisArea).setOnClickListener(this);
		lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Integer.parseInt throws if part 0 of the entry is not an integer.
				selectAreaID = Integer.parseInt(arrAreaList[position].split(",")[0]);
				selectAreaName = arrAreaList[position].split(",")[1];
				Intent data = new Intent();
				// These are the same keys initIntentData reads, so the caller can pass the result
				// straight back in next time.
				data.putExtra(Home.SELECT_AREA_SELECTID, selectAreaID);
				data.putExtra(SELECT_AREA_FROM_LONG_FLAG,selectAreaName);
				SelectAreaActivity.this.setResult(RESULT_OK, data);
				adapter.notifyDataSetChanged();
				finish();
			}
		});
	}

	/**
	 * Finishes without setResult, so unless a row was tapped the caller gets RESULT_CANCELED.
	 */
	private void useThisArea() {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_select_area_list);
		initIntentData();
		initLayout();
		initListener();
		initData();
	}

	@Override
	public void onBackPressed() {
		// super is not called; finish() alone closes the screen without setting a result.
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			finish();
			break;
		case R.id.llUseThisArea:
			useThisArea();
			break;
		default:
			break;
		}
	}

	class mAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return arrAreaList.length;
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
		public View getView(int position, View convertView, ViewGroup parent) {
			viewHolder holder;
			if (convertView == null) {
				convertView = View.inflate(getApplicationContext(),
						R.layout.activity_select_area_item, null);

				holder = new viewHolder();
				holder.tvName = (TextView) convertView.findViewById(R.id.tvName);
				holder.tvID = (TextView) convertView.findViewById(R.id.tvID);
				holder.ivSelectFlag = (ImageView) convertView
						.findViewById(R.id.ivSelectFlag);

				convertView.setTag(holder);
			} else {
				holder = (viewHolder) convertView.getTag();
			}
			holder.tvID.setText(arrAreaList[position].split(",")[0]);
			holder.tvName.setText(arrAreaList[position].split(",")[1]);

			// The selection flag is matched by name, not by id.
			if (!arrAreaList[position].split(",")[1].equals(selectAreaName)) {
				holder.ivSelectFlag.setVisibility(View.GONE);
			} else {
				holder.ivSelectFlag.setVisibility(View.VISIBLE);
			}
			Log.e("sea", arrAreaList[position].split(",")[0] + "   " + selectAreaID);
			return convertView;
		}

		class viewHolder {
			private TextView tvName;
			private TextView tvID;
			private ImageView ivSelectFlag;
		}

	}

	/**
	 * Assigned in initData; the item click handler calls it.
	 */
	private mAdapter adapter;

	
	//*省份选择监听*/
	interface  ProvinceSelectCallback
	{
		void select(String selectAreaName,int selectAreaID);
	}

}
