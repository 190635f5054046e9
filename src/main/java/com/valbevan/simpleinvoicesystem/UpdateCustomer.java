/*
 * Fragment that edits or deletes one customer whose fields arrive as arguments under keys such as
 * "CID" and "CNAME". Update requires a name and address, writes through DBHelper.updateCust and
 * pops the back stack. Delete asks for confirmation, then refuses when checkCust returns a cursor
 * and otherwise calls deleteCust. Cancel only leaves the screen. All buttons share one DBHelper
 * created when the view is made.
 */
package com.valbevan.simpleinvoicesystem;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.valbevan.database.DBHelper;

public class UpdateCustomer extends Fragment{
	/*****************  GLOBAL DECLERATION *******************/
	EditText up_custName , up_custAdd , up_custPh, up_custMo, up_custVat, up_custTin, up_custEmail;
	Button update , delete,cancel;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		/* GETTING DATA FROM CUSTOMER */
		final int cust_id = getArguments().getInt("CID");
		String cust_name = getArguments().getString("CNAME");
		String cust_add = getArguments().getString("CADD");
		String cust_ph = getArguments().getString("CPH");
		String cust_mo = getArguments().getString("CMO");
		String cust_vat = getArguments().getString("CVAT");
		String cust_tin = getArguments().getString("CTIN");
		String cust_email = getArguments().getString("CEMAIL");
		// checkCust takes the id as a string, while updateCust and deleteCust take the int.
		final String cid = String.valueOf(cust_id);
		
		/* BODY DEFINITION */
		View rootView = inflater.inflate(R.layout.activity_update_customer,container, false);
		
		up_custName = (EditText)rootView.findViewById(R.id.upCustName);
		up_custAdd = (EditText)rootView.findViewById(R.id.upCustAddress);
		up_custPh = (EditText)rootView.findViewById(R.id.upCustPhone);
		up_custMo = (EditText)rootView.findViewById(R.id.upCustMobile);
		up_custVat = (EditText)rootView.findViewById(R.id.upCustVatNo);
		up_custTin = (EditText)rootView.findViewById(R.id.upCustTinNo);
		up_custEmail = (EditText)rootView.findViewById(R.id.upCustEmail);
		
		update = (Button)rootView.findViewById(R.id.btnUpdateCust);
		delete = (Button)rootView.findViewById(R.id.btnDltCust);
		cancel = (Button)rootView.findViewById(R.id.btnCancel);
		
		up_custName.setText(cust_name);
		up_custAdd.setText(cust_add);
		up_custPh.setText(cust_ph);
		up_custMo.setText(cust_mo);
		up_custVat.setText(cust_vat);
		up_custTin.setText(cust_tin);
		up_custEmail.setText(cust_email);
		
		// One helper serves all the buttons. It is closed by each button that leaves this screen:
		// update, delete, the refused delete's Cancel, and Cancel.
		final DBHelper mDbHelper = new DBHelper(getActivity());
		update.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String up_cName = up_custName.getText().toString(); 
				String up_cAdd = up_custAdd.getText().toString();
				String up_cPh = up_custPh.getText().toString();
				String up_cMo = up_custMo.getText().toString();
				String up_cVat = up_custVat.getText().toString();
				String up_cTin = up_custTin.getText().toString();
				String up_cEMail = up_custEmail.getText().toString();
				
				// Only name and address are required; phone, mobile, VAT, TIN and email may be
				// empty. With an empty name, only the name field gets the error and nothing is
				// written.
				if(!isNotNull(up_cName)){
					up_custName.setError("FIELD CAN NOT BE EMPTY");
					up_custName.requestFocus();
				}
				else if(!isNotNull(up_cAdd)){
					up_custAdd.setError("FIELD CAN NOT BE EMPTY");
					up_custAdd.requestFocus();
				}
				else{
					// The helper is closed right after the write, before the screen is popped.
					mDbHelper.updateCust(cust_id,up_cName,up_cAdd,up_cPh,up_cMo,up_cVat,up_cTin,up_cEMail);
					mDbHelper.close();
					
					FragmentManager FM = getFragmentManager();
					// Popping returns to the previous fragment; the transaction committed after it
					// holds no operations.
					FM.popBackStack();
					FragmentTransaction fT = FM.beginTransaction();
					fT.commit();
					Toast.makeText(getActivity(), "Customer Updated", Toast.LENGTH_LONG).show();
				}
			}
		});
		
		delete.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				AlertDialog.Builder adBuilder = new AlertDialog.Builder(getActivity());
				adBuilder.setMessage("Sure To Delete?")
						.setCancelable(false)
						.setPositiveButton("Delete", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								// Only a null cursor lets the delete go ahead; any non-null result
								// shows the refusal dialog instead.
								Cursor cr = mDbHelper.checkCust(cid);
								if(cr != null){
									AlertDialog.Builder aDb = new AlertDialog.Builder(getActivity());
									// This dialog can be dismissed with Back, which skips the
									// Cancel handler, so the helper stays open and the screen
									// remains.
									aDb.setMessage("Invoice generated. Can not delete this customer.")
										.setCancelable(true)
										.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog,int which) {
													mDbHelper.close();
													FragmentManager FM = getFragmentManager();
													FM.popBackStack();
													FragmentTransaction fT = FM.beginTransaction();
													fT.commit();
													Toast.makeText(getActivity(), "Customer Not Deleted", Toast.LENGTH_LONG).show();
													}
												});
									AlertDialog ads = aDb.create();
									ads.show();
								}
								else{
									System.out.println("Before Delete");
									// The helper is closed only after the delete call returns.
									mDbHelper.deleteCust(cust_id);
									System.out.println("After Delete");
									mDbHelper.close();
									FragmentManager FM = getFragmentManager();
									FM.popBackStack();
									FragmentTransaction fT = FM.beginTransaction();
									fT.commit();
									Toast.makeText(getActivity(), "Customer Deleted", Toast.LENGTH_LONG).show();
								}
								
							}
						})
						.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,int which) {
								// Cancelling the confirmation leaves the screen and the open
								// helper as they are, so the user can still update or delete.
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
				// The shared helper is closed before leaving, as the other exit paths do.
				mDbHelper.close();
				FragmentManager FM = getFragmentManager();
				FM.popBackStack();
				FragmentTransaction fT = FM.beginTransaction();
				fT.commit();
			}
		});
		return rootView;
	}

	
	
	/*************** ADDITIONAL EXTRAS *****************/
	private boolean isNotNull(String txt){
        // True only for a non-null string of length at least one, so a value of only spaces
        // passes.
        return txt!=null && txt.length()>0 ? true: false;
     }

}
