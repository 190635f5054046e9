/*
 * Shows customers as list rows of name, mobile and phone, and email, and narrows them by a
 * case-insensitive prefix match on the name. It keeps two references: custList is the full set
 * given at construction, and tempCust is the set currently shown. Both start as the same list
 * object. getCount, getView and getItems all read tempCust. The filter scans custList on a
 * background pass, and its publish step swaps tempCust for the matches and tells the list view to
 * redraw.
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

import com.valbevan.bean.custBean;
import com.valbevan.simpleinvoicesystem.R;

import java.util.ArrayList;
import java.util.List;

public class custListAdapter extends ArrayAdapter<custBean> implements Filterable {
	/**
	 * Rows on screen; replaced by each published filter result.
	 */
	private List<custBean> tempCust;
	/**
	 * Every filtering pass scans this full list, so shortening the query after narrowing it brings
	 * rows back.
	 */
	private List<custBean> custList;
	private int resources;
	private ItemFilter mFilter = new ItemFilter();
	public custListAdapter(Context context, int resources, List<custBean> custList) {
		super(context, resources, custList);
		this.resources = resources;
		this.custList = custList;
		this.tempCust = custList;
	}
	/**
	 * Count follows the shown list, so the list view only requests positions inside the current
	 * matches.
	 */
	public int getCount() {
		return tempCust.size();  
	}
	 
	public long getItemId(int position) {
		return position;
	}
	/**
	 * Callers can map a clicked position to its customer here, because positions index the
	 * filtered list.
	 */
	public List<custBean> getItems(){
		return tempCust;
	}
	 
	/**
	 * A null convertView means a fresh row: it is inflated and its TextViews are cached in a
	 * ViewHolder stored as the tag. A recycled row reads that holder back, so findViewById runs
	 * once per row view.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder ;
		if(convertView == null){
			LayoutInflater layoutInflater = LayoutInflater.from(getContext());
			convertView = layoutInflater.inflate(resources, parent, false);
			holder = new ViewHolder();		
			holder.custName=(TextView) convertView.findViewById(R.id.custom_customerName);
			holder.custMobl=(TextView)convertView.findViewById(R.id.custom_customerMobile);
			holder.custEmail=(TextView)convertView.findViewById(R.id.custom_customerEmail);
			convertView.setTag(holder);		
		}
		else{
			holder = (ViewHolder) convertView.getTag();
		}		
		holder.custName.setText(tempCust.get(position).getCustName().toString());
		// For example: "Mobile  : 98xxxxxx  / Phone : 22xxxxxx".
		holder.custMobl.setText("Mobile  : "+tempCust.get(position).getCustMobile().toString()+"  / Phone : "+tempCust.get(position).getCustPhone().toString());
		// A customer with no email gets a dash rather than a null.
		if(tempCust.get(position).getCustEmail()==null){
			holder.custEmail.setText("Email   : -");
		}
		else{
		holder.custEmail.setText("Email    : "+tempCust.get(position).getCustEmail().toString());
		}
		
		return convertView;
	}
	public class ViewHolder{
		TextView custName;
		TextView custMobl;
		TextView custEmail;	
	}
	public Filter getFilter() {
	    return mFilter;
	}

	/**
	 * Both sides are lowercased before startsWith, so query "ra" keeps "Ravi" and "RAJ" but drops
	 * "Karan".
	 */
	private class ItemFilter extends Filter {
	    @Override
	    protected FilterResults performFiltering(CharSequence constraint) {

	        String filterString = constraint.toString().toLowerCase();

	        FilterResults results = new FilterResults();

	        // Matching against the full list rather than tempCust means each query stands alone
	        // and does not depend on the previous one.
	        final List<custBean> list = custList;

	        int count = list.size();
	        final ArrayList<custBean> nlist = new ArrayList<custBean>(count);

	        String filterableString ;

	        for (int i = 0; i < count; i++) {
	            filterableString = list.get(i).getCustName();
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
	    	tempCust = (ArrayList<custBean>) results.values;
	        notifyDataSetChanged();
	    }

	}
}
