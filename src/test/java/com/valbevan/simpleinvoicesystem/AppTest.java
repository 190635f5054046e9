package com.valbevan.simpleinvoicesystem;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app from its launcher activity, as the phone does, and drives it as a user would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    ActivityController<MainActivity> controller;
    MainActivity activity;

    @Before
    public void startApp() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // The autocomplete drop-downs show only in a focused window.
        controller.windowFocusChanged(true);
        idle();
    }

    @After
    public void clearInvoiceLines() {
        // The invoice lines are static and would outlive a test that ends on an invoice screen.
        Global.tPL.clear();
        Global.tCost.clear();
    }

    void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    View view(int id) {
        return activity.findViewById(id);
    }

    String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    void type(int id, String value) {
        ((TextView) view(id)).setText(value);
        idle();
    }

    void click(int id) {
        view(id).performClick();
        idle();
    }

    void menu(int id) {
        shadowOf(activity).clickMenuItem(id);
        idle();
    }

    /** Types into an autocomplete field and picks the first suggestion of its drop-down. */
    void pick(int id, String typed) {
        AutoCompleteTextView field = (AutoCompleteTextView) view(id);
        field.requestFocus();
        field.setText(typed);
        idle();
        assertTrue(field.isPopupShowing());
        field.setListSelection(0);
        field.performCompletion();
        idle();
    }

    Fragment screen() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.mainFrame);
    }

    String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    void dialogButton(int which) {
        dialog().getButton(which).performClick();
        idle();
    }

    /** The text of one row of a list, as its adapter draws it. */
    String row(int listId, int position, int textId) {
        ListView list = (ListView) view(listId);
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(textId)).getText().toString();
    }

    int rows(int listId) {
        ListView list = (ListView) view(listId);
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    void tapRow(int listId, int position) {
        ListView list = (ListView) view(listId);
        list.performItemClick(null, position, position);
        idle();
    }

    void longPressRow(int listId, int position) {
        ListView list = (ListView) view(listId);
        list.getOnItemLongClickListener().onItemLongClick(list, null, position, position);
        idle();
    }
}
