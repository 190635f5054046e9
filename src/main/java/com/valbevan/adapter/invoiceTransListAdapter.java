/*
 * Binds invoice line items into rows showing product name, quantity, sale rate and line total.
 * Recycled row views reuse a ViewHolder kept in the view's tag. getView reads items by position
 * from the same list that was handed to the ArrayAdapter superclass, and that superclass supplies
 * the row count.
 */
package com.valbevan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.valbevan.bean.tempInProdBean;
import com.valbevan.simpleinvoicesystem.R;

import java.util.List;

public class invoiceTransListAdapter extends ArrayAdapter<tempInProdBean> {

	/**
	 * Same list object as the superclass holds, so additions made through the adapter show up here
	 * too.
	 */
	private List<tempInProdBean> iList;
	private int resources;
	
	public invoiceTransListAdapter(Context context, int resources, List<tempInProdBean> iList) {
		super(context, resources, iList);
		this.resources = resources;
		this.iList = iList;
	}
	/**
	 * A fresh row is inflated and its four TextViews are cached in a holder tag, while a recycled
	 * row reuses the cached holder. Every call rewrites all four texts, so stale values from the
	 * row's previous position are overwritten.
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
		// Each bean value is shown as its toString form with no label or currency prefix.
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
