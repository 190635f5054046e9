/*
 * Robolectric tests for the invoice list, add and update screens and the PDF they write under SIS
 * on external storage. Each test calls shop first, which creates db and fills asha, bina, pen and
 * ink with stored ids that the other helpers need. The line helpers go through the add-line screen
 * and the long-press dialog. The PDF helpers read the written file back with iText to check its
 * text and image widths.
 */
package com.valbevan.simpleinvoicesystem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.EditText;

import com.itextpdf.text.pdf.PdfDictionary;
import com.itextpdf.text.pdf.PdfName;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;
import com.valbevan.bean.invoiceVoucherBean;
import com.valbevan.bean.tempInProdBean;
import com.valbevan.database.DBHelper;
import com.valbevan.other.PDFDetail;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * J10 to J13: the invoice screens, with the PDF.
 */
public class InvoiceTest extends AppTest {

    /**
     * Set by shop and used by every helper that writes or reads stored rows.
     */
    DBHelper db;
    /**
     * Ids of the two customers and two products as text, in insertion order.
     */
    String asha, bina, pen, ink;

    /** Two customers and two products, as the customer and product screens would store them. */
    private void shop() {
        db = new DBHelper(activity);
        db.createCust("Asha", "1 Road", "222", "999", "V1", "T1", "asha@shop.in");
        db.createCust("Bina", "3 Road", "444", "777", "V3", "T3", "bina@shop.in");
        db.createProd("Pen", "P1", "8.00", "10.00", "pcs");
        db.createProd("Ink", "I1", "20.00", "25.00", "btl");
        // The ids are read back instead of assumed, so the tests do not depend on how the database
        // numbers rows.
        asha = String.valueOf(db.getAllCust().get(0).getCustID());
        bina = String.valueOf(db.getAllCust().get(1).getCustID());
        pen = String.valueOf(db.getAllProd().get(0).getProdId());
        ink = String.valueOf(db.getAllProd().get(1).getProdId());
    }

    /** Voucher with one Pen line; returns its voucher id. */
    private String invoice(String custId, String billNo, String total) {
        // The given total is passed twice with three 0.00 amounts between them, and the single
        // line is always two Pens for 20.00 whatever total says, so the list can show 35.50 for a
        // 20.00 line.
        long id = db.createVoucher(custId, "5/1/2026 ", billNo, total, "", "", "", "", "0.00", "0.00", "0.00", total, "");
        db.createTrans(String.valueOf(id), pen, "10.00", "2", "20.00");
        return String.valueOf(id);
    }

    /** The PDF setting on, with the company details. */
    private void pdfOn(String logoPath) {
        // The first argument turns PDF output on, and a null logoPath means no stored logo.
        new PDFDetail(activity).createPdf(true, logoPath, "Val Traders", "VT-1", "Main Road", "Market", "Pune",
                "411001", "MH", "020-1234", "", "");
    }

    private PdfReader pdf(String fileName) throws Exception {
        // The existence check makes a missing file fail here with a clear assert instead of inside
        // PdfReader.
        File file = new File(Environment.getExternalStorageDirectory(), "SIS/" + fileName);
        assertTrue(file.exists());
        return new PdfReader(file.getPath());
    }

    private String pdfText(String fileName) throws Exception {
        // Only page 1 is extracted, and every PDF check below is a substring search in that text.
        return PdfTextExtractor.getTextFromPage(pdf(fileName), 1);
    }

    /** Widths of the images on the PDF's page: the logo is the only picture it prints. */
    private Set<Integer> imageWidths(String fileName) throws Exception {
        // Each XObject on page 1 is resolved from its reference and its WIDTH is collected, so
        // repeated images collapse into one entry of the set.
        PdfDictionary images = pdf(fileName).getPageN(1).getAsDict(PdfName.RESOURCES).getAsDict(PdfName.XOBJECT);
        Set<Integer> widths = new HashSet<Integer>();
        for (PdfName key : images.getKeys()) {
            widths.add(((PdfDictionary) PdfReader.getPdfObject(images.get(key))).getAsNumber(PdfName.WIDTH).intValue());
        }
        return widths;
    }

