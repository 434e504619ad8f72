/*
 * Shows a list of schools fetched by one HTTP GET and lets the user mark two or three of them to
 * open a side-by-side comparison. onCreate runs initLayout, then initData, then seatTitle, and
 * that order matters: initData needs lvList from initLayout, and seatTitle reads souDaXue, which
 * initData loads from the intent. The response replaces mSchoolList, which the inner adapter reads
 * by position. Each SchoolItem row reports checks and unchecks through add and delete, which keep
 * compareSchools up to date for the compare button.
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
import com.dornelia.gaokao.model.School;
import com.dornelia.gaokao.model.SchoolDetails;
import com.dornelia.gaokao.request.MyRestClient;
import com.dornelia.gaokao.request.SouDaXue;
import com.dornelia.gaokao.widget.SchoolItem;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class DaXueListActivity extends BaseActivity implements
		SchoolItem.AddCallBack
{
	public static String PROID_FLAG;

	public static String SCOREID_FLAG = "SCOREID_FLAG";
	public static String SUBTYPE_FLAG = "SUBTYPE_FLAG";

	private ListView lvList;
	private SouDaXue souDaXue;
	private mAdapter mDataAdapter;
	private LinearLayout llEmpty;

	private MyApplication application;

	private boolean isLoading = false;

	/**
	 * Replaced as a whole when a response arrives; until then it is empty, so the list shows no
	 * rows.
	 */
	private List<School> mSchoolList = new ArrayList<School>();
	private TextView navbar_title;
	/**
	 * School ids in the order they were checked; add keeps the list at three entries or fewer.
	 */
	private List<String> compareSchools = new ArrayList<String>();

	private void seatTitle()
	{
		findViewById(R.id.btn_left).setOnClickListener(
				new View.OnClickListener()
				{

					@Override
					public void onClick(View v)
					{
						finish();
					}
				});

		findViewById(R.id.compare).setVisibility(View.VISIBLE);
		findViewById(R.id.compare).setOnClickListener(
				new View.OnClickListener()
				{

					@Override
					public void onClick(View v)
					{
						if (compareSchools.size() > 3)
						{
							Toast.makeText(DaXueListActivity.this,
									"最多选择3个学校", Toast.LENGTH_SHORT).show();
							return;
						}

						if (compareSchools.size() < 2)
						{
							Toast.makeText(DaXueListActivity.this,
									"至少选择2个学校", Toast.LENGTH_SHORT).show();
							return;
						}

						// Builds one request object per chosen school, each set to page 1 and size
						// 100. For example, ids [a, b] become the extras souDaXue1 and souDaXue2,
						// and souDaXue3 is added only when a third id exists.
						Intent intent = new Intent(DaXueListActivity.this,
								SchoolCompare.class);
						// 设置请求参数
						SouDaXue souDaXue1 = new SouDaXue();
						souDaXue1.page = 1;
						souDaXue1.size = 100;
						souDaXue1.schoolid = compareSchools.get(0);
						souDaXue1.callback = String.format(
								"jQuery1830837030723458156_%d",
								System.currentTimeMillis());
						souDaXue1.__ = System.currentTimeMillis();

						SouDaXue souDaXue2 = new SouDaXue();
						souDaXue2.page = 1;
						souDaXue2.size = 100;
						souDaXue2.schoolid = compareSchools.get(1);
						souDaXue2.callback = String.format(
								"jQuery1830837030723458156_%d",
								System.currentTimeMillis());
						souDaXue2.__ = System.currentTimeMillis();

						intent.putExtra("souDaXue1", souDaXue1);
						intent.putExtra("souDaXue2", souDaXue2);

						if (compareSchools.size() == 3)
						{
							SouDaXue souDaXue3 = new SouDaXue();
							souDaXue3.page = 1;
							souDaXue3.size = 100;
							souDaXue3.schoolid = compareSchools.get(2);
							souDaXue3.callback = String.format(
									"jQuery1830837030723458156_%d",
									System.currentTimeMillis());
							souDaXue3.__ = System
									.currentTimeMillis();

							intent.putExtra("souDaXue3", souDaXue3);
						}

						
						startActivity(intent);
					}
				});

		navbar_title = (TextView) findViewById(R.id.navbar_title);
		// souDaXue is already set at this point, because onCreate calls initData before seatTitle.
		navbar_title.setText(souDaXue.schoolflag);

	}

	private void initData()
	{
		// The caller must pass a Serializable "souDaXue" extra; getData and seatTitle dereference
		// it without a null check.
		souDaXue = (SouDaXue) getIntent().getSerializableExtra("souDaXue");

		// The adapter is installed before the request starts, so the list is empty until onSuccess
		// notifies it.
		mDataAdapter = new mAdapter();
		lvList.setAdapter(mDataAdapter);
		getData();
	}

	private void initLayout()
	{
		lvList = (ListView) findViewById(R.id.lvList);
		llEmpty = (LinearLayout) findViewById(R.id.llEmpty);
	}

	private void getData()
	{
		// The query part comes entirely from souDaXue.toString(), which is appended to the base
		// address.
		String url = CommonData.GET_SOUDAXUE + souDaXue.toString();

		Log.e("sea", CommonData.GET_SOUDAXUE + souDaXue.toString());

		MyRestClient.get(url, null, new AsyncHttpResponseHandler()
		{

			@Override
			public void onRetry(int retryNo)
			{
				// called when request is retried

			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] response)
			{
				// Only status 200 is parsed; any other success code leaves the list and the empty
				// view as they were.
				if (200 == statusCode)
				{
					String result = new String(response);
					
					
					Log.e("sea", result);
					
					// strip the JSONP wrapper "callback(...);"
					result = result.replace(souDaXue.callback + "(", "").replaceFirst("\\);$", "");
					// The body must be wrapped with exactly souDaXue.callback for the prefix to be
					// removed before parsing.
					JSONObject jsonObject = JSON.parseObject(result);

					// A missing "school" key switches to the empty view. An empty array still
					// shows the list, with zero rows.
					if (jsonObject.getString("school") != null)
					{
						mSchoolList = JSON.parseArray(
								jsonObject.getString("school"), School.class);
						mDataAdapter.notifyDataSetChanged();
					}
					else
					{
						lvList.setVisibility(View.GONE);
						llEmpty.setVisibility(View.VISIBLE);
					}

				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] errorResponse, Throwable e)
			{
				lvList.setVisibility(View.GONE);
				llEmpty.setVisibility(View.VISIBLE);
			}

			// show and hide bracket the request. onFinish runs after either onSuccess or
			// onFailure, so the progress display is always hidden.
			@Override
			public void onStart()
			{
				// called before request is started
				show();
			}

			@Override
			public void onFinish()
			{
				super.onFinish();
				hide();
			}
		});
	}

	@Override
	public void onBackPressed()
	{
		finish();
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_index_searchvolunteer_list);

		application = (MyApplication) getApplication();

		initLayout();
		initData();
		seatTitle();
	}

	class mAdapter extends BaseAdapter
	{

		@Override
		public int getCount()
		{
			return mSchoolList.size();
		}

		@Override
		public Object getItem(int position)
		{
			return null;
		}

		@Override
		public long getItemId(int position)
		{
			return 0;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent)
		{
			// Rows are recycled. A new SchoolItem is created only when convertView is null, and
			// its holder is stored in the tag for later reuse.
			viewHolder mViewHolder = null;

			if (convertView == null)
			{
				convertView = new SchoolItem(getApplicationContext());
				mViewHolder = new viewHolder();
				mViewHolder.mSchoolItem = (SchoolItem) convertView;
				convertView.setTag(mViewHolder);
			}
			else
			{
				mViewHolder = (viewHolder) convertView.getTag();
			}
			// Every call rebinds the data and the click listener, so a recycled row always uses
			// the current position and never a stale one.
			mViewHolder.mSchoolItem.setData(mSchoolList.get(position),
					DaXueListActivity.this);

			mViewHolder.mSchoolItem
					.setOnClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							// 跳转
							Intent intent = new Intent(DaXueListActivity.this,
									SchoolDetailsActivity.class);

							// The clicked school is wrapped in SchoolDetails under the key
							// "schooldatails", which the detail screen must read with that same
							// spelling.
							SchoolDetails schoolDetails = new SchoolDetails(
									mSchoolList.get(position));
							intent.putExtra("schooldatails", schoolDetails);
							startActivity(intent);
						}
					});
			// Gives every row this activity as its callback, so checking or unchecking any row
			// reaches add or delete.
			mViewHolder.mSchoolItem.setAddCallBack(DaXueListActivity.this);
			return convertView;
		}

		class viewHolder
		{
			SchoolItem mSchoolItem;
		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer)
		{
			// Passes an observer to the base class only when it is non-null; a null observer is
			// ignored.
			if (observer != null)
				super.unregisterDataSetObserver(observer);
		}

	}

	@Override
	public void add(String schoolId)
	{
		// With three ids already stored, a fourth add only shows the toast, and the id is not
		// recorded.
		if (compareSchools.size() >= 3)
		{
			Toast.makeText(DaXueListActivity.this, "最多选择3个学校",
					Toast.LENGTH_SHORT).show();

		}
		else
		{
			compareSchools.add(schoolId);
			// Redraws the rows so each SchoolItem can reflect the changed selection.
			mDataAdapter.notifyDataSetChanged();

		}

	}

	@Override
	public void delete(String schoolId)
	{
		// Removes the first matching id; an id that is not in the list leaves it unchanged.
		compareSchools.remove(schoolId);
		mDataAdapter.notifyDataSetChanged();

	}
}
