/*
 * Tests the product list, its search, and the add, edit and delete screens by driving them from
 * the home activity, then checking both the rows shown and the rows stored. Tests that need data
 * seed products, and one invoice line, through DBHelper before opening the list from its home
 * icon. Forms are reached through menu actions and list taps. stored() reads the database again so
 * assertions see what the screens actually wrote. leave() stands for moving out of a rate field,
 * which is when the tests expect the rate text to be reformatted.
 */
package com.valbevan.simpleinvoicesystem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.valbevan.bean.prodBean;
import com.valbevan.database.DBHelper;

import org.junit.Test;

import java.util.List;

/**
 * J6 to J9: the product screens.
 */
public class ProductTest extends AppTest {

    /**
     * A new DBHelper is built on each call, so each read reflects every write the screens have
     * made up to that point.
     */
    private List<prodBean> stored() {
        return new DBHelper(activity).getAllProd();
    }

    /** Types into a rate field and moves the focus on, as leaving the field does. */
    private void leave(int id, String value) {
        // Focus is taken before typing so that clearing it afterwards counts as leaving the field;
        // the formatted rate is asserted only after this focus change.
        view(id).requestFocus();
        type(id, value);
        view(id).clearFocus();
        idle();
    }

    @Test
    public void listShowsProductsAndSearchFiltersByNamePrefix() {
        DBHelper db = new DBHelper(activity);
        db.createProd("Pen", "P1", "8.00", "10.00", "pcs");
        db.createProd("pencil", "P2", "3.00", "4.00", "pcs");
        db.createProd("Ink", "I1", "20.00", "25.00", "btl");
        click(R.id.imgProd);

        // Three products are seeded, so there are three rows, and row 0 is Pen, the first created.
        assertEquals(3, rows(R.id.prodList));
        assertEquals("Product      : Pen", row(R.id.prodList, 0, R.id.custom_productName));
        assertEquals("Product code : P1", row(R.id.prodList, 0, R.id.custom_productCode));
        // The price column shows the third createProd value (8.00), not the fourth (10.00), which
        // the edit form later shows as the sale rate.
        assertEquals("Rs. 8.00", row(R.id.prodList, 0, R.id.custom_productPriz));

        menu(R.id.action_product_search);
        assertEquals(View.VISIBLE, view(R.id.edittext_product_search).getVisibility());
        // "PEN" matches both Pen and pencil, so matching ignores case and works on a prefix;
        // "penc" leaves only pencil, and empty text brings back all three.
        type(R.id.edittext_product_search, "PEN");
        assertEquals(2, rows(R.id.prodList));
        type(R.id.edittext_product_search, "penc");
        assertEquals(1, rows(R.id.prodList));
        type(R.id.edittext_product_search, "");
        assertEquals(3, rows(R.id.prodList));
        menu(R.id.action_product_search);
        assertEquals(View.GONE, view(R.id.edittext_product_search).getVisibility());

        // Text left in the box does not hide a product added meanwhile.
        menu(R.id.action_product_search);
        type(R.id.edittext_product_search, "ink");
        menu(R.id.action_addProd);
        type(R.id.prodName, "Stapler");
        type(R.id.prodCode, "S1");
        type(R.id.prodSlRt, "30.00");
        click(R.id.btnAddProd);
        assertEquals(4, rows(R.id.prodList));
    }

    @Test
    public void searchWithNoProductsAsksForProducts() {
        // No products are seeded, so the search action answers with a toast.
        click(R.id.imgProd);
        menu(R.id.action_product_search);
        assertEquals("Please add products to search.", toast());
    }