    /**
     * Opens the add-line screen, picks the first suggestion for the typed product prefix, sets the
     * quantity and saves; an empty qty is passed through unchanged.
     */
    private void addLine(int addButton, String product, String qty) {
        click(addButton);
        pick(R.id.inProdName, product);
        type(R.id.inProdQty, qty);
        click(R.id.btnAddProd);
    }

    private void changeLine(int listId, int position, String qty) {
        // In the long-press dialog, negative opens the line for editing and positive deletes it,
        // as deleteLine relies on.
        longPressRow(listId, position);
        dialogButton(DialogInterface.BUTTON_NEGATIVE);
        type(R.id.inUpProdQty, qty);
        click(R.id.btnUpProd);
    }

    private void deleteLine(int listId, int position) {
        longPressRow(listId, position);
        dialogButton(DialogInterface.BUTTON_POSITIVE);
    }

    @Test
    public void listShowsEachInvoice() {
        shop();
        invoice(asha, "1", "20.00");
        invoice(bina, "2", "35.50");
        click(R.id.imgInvoice);
        assertEquals(2, rows(R.id.invoiceList));
        // Row 1 is the second voucher: the bill number, the date as stored with its trailing
        // space, the customer's name and email, and the total behind a Rs. prefix.
        assertEquals("2", row(R.id.invoiceList, 1, R.id.custom_InvoiceId));
        assertEquals("5/1/2026 ", row(R.id.invoiceList, 1, R.id.custom_InvoiceDate));
        assertEquals("Bina", row(R.id.invoiceList, 1, R.id.custom_InvoiceOwner));
        assertEquals("Rs. 35.50", row(R.id.invoiceList, 1, R.id.custom_InvoiceAmt));
        assertEquals("bina@shop.in", row(R.id.invoiceList, 1, R.id.custom_InvoiceEmail));
    }

