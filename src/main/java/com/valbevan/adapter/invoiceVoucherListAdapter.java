/*
 * Lists invoice vouchers with number, date, customer name and an amount prefixed "Rs. ". Each row
 * also shows the customer's email, fetched from the database every time the row is bound. getView
 * builds a new DBHelper and asks it for a cursor by customer id. It reads the cust_email column,
 * then stops Activity management of the cursor and closes both. The context must be an Activity
 * because of that cast.
 */
package com.valbevan.adapter;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.valbevan.bean.invoiceVoucherBean;
import com.valbevan.database.DBHelper;
import com.valbevan.simpleinvoicesystem.R;

import java.util.List;

public class invoiceVoucherListAdapter  extends ArrayAdapter<invoiceVoucherBean> {
	private List<invoiceVoucherBean>  vList;
	private int resources;
	/**
	 * Replaced on every getView call and closed at its end, so it only lives for one row's lookup.
	 */
	DBHelper mDbHelper;
	/**
	 * Kept for building helpers and for the Activity cast; a non-Activity context makes getView
	 * throw ClassCastException.
	 */
	Context mContext;
	public invoiceVoucherListAdapter(Context context, int resources, List<invoiceVoucherBean> vList) {
		super(context, resources, vList);
		mContext =context;
		this.resources = resources;
		this.vList = vList;
	}
	/**
	 * Binding runs the holder-recycling steps first, then sets the four bean fields and finally
	 * performs the email query.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder ;
		if(convertView == null){
			LayoutInflater layoutInflater = LayoutInflater.from(getContext());
			convertView = layoutInflater.inflate(resources, parent, false);
			holder = new ViewHolder();		
			holder.vID=(TextView)convertView.findViewById(R.id.custom_InvoiceId);
			holder.vDate=(TextView)convertView.findViewById(R.id.custom_InvoiceDate);
			holder.cust_name=(TextView)convertView.findViewById(R.id.custom_InvoiceOwner);
			holder.vtotal=(TextView)convertView.findViewById(R.id.custom_InvoiceAmt);
			holder.vEmail=(TextView)convertView.findViewById(R.id.custom_InvoiceEmail);
			convertView.setTag(holder);		
		}
		else{
			holder = (ViewHolder) convertView.getTag();
		}		
		holder.vID.setText(vList.get(position).getvNo().toString());
		holder.cust_name.setText(vList.get(position).getCust_name().toString());
		holder.vDate.setText(vList.get(position).getvDate().toString());
		holder.vtotal.setText("Rs. "+vList.get(position).getvTotal().toString());
		
		
		// The customer id links the voucher to its customer record; scrolling back to a row
		// repeats this query.
		String inCustId=vList.get(position).getCust_id().toString();
		mDbHelper=new DBHelper(mContext);
		Cursor cr_email=mDbHelper.getCustEmail(inCustId);
		// getColumnIndexOrThrow throws IllegalArgumentException if the cursor lacks a cust_email
		// column.
		String id_email=cr_email.getString(cr_email.getColumnIndexOrThrow("cust_email"));
		// The row's cursor and helper are released once the email is read.
		((Activity) mContext).stopManagingCursor(cr_email);
		cr_email.close();
		mDbHelper.close();
		holder.vEmail.setText(id_email);
		return convertView;
	}
	public class ViewHolder{
		TextView vID;
		TextView vDate;
		TextView cust_name;
		TextView vtotal;
		TextView vEmail;
	}
}
