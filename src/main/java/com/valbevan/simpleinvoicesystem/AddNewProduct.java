/*
 * Shows a form for a new product and saves it through DBHelper. When either rate field loses
 * focus, its text is rewritten with two decimals, and empty or non-numeric text becomes "00.00".
 * Name, code and sale rate are required. Purchase rate and unit are saved as they stand. After a
 * save, the fragment closes the helper, pops itself off the back stack and shows a toast.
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

import java.util.Locale;

public class AddNewProduct extends Fragment {
	
	EditText prod_name;
	EditText prod_code;
	EditText prod_prrt;
	EditText prod_slrt;
	EditText prod_unit;
	Button submit;
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_add_new_product, container, false);
        prod_name = (EditText) rootView.findViewById(R.id.prodName);
        prod_code = (EditText) rootView.findViewById(R.id.prodCode);
        prod_prrt = (EditText) rootView.findViewById(R.id.prodPrRt);
        prod_slrt = (EditText) rootView.findViewById(R.id.prodSlRt);
        prod_unit = (EditText) rootView.findViewById(R.id.prodUnit);
        submit = (Button) rootView.findViewById(R.id.btnAddProd);
        
        // Acts only when focus leaves the field (hasFocus false), so the user can type freely
        // while it is focused.
        prod_prrt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Used both for empty text and for text that Float.valueOf cannot parse.
				final String r = "00.00";
				String pPrRt = prod_prrt.getText().toString();
						if (!hasFocus) {
							if (pPrRt.equals("")) {
								prod_prrt.setText(r);
							}
							else {
								// Example: "12.5" becomes "12.50". Text that is no number,
								// such as ".", becomes "00.00" as empty text does.
								try {
									// Locale.US fixes the decimal point as ".", whatever the
									// device locale, so "3" always becomes "3.00".
									prod_prrt.setText(String.format(Locale.US, "%.2f", Float.valueOf(pPrRt)));
								} catch (NumberFormatException e) {
									prod_prrt.setText(r);
								}
							}
						}
			}
		});
        
        // Same rules as the purchase rate: "7" becomes "7.00", and empty or unparsable text
        // becomes "00.00".
        prod_slrt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				final String r = "00.00";
				String pSlRt = prod_slrt.getText().toString();
						if (!hasFocus) {
							if (pSlRt.equals("")) {
								prod_slrt.setText(r);
							}
							else {
								try {
									prod_slrt.setText(String.format(Locale.US, "%.2f", Float.valueOf(pSlRt)));
								} catch (NumberFormatException e) {
									prod_slrt.setText(r);
								}
							}
						}
			}
		});
        
        final DBHelper mDbHelper;
        mDbHelper = new DBHelper(getActivity());
        
        submit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The texts are read at click time. A rate field that was never focused and left
				// is still unformatted, and may be empty.
				String pName = prod_name.getText().toString();
				String pCode = prod_code.getText().toString();
				String pPrRt = prod_prrt.getText().toString();
				String pSlRt = prod_slrt.getText().toString();
				String pUnit = prod_unit.getText().toString();
				
				System.out.println(pPrRt+"\n"+pSlRt);
				
				
				// Application Validation				
				if (!isNotNull(pName)) {
					// Checks run in order: name, code, sale rate. The first empty field gets the
					// error and focus. The purchase rate is not checked, so it can be saved as ""
					// if the user never visited it.
					prod_name.setError("FIELD CAN NOT BE EMPTY");
					prod_name.requestFocus();
				}
				else if (!isNotNull(pCode)) {
					prod_code.setError("FIELD CAN NOT BE EMPTY");
					prod_code.requestFocus();
				}
				else if (!isNotNull(pSlRt)) {
					// A sale rate field that was focused and then left holds at least "00.00", so
					// this branch catches only a field that was never visited.
					prod_slrt.setError("FIELD CAN NOT BE EMPTY");
					prod_slrt.requestFocus();
				}
				else {
				// if no field is empty
				mDbHelper.createProd(pName, pCode, pPrRt, pSlRt, pUnit);
				// The helper is closed right after createProd, because the fragment then leaves
				// the screen.
				mDbHelper.close();
	            FragmentManager FM = getFragmentManager();
				FM.popBackStack();
				FM.beginTransaction().commit();
				Toast.makeText(getActivity(), "Product Added", Toast.LENGTH_LONG).show();
				}
			}
		});
	return rootView;	
	}
	
	// method for check string wheather it is null or not
	private boolean isNotNull(String txt){
		// True for any non-empty text, so "  " passes.
		return txt != null && txt.length() >0 ? true : false;
	}
}
