/*
 * Lists saved invoice vouchers from the database and lets the user delete or edit one by long
 * press, or add a new one from the options menu. The list view and the dialog handlers share the
 * values field. A delete removes the voucher and its transactions, reloads values and installs a
 * new adapter, so positions keep matching the rows on screen. Update copies each field of the
 * chosen voucher into string arguments for UpdateInvoice and shows it in mainFrame on the back
 * stack.
 */
package com.valbevan.simpleinvoicesystem;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.valbevan.adapter.invoiceVoucherListAdapter;
import com.valbevan.bean.invoiceVoucherBean;
import com.valbevan.connection.ConnectionDetector;
import com.valbevan.database.DBHelper;

import java.util.List;

public class Invoices extends Fragment {

    DBHelper mDbHelper;
    ListView invoiceVoucherList;
    invoiceVoucherListAdapter mAdapter;
    List<invoiceVoucherBean> values;
    String cust_email;
    ConnectionDetector cd;
    Boolean isInternetPresent = false;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu and onOptionsItemSelected are not called for this
        // fragment.
        setHasOptionsMenu(true);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.activity_invoices, container, false);

        cd = new ConnectionDetector(getActivity());

        // Checked once each time the view is created; the stored value does not follow later
        // connectivity changes.
        isInternetPresent = cd.isConnectingToInternet(getActivity());

        invoiceVoucherList = (ListView) rootView.findViewById(R.id.invoiceList);

        mDbHelper = new DBHelper(getActivity());

        values = mDbHelper.getAllInvoiceVoucher();

        // The body runs only when values is non-empty, so with no vouchers the list gets no
        // adapter and shows nothing.
        for(int i=0; i<values.size(); i++)
        {
            mAdapter = new invoiceVoucherListAdapter(getActivity(), R.layout.custom_invoicelist, values);
            invoiceVoucherList.setAdapter(mAdapter);
        }

        // position is final so the nested dialog listeners can read it. It indexes values, the same
        // list handed to the adapter.
        invoiceVoucherList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener(){
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // A long press opens a two-choice dialog: the positive button leads to a delete
                // confirmation and the negative button to the update screen.
                AlertDialog.Builder aDB = new AlertDialog.Builder(getActivity());
                aDB.setMessage("Select Action")
                        .setCancelable(true)
                        .setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                // A second dialog means one tap cannot delete; its Cancel button
                                // only dismisses it.
                                AlertDialog.Builder cancel = new AlertDialog.Builder(getActivity());
                                cancel.setMessage("Are you sure you want to delete this entry?")
                                        .setCancelable(true)
                                        .setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int id) {
                                                String vId = values.get(position).getvId().toString();
                                                // The id is held as text; parseInt turns "12" into
                                                // 12 and throws NumberFormatException for anything
                                                // that is not a whole number.
                                                int vId_Int = Integer.parseInt(vId);
                                                // The voucher and its transaction rows are deleted
                                                // by the same id, so neither is left behind without
                                                // the other.
                                                mDbHelper.deleteVoucher(vId_Int);
                                                mDbHelper.deleteTransaction(vId_Int);
                                                values = mDbHelper.getAllInvoiceVoucher();

                                                // Set even when no voucher is left, so the list
                                                // never keeps showing the deleted one.
                                                mAdapter = new invoiceVoucherListAdapter(getActivity(), R.layout.custom_invoicelist, values);
                                                invoiceVoucherList.setAdapter(mAdapter);
                                                Toast.makeText(getActivity(),"Invoice Deleted",Toast.LENGTH_LONG).show();
                                            }
                                        })
                                        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {

                                            }
                                        });

                                AlertDialog ad = cancel.create();
                                ad.show();
                            }
                        }).setNegativeButton("Update", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Each field is converted with toString, so a null field throws
                        // NullPointerException here before any navigation happens.
                        String vId = values.get(position).getvId().toString();
                        String billNumber = values.get(position).getvNo().toString();
                        String invoiceDate = values.get(position).getvDate().toString();
                        String cust_id = values.get(position).getCust_id().toString();
                        String invoiceTotal = values.get(position).getvTotal().toString();
                        String discount = values.get(position).getvDis().toString();
                        String vat = values.get(position).getvVat().toString();
                        String cst = values.get(position).getvCst().toString();
                        String transport = values.get(position).getvTransport().toString();
                        String dis_amt = values.get(position).getvDisAmt().toString();
                        String vat_amt = values.get(position).getvVatAmt().toString();
                        String cst_amt = values.get(position).getvCstAmt().toString();
                        String invoiceSubTotal = values.get(position).getvSubTotal().toString();
                        mDbHelper.getAllInvoiceTrans(vId);
                        mDbHelper.getAllInvoiceTransTotal(vId);

                        System.out.println(Global.tPL.size());

                        Fragment f = new UpdateInvoice();
                        FragmentManager fm = getFragmentManager();
                        FragmentTransaction ft = fm.beginTransaction();

                        Bundle args = new Bundle();
                        // These keys, including VCNAME, which carries the customer id, and
                        // VTRASNPORT, are the contract with whatever reads the arguments; a key
                        // renamed on one side alone is no longer found.
                        args.putString("VID", vId);
                        args.putString("VNO", billNumber);
                        args.putString("VDATE", invoiceDate);
                        args.putString("VCNAME", cust_id);
                        args.putString("VTOTAL", invoiceTotal);
                        args.putString("VDISCOUNT", discount);
                        args.putString("VVAT", vat);
                        args.putString("VCST", cst);
                        args.putString("VTRASNPORT", transport);
                        args.putString("VVATA", vat_amt);
                        args.putString("VCSTA", cst_amt);
                        args.putString("VDISA", dis_amt);
                        args.putString("VSUBT", invoiceSubTotal);

                        f.setArguments(args);

                        // Back returns to the invoice list.
                        ft.replace(R.id.mainFrame, f).addToBackStack(null);

                        ft.commit();
                    }
                });
                AlertDialog ad = aDB.create();
                ad.show();
                // Returning true consumes the long press, so an ordinary click is not delivered as
                // well.
                return true;
            }
        });

        mDbHelper.close();

        return  rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Adds the invoices menu, whose action_addInvoice item is handled below.
        inflater.inflate(R.menu.invoices, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_addInvoice:
                Fragment f = new AddNewInvoice();
                FragmentManager FM = getFragmentManager();
                // Opens AddNewInvoice; returning true marks the item handled without consulting
                // super.
                FM.beginTransaction().replace(R.id.mainFrame, f).addToBackStack(null).commit();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

}
