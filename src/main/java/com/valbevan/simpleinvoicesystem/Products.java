/*
 * Shows all products from the database in a list that can be filtered through a search box toggled
 * from the options menu. Tapping a row passes that product's fields to UpdateProduct as arguments
 * and shows it in mainFrame, and the add menu item opens AddNewProduct. Both paths clear the
 * search text before leaving. The adapter exists only when at least one product was loaded, and
 * the search handlers check values.size() before using it.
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

import com.valbevan.adapter.prodListAdapter;
import com.valbevan.bean.prodBean;
import com.valbevan.database.DBHelper;

import java.util.List;

public class Products extends Fragment {
    DBHelper mDbHelper;
    ListView prodList;
    EditText edittextProductSearch;
    prodListAdapter mAdapter;
    List<prodBean> values;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for the menu callbacks below to reach this fragment.
        setHasOptionsMenu(true);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.activity_products, container, false);

        prodList = (ListView) rootView.findViewById(R.id.prodList);

        edittextProductSearch = (EditText) rootView.findViewById(R.id.edittext_product_search);

        mDbHelper = new DBHelper(getActivity());


        values = mDbHelper.getAllProd();

        // The body runs only when values is non-empty, so with no products mAdapter stays null and
        // the list has no adapter.
        for(int i=0; i<values.size(); i++)
        {
            mAdapter = new prodListAdapter(getActivity(), R.layout.custom_productlist, values);
            prodList.setAdapter(mAdapter);
        }

        mDbHelper.close();

        prodList.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The row's fields are read from the adapter's own item list at the tapped
                // position, not from values.
                int prod_id = mAdapter.getItems().get(position).getProdId();
                String prod_name = mAdapter.getItems().get(position).getProdName();
                String prod_code = mAdapter.getItems().get(position).getProdCode();
                String prod_prrt = mAdapter.getItems().get(position).getProdPrRt();
                String prod_slrt = mAdapter.getItems().get(position).getProdSlRt();
                String prod_unit = mAdapter.getItems().get(position).getProdUnit();

                Fragment f = new UpdateProduct();
                FragmentManager fm = getFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();

                Bundle args = new Bundle();
                // PID is stored as an int and the other fields as strings, so a reader must use
                // getInt for PID and getString for the rest.
                args.putInt("PID", prod_id);
                args.putString("PNAME", prod_name);
                args.putString("PCODE", prod_code);
                args.putString("PPRRT", prod_prrt);
                args.putString("PSLRT", prod_slrt);
                args.putString("PUNIT", prod_unit);

                f.setArguments(args);

                // Clearing the text fires onTextChanged, which runs the filter again with an empty
                // string before this screen is replaced.
                edittextProductSearch.setText("");
                ft.replace(R.id.mainFrame, f).addToBackStack(null);
                ft.commit();
            }
        });

        edittextProductSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before,
                                      int count) {
                // The size check keeps this from reaching mAdapter when no products were loaded
                // and no adapter was created.
                if(values.size()>0)
                    mAdapter.getFilter().filter(charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.products, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case R.id.action_addProd:
                Fragment f = new AddNewProduct();
                edittextProductSearch.setText("");
                FragmentManager FM = getFragmentManager();
                FM.beginTransaction().replace(R.id.mainFrame, f).addToBackStack(null).commit();
                break;
            case R.id.action_product_search:
                // The search box toggles between visible and gone only when products exist;
                // otherwise a short toast asks the user to add some.
                if(values.size()>0) {
                    if (edittextProductSearch.getVisibility() == View.VISIBLE) {
                        edittextProductSearch.setVisibility(View.GONE);
                    } else {
                        edittextProductSearch.setVisibility(View.VISIBLE);
                    }
                }
                else
                {
                    Toast.makeText(getActivity(), "Please add products to search.", Toast.LENGTH_SHORT).show();
                }
                break;
        }
        // Both handled items break out and fall through to super as well, as does any other item;
        // the base Fragment implementation returns false.
        return super.onOptionsItemSelected(item);
    }

}
