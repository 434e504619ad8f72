package com.dornelia.gaokao;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app in Robolectric, the host here: prints the tabs and Home's fields, writes a
 * screenshot to target/start.png, then asks for the schools recommended for Home's choices. Run with: mvn -B test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {

	@Test
	public void start() throws Exception {
		FragmentTabActivity activity = Robolectric.buildActivity(FragmentTabActivity.class).setup().get();
		TabHost tabHost = activity.findViewById(android.R.id.tabhost);
		System.out.println("tabs: " + AppTestSupport.tabTitles(tabHost) + ", selected: " + tabHost.getCurrentTabTag());
		System.out.println("province: " + ((TextView) activity.findViewById(R.id.province)).getText());
		System.out.println("score: " + ((TextView) activity.findViewById(R.id.fenshu)).getText());
		RadioGroup group = activity.findViewById(R.id.group);
		System.out.println("stream: " + ((TextView) activity.findViewById(group.getCheckedRadioButtonId())).getText());

		// Robolectric's TabHost keeps the indicators among its own children: for the picture, they
		// go into the tab bar as on a device.
		for (int i = tabHost.getChildCount() - 1; i > 0; i--) {
			// Index 0 stays where it is, as the loop moves only the children after it. Inserting
			// at 0 while walking backward keeps the tabs in order.
			View indicator = tabHost.getChildAt(i);
			tabHost.removeViewAt(i);
			// Width 0 with weight 1 gives each tab an equal share of the bar.
			tabHost.getTabWidget().addView(indicator, 0, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
		}
		// Marks the first tab as selected in the bar the indicators moved into.
		tabHost.getTabWidget().setCurrentTab(0);
		View root = activity.getWindow().getDecorView();
		// Measures and lays out again at the window's size, so the moved indicators get their
		// places before drawing.
		root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
		root.layout(0, 0, root.getWidth(), root.getHeight());
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// The path is relative to the working directory. The target folder must exist, or opening
		// the stream throws.
		File out = new File("target/start.png");
		try (FileOutputStream stream = new FileOutputStream(out)) {
			// PNG is lossless, so the quality value of 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
		}
		System.out.println("screenshot: " + out.getAbsolutePath());

		// 推荐学校: the app's own request to the server stand-in.
		activity.findViewById(R.id.tuijian).performClick();
		SearchVolunteerList list = Robolectric
				.buildActivity(SearchVolunteerList.class, shadowOf(activity).getNextStartedActivity()).setup().get();
		ListView schools = AppTestSupport.loaded(list, R.id.lvList);
		// Prints the first three rows, so the list must hold at least three.
		for (int i = 0; i < 3; i++) {
			View row = schools.getAdapter().getView(i, null, schools);
			System.out.println("recommended: " + ((TextView) row.findViewById(R.id.tvUni_name)).getText() + " "
					+ ((TextView) row.findViewById(R.id.tvProbablyLabel)).getText());
		}
	}
}
