/*
 * Robolectric tests for the customer list, search, add, edit and delete screens. Each test seeds
 * customers straight through DBHelper, then drives the screens with AppTest's click, type, menu
 * and row helpers. Every test begins on Home, so it first opens the list with the imgCust button.
 * The tests check both what the list draws and what DBHelper reads back afterwards.
 */
package com.valbevan.simpleinvoicesystem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.EditText;

import com.valbevan.bean.custBean;
import com.valbevan.database.DBHelper;

import org.junit.Test;

import java.util.List;

/**
 * J2 to J5: the customer screens.
 */
public class CustomerTest extends AppTest {

    /**
     * A new DBHelper reads the stored rows, so assertions see what was saved rather than what the
     * list draws; the tests index the result on the order of insertion.
     */
    private List<custBean> stored() {
        return new DBHelper(activity).getAllCust();
    }

    @Test
    public void listShowsCustomersAndSearchFiltersByNamePrefixInAnyCase() {
        DBHelper db = new DBHelper(activity);
        // The three emails are a real address, null and an empty string; rows keep insertion
        // order, so Asha is row 0 and anil row 1.
        db.createCust("Asha", "1 Road", "222", "999", "V1", "T1", "asha@shop.in");
        db.createCust("anil", "2 Road", "333", "888", "V2", "T2", null);
        db.createCust("Bina", "3 Road", "444", "777", "V3", "T3", "");
        click(R.id.imgCust);

        assertEquals(3, rows(R.id.custList));
        assertEquals("Asha", row(R.id.custList, 0, R.id.custom_customerName));
        // Mobile comes first and phone second: Asha's mobile 999 and phone 222 give exactly this
        // text.
        assertEquals("Mobile  : 999  / Phone : 222", row(R.id.custList, 0, R.id.custom_customerMobile));
        assertEquals("Email    : asha@shop.in", row(R.id.custList, 0, R.id.custom_customerEmail));
        // The label spacing differs between a stored email, with four spaces before the colon, and
        // the dash shown for anil's null email, with three, so both strings must match exactly.
        assertEquals("Email   : -", row(R.id.custList, 1, R.id.custom_customerEmail));

        assertEquals(View.GONE, view(R.id.edittext_customer_search).getVisibility());
        menu(R.id.action_customer_search);
        assertEquals(View.VISIBLE, view(R.id.edittext_customer_search).getVisibility());
        // The match is on a name prefix and ignores case: "A" keeps Asha and anil and drops Bina,
        // giving 2 rows, while "AS" leaves only Asha.
        type(R.id.edittext_customer_search, "A");
        assertEquals(2, rows(R.id.custList));
        type(R.id.edittext_customer_search, "AS");
        assertEquals(1, rows(R.id.custList));
        assertEquals("Asha", row(R.id.custList, 0, R.id.custom_customerName));
        // Widening the query, even after one that matched nothing, brings back what it hid.
        type(R.id.edittext_customer_search, "ASx");
        assertEquals(0, rows(R.id.custList));
        type(R.id.edittext_customer_search, "");
        assertEquals(3, rows(R.id.custList));
        // Text left in the box does not hide a customer added meanwhile.
        type(R.id.edittext_customer_search, "b");
        menu(R.id.action_add);
        type(R.id.custName, "Chitra");
        type(R.id.custAddress, "4 Road");
        click(R.id.btnAdd);
        // Four rows, although "b" alone would match only Bina.
        assertEquals(4, rows(R.id.custList));
        // A tap on a filtered row opens that customer.
        menu(R.id.action_customer_search);
        type(R.id.edittext_customer_search, "b");
        // Row 0 of the filtered list is Bina, while unfiltered it would be Asha, so the name on
        // the edit screen shows which list the tap used.
        tapRow(R.id.custList, 0);
        assertEquals("Bina", text(R.id.upCustName));
    }

    @Test
    public void searchWithNoCustomersAsksForCustomers() {
        click(R.id.imgCust);
        // With no customers the search action shows a toast and leaves the search box hidden.
        menu(R.id.action_customer_search);
        assertEquals("Please add customers to search.", toast());
        assertEquals(View.GONE, view(R.id.edittext_customer_search).getVisibility());
    }

    @Test
    public void addCustomerNeedsNameAndAddress() {
        click(R.id.imgCust);
        menu(R.id.action_add);
        assertTrue(screen() instanceof AddNewCustomer);

        // Name is checked before address: the first click flags custName, the second, after a name
        // is typed, flags custAddress, and nothing is stored either time.
        click(R.id.btnAdd);
        assertEquals("FIELD CAN NOT BE EMPTY", ((EditText) view(R.id.custName)).getError());
        type(R.id.custName, "Asha");
        click(R.id.btnAdd);
        assertEquals("FIELD CAN NOT BE EMPTY", ((EditText) view(R.id.custAddress)).getError());
        assertEquals(0, stored().size());

        // Phone, VAT and TIN stay empty, which shows that name and address are the only required
        // fields.
        type(R.id.custAddress, "1 Road");
        type(R.id.custMobile, "0999");
        type(R.id.custEmail, "asha@shop.in");
        click(R.id.btnAdd);
        assertEquals("Customer Added", toast());
        // A successful add goes straight back to the customer list.
        assertTrue(screen() instanceof Customers);
        assertEquals(1, rows(R.id.custList));
        assertEquals("Asha", row(R.id.custList, 0, R.id.custom_customerName));
        assertEquals("asha@shop.in", stored().get(0).getCustEmail());
        assertEquals("0999", stored().get(0).getCustMobile());
    }

