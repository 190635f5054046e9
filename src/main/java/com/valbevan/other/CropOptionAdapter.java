/*
 * Adapter that turns a list of CropOption entries into dialog rows, each showing one option's icon
 * and title. A row view the list hands back is reused instead of inflating crop_selector again.
 */
package com.valbevan.other;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valbevan.simpleinvoicesystem.R;

import java.util.ArrayList;

/**
 * Rows of the "Choose Crop App" dialog: each crop app's icon and title.
 */
public class CropOptionAdapter extends ArrayAdapter<CropOption> {

	private LayoutInflater mInflater;

	public CropOptionAdapter(Context context, ArrayList<CropOption> options) {
		super(context, R.layout.crop_selector, options);
		mInflater = LayoutInflater.from(context);
	}

	public View getView(int position, View convertView, ViewGroup group) {
		if (convertView == null) {
			// Inflated with the parent for layout parameters but not attached, because the list
			// attaches the returned view itself.
			convertView = mInflater.inflate(R.layout.crop_selector, group, false);
		}
		CropOption item = getItem(position);
		((ImageView) convertView.findViewById(R.id.iv_icon)).setImageDrawable(item.icon);
		((TextView) convertView.findViewById(R.id.tv_name)).setText(item.title);
		return convertView;
	}
}
