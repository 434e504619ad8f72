/*
 * Activity comparing two or three schools side by side. It reads the queries souDaXue1, souDaXue2
 * and optional souDaXue3 from the intent, sends each as an asynchronous GET, unwraps the
 * callback-wrapped reply and fills column N of the layout from the first School found. The three
 * handlers share the school1 to school3 fields: each shows the progress on start and hides it on
 * finish only once every expected school is set, so whichever request ends last closes it. setData
 * maps School fields to views by reflection, naming each view after a field plus the column
 * number.
 */
package com.dornelia.gaokao;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.dornelia.gaokao.common.CommonData;
import com.dornelia.gaokao.model.School;
import com.dornelia.gaokao.request.MyRestClient;
import com.dornelia.gaokao.request.SouDaXue;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import org.apache.http.Header;

/**
 * 对比
 *
 */
public class SchoolCompare extends BaseActivity{
	
	
	
	/**
	 * souDaXue1 and souDaXue2 are dereferenced without checks, so the caller must supply both;
	 * souDaXue3 may be absent.
	 */
	private SouDaXue souDaXue1;
	private SouDaXue souDaXue2;
	private SouDaXue souDaXue3;
	
	/**
	 * Set only by a successful reply holding at least one school; every onFinish tests these to
	 * decide whether all columns are in.
	 */
	private School school1;
	private School school2;
	private School school3;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.compare_school);
		
		seatTitle("学校比较");
		
		initData();
	}
	
	private void initData(){
		
		souDaXue1 = (SouDaXue)getIntent().getSerializableExtra("souDaXue1");
		souDaXue2 = (SouDaXue)getIntent().getSerializableExtra("souDaXue2");
		souDaXue3 = (SouDaXue)getIntent().getSerializableExtra("souDaXue3");
		
		// The requests run in parallel and their replies can arrive in any order, which is why
		// completion is tracked through the shared school fields rather than call order.
		getData1();
		getData2();
		if(souDaXue3!=null){
			getData3();
		}
	}
	
	private void getData1(){
		// The query object's toString is appended as-is to the base address.
		String url = CommonData.GET_SOUDAXUE+souDaXue1.toString();
		Log.e("sea", CommonData.GET_SOUDAXUE+souDaXue1.toString());
		MyRestClient.get(url, null, new AsyncHttpResponseHandler(){

			@Override
			public void onStart() {
				
				show();
			}

			@Override
			public void onRetry(int retryNo) {
				
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				if (200 == statusCode) {
							
					// new String decodes the body with the platform default charset.
					String result = new String(responseBody);
					Log.e("sea",result);
					// The reply is wrapped as callback(...);: every occurrence of callback + "("
					// is removed, then a ");" at the very end. Example: cb_1({"school":[]});
					// becomes {"school":[]}.
					JSONObject jsonObject = JSON.parseObject(result.replace(souDaXue1.callback + "(", "").replaceFirst("\\);$", "")); 
					
					// A missing school key leaves school1 unset, so no onFinish hides the
					// progress.
					if(jsonObject.getString("school")!=null){
						List<School> mSchoolList = JSON.parseArray(jsonObject.getString("school"),
								School.class);

						// Only the first match is compared; an empty "school" array leaves the
						// column blank.
						if (!mSchoolList.isEmpty()) {
							school1 = mSchoolList.get(0);
							setData(school1,SchoolCompare.this,1);
						}
					}
				}
			}
			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				// The school won't come, so onFinish would never hide the progress.
				hide();
			}

			@Override
			public void onFinish() {
				
				super.onFinish();
				// Example with two queries: if school1 is set and school2 not yet, nothing hides;
				// once the second reply sets school2 its onFinish hides. With a third query,
				// school3 must also be set.
				if(school1!=null && school2!=null){
					if(souDaXue3!=null){
						if(school3!=null){
							hide();
						}
					}else{
						hide();
					}
				}
			}});
	}
	
	private void getData2(){
		String url = CommonData.GET_SOUDAXUE+souDaXue2.toString();
		Log.e("sea", CommonData.GET_SOUDAXUE+souDaXue2.toString());
		MyRestClient.get(url, null, new AsyncHttpResponseHandler(){

			@Override
			public void onStart() {
				
				show();
			}

			@Override
			public void onRetry(int retryNo) {
				
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				if (200 == statusCode) {
							
					String result = new String(responseBody);
					Log.e("sea",result);
					
					JSONObject jsonObject = JSON.parseObject(result.replace(souDaXue2.callback + "(", "").replaceFirst("\\);$", "")); 
					
					if(jsonObject.getString("school")!=null){
						List<School> mSchoolList = JSON.parseArray(jsonObject.getString("school"),
								School.class);

						if (!mSchoolList.isEmpty()) {
							// Column 2 uses the views whose ids end in 2.
							school2 = mSchoolList.get(0);
							setData(school2,SchoolCompare.this,2);
						}
					}
				}
			}
			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				// The school won't come, so onFinish would never hide the progress.
				hide();
			}

			@Override
			public void onFinish() {
				
				super.onFinish();
				if(school1!=null && school2!=null){
					if(souDaXue3!=null){
						if(school3!=null){
							hide();
						}
					}else{
						hide();
					}
				}
			}});
	}
	
	private void getData3(){
		String url = CommonData.GET_SOUDAXUE+souDaXue3.toString();
		Log.e("sea", CommonData.GET_SOUDAXUE+souDaXue3.toString());
		MyRestClient.get(url, null, new AsyncHttpResponseHandler(){

			@Override
			public void onStart() {
				
				show();
			}

			@Override
			public void onRetry(int retryNo) {
				
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				if (200 == statusCode) {
							
					String result = new String(responseBody);
					Log.e("sea",result);

					JSONObject jsonObject = JSON.parseObject(result.replace(souDaXue3.callback + "(", "").replaceFirst("\\);$", "")); 
					
					if(jsonObject.getString("school")!=null){
						List<School> mSchoolList = JSON.parseArray(jsonObject.getString("school"),
								School.class);

						if (!mSchoolList.isEmpty()) {
							// Column 3 is filled only when souDaXue3 was passed.
							school3 = mSchoolList.get(0);
							setData(school3,SchoolCompare.this,3);
						}
					}
				}
			}
			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				// The school won't come, so onFinish would never hide the progress.
				hide();
			}

			@Override
			public void onFinish() {
				
				super.onFinish();
				if(school1!=null && school2!=null){
					if(souDaXue3!=null){
						if(school3!=null){
							hide();
						}
					}else{
						hide();
					}
				}
			}});
	}
	
	
    private void setData(School itemData,Activity act,int num) {
        // Only fields declared on School itself are listed, not inherited ones.
        String[] fieldNames = getFieldNames(itemData);
        for (int i = 0; i < fieldNames.length; i++) {
            // Example: field name with num 2 looks up the id name2; fields without such a view are
            // skipped by the null check below.
            int resID = act.getResources().getIdentifier(fieldNames[i] + num, "id",
                    act.getPackageName());
            View cview = findViewById(resID);
            // Values are cast to CharSequence, so each field that has a matching view needs a
            // getter returning a String.
            if (cview != null && cview instanceof TextView) {
            	// The view's tag picks the format: a tag with %s is a template, a tag with boolean
            	// maps the value to 是 or 否, and no tag shows the raw value.
            	String tag = (String) ((TextView) cview).getTag();
            	Log.e("sea", "tag is "+tag);
                    // Example: tag %s分 and value 620 give 620分; a null value from a missing getter
                    // prints null.
                    if(tag!=null &&tag.contains("%s")) {
                        ((TextView) cview).setText(String.format(tag,
                                (CharSequence) getFieldValueByName(fieldNames[i], itemData)));
                    } else if(tag!=null && tag.contains("boolean")){
                    	// Compared as text, so only the string 1 gives 是; a null or any other
                    	// value gives 否.
                    	if("1".equals(getFieldValueByName(fieldNames[i], itemData))){
                    		((TextView) cview).setText("是");
                    	}else {
                    		((TextView) cview).setText("否");
                    	}
                    } else {
                        ((TextView) cview).setText((CharSequence) getFieldValueByName(fieldNames[i], itemData));
                    }
            }
        }
    }
	
	

    private String[] getFieldNames(Object o) {
        try {
            // Each field is handled on its own, so the order getDeclaredFields returns does not
            // matter.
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

    private Object getFieldValueByName(String fieldName, Object o) {
        try {
            // Builds the getter name by capitalising the first letter, e.g. name becomes getName.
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