    @Test
    public void newInvoiceWithLinesTaxesAndPdf() throws Exception {
        shop();
        // An existing bill number 7 is what makes the new invoice default to 8.
        invoice(bina, "7", "20.00");
        pdfOn(null);
        click(R.id.imgInvoice);
        menu(R.id.action_addInvoice);
        assertTrue(screen() instanceof AddNewInvoice);
        assertEquals("8", text(R.id.invoiceNumber));
        Calendar today = Calendar.getInstance();
        // The default date is day/month/year with the month counted from 1 plus a trailing space,
        // for example 5/1/2026 on 5 January 2026.
        assertEquals(today.get(Calendar.DAY_OF_MONTH) + "/" + (today.get(Calendar.MONTH) + 1) + "/"
                + today.get(Calendar.YEAR) + " ", text(R.id.invoiceDate));

        click(R.id.invoiceDateBtn);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // updateDate takes a zero-based month, so 0 is January and the field then reads 5/1/2026.
        picker.updateDate(2026, 0, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("5/1/2026 ", text(R.id.invoiceDate));

        // The prefix "as" matches Asha whatever the case, and picking her fills the email from her
        // record.
        pick(R.id.inCustName, "as");
        assertEquals("Asha", text(R.id.inCustName));
        assertEquals("asha@shop.in", text(R.id.InEmail));

        click(R.id.inAddItem);
        pick(R.id.inProdName, "pe");
        assertEquals("10.00", text(R.id.inProdSlRt));
        type(R.id.inProdQty, "3");
        // The rate 10.00 comes from the product, and the line total is rate times quantity: 10.00
        // × 3 = 30.00, trimmed because the field may carry spaces.
        assertEquals("30.00", text(R.id.inProdTotal).trim());
        click(R.id.btnAddProd);
        assertEquals("Product Added", toast());
        assertTrue(screen() instanceof AddNewInvoice);
        addLine(R.id.inAddItem, "In", "2");
        assertEquals(2, rows(R.id.inProdList));
        // Ink at 25.00 × 2 = 50.00, so the sub total is 30.00 + 50.00 = 80.00.
        assertEquals("80.00", text(R.id.inSubTotal));

        changeLine(R.id.inProdList, 0, "4");
        assertEquals("Product Updated", toast());
        assertEquals("40.00", row(R.id.inProdList, 0, R.id.inCustProdTotal));
        assertEquals("90.00", text(R.id.inSubTotal));

        // Discount off the sub total, VAT and CST on what is left, transport added; a line
        // deleted afterwards takes the amounts along with the sub total.
        type(R.id.inDis, "10");
        type(R.id.inVat, "5");
        type(R.id.inCst, "2");
        type(R.id.inTrans, "50");
        deleteLine(R.id.inProdList, 1);
        assertEquals(1, rows(R.id.inProdList));
        assertEquals("40.00", text(R.id.inSubTotal));
        // With Ink gone the sub total is 40.00: a 10% discount takes 4.00 and leaves 36.00, 5% VAT
        // on that is 1.80, 2% CST is 0.72, and adding 50.00 transport gives 36.00 + 1.80 + 0.72 +
        // 50.00 = 88.52.
        assertEquals("4.00", text(R.id.inDisTv));
        assertEquals("1.80", text(R.id.inVatTv));
        assertEquals("0.72", text(R.id.inCstTv));
        assertEquals("50.00", text(R.id.inTransTv));
        assertEquals("88.52", text(R.id.inTotal));

        click(R.id.btnGenerate);
        // The PDF is named from the bill number and the customer name, joined by a dash, inside
        // SIS.
        String path = Environment.getExternalStorageDirectory() + "/SIS/8-Asha.pdf";
        assertEquals("Invoice Generated ," + path, toast());
        assertTrue(screen() instanceof Invoices);
        // The new invoice is row 1, after the seeded bill 7.
        assertEquals("Asha", row(R.id.invoiceList, 1, R.id.custom_InvoiceOwner));
        assertEquals("Rs. 88.52", row(R.id.invoiceList, 1, R.id.custom_InvoiceAmt));

        // The stored voucher keeps only the Pen line at quantity 4, because the Ink line was
        // deleted before saving.
        invoiceVoucherBean saved = db.getAllInvoiceVoucher().get(1);
        assertEquals("8", saved.getvNo());
        assertEquals("40.00", saved.getvSubTotal());
        List<tempInProdBean> lines = db.getAllInvoiceTrans(saved.getvId());
        assertEquals(1, lines.size());
        assertEquals("Pen", lines.get(0).getInProdName());
        assertEquals("4", lines.get(0).getInProdQty());

        String pdf = pdfText("8-Asha.pdf");
        assertTrue(pdf, pdf.contains("Val Traders"));
        assertTrue(pdf, pdf.contains("Name : Asha"));
        assertTrue(pdf, pdf.contains("Invoice No : 8"));
        assertTrue(pdf, pdf.contains("Pen"));
        // The PDF total matches the 88.52 shown on screen.
        assertTrue(pdf, pdf.contains("88.52"));
        // No logo stored: the bundled assets/logo.png.
        assertEquals(Collections.singleton(105), imageWidths("8-Asha.pdf"));
    }

    @Test
    public void generateNeedsCustomerAndLineAndSkipsPdfWhenOff() {
        shop();
        click(R.id.imgInvoice);
        menu(R.id.action_addInvoice);
        // No invoice yet: no number to add one to, so the user types the first.
        assertEquals("", text(R.id.invoiceNumber));
        type(R.id.invoiceNumber, "1");

        click(R.id.btnGenerate);
        assertEquals("FIELD CAN NOT BE EMPTY", ((EditText) view(R.id.inCustName)).getError());
        // An empty name gives one error, and a typed name not taken from the suggestions gives
        // another, so only a picked customer passes.
        type(R.id.inCustName, "Bina");
        click(R.id.btnGenerate);
        assertEquals("Please Select Customer From List", ((EditText) view(R.id.inCustName)).getError());
        pick(R.id.inCustName, "B");
        click(R.id.btnGenerate);
        assertEquals("Please Add Products to Invoice", toast());
        // A customer with no lines is refused, and nothing is stored.
        assertEquals(0, db.getAllInvoiceVoucher().size());

        click(R.id.inAddItem);
        click(R.id.btnAddProd);
        // Saving a line with no product puts the error on the product field.
        assertEquals("FIELD CAN NOT BE EMPTY", ((EditText) view(R.id.inProdName)).getError());
        pick(R.id.inProdName, "I");
        // An empty quantity counts as one.
        assertEquals("25.00", text(R.id.inProdTotal).trim());
        click(R.id.btnAddProd);
        deleteLine(R.id.inProdList, 0);
        // Deleting the only line brings both sub total and total back to 0.00.
        assertEquals("0.00", text(R.id.inSubTotal));
        assertEquals("0.00", text(R.id.inTotal));
        addLine(R.id.inAddItem, "I", "");
        click(R.id.btnGenerate);
        // This test never calls pdfOn, so the invoice is saved but no file is written.
        assertEquals("Invoice Generated Without PDF", toast());
        assertEquals("Bina", db.getAllInvoiceVoucher().get(0).getCust_name());
        // The line was added again without a quantity, so the saved total is one Ink at 25.00.
        assertEquals("25.00", db.getAllInvoiceVoucher().get(0).getvTotal());
    }

    @Test
    public void updateInvoiceChangesHeaderAndLines() throws Exception {
        shop();
        String id = invoice(asha, "1", "20.00");
        // A second line of one Ink makes the invoice 20.00 + 25.00 = 45.00 when it opens.
        db.createTrans(id, ink, "25.00", "1", "25.00");
        File logo = new File(Environment.getExternalStorageDirectory(), "SIS/.pvt/logo.jpg");
        logo.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(logo);
        // A 210 by 100 JPEG is written at the logo path handed to pdfOn, so the PDF's only image
        // should be 210 wide.
        Bitmap.createBitmap(210, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 100, out);
        out.close();
        pdfOn(logo.getPath());
        click(R.id.imgInvoice);

        longPressRow(R.id.invoiceList, 0);
        assertEquals("Select Action", shadowOf(dialog()).getMessage().toString());
        // Negative in the Select Action dialog opens the update screen; positive starts deletion,
        // which deleteInvoiceDownToNone uses.
        dialogButton(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(screen() instanceof UpdateInvoice);
        assertEquals("1", text(R.id.upInvoiceNumber));
        assertEquals("Asha", text(R.id.upInCustName));
        assertEquals("asha@shop.in", text(R.id.upInEmail));
        assertEquals(2, rows(R.id.upInProdList));
        assertEquals("45.00", text(R.id.upInSubTotal));

        // Switching to Bina also changes the PDF file name.
        pick(R.id.upInCustName, "Bi");
        addLine(R.id.upInAddItem, "Pe", "1");
        changeLine(R.id.upInProdList, 0, "3");
        assertEquals("30.00", row(R.id.upInProdList, 0, R.id.inCustProdTotal));
        type(R.id.upInVat, "10");
        deleteLine(R.id.upInProdList, 1);
        assertEquals(2, rows(R.id.upInProdList));
        // The lines become Pen 3 (30.00) and Pen 1 (10.00) once Ink is deleted, so the sub total
        // is 40.00, 10% VAT is 4.00 and the total is 44.00.
        assertEquals("40.00", text(R.id.upInSubTotal));
        assertEquals("4.00", text(R.id.upInVatTv));
        assertEquals("44.00", text(R.id.upInTotal));

        click(R.id.btnUpInvoice);
        String path = Environment.getExternalStorageDirectory() + "/SIS/1-Bina.pdf";
        assertEquals("Invoice Updated ," + path, toast());
        assertTrue(screen() instanceof Invoices);
        assertEquals("Bina", row(R.id.invoiceList, 0, R.id.custom_InvoiceOwner));
        assertEquals("Rs. 44.00", row(R.id.invoiceList, 0, R.id.custom_InvoiceAmt));
        // The update leaves the shared Global line list empty.
        assertEquals(0, Global.tPL.size());
        List<tempInProdBean> lines = db.getAllInvoiceTrans(id);
        assertEquals(2, lines.size());
        // The changed first Pen keeps its place with quantity 3, and the Pen added on this screen
        // comes second.
        assertEquals("3", lines.get(0).getInProdQty());
        assertEquals("Pen", lines.get(1).getInProdName());
        String pdf = pdfText("1-Bina.pdf");
        assertTrue(pdf, pdf.contains("Name : Bina"));
        assertTrue(pdf, pdf.contains("44.00"));
        // The stored 210-wide logo is used instead of the 105-wide bundled one.
        assertEquals(Collections.singleton(210), imageWidths("1-Bina.pdf"));

        longPressRow(R.id.invoiceList, 0);
        dialogButton(DialogInterface.BUTTON_NEGATIVE);
        // A new number and both line deletions are made and then cancelled: the stored number
        // stays 1 and the shared line list is empty again.
        type(R.id.upInvoiceNumber, "99");
        deleteLine(R.id.upInProdList, 1);
        deleteLine(R.id.upInProdList, 0);
        assertEquals("0.00", text(R.id.upInSubTotal));
        click(R.id.btnUpCancelI);
        assertTrue(screen() instanceof Invoices);
        assertEquals("1", db.getAllInvoiceVoucher().get(0).getvNo());
        assertEquals(0, Global.tPL.size());
    }

    @Test
    public void amountsStayPlainNumbersInAnyLocaleAndSize() {
        Locale locale = Locale.getDefault();
        // German formatting uses a comma as the decimal separator; the fields must still show a
        // dot and no grouping.
        Locale.setDefault(Locale.GERMANY);
        try {
            shop();
            click(R.id.imgInvoice);
            menu(R.id.action_addInvoice);
            addLine(R.id.inAddItem, "Pe", "123456789");
            // 123456789 Pens at 10.00 give 1234567890.00, a size at which Double's own text form
            // would switch to exponent notation.
            assertEquals("1234567890.00", row(R.id.inProdList, 0, R.id.inCustProdTotal));
            assertEquals("1234567890.00", text(R.id.inSubTotal));
            changeLine(R.id.inProdList, 0, "12345678");
            // 12345678 × 10.00 = 123456780.00, so a changed line is formatted the same way.
            assertEquals("123456780.00", row(R.id.inProdList, 0, R.id.inCustProdTotal));
            changeLine(R.id.inProdList, 0, "2");
            type(R.id.inVat, "5");
            assertEquals("20.00", text(R.id.inSubTotal));
            // 2 × 10.00 = 20.00, and 5% VAT adds 1.00 for a total of 21.00.
            assertEquals("21.00", text(R.id.inTotal));
        } finally {
            // Restored in finally so later tests run in the usual locale even when an assert
            // fails.
            Locale.setDefault(locale);
        }
    }

    @Test
    public void pdfThatCannotBeWrittenIsNotReportedAsMade() {
        shop();
        // The slash in the name points the PDF's file name into a folder that is not there.
        db.createCust("M/s Dev", "5 Road", "555", "666", "V5", "T5", "");
        pdfOn(null);
        click(R.id.imgInvoice);
        menu(R.id.action_addInvoice);
        type(R.id.invoiceNumber, "1");
        pick(R.id.inCustName, "M/");
        addLine(R.id.inAddItem, "Pe", "1");
        click(R.id.btnGenerate);
        // The invoice row is still saved, and the toast says no PDF was made.
        assertEquals("Invoice Generated Without PDF", toast());
        assertEquals("M/s Dev", db.getAllInvoiceVoucher().get(0).getCust_name());

        longPressRow(R.id.invoiceList, 0);
        dialogButton(DialogInterface.BUTTON_NEGATIVE);
        // Updating without changes tries the PDF again and reports it the same way.
        click(R.id.btnUpInvoice);
        assertEquals("Invoice Updated Without PDF", toast());
    }

    @Test
    public void deleteInvoiceDownToNone() {
        shop();
        String first = invoice(asha, "1", "20.00");
        invoice(bina, "2", "20.00");
        click(R.id.imgInvoice);

        longPressRow(R.id.invoiceList, 0);
        // Positive in Select Action starts deletion, which asks for confirmation before removing
        // anything.
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Are you sure you want to delete this entry?", shadowOf(dialog()).getMessage().toString());
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Invoice Deleted", toast());
        assertEquals(1, rows(R.id.invoiceList));
        assertEquals("Bina", row(R.id.invoiceList, 0, R.id.custom_InvoiceOwner));
        // Deleting the voucher also removes its line.
        assertEquals(0, db.getAllInvoiceTrans(first).size());

        longPressRow(R.id.invoiceList, 0);
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        // The same two confirmations remove the last invoice and leave the list empty.
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, rows(R.id.invoiceList));
        assertEquals(0, db.getAllInvoiceVoucher().size());
    }
}
