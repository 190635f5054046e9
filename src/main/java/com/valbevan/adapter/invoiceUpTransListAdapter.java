/*
 * Renders invoice line items as rows of product name, quantity, sale rate and total, using the
 * same layout IDs and holder pattern as the plain invoice item adapter. It keeps the constructor's
 * list and reads rows from it by position. A DBHelper is also built for each adapter from its
 * context.
 */
package com.valbevan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.valbevan.bean.tempInProdBean;
import com.valbevan.database.DBHelper;
import com.valbevan.simpleinvoicesystem.R;

import java.util.List;

public class invoiceUpTransListAdapter extends ArrayAdapter<tempInProdBean> {

	private List<tempInProdBean> iList;
	private int resources;
	/**
	 * Field initializers run after the super constructor, so getContext() already returns the
	 * context passed in when this helper is created.
	 */
	DBHelper mDbHelper = new DBHelper(getContext());	
	public invoiceUpTransListAdapter(Context context, int resources, List<tempInProdBean> iList) {
		super(context, resources, iList);
		this.resources = resources;
		this.iList = iList;
	}
	/**
	 * Inflates and caches the four TextViews on a fresh row, or takes them from a recycled row's
	 * tag. It then fills each TextView from the item at this position.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder ;
		if(convertView == null){
			LayoutInflater layoutInflater = LayoutInflater.from(getContext());
			convertView = layoutInflater.inflate(resources, parent, false);
			holder = new ViewHolder();		
			
			holder.prodName=(TextView)convertView.findViewById(R.id.inCustProdName);
			holder.prodQty=(TextView)convertView.findViewById(R.id.inCustProdQty);
			holder.prodRate=(TextView)convertView.findViewById(R.id.inCustProdRate);
			holder.prodTotal=(TextView)convertView.findViewById(R.id.inCustProdTotal);
			convertView.setTag(holder);		
		}
		else{
			holder = (ViewHolder) convertView.getTag();
		}		
		// Values are shown via toString with no formatting, so a rate shows as its bean value
		// verbatim.
		holder.prodName.setText(iList.get(position).getInProdName().toString());
		holder.prodQty.setText(iList.get(position).getInProdQty().toString());
		holder.prodRate.setText(iList.get(position).getInProdSaleRate().toString());
		holder.prodTotal.setText(iList.get(position).getInProdTotal().toString());			
		return convertView;
	}
	public class ViewHolder{
		TextView prodName;
		TextView prodQty;
		TextView prodRate;
		TextView prodTotal;	
	}
}
