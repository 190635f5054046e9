/*
 * Builds the home screen from activity_home and wires its six buttons to navigation. Five buttons
 * put a new fragment into the mainFrame container and push that transaction on the back stack, so
 * Back returns to this screen. The settings button instead starts the Settings activity with an
 * Intent. The handlers share no state beyond the button fields, which are set once in onCreateView
 * before any listener is attached.
 */
package com.valbevan.simpleinvoicesystem;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

public class Home extends Fragment {

    Button btn_cust;
    Button btn_prod;
    Button btn_invoice;
    Button btn_about;
    Button btn_settings;
    Button btn_help;

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View rootView = inflater.inflate(R.layout.activity_home, container, false);

        // These lookups must run before the setOnClickListener calls below; an id absent from the
        // layout yields null and the listener call then throws.
        btn_cust = (Button) rootView.findViewById(R.id.imgCust);
        btn_prod = (Button) rootView.findViewById(R.id.imgProd);
        btn_invoice = (Button) rootView.findViewById(R.id.imgInvoice);
        btn_about = (Button) rootView.findViewById(R.id.imgAbt);
        btn_settings = (Button) rootView.findViewById(R.id.imgSet);
        btn_help = (Button) rootView.findViewById(R.id.imgHelp);

        btn_cust.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Fragment f = new Customers();
                FragmentManager FM = getFragmentManager();
                // replace removes whatever fragment occupies mainFrame, and addToBackStack(null)
                // records the change so Back undoes it and shows Home again. The handlers below
                // repeat this pattern.
                FM.beginTransaction().replace(R.id.mainFrame, f).addToBackStack(null).commit();
            }
        });

        btn_prod.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Fragment f = new Products();
                FragmentManager FM = getFragmentManager();
                FM.beginTransaction().replace(R.id.mainFrame, f).addToBackStack(null).commit();
            }
        });

        btn_invoice.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Fragment f = new Invoices();
                FragmentManager FM = getFragmentManager();
                FM.beginTransaction().replace(R.id.mainFrame, f).addToBackStack(null).commit();
            }
        });

        btn_about.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Fragment f = new About();
                FragmentManager FM = getFragmentManager();
                FM.beginTransaction().replace(R.id.mainFrame, f).addToBackStack(null).commit();
            }
        });

        btn_settings.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {

                // Settings is opened as its own activity, so it goes on the activity stack rather
                // than into mainFrame's fragment back stack.
                Intent nextScreen = new Intent(getActivity(), Settings.class);

                startActivity(nextScreen);
            }
        });

        btn_help.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Fragment f = new Help();
                FragmentManager FM = getFragmentManager();
                FM.beginTransaction().replace(R.id.mainFrame, f).addToBackStack(null).commit();
            }
        });

        return  rootView;
    }
}
