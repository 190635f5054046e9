/*
 * Shows products as rows of name, code and a "Rs. " price, filtered by a case-insensitive prefix
 * match on the product name. prodList holds the full set from the constructor, and tempProd holds
 * the rows currently shown; both begin as the same list. getCount, getView and getItems read
 * tempProd. The filter builds its matches from prodList, and its publish step swaps tempProd and
 * triggers a redraw.
 */
package com.valbevan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.valbevan.bean.prodBean;
import com.valbevan.simpleinvoicesystem.R;

import java.util.ArrayList;
import java.util.List;

public class prodListAdapter extends ArrayAdapter<prodBean> implements Filterable{
	private List<prodBean> prodList;
	/**
	 * Shown rows; replaced by each filter result, so positions given to getView index this list.
	 */
	private List<prodBean> tempProd;
	private int resources;
	private ItemFilter mFilter = new ItemFilter();
	public prodListAdapter(Context context, int resources, List<prodBean> prodList) {
		super(context, resources, prodList);
		this.resources = resources;
		this.prodList = prodList;
		this.tempProd = prodList;
	}
	 
	/**
	 * Ties the visible row count to the current match set rather than to the superclass list.
	 */
	public int getCount() {
		return tempProd.size();  
	}
	 
	/**
	 * Id equals the position within the shown list.
	 */
	public long getItemId(int position) {
		return position;
	}
	/**
	 * Fresh rows are inflated once and their TextViews are cached in a viewHolder tag, which
	 * recycled rows read back. All three texts are rewritten on each call.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		viewHolder holder ;
		if(convertView == null){
			LayoutInflater layoutInflater = LayoutInflater.from(getContext());
			convertView = layoutInflater.inflate(resources, parent, false);
			holder = new viewHolder();		
			holder.prodName=(TextView) convertView.findViewById(R.id.custom_productName);
			holder.prodCode=(TextView) convertView.findViewById(R.id.custom_productCode);
			holder.prodPriz=(TextView) convertView.findViewById(R.id.custom_productPriz);
			convertView.setTag(holder);		
		}
		else{
			holder = (viewHolder) convertView.getTag();
		}
		holder.prodName.setText("Product      : "+tempProd.get(position).getProdName().toString());
		holder.prodCode.setText("Product code : "+tempProd.get(position).getProdCode().toString());
		// Price gets a "Rs. " prefix, e.g. "Rs. 120.5" for a rate whose toString is 120.5.
		holder.prodPriz.setText("Rs. "+tempProd.get(position).getProdPrRt().toString());
		
		return convertView;
	}
	public class viewHolder{
		TextView prodName;
		TextView prodCode;
		TextView prodPriz;	
	}
	/**
	 * Returns the filtered list, so a click position resolves to the product actually displayed.
	 */
	public List<prodBean> getItems(){
		return tempProd;
	}

	public Filter getFilter() {
	    return mFilter;
	}

	/**
	 * Lowercases the query and each name, then keeps names starting with the query. Query "so"
	 * keeps "Soap" and "SODA" but not "Lemon soda".
	 */
	private class ItemFilter extends Filter {
	    @Override
	    protected FilterResults performFiltering(CharSequence constraint) {

	        String filterString = constraint.toString().toLowerCase();

	        FilterResults results = new FilterResults();

	        // Always scanning the full list lets a shorter query restore products that an earlier,
	        // longer query hid.
	        final List<prodBean> list = prodList;

	        int count = list.size();
	        final ArrayList<prodBean> nlist = new ArrayList<prodBean>(count);

	        String filterableString ;

	        for (int i = 0; i < count; i++) {
	            filterableString = list.get(i).getProdName();
	            if (filterableString.toLowerCase().startsWith(filterString)) {
	                nlist.add(list.get(i));
	            }
	        }

	        results.values = nlist;
	        results.count = nlist.size();

	        return results;
	    }

	    @Override
	    protected void publishResults(CharSequence constraint, FilterResults results) {
	    	tempProd = (ArrayList<prodBean>) results.values;
	        notifyDataSetChanged();
	    }

	}
}
