/*
 * Edits one line of the invoice being built. That line is held at index "Position" in two shared
 * lists, Global.tPL for the row and Global.tCost for its total. The fields are first filled from
 * the fragment arguments, then the name is replaced by a database lookup on the id. A product-name
 * autocomplete backed by DBHelper fills the id and sale rate when a suggestion is picked. Any edit
 * to rate or quantity recomputes the total through Result. Update writes the row and its parsed
 * total back into both lists at the same index and leaves the screen, while cancel only leaves.
 */
package com.valbevan.simpleinvoicesystem;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.valbevan.bean.tempInProdBean;
import com.valbevan.database.DBHelper;

import java.util.Locale;

/**
 * Update Product From Invoice Product Screen
 */
public class UpdateInProductList extends Fragment {
	
	AutoCompleteTextView inUpProdName;
	TextView inUpProdId;
	EditText inUpProdSlRt;
	EditText inUpProdQty;
	TextView inUpProdCost;
	Button update,cancel;
	DBHelper mDbHelper;
	static final String[] from = { "prod_name" };
	static final int[] to = { android.R.id.text1};

	public UpdateInProductList() {
		
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// The index must point at an existing entry in both Global.tPL and Global.tCost, since the
		// update handler replaces entries there with set rather than adding.
		final int position = getArguments().getInt("Position");
		String id = getArguments().getString("IPID");
		String name = getArguments().getString("IPNAME");
		String slrt = getArguments().getString("IPSLRT");
		String qty = getArguments().getString("IPQTY");
		String total = getArguments().getString("IPTOT");

		View rootView = inflater.inflate(R.layout.activity_update_in_product_list, container,
				false);
		inUpProdName = (AutoCompleteTextView) rootView.findViewById(R.id.inUpProdName);
		inUpProdId = (TextView)rootView.findViewById(R.id.inUpProdId);
		inUpProdSlRt = (EditText)rootView.findViewById(R.id.inUpProdSlRt);
		inUpProdQty = (EditText)rootView.findViewById(R.id.inUpProdQty);
		inUpProdCost = (TextView)rootView.findViewById(R.id.inUpProdTotal);
		update = (Button)rootView.findViewById(R.id.btnUpProd);
		cancel = (Button)rootView.findViewById(R.id.btnUpCancelP);
		
		inUpProdName.setText(name);
		inUpProdId.setText(id);
		inUpProdSlRt.setText(slrt);
		inUpProdQty.setText(qty);
		inUpProdCost.setText(total);
		

		
		/*Database and autocomplete Initialisation For Product Name*/
		mDbHelper = new DBHelper(getActivity());
		// The name read from this cursor overwrites the "IPNAME" argument set a few lines above,
		// so the shown name comes from the database row for this id.
		Cursor cr = mDbHelper.getProdName(id);
		String prodName = cr.getString(cr.getColumnIndexOrThrow("prod_name"));
		inUpProdName.setText(prodName);
		ProdItemAutoTextAdapter adapter = new ProdItemAutoTextAdapter(mDbHelper);
		// A threshold of 1 makes suggestions appear after the first typed character.
		inUpProdName.setThreshold(1);
		inUpProdName.setAdapter(adapter);
		// The same adapter handles suggestion clicks, so choosing a product also replaces the id
		// and sale rate.
		inUpProdName.setOnItemClickListener(adapter);
		
		TextWatcher tw = new TextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				Result();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}
		};

		// One watcher serves both fields, and a rate filled in by a suggestion click also triggers
		// a recalculation of the total.
		inUpProdSlRt.addTextChangedListener(tw);
		inUpProdQty.addTextChangedListener(tw);
		
		/***********Update Product in Temp Arraylist Start**********/
		update.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tempInProdBean tipb = new tempInProdBean(inUpProdId.getText().toString(),
						inUpProdName.getText().toString(), 
						inUpProdSlRt.getText().toString(),
						inUpProdQty.getText().toString(),
						inUpProdCost.getText().toString());
				// The entry is replaced in place, so the invoice keeps its row order.
				Global.tPL.set(position,tipb);
				
				/** Temp Total Arraylist Update**/
				String cost = (String) inUpProdCost.getText();
				// This text is either written by Result with "%.2f" in Locale.US, which always
				// uses a dot decimal, or is the "IPTOT" argument unchanged when neither rate nor
				// quantity was edited.
				double tempCost = Double.parseDouble(cost);
				Global.tCost.set(position, tempCost);

				FragmentManager FM = getFragmentManager();
				// Popping the back stack returns to the screen that opened this one.
				FM.popBackStack();
				FM.beginTransaction().commit();
				Toast.makeText(getActivity(), "Product Updated",
						Toast.LENGTH_LONG).show();

			}
		});
		/***********Update Product in Temp Arraylist End**********/


		cancel.setOnClickListener(new View.OnClickListener() {
	
			@Override
			public void onClick(View v) {
				FragmentManager FM = getFragmentManager();
				FM.popBackStack();
				FM.beginTransaction().commit();
				
			}
		});
		
		return rootView;
	}
	/**Result of Product quantity and rate method**/
	private void Result()
	{
		// A field that is empty or does not parse keeps its default of 1, so a rate of "abc" with
		// a quantity of 3 shows "3.00".
		double value1 = 1, value2 = 1, result = 0;
		
		if(inUpProdSlRt != null)
		{
		try {
			value1 = Double.parseDouble(inUpProdSlRt.getText().toString());	
	
			}
		catch (Exception e) {
			}
		}
		
		if(inUpProdQty != null)
		{
		try 
		{
		value2 = Double.parseDouble(inUpProdQty.getText().toString());
			}

		catch (Exception e) {
				}
		}

		// A rate of 12.5 and a quantity of 2 give 25.0, shown as "25.00".
		result = value1 * value2;
		
		/***********Set Result In Total**************/
		inUpProdCost.setText(String.format(Locale.US, "%.2f", result));		
	}
	
	/**
	 * The adapter starts with no cursor, and each filter pass supplies a cursor of matching
	 * products from the database.
	 */
	class ProdItemAutoTextAdapter extends SimpleCursorAdapter implements AdapterView.OnItemClickListener
	{
		private DBHelper mDbHelper;
		public ProdItemAutoTextAdapter(DBHelper mDbHelper)
		{
			super(getActivity(), android.R.layout.simple_dropdown_item_1line, 
					null, from, to);
			this.mDbHelper = mDbHelper;
		}

		/**
		 * Any FilterQueryProvider that has been set takes precedence, and otherwise the typed text
		 * (or null) goes to getMatchingProd.
		 */
		public Cursor runQueryOnBackgroundThread(CharSequence constraint) 
		{
			if (getFilterQueryProvider() != null) {
				return getFilterQueryProvider().runQuery(constraint);
			}
			
			Cursor cursor = mDbHelper.getMatchingProd((constraint != null ? constraint.toString() : null));
			return cursor;
		}
		
		/**
		 * The returned product name is the text placed in the field when a suggestion is chosen.
		 */
		public String convertToString(Cursor cursor) 
		{
			final int columnIndex = cursor.getColumnIndexOrThrow("prod_name");
			final String str = cursor.getString(columnIndex);
			return str;
		}
		
		@Override
		public void onItemClick(AdapterView<?> listView, View view, int position, long id) 
		{
			// The item at the clicked position is the adapter's cursor moved to that row, which
			// supplies the "_id" and "prod_sale_rate" columns.
			Cursor cursor = (Cursor) listView.getItemAtPosition(position);
			String pid = cursor.getString(cursor.getColumnIndexOrThrow("_id"));
			String prt = cursor.getString(cursor.getColumnIndexOrThrow("prod_sale_rate"));
			inUpProdId.setText(pid);
			inUpProdSlRt.setText(prt);		
		}
	}

}
