/*
 * Shows a form for a new customer and saves it through DBHelper when the button is pressed. Name
 * and address are required. The other five fields are saved as typed, even if empty. After a save,
 * the fragment closes the helper, pops itself off the back stack and shows a toast.
 */
package com.valbevan.simpleinvoicesystem;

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

public class AddNewCustomer extends Fragment {
	
	EditText cust_name;
	EditText cust_address;
	EditText cust_phone;
	EditText cust_mobile;
	EditText cust_VAT;
	EditText cust_TIN;
	EditText cust_Email;
	Button submit;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Passing false keeps the inflated view unattached, because the fragment manager adds the
        // returned root itself.
        View rootView = inflater.inflate(R.layout.activity_add_new_customer, container, false);
        cust_name = (EditText) rootView.findViewById(R.id.custName);
        cust_address = (EditText) rootView.findViewById(R.id.custAddress);
        cust_phone = (EditText) rootView.findViewById(R.id.custPhone);
        cust_mobile = (EditText) rootView.findViewById(R.id.custMobile);
        cust_VAT = (EditText) rootView.findViewById(R.id.custVatNo);
        cust_TIN = (EditText) rootView.findViewById(R.id.custTinNo);
        cust_Email = (EditText) rootView.findViewById(R.id.custEmail);
        submit = (Button) rootView.findViewById(R.id.btnAdd);
        
        final DBHelper mDbHelper;
        // One helper per created view; the click listener captures it, so it is declared final.
        mDbHelper = new DBHelper(getActivity());
        
        submit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String cName = cust_name.getText().toString();
				String cAdd = cust_address.getText().toString();
				String cPh = cust_phone.getText().toString();
				String cMo = cust_mobile.getText().toString();
				String cVat = cust_VAT.getText().toString();
				String cTin = cust_TIN.getText().toString();
				String cEml = cust_Email.getText().toString();
				
				// check if any field is empty 
				if (!isNotNull(cName)) {
					// Checks run in order, name before address. Only the first empty field gets an
					// error and focus, and nothing is saved.
					cust_name.setError("FIELD CAN NOT BE EMPTY");
					cust_name.requestFocus();
				}
				else if (!isNotNull(cAdd)) {
					cust_address.setError("FIELD CAN NOT BE EMPTY");
					cust_address.requestFocus();
				}
				else {
					// The seven values go to createCust in this order, so the order must match
					// that method's parameters.
					mDbHelper.createCust(cName, cAdd, cPh, cMo, cVat, cTin, cEml);
					// Closed right after the insert, since the fragment then leaves the screen.
					mDbHelper.close();
		            FragmentManager FM = getFragmentManager();
					// Returns to the screen that opened this form, which had added it to the back
					// stack.
					FM.popBackStack();
					FM.beginTransaction().commit();
					Toast.makeText(getActivity(), "Customer Added", Toast.LENGTH_LONG).show();
				}
			}
		});
	return rootView;	
	}
	
	// method for check string wheather it is null or not
	private boolean isNotNull(String txt){
		// True for any non-empty text, so input of only spaces, such as "  ", counts as filled.
		return txt != null && txt.length() >0 ? true : false;
	}
}
