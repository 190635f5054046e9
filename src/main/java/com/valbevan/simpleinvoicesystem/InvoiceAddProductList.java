/*
 * Lets the user pick a product by name, set its rate and quantity, and append the line to a
 * pending invoice held in Global. The name field autocompletes from the database through
 * ItemAutoTextAdapter. Picking a suggestion fills the product id and the sale rate. Any edit to
 * rate or quantity recomputes the total through Result. Pressing Add stores a tempInProdBean in
 * Global.tPL and its cost in Global.tCost, then pops back to the screen that opened this one.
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

public class InvoiceAddProductList extends Fragment{

    AutoCompleteTextView inProdName;
    EditText inProdSlRt, inProdQty;
    TextView inProdCost, inProdId;
    Button inProdAdd;
    DBHelper mDbHelper, mdDbHelper;
    /**
     * to and from map the prod_name cursor column onto the one text view of the stock one-line
     * dropdown row.
     */
    static final int[] to = new int[] {android.R.id.text1};
    static final String[] from = new String[] {"prod_name"};

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        DBHelper mDbHelper = new DBHelper(getActivity());

        View rootView = inflater.inflate(R.layout.activity_invoice_add_product_list, container, false);

        inProdName = (AutoCompleteTextView) rootView.findViewById(R.id.inProdName);
        inProdSlRt = (EditText) rootView.findViewById(R.id.inProdSlRt);
        inProdQty = (EditText) rootView.findViewById(R.id.inProdQty);
        inProdCost = (TextView) rootView.findViewById(R.id.inProdTotal);
        inProdId = (TextView) rootView.findViewById(R.id.inProdId);

        ItemAutoTextAdapter adapter = new ItemAutoTextAdapter(mDbHelper);

        // A threshold of 1 starts querying suggestions after the first typed character.
        inProdName.setThreshold(1);
        inProdName.setAdapter(adapter);
        // The adapter is also the item listener, so choosing a suggestion fills in the id and
        // rate.
        inProdName.setOnItemClickListener(adapter);

        TextWatcher tw = new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after each edit to either watched field, so the total follows every
                // keystroke.
                Result();
            }
        };

        // Only rate and quantity are watched; changing the name alone does not recompute the
        // total.
        inProdSlRt.addTextChangedListener(tw);
        inProdQty.addTextChangedListener(tw);

        mdDbHelper = new DBHelper(getActivity());

        inProdAdd = (Button) rootView.findViewById(R.id.btnAddProd);

        inProdAdd.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String name = inProdName.getText().toString();

                // Only the name is validated; id, rate, quantity and total go into the bean as
                // their fields currently read.
                if(!isNotNull(name))
                {
                    inProdName.setError("FIELD CAN NOT BE EMPTY");
                    inProdName.requestFocus();
                }else
                {
                    tempInProdBean tipb = new tempInProdBean(inProdId.getText().toString(), inProdName.getText().toString(), inProdSlRt.getText().toString(), inProdQty.getText().toString(), inProdCost.getText().toString());
                    // Both Global lists grow by one entry per Add, so index i in tPL lines up with
                    // index i in tCost.
                    Global.tPL.add(tipb);
                    // Double.parseDouble ignores surrounding whitespace, so the padded total
                    // "50.00     " parses to 50.0.
                    double cost = Double.parseDouble((String) inProdCost.getText());
                    Global.tCost.add(cost);
                    FragmentManager FM = getFragmentManager();
                    // popBackStack removes this screen and returns to whichever one added it with
                    // addToBackStack.
                    FM.popBackStack();
                    FM.beginTransaction().commit();

                    Toast.makeText(getActivity(),"Product Added",Toast.LENGTH_LONG).show();
                }
            }
        });

        return rootView;
    }

    private boolean isNotNull(String txt){
        // True for any non-empty string, including one of only spaces.
        return txt!=null && txt.length()>0 ? true: false;
    }

    /**
     * Total = sale rate × quantity, written with Locale.US so that Add parses it again, and an
     * empty or unparseable field counts as 1. Rate 12.5 with an empty quantity gives
     * "12.50     ". Rate 12.5 with quantity 4 gives "50.00     ", left-justified to width 10.
     */
    private void Result(){
        double value1 = 1;
        double value2 = 1;
        double result = 0;
        if(inProdSlRt != null)
        {
            try {
                value1 = Double.parseDouble(inProdSlRt.getText().toString());
            }catch (Exception e){}
        }

        if(inProdQty != null)
        {
            try {
                value2 = Double.parseDouble(inProdQty.getText().toString());
            }catch (Exception e){}
        }

        result = value1 * value2;
        inProdCost.setText(String.format(Locale.US, "%-10.2f", result));
    }

    /**
     * A cursor-backed adapter that supplies the name field's suggestions and also handles clicks
     * on them. It starts with a null cursor, and each filter run swaps in a fresh query result.
     */
    class ItemAutoTextAdapter extends SimpleCursorAdapter implements AdapterView.OnItemClickListener {
        private DBHelper mDbHelper;

        public ItemAutoTextAdapter(DBHelper mDbHelper) {
            super(getActivity(), android.R.layout.simple_dropdown_item_1line, null, from, to);
            this.mDbHelper = mDbHelper;
        }

        @Override
        public Cursor runQueryOnBackgroundThread(CharSequence constraint) {
            if (getFilterQueryProvider() != null) {
                return getFilterQueryProvider().runQuery(constraint);
            }
            return mDbHelper.getMatchingProd((constraint != null ? constraint.toString() : null));
        }

        @Override
        public String convertToString(Cursor cur) {
            // Decides what text the field shows once a suggestion is picked: the row's prod_name.
            // It throws if the cursor lacks that column.
            int index = cur.getColumnIndexOrThrow("prod_name");

            String str = cur.getString(index);
            return str;
        }

        @Override
        public void onItemClick(AdapterView<?> listView, View view, int position, long id) {

            // The item is the cursor moved to the clicked row, so the query must also return the
            // _id and prod_sale_rate columns.
            Cursor cursor = (Cursor) listView.getItemAtPosition(position);
            String pid = cursor.getString(cursor.getColumnIndexOrThrow("_id"));
            String prt = cursor.getString(cursor.getColumnIndexOrThrow("prod_sale_rate"));
            inProdId.setText(pid);
            // Setting the rate fires the text watcher, so the total is recomputed from the new
            // rate.
            inProdSlRt.setText(prt);
        }
    }
}