    @Test
    public void editCustomerUpdatesOrCancels() {
        new DBHelper(activity).createCust("Asha", "1 Road", "222", "999", "V1", "T1", "asha@shop.in");
        click(R.id.imgCust);
        tapRow(R.id.custList, 0);
        assertEquals("Asha", text(R.id.upCustName));
        assertEquals("1 Road", text(R.id.upCustAddress));
        assertEquals("T1", text(R.id.upCustTinNo));
        assertEquals("asha@shop.in", text(R.id.upCustEmail));

        type(R.id.upCustName, "Asha Rao");
        // Cancel drops the typed name, so the stored name is still Asha.
        click(R.id.btnCancel);
        assertTrue(screen() instanceof Customers);
        assertEquals("Asha", stored().get(0).getCustName());

        tapRow(R.id.custList, 0);
        // Clearing the address blocks the update with the same error the add screen uses.
        type(R.id.upCustAddress, "");
        click(R.id.btnUpdateCust);
        assertEquals("FIELD CAN NOT BE EMPTY", ((EditText) view(R.id.upCustAddress)).getError());
        type(R.id.upCustAddress, "9 Hill");
        type(R.id.upCustName, "Asha Rao");
        click(R.id.btnUpdateCust);
        assertEquals("Customer Updated", toast());
        assertEquals("Asha Rao", row(R.id.custList, 0, R.id.custom_customerName));
        assertEquals("9 Hill", stored().get(0).getCustAdd());
    }

    @Test
    public void deleteCustomerUnlessAnInvoiceUsesIt() {
        DBHelper db = new DBHelper(activity);
        db.createCust("Asha", "1 Road", "222", "999", "V1", "T1", "");
        db.createCust("Bina", "3 Road", "444", "777", "V3", "T3", "");
        // Asha is the first stored customer, and her id is passed to createVoucher as text so the
        // voucher belongs to her.
        String ashaId = String.valueOf(db.getAllCust().get(0).getCustID());
        db.createVoucher(ashaId, "1/1/2026 ", "1", "10.00", "", "", "", "", "0.00", "0.00", "0.00", "10.00", "");
        click(R.id.imgCust);

        tapRow(R.id.custList, 0);
        click(R.id.btnDltCust);
        assertEquals("Sure To Delete?", shadowOf(dialog()).getMessage().toString());
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        // Confirming finds Asha's voucher and shows a second dialog instead of deleting, so both
        // customers remain.
        assertEquals("Invoice generated. Can not delete this customer.", shadowOf(dialog()).getMessage().toString());
        assertEquals(2, stored().size());
        // The negative button only closes that notice.
        dialogButton(DialogInterface.BUTTON_NEGATIVE);

        // Row 1 is Bina, who has no voucher, so the same steps delete her and leave Asha alone in
        // the list.
        tapRow(R.id.custList, 1);
        click(R.id.btnDltCust);
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Customer Deleted", toast());
        assertEquals(1, stored().size());
        assertEquals(1, rows(R.id.custList));
        assertEquals("Asha", row(R.id.custList, 0, R.id.custom_customerName));
    }

    @Test
    public void versionOneDatabaseGainsEmailColumnOnUpgrade() {
        // A database of the first version: its customer table has no cust_email.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(activity.getDatabasePath(DBHelper.DATABASE_NAME), null);
        // The columns match the old table, except that phone and mobile are INTEGER and there is
        // no cust_email.
        old.execSQL("CREATE TABLE customer_master(cust_id INTEGER PRIMARY KEY AUTOINCREMENT, cust_name TEXT NOT NULL,"
                + " cust_add TEXT NOT NULL, cust_phone INTEGER NOT NULL, cust_mobile INTEGER NOT NULL,"
                + " cust_vatNo TEXT NOT NULL, cust_tinNo TEXT NOT NULL)");
        old.execSQL("INSERT INTO customer_master(cust_name, cust_add, cust_phone, cust_mobile, cust_vatNo, cust_tinNo)"
                + " VALUES ('Old Shop', '5 Lane', 1, 2, 'V', 'T')");
        // Marking the file as version 1 makes the upgrade path run when the customer screen first
        // opens the database.
        old.setVersion(1);
        // Closed before the app opens the same file, so the app sees the finished old table.
        old.close();

        click(R.id.imgCust);
        assertEquals("Old Shop", row(R.id.custList, 0, R.id.custom_customerName));
        // After the upgrade the old row has no email and shows the dash.
        assertEquals("Email   : -", row(R.id.custList, 0, R.id.custom_customerEmail));
        menu(R.id.action_add);
        type(R.id.custName, "Asha");
        type(R.id.custAddress, "1 Road");
        type(R.id.custEmail, "asha@shop.in");
        click(R.id.btnAdd);
        // Index 1 is the new customer, after Old Shop; its saved email shows that the upgrade
        // added the column.
        assertEquals("asha@shop.in", stored().get(1).getCustEmail());
    }
}
