/*
 * Shows the details of one school handed over in the launching intent and keeps them up to date as
 * network replies arrive. initData reads the SchoolDetails, fills the layout through setData,
 * wires the click targets and starts four independent requests: a JSONP click count, an
 * introduction page, a detail page and a photo list page. Each success handler writes one field of
 * the shared school object or the shared images list. The first three then call setData again,
 * which rewrites every bound view from the whole object, so the replies may arrive in any order.
 * initData has to run before seatTitle because it is what assigns school.
 */
package com.dornelia.gaokao;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.dornelia.gaokao.common.CommonData;
import com.dornelia.gaokao.common.LocalDisplay;
import com.dornelia.gaokao.model.SchoolDetails;
import com.dornelia.gaokao.request.MyRestClient;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

import org.apache.http.Header;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class SchoolDetailsActivity extends BaseActivity {

	/**
	 * Filled from the intent, then changed in place by the request handlers; the same object is
	 * forwarded to the specialty screen.
	 */
	private SchoolDetails school;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private ImageView schoolView; // 学校代表图
	private TextView schoolViewNum; // 学生生活图片数
	/**
	 * Full-size photo addresses, appended by the photo-list reply and read by both gallery click
	 * handlers at click time.
	 */
	private ArrayList<String> images = new ArrayList<String>(); // 学生生活图片地址

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_school_indexinfo);

		initData();
		seatTitle(school.schoolname);
	}

	private void initData() {
		try {
			// The key must match what the search screen puts in the intent. Any exception from
			// here on, a missing extra included, is caught at the end and only printed, leaving
			// the rest of the setup undone.
			school = (SchoolDetails) getIntent().getSerializableExtra(
					"schooldatails");
			setData(school, this);

			// setData has already tried to fill these rows; they are hidden when the value is null
			// or empty.
			if (TextUtils.isEmpty(school.membership)) {
				findViewById(R.id.membership).setVisibility(View.GONE);
			}

			if (TextUtils.isEmpty(school.schoolnature)) {
				findViewById(R.id.schoolnature).setVisibility(View.GONE);
			}

			schoolView = (ImageView) findViewById(R.id.ivSchoolImage);
			schoolViewNum = (TextView) findViewById(R.id.tvImg_total);
			ImageView logoView = (ImageView) findViewById(R.id.schoolid);
			// 显示学校logo图
			DisplayImageOptions options = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.xuexiao_logo)
					.showImageForEmptyUri(R.drawable.xuexiao_logo)
					.showImageOnFail(R.drawable.xuexiao_logo).cacheInMemory(true)
					.cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
					.displayer(new RoundedBitmapDisplayer(LocalDisplay.dp2px(40)))
					.build();

			// The logo address is a shared template with the school id substituted; loading, an
			// empty address and failure all show the same placeholder, with corners rounded by a
			// 40 dp radius.
			imageLoader.displayImage(
					String.format(CommonData.LOGO_BASE_URL, school.schoolid),
					logoView, options);

			findViewById(R.id.llSchoolLife).setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// Opens the gallery at the first photo with whatever the images list
							// holds at click time; before the photo-list reply arrives that list
							// is empty.
							Intent intent  = new Intent(SchoolDetailsActivity.this,ViewPagerActivity.class);
							intent.putExtra("position", 0);
							intent.putExtra("urls", images);
							startActivity(intent);
						}
					});
			
			findViewById(R.id.images).setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// Same target and extras as the school-life row, so both views open
							// the same gallery.
							Intent intent  = new Intent(SchoolDetailsActivity.this,ViewPagerActivity.class);
							intent.putExtra("position", 0);
							intent.putExtra("urls", images);
							startActivity(intent);
						}
					});

			findViewById(R.id.llScoreInfo).setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// Opens the school's site in whatever app handles a view of that URI; a
							// school with no site opens nothing, and one without a scheme is http.
							if (TextUtils.isEmpty(school.guanwang)) {
								return;
							}
							Uri uri = Uri.parse(school.guanwang);
							if (uri.getScheme() == null) {
								uri = Uri.parse("http://" + school.guanwang);
							}
							Intent intent = new Intent(Intent.ACTION_VIEW, uri);
							startActivity(intent);
						}
					});

			findViewById(R.id.llSpecialty).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(
									SchoolDetailsActivity.this,
									ZhuanYeActivity.class);
							// Forwards the same school object, so the next screen also sees fields
							// filled by replies that finished before the click.
							intent.putExtra("schooldatails", school);
							startActivity(intent);
						}
					});
			
			// The four requests are sent back to back and not chained; each calls show when it
			// starts and hide when it finishes.
			getDataClicks();
			getDataJianjie();
			getData();
			getDataImages();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void getDataClicks() throws Exception {

		// The timestamp makes the callback name differ for each request, and the same name is
		// stripped from the reply below, so the two must stay in step.
		final String callback = String.format("jQuery18303108642471488565_%d",
				System.currentTimeMillis());
		final String url = String
				.format("http://click.gkcx.eol.cn/front/click/school?messtype=jsonp&schoolID=%s&callback=%s&_=%d",
						school.schoolid, callback, System.currentTimeMillis());
		Log.e("sea", url);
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
				// Only a 200 reply is used; other statuses and failures leave the click count as
				// it was.
				if (200 == statusCode) {
					String result = new String(response);
					// The reply is the callback name, "(", a JSON object and ");". For the reply
					// cb({"school":[{"count":"57"}]}); with callback cb, stripping leaves the
					// object, and the first element's count "57" becomes school.clicks.
					JSONArray counts = JSON
							.parseObject(
									result.replace(callback + "(", "").replaceFirst("\\);$", ""))
							.getJSONArray("school");

					// A school that the click server doesn't count comes as an empty array.
					if (!counts.isEmpty()) {
						school.clicks = counts.getJSONObject(0).getString("count");

						setData(school, SchoolDetailsActivity.this);
					}
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] errorResponse, Throwable e) {

			}

		});

	}

	private void getDataJianjie() throws Exception {

		// The address is built from the school id alone; the reply is HTML, not JSON, so jsoup
		// parses it.
		final String url = String.format(
				"http://gkcx.eol.cn/schoolhtm/schoolInfo/%s/10056/detail.htm",
				school.schoolid);
		Log.e("sea", url);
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

					String html = new String(response);
					Document doc = Jsoup.parse(html);

					Elements content = doc.getElementsByClass("Scores");

					// The introduction is the text of each p element inside the first "Scores"
					// block, one per line; a page without one gives none.
					Elements paragraphs = content.isEmpty() ? new Elements()
							: content.first().getElementsByTag("p");

					StringBuffer buffer = new StringBuffer();

					for (Element paragraph : paragraphs) {
						String text = paragraph.text();
						buffer.append(text);
						buffer.append("\r\n");
						System.out.println(text);
					}

					// Replaces any earlier introduction; a page with no paragraphs gives an empty
					// string, which setData then shows.
					school.jianjie = buffer.toString();

					setData(school, SchoolDetailsActivity.this);

				}

			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] errorResponse, Throwable e) {

			}

		});

	}

	private void getDataImages() throws Exception {

		final String url = String.format(
				"http://gkcx.eol.cn/schoolhtm/%s/schoolImageList/list_1.htm",
				school.schoolid);
		Log.e("sea", url);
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

					String html = new String(response);
					Document doc = Jsoup.parse(html);

					// Thumbnails are the img elements inside the element with id small_ul.
					Element content = doc.getElementById("small_ul");

					// A page without the list has no photos.
					Elements links = content == null ? new Elements()
							: content.getElementsByTag("img");

					for (Element link : links) {
						String src = link.attr("src");
						System.out.println(src);
						// Removing "_thumb" turns a thumbnail address into the full image's, so
						// ".../p1_thumb.jpg" becomes ".../p1.jpg"; every occurrence in the address
						// is removed.
						images.add(src.replace("_thumb", ""));
					}

					DisplayImageOptions options = new DisplayImageOptions.Builder()
							.showImageOnLoading(R.drawable.school_image_default)
							.showImageForEmptyUri(
									R.drawable.school_image_default)
							.showImageOnFail(R.drawable.school_image_default)
							.cacheInMemory(true).cacheOnDisc(true)
							.bitmapConfig(Bitmap.Config.RGB_565)
							.displayer(new RoundedBitmapDisplayer(LocalDisplay.dp2px(40)))
							.build();

					// Shows the first gallery image as the cover, if there is one, and the list
					// size as the count.
					if (!images.isEmpty()) {
						imageLoader.displayImage(images.get(0), schoolView, options);
					}
					// The count is the size of the whole list, so three img elements show "3".
					schoolViewNum.setText(String.valueOf(images.size()));
				}

			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] errorResponse, Throwable e) {

			}

		});

	}

	private void getData() throws Exception {

		// The address comes from a shared template with the school id substituted.
		final String url = String.format(CommonData.GET_SCHOOLDETAILS,
				school.schoolid);
		Log.e("sea", url);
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

					String html = new String(response);
					Document doc = Jsoup.parse(html);
					// Reads the cell right after the first td of the first table as the school
					// property text; a page without one gives an empty text.
					Elements xueke = doc.select("table").eq(0)
							.select("td").eq(0).next();
					Log.e("sea xueke = ", xueke.text());
					// Overwrites whatever property the intent carried, even when the cell was not
					// found.
					school.schoolproperty = xueke.text();
					Log.e("sea xueke = ", doc.select("#people_heat")
							.text());
					setData(school, SchoolDetailsActivity.this);
				}

			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] errorResponse, Throwable e) {

			}

		});
	}

	/**
	 * Binds the object to the layout by name: for each declared field of the school, the view
	 * whose id has the same name is looked up, and fields without a matching TextView are skipped.
	 * The view's tag picks the binding: a tag containing "%s" is a format template, so tag
	 * "Clicks: %s" with clicks "57" shows "Clicks: 57"; a tag containing "boolean" shows the view
	 * only when the value is "1"; any other tag, or none, sets the value as the text. Values come
	 * through getters and are cast to CharSequence, so bound fields need getters returning
	 * strings.
	 */
	private void setData(SchoolDetails school, Activity activity) {
		String[] fields = getFieldNames(school);

		for (int i = 0; i < fields.length; i++) {

			// getIdentifier gives 0 when no id of that name exists.
			int id = activity.getResources().getIdentifier(fields[i], "id",
					activity.getPackageName());

			View cview = findViewById(id);
			if (cview != null && cview instanceof TextView) {

				String tag = (String) ((TextView) cview).getTag();
				Log.e("sea", "tag is " + tag);
				if ((tag != null) && tag.contains("%s")) {
					((TextView) cview).setText(String
							.format(tag, (CharSequence) getFieldValueByName(fields[i],
									school)));
				} else if (tag != null && tag.contains("boolean")) {
					if (getFieldValueByName(fields[i], school)
							.equals("1")) {
						cview.setVisibility(View.VISIBLE);
					} else {
						cview.setVisibility(View.GONE);
					}
				} else {
					((TextView) cview).setText((CharSequence) getFieldValueByName(
							fields[i], school));
				}

			}

		}

	}

	/**
	 * 获取属性名数组
	 * */
	private String[] getFieldNames(Object o) {
		// Returns only fields declared by the object's own class, private ones included and
		// inherited ones not; null only if reflection is refused.
		try {
			Field[] fields = o.getClass().getDeclaredFields();
			String[] fieldNames = new String[fields.length];
			for (int i = 0; i < fields.length; i++) {
				fieldNames[i] = fields[i].getName();
			}
			return fieldNames;
		} catch (SecurityException e) {
			e.printStackTrace();
			System.out.println(e.toString());
		}

		return null;
	}

	/**
	 * 根据属性名获取属性值
	 * */
	private Object getFieldValueByName(String fieldName, Object o) {
		try {
			// Derives the getter name by upper-casing the first letter, so "schoolid" becomes
			// getSchoolid; only a public method with no arguments is found. Any failure, a missing
			// getter or an empty name included, gives null.
			String firstLetter = fieldName.substring(0, 1).toUpperCase();
			String getter = "get" + firstLetter + fieldName.substring(1);
			Method method = o.getClass().getMethod(getter);
			return method.invoke(o);
		} catch (Exception e) {
			System.out.println("属性不存在");
			return null;
		}
	}

}
