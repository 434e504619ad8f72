/*
 * Fragment that shows the R.layout.fragment_3 layout as its view and writes a log line for each
 * lifecycle callback it overrides before passing it on to the Fragment base class.
 */
package com.dornelia.gaokao;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class APPs extends Fragment
{

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		
		Log.e("sea", "FragmentPage3");
		
		// Inflating with a null parent means no layout params from the container are applied here,
		// and the view is not attached; the framework adds the returned view to the container
		// itself.
		return inflater.inflate(R.layout.fragment_3, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		Log.i("TAG", "---onActivityCreated333");
		// Each override logs first and then calls super, so the log line always comes before the
		// base class handles the event.
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onAttach(Activity activity)
	{
		Log.i("TAG", "---onAttach333");
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		Log.i("TAG", "---onCreate33");
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onDestroy()
	{
		Log.i("TAG", "---onDestroy33");
		super.onDestroy();
	}

	@Override
	public void onPause()
	{
		Log.i("TAG", "---onPause33");
		super.onPause();
	}

	@Override
	public void onResume()
	{
		Log.i("TAG", "---onResume33");
		super.onResume();
	}

}
