/*
 * Edits or deletes one product stored in the database, with its current values passed in as
 * fragment arguments. Purchase and sale rates are reformatted to two decimals whenever their field
 * loses focus. Update checks that name, code and sale rate are filled, saves them with updateProd
 * and leaves the screen. Delete asks for confirmation, then uses checkProd to decide between
 * refusing and calling deleteProd.
 */
package com.valbevan.simpleinvoicesystem;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.valbevan.database.DBHelper;

import java.util.Locale;

public class UpdateProduct extends Fragment {
	
	EditText up_prodcode, up_prodname, up_prodprrt, up_prodslrt, up_produnit;
	Button update, delete, cancel;
	public UpdateProduct() {
		// Empty constructor required for fragment subclasses
	}

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		
		// The id is kept as an int for updateProd and deleteProd, and its string form below is
		// what checkProd takes.
		final int prod_id = getArguments().getInt("PID");
		String prod_name = getArguments().getString("PNAME");
		String prod_code = getArguments().getString("PCODE");
		String prod_prrt = getArguments().getString("PPRRT");
		String prod_slrt = getArguments().getString("PSLRT");
		String prod_unit = getArguments().getString("PUNIT");
		
		final String pid = String.valueOf(prod_id);
		

		
		View rootView = inflater.inflate(R.layout.activity_update_product,
				container, false);
		up_prodname = (EditText) rootView.findViewById(R.id.upProdName);
		up_prodcode = (EditText)rootView.findViewById(R.id.upProdCode);
		up_prodprrt = (EditText)rootView.findViewById(R.id.upProdPrRt);
		up_prodslrt = (EditText)rootView.findViewById(R.id.upProdSlRt);
		up_produnit = (EditText)rootView.findViewById(R.id.upProdUnit);
		update = (Button)rootView.findViewById(R.id.btnUpdtProd);
		delete = (Button)rootView.findViewById(R.id.btnDltProd);
		cancel = (Button)rootView.findViewById(R.id.btnCancelP);
	
		up_prodname.setText(prod_name);
		up_prodcode.setText(prod_code);
		up_prodprrt.setText(prod_prrt);
		up_prodslrt.setText(prod_slrt);
		up_produnit.setText(prod_unit);		
	
		/********Format Product purchase rate*******/
		up_prodprrt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// An empty or unparsable rate becomes "00.00", while "5" becomes "5.00" and
				// "3.456" becomes "3.46".
				String r = "00.00";
				String pPrRt = up_prodprrt.getText().toString();
				
				if(!hasFocus)
				{
					if(pPrRt.equals(""))
					{
						up_prodprrt.setText(r);
					}
					else
					{
					try {
						// Locale.US keeps a dot decimal, so Float.valueOf can read the formatted
						// text back on the next focus loss.
						up_prodprrt.setText(String.format(Locale.US, "%.2f", Float.valueOf(pPrRt)));
					} catch (NumberFormatException e) {
						up_prodprrt.setText(r);
					}
					}
				}
			}
		});	
		/********Format Product sale rate*******/
		up_prodslrt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				String r = "00.00";
				String pSlRt = up_prodslrt.getText().toString();
				if(!hasFocus)
				{
					if(pSlRt.equals(""))
					{
						up_prodslrt.setText(r);
					}
					else
					{
					try {
						up_prodslrt.setText(String.format(Locale.US, "%.2f", Float.valueOf(pSlRt)));
					} catch (NumberFormatException e) {
						up_prodslrt.setText(r);
					}
					}
				}				
			}
		});
		
		// One helper serves the update, delete and cancel handlers, and each way out of this screen
		// through them closes it.
		final DBHelper mDbHelper = new DBHelper(getActivity());
		
		/***********CODE FOR UPDATE BTN**************/
		update.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {

			String pName = up_prodname.getText().toString();
			String pCode = up_prodcode.getText().toString();
			String pPrRt = up_prodprrt.getText().toString();
			String pSlRt = up_prodslrt.getText().toString();
			String pUnit = up_produnit.getText().toString();
			
			// The checks run in order, so only the first empty field among name, code and sale
			// rate gets the error and the focus, while purchase rate and unit may stay empty.
			if(!isNotNull(pName))
			{
				up_prodname.setError("FIELD CAN NOT BE EMPTY");
				up_prodname.requestFocus();
			}
			else 
			{
				if(!isNotNull(pCode))
				{
					up_prodcode.setError("FIELD CAN NOT BE EMPTY");
					up_prodcode.requestFocus();
				}
				
				else
				{
					if(!isNotNull(pSlRt))
					{
						up_prodslrt.setError("FIELD CAN NOT BE EMPTY");
						up_prodslrt.requestFocus();
					}
					else{				
			
					mDbHelper.updateProd(prod_id,pName,pCode, pPrRt, pSlRt, pUnit);
					mDbHelper.close();
					
					FragmentManager FM = getFragmentManager();
					FM.popBackStack();
					FM.beginTransaction().commit();
					Toast.makeText(getActivity(), "Product Updated" ,Toast.LENGTH_LONG).show();
					}
				}
			}	
		}
		});
		/***********CODE FOR DELETE BTN**************/
		delete.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				AlertDialog.Builder adBuilder = new AlertDialog.Builder(getActivity());
				// Because the dialog is not cancelable, the back key cannot dismiss it, and the
				// user must choose Delete or Cancel.
				adBuilder.setMessage("Sure To Delete?")
						.setCancelable(false)
						.setPositiveButton("Delete", new DialogInterface.OnClickListener()
						{
						public void onClick(DialogInterface dialog,int which){
									
						// Any non-null cursor is taken to mean an invoice uses this product, and
						// deletion is refused. Only a null result leads to deleteProd.
						Cursor cr = mDbHelper.checkProd(pid);
						if(cr != null)
						{
							AlertDialog.Builder aDb = new AlertDialog.Builder(getActivity());
							// The only button on this refusal dialog closes the edit screen
							// without deleting anything.
							aDb.setMessage("Invoice generated. Can not delete this product.")
							.setCancelable(true)
							.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
								
								@Override
								public void onClick(DialogInterface dialog, int which) {
									mDbHelper.close();
									FragmentManager FM = getFragmentManager();
									FM.popBackStack();
									FM.beginTransaction().commit();
									Toast.makeText(getActivity(), "Product Not Deleted" ,Toast.LENGTH_LONG).show();
									
								}
							});				
							AlertDialog al = aDb.create();
							al.show();
						}
						else
						{
							mDbHelper.deleteProd(prod_id);
							mDbHelper.close();
							
							FragmentManager FM = getFragmentManager();
							FM.popBackStack();
							FM.beginTransaction().commit();
							Toast.makeText(getActivity(), "Product Deleted" ,Toast.LENGTH_LONG).show();
							}
						}
						})
						.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
						// This closes only the confirmation dialog, and the edit screen stays
						// open.
						dialog.cancel();
						}
						});
				AlertDialog ad = adBuilder.create();
				ad.show();
			}
		});	
		
		cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mDbHelper.close();
				FragmentManager FM = getFragmentManager();
				FM.popBackStack();
				FM.beginTransaction().commit();				
			}
		});

		return rootView;
	}
	
	/**
	 * Returns true for any non-null, non-empty string, so a field holding only spaces counts as
	 * filled.
	 */
	private boolean isNotNull(String txt)
	{
		return txt != null && txt.length() > 0 ? true : false;
	}
}
