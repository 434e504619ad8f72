/*
 * Shows one school as a list row filled by reflection: setData takes each declared field name of
 * the School, finds the view whose id has that name, and fills it from the matching getter, with
 * the view's tag choosing formatting, visibility or plain text. The ranking line and the compare
 * button are then set directly, and a click flips the entity's bijiao flag and reports it to the
 * AddCallBack.
 */
package com.dornelia.gaokao.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.dornelia.gaokao.R;
import com.dornelia.gaokao.common.CommonData;
import com.dornelia.gaokao.common.LocalDisplay;
import com.dornelia.gaokao.model.School;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class SchoolItem extends LinearLayout {
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private LinearLayout view;
	private AddCallBack addCallBack;
	public TextView bijiao;


	public interface AddCallBack {
		public void add(String schoolId);

		public void delete(String schoolId);
	}

	public void setAddCallBack(AddCallBack addCallBack) {
		this.addCallBack = addCallBack;
	}

	public SchoolItem(Context cxt) {
		super(cxt);
		init();
	}

	private void init() {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// Inflating with a null parent drops the layout root's own params, so addView supplies
		// match-width, wrap-height ones instead.
		view = (LinearLayout) inflater.inflate(R.layout.activity_index_searchdaxue_item, null);
		this.addView(view, lp);
	}

	public void setData(final School entity, Activity ctx) {
		String[] fieldNames = getFieldNames(entity);
		// Views whose id matches a field name are filled from that field's getter
		for (int i = 0; i < fieldNames.length; i++) {
			// A field named schoolid is looked up as the view id named schoolid; fields without
			// such a view are skipped by the null check below.
			int resId = ctx.getResources().getIdentifier(fieldNames[i], "id", ctx.getPackageName());
			View cview = view.findViewById(resId);
			if(cview==null){
				continue;
			}
			if (cview instanceof TextView) {
				// The tag picks a mode. A tag holding %s is a format for the value, e.g. Rank %s
				// with 5 shows Rank 5. A tag holding boolean shows the view only for the value 1,
				// else GONE. Otherwise the value, which must be a CharSequence, becomes the text.
				String tag = (String)((TextView)cview).getTag();
				Log.e("sea", "tag is "+tag);
				if(tag != null && tag.contains("%s")){
					((TextView) cview)
							.setText(String.format(tag, (CharSequence) getFieldValueByName(fieldNames[i], entity)));					
				}else if(tag != null && tag.contains("boolean")){
					if(getFieldValueByName(fieldNames[i], entity).equals("1")){
						cview.setVisibility(View.VISIBLE);
					}else{
						cview.setVisibility(View.GONE);
					}
				}else{
					((TextView) cview).setText((CharSequence) getFieldValueByName(fieldNames[i], entity));
				}
			}
			if (cview instanceof ImageView) {
				// A matched ImageView shows the logo for entity.schoolid rather than that field's
				// value, with the bundled logo while loading, for an empty URL and on failure, and
				// corners rounded by 40dp.
				DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.xuexiao_logo)
						.showImageForEmptyUri(R.drawable.xuexiao_logo).showImageOnFail(R.drawable.xuexiao_logo)
						.cacheInMemory(true).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
						.displayer(new RoundedBitmapDisplayer(LocalDisplay.dp2px(40f))).build();
				String url = String.format(CommonData.LOGO_BASE_URL, entity.schoolid);
				imageLoader.displayImage(url, ((ImageView)cview), options);
			}
		}
		
		// Runs after the loop, so it replaces anything the loop wrote to this view: e.g. property
		// A and ranking 12 give A排名12.
		TextView cview = (TextView)view.findViewById(R.id.rankingCollegetype);
		cview.setText(entity.schoolproperty+String.format("排名%s", entity.rankingCollegetype));
		
		bijiao = (TextView)view.findViewById(R.id.bijiao);
		if (entity.bijiao) {
			bijiao.setTextColor(Color.WHITE);
			bijiao.setText("已添加");
			bijiao.setBackgroundResource(R.drawable.bg_school_stat_attention);
		}
		else {
			bijiao.setTextColor(0xff00a1fc);
			bijiao.setText("比较");
			bijiao.setBackgroundResource(R.drawable.bg_school_stat_unattention);
		}
		bijiao.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (addCallBack != null) {
					// The flag flips before the callback, so add or delete sees the new state; the
					// button's text and colors stay as they are until setData runs again.
					entity.bijiao = !entity.bijiao;
					if (entity.bijiao)
						addCallBack.add(entity.schoolid);
					else {
						addCallBack.delete(entity.schoolid);
					}

				}
			}

		});

	}

	public void setDataByTag(ViewGroup view, School school) {

	}

	/**
	 * 获取实体对象属性名
	 * 
	 * @param o
	 *            实体对象
	 * @return 属性数组
	 */
	private String[] getFieldNames(Object o) {
		try {
			// Only fields declared on the entity's own class are listed, private ones included;
			// inherited fields are not.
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
			// E.g. rankingCollegetype becomes getRankingCollegetype; getMethod finds public
			// methods only, and a missing getter or a failing call gives null.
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
