/*
 * Builds a tab indicator view for a TabHost by inflating an indicator layout against the host's
 * tab widget and setting the stored label into that layout's android.R.id.title TextView.
 */
package com.dornelia.gaokao;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

public class LabelIndicatorStrategy {
    private final CharSequence mLabel;
    private Context mContext;
    /**
     * Left at 0 by the two-argument constructor, meaning no layout chosen.
     */
    private int mIndicatorLayoutId;

    public LabelIndicatorStrategy(Context context, CharSequence label) {
        this.mContext = context;
        mLabel = label;
    }

    public LabelIndicatorStrategy(Context context, CharSequence label, int layoutId) {
        this(context, label);
        mIndicatorLayoutId = layoutId;
    }

    public View createIndicatorView(TabHost tabHost) {
        // The default is written back into the field, so later calls reuse it without passing this
        // check.
        if (mIndicatorLayoutId == 0) {
            mIndicatorLayoutId = R.layout.tab_indicator_holo;
        }
        final LayoutInflater inflater =
                (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Giving the tab widget as parent without attaching lets the root get its layout params
        // while attachment is left to the TabHost.
        View tabIndicator = inflater.inflate(mIndicatorLayoutId,
                tabHost.getTabWidget(), // tab widget is the parent
                false); // do not attach to the parent

        // Any layout used here must contain a TextView with android.R.id.title, or setText below
        // fails on null.
        final TextView tv = (TextView) tabIndicator.findViewById(android.R.id.title);
        tv.setText(mLabel);

        return tabIndicator;
    }
}
