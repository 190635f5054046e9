/*
 * Lists all stored customers, loaded once from DBHelper when the view is created. Tapping a row
 * opens UpdateCustomer with that customer's fields in a Bundle. A search field filters the list
 * through the adapter's filter as the user types. The options menu adds a customer or toggles the
 * search field, and the field can be shown only when at least one customer exists. values and
 * mAdapter are shared by the click, text and menu handlers.
 */
package com.valbevan.simpleinvoicesystem;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.valbevan.adapter.custListAdapter;
import com.valbevan.bean.custBean;
import com.valbevan.database.DBHelper;

import java.util.List;

public class Customers extends Fragment{
	
	ListView custList;
	EditText edittextCustomerSearch;
	DBHelper mDbHelper;
	custListAdapter mAdapter;
	List<custBean> values;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Needed so the host calls onCreateOptionsMenu and routes menu taps to this fragment.
		setHasOptionsMenu(true);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.activity_customers, container, false);
		custList =(ListView) rootView.findViewById(R.id.custList);		
		edittextCustomerSearch = (EditText) rootView.findViewById(R.id.edittext_customer_search);
		
		mDbHelper = new DBHelper(getActivity());		
		// The list is read only here, so customers added elsewhere appear only after this view is
		// created again.
		values = mDbHelper.getAllCust();		
		// loop for checking all values
		for(int i =0; i<values.size();i++){
	
			// Each pass builds a new adapter over the same list and replaces the previous one, so
			// one adapter over values is left. With no customers the loop never runs: mAdapter
			// stays null and the list has no adapter.
			mAdapter = new custListAdapter(getActivity(), R.layout.custom_customerlist,
					values);
			custList.setAdapter(mAdapter);
		}
		// Closed once the rows are loaded; the handlers below use only the adapter and values.
		mDbHelper.close();
		
		custList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				// Every field is read from the adapter's item at the tapped position and passed
				// under keys CID to CEMAIL. CID is the only int; the others are strings.
				int cust_id = mAdapter.getItems().get(position).getCustID();
				String cust_name = mAdapter.getItems().get(position).getCustName();
				String cust_add = mAdapter.getItems().get(position).getCustAdd();
				String cust_ph = mAdapter.getItems().get(position).getCustPhone();
				String cust_mo = mAdapter.getItems().get(position).getCustMobile();
				String cust_vat = mAdapter.getItems().get(position).getCustVat();
				String cust_tin = mAdapter.getItems().get(position).getCustTin();
				String cust_email = mAdapter.getItems().get(position).getCustEmail();
			
				Fragment f = new UpdateCustomer();
				FragmentManager fm = getFragmentManager();
	            FragmentTransaction ft = fm.beginTransaction();
	            Bundle args = new Bundle();
	            args.putInt("CID", cust_id);
	            args.putString("CNAME", cust_name);
	            args.putString("CADD", cust_add);
	            args.putString("CPH", cust_ph);
	            args.putString("CMO", cust_mo);
	            args.putString("CVAT", cust_vat);
	            args.putString("CTIN", cust_tin);
	            args.putString("CEMAIL", cust_email);
	            f.setArguments(args);
	            // Clearing the search before leaving means filtering with empty text, so no filter
	            // is carried into the next screen.
	            edittextCustomerSearch.setText("");
	            // Adding to the back stack lets the Back key return to this list.
	            ft.replace(R.id.mainFrame, f).addToBackStack(null);
	            ft.commit();
			}
		});
		
		edittextCustomerSearch.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
				// Filtering is skipped when no customers are stored, which also guards the null
				// mAdapter left by an empty list.
				if (values.size() > 0) {
					mAdapter.getFilter().filter(charSequence.toString());
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		return rootView;	
	}
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);
    // Supplies the action_add and action_customer_search items handled below.
    inflater.inflate(R.menu.customers, menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		switch (item.getItemId()) {
        case R.id.action_add:
        	// Clears the search and opens the add form in mainFrame. It is added to the back
        	// stack, so AddNewCustomer can pop back here after saving.
        	Fragment f = new AddNewCustomer();
        	edittextCustomerSearch.setText("");
            FragmentManager FM = getFragmentManager();
            FM.beginTransaction()
            .replace(R.id.mainFrame, f)
            .addToBackStack(null).commit();
            break;

        case R.id.action_customer_search:
        	// Shows or hides the search field only when customers exist. Otherwise a toast asks
        	// for customers first and the field's visibility stays as it is.
        	if (values.size() > 0) {
	        	if (edittextCustomerSearch.getVisibility() == View.VISIBLE) {
					edittextCustomerSearch.setVisibility(View.GONE);
				} else {
					edittextCustomerSearch.setVisibility(View.VISIBLE);
				}
        	}
        	else{
        		Toast.makeText(getActivity(), "Please add customers to search.", Toast.LENGTH_SHORT).show();
        	}
        	break;

        }

        // Called for both handled items too, so the method returns the base class's result, not
        // true.
        return super.onOptionsItemSelected(item);
		
	}
	
}