    @Test
    public void addProductFormatsRatesAndNeedsNameCodeAndSaleRate() {
        click(R.id.imgProd);
        menu(R.id.action_addProd);
        assertTrue(screen() instanceof AddNewProduct);

        // An empty purchase rate becomes "00.00" on leaving, and "12.5" gains a second decimal as
        // "12.50".
        leave(R.id.prodPrRt, "");
        assertEquals("00.00", text(R.id.prodPrRt));
        // Text that is no number counts as empty.
        leave(R.id.prodPrRt, ".");
        assertEquals("00.00", text(R.id.prodPrRt));
        leave(R.id.prodPrRt, "12.5");
        assertEquals("12.50", text(R.id.prodPrRt));

        // Errors come one field at a time: with only the name filled, the code field gets the
        // error; once the code is filled, the sale rate does. Nothing is stored while either is
        // missing.
        type(R.id.prodName, "Pen");
        click(R.id.btnAddProd);
        assertEquals("FIELD CAN NOT BE EMPTY", ((EditText) view(R.id.prodCode)).getError());
        type(R.id.prodCode, "P1");
        click(R.id.btnAddProd);
        assertEquals("FIELD CAN NOT BE EMPTY", ((EditText) view(R.id.prodSlRt)).getError());
        assertEquals(0, stored().size());

        leave(R.id.prodSlRt, "15");
        assertEquals("15.00", text(R.id.prodSlRt));
        type(R.id.prodUnit, "pcs");
        click(R.id.btnAddProd);
        assertEquals("Product Added", toast());
        assertTrue(screen() instanceof Products);
        // The new row shows the purchase rate 12.50, while the stored sale rate is 15.00.
        assertEquals("Rs. 12.50", row(R.id.prodList, 0, R.id.custom_productPriz));
        assertEquals("15.00", stored().get(0).getProdSlRt());
    }

    @Test
    public void editProductReformatsRatesAndUpdates() {
        new DBHelper(activity).createProd("Pen", "P1", "8.00", "10.00", "pcs");
        click(R.id.imgProd);
        // Tapping row 0 opens the edit form filled from the stored Pen.
        tapRow(R.id.prodList, 0);
        assertEquals("Pen", text(R.id.upProdName));
        assertEquals("10.00", text(R.id.upProdSlRt));

        leave(R.id.upProdPrRt, "8.5");
        assertEquals("8.50", text(R.id.upProdPrRt));
        // A cleared sale rate turns into "00.00" rather than staying empty, but an emptied code
        // still raises the field error.
        leave(R.id.upProdSlRt, "");
        assertEquals("00.00", text(R.id.upProdSlRt));
        type(R.id.upProdCode, "");
        click(R.id.btnUpdtProd);
        assertEquals("FIELD CAN NOT BE EMPTY", ((EditText) view(R.id.upProdCode)).getError());

        type(R.id.upProdCode, "P9");
        leave(R.id.upProdSlRt, "11");
        click(R.id.btnUpdtProd);
        assertEquals("Product Updated", toast());
        // The stored row takes the new code and both reformatted rates, and the list row follows
        // with the new purchase rate of 8.50.
        prodBean pen = stored().get(0);
        assertEquals("P9", pen.getProdCode());
        assertEquals("8.50", pen.getProdPrRt());
        assertEquals("11.00", pen.getProdSlRt());
        assertEquals("Rs. 8.50", row(R.id.prodList, 0, R.id.custom_productPriz));
    }

    @Test
    public void deleteProductUnlessAnInvoiceLineUsesIt() {
        DBHelper db = new DBHelper(activity);
        db.createProd("Pen", "P1", "8.00", "10.00", "pcs");
        db.createProd("Ink", "I1", "20.00", "25.00", "btl");
        // The invoice line refers to the first stored product's id, Pen, so only Pen is tied to an
        // invoice.
        db.createTrans("1", String.valueOf(db.getAllProd().get(0).getProdId()), "10.00", "2", "20.00");
        click(R.id.imgProd);

        // For Pen, confirming opens a second dialog that refuses the delete; its negative button
        // closes it, and both products stay stored.
        tapRow(R.id.prodList, 0);
        click(R.id.btnDltProd);
        assertEquals("Sure To Delete?", shadowOf(dialog()).getMessage().toString());
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Invoice generated. Can not delete this product.", shadowOf(dialog()).getMessage().toString());
        dialogButton(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(2, stored().size());

        // Ink, in row 1, has no invoice line, so confirming deletes it and leaves Pen alone in the
        // list.
        tapRow(R.id.prodList, 1);
        click(R.id.btnDltProd);
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Product Deleted", toast());
        assertEquals(1, stored().size());
        assertEquals("Product      : Pen", row(R.id.prodList, 0, R.id.custom_productName));
    }
}
