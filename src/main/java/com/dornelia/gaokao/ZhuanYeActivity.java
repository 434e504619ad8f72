/*
 * Shows the majors offered by one school. onCreate binds the list view and back button, then
 * initData reads the SchoolDetails extra, attaches the adapter and starts an HTTP fetch of that
 * school's majors page. The response HTML is parsed with Jsoup, and the text of each link inside
 * the first table1 element is appended to zhuanyes before the adapter is told to redraw. The
 * adapter reads zhuanyes directly, so the list field is the only state shared between the network
 * callback and the ListView.
 */
package com.dornelia.gaokao;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.dornelia.gaokao.model.SchoolDetails;
import com.dornelia.gaokao.request.MyRestClient;

import java.util.ArrayList;

import org.apache.http.Header;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * 专业列表
 * 
 */
public class ZhuanYeActivity extends BaseActivity implements OnClickListener {

	interface ProvinceSelectCallback {
		public void select(String name, int code);
	}

	/** 列表 */
	private ListView lvList;
	/** 列表适配器 */
	private mAdapter adapter;
	/**
	 * Starts empty and grows only in onSuccess, so the list shows no rows until the page has been
	 * parsed.
	 */
	private ArrayList<String> zhuanyes = new ArrayList<String>();
	/** 导航栏标题 */
	private TextView navbar_title;

	private SchoolDetails school;

	private void initData() {
		// Any exception here, including the one thrown when the intent has no schooldatails extra
		// and school is null, is swallowed and leaves the list empty.
		try {
			school = (SchoolDetails) getIntent().getSerializableExtra(
					"schooldatails");
			adapter = new mAdapter();
			lvList.setAdapter(adapter);
			getData();
			seatTitle("学校专业");
		} catch (Exception e) {
		}

	}

	/**
	 * The school id fills the single %s, so schoolid "52" requests .../specialty52.htm.
	 */
	private void getData() throws Exception {
		String url = String.format(
				"http://gkcx.eol.cn/schoolhtm/specialty/specialtyList/specialty%s.htm",
				school.schoolid);
		Log.e("sea", url);
		MyRestClient.get(url, null, new AsyncHttpResponseHandler() {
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
			public void onSuccess(int statusCode, Header[] headers, byte[] response) {
				// Only status 200 is parsed; any other success code leaves zhuanyes unchanged.
				if (200 == statusCode) {
					// new String(byte[]) decodes with the platform default charset.
					String result = new String(response);
					Document doc = Jsoup.parse(result);
					Elements tds = doc.getElementsByClass("table1");
					// first() returns null when no element has class table1: such a page lists
					// no majors.
					Element td = tds.first();
					Elements as = td == null ? new Elements() : td.getElementsByTag("a");
					for (Element a : as) {
						String zhuanye = a.text();
						zhuanyes.add(zhuanye);
						System.out.println(zhuanye);
					}
					// Needed so the ListView calls getCount again and draws the rows just added.
					adapter.notifyDataSetChanged();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] errorResponse,
					Throwable e) {

			}

			@Override
			public void onRetry(int retryNo) {

			}
		});
	}

	/**
	 * 初始化控件
	 */
	private void initLayout() {
		lvList = (ListView) findViewById(R.id.lvList);
	}

	private void seatTitle() {
		findViewById(R.id.btn_left).setOnClickListener(this);
		navbar_title = (TextView) findViewById(R.id.navbar_title);
		navbar_title.setText("选择省份");
	}

	private void initListener() {
		seatTitle();
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_area_list);
		// Must run before initData, which calls setAdapter on lvList.
		initLayout();
		initListener();
		initData();
	}

	class mAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return zhuanyes.size();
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
			View view = View.inflate(getApplicationContext(),
					R.layout.activity_list_item, null);
			final TextView tvName = (TextView) view.findViewById(R.id.tvName);
			// Reads zhuanyes at the same index getCount counts, so each row shows one parsed major
			// name.
			tvName.setText(zhuanyes.get(position));

			return view;
		}
	}
}
