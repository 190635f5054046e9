/*
 * Stores the invoice app's SQLite data: customers, products, invoice vouchers and the product
 * lines of each voucher. It offers insert, read, update and delete calls over that data. The
 * constructor builds the nested SQLiteOpenHelper and opens a writable database, and both are held
 * in static fields shared by every instance and method, so close() on any instance affects all of
 * them. Read methods turn cursor rows into bean lists by column index, so the column order fixed
 * by the CREATE statements must hold, and two of them append into shared lists in Global. The
 * cursor-returning lookups register each cursor with the Activity given as the context.
 */
package com.valbevan.database;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.valbevan.bean.custBean;
import com.valbevan.bean.invoiceVoucherBean;
import com.valbevan.bean.prodBean;
import com.valbevan.bean.tempInProdBean;
import com.valbevan.simpleinvoicesystem.Global;

import java.util.ArrayList;
import java.util.List;

public class DBHelper {

    public static final String TABLE_CUSTOMER = "customer_master";
    public static final String COLUMN_CUST_ID = "cust_id";
    public static final String COLUMN_CUST_NAME = "cust_name";
    public static final String COLUMN_CUST_ADD = "cust_add";
    public static final String COLUMN_CUST_PHONE = "cust_phone";
    public static final String COLUMN_CUST_MOBILE = "cust_mobile";
    public static final String COLUMN_CUST_VATNO = "cust_vatNo";
    public static final String COLUMN_CUST_TINNO = "cust_tinNo";
    public static final String COLUMN_CUST_EMAIL = "cust_email";

    public static final String TABLE_PRODUCT = "product_master";
    public static final String COLUMN_PROD_ID = "prod_id";
    public static final String COLUMN_PROD_NAME = "prod_name";
    public static final String COLUMN_PROD_CODE = "prod_code";
    public static final String COLUMN_PROD_PRRT = "prod_purchase_rate";
    public static final String COLUMN_PROD_SLRT = "prod_sale_rate";
    public static final String COLUMN_PROD_UNIT = "prod_unit";

    public static final String TABLE_INVOICE_TRANSACTION = "transaction_master";
    public static final String COLUMN_TRANSACTION_ID = "trans_id";
    public static final String COLUMN_IVOUCHER_ID = "voucher_id";
    /**
     * Several transaction and voucher constants repeat names from the master tables: cust_id,
     * prod_id, prod_sale_rate and voucher_id appear in both, so the joins and checks below can use
     * either constant for the same column name.
     */
    public static final String COLUMN_ICUST_ID = "cust_id";
    public static final String COLUMN_PRODUCT_ID = "prod_id";
    public static final String COLUMN_PRODUCT_RATE = "prod_sale_rate";
    public static final String COLUMN_PRODUCT_QTY = "product_qty";
    public static final String COLUMN_TOTAL_AMT = "total_amt";

    public static final String TABLE_INVOICE_VOUCHER = "voucher_master";
    /**
     * Name of the temporary table that the DeleteColumn statements copy voucher rows through.
     */
    public static final String TABLE_TEMP = "t1_backup";
    public static final String COLUMN_VOUCHER_ID = "voucher_id";
    public static final String COLUMN_VOUCHER_DATE = "voucher_date";
    public static final String COLUMN_VOUCHER_NUMBER = "bill_no";
    public static final String COLUMN_VOUCHER_TOTAL = "total";
    public static final String COLUMN_VOUCHER_DISCOUNT = "discount";
    public static final String COLUMN_VOUCHER_VAT = "vat";
    public static final String COLUMN_VOUCHER_CST = "cst";
    public static final String COLUMN_VOUCHER_TRANSPORT = "transport";
    public static final String COLUMN_VOUCHER_DIS_AMT = "discount_amt";
    public static final String COLUMN_VOUCHER_VAT_AMT = "vat_amt";
    public static final String COLUMN_VOUCHER_CST_AMT = "cst_amt";
    public static final String COLUMN_VOUCHER_SUB_TOTAL = "sub_total";

    /**
     * SQLiteOpenHelper creates or opens a database file under this name in the app's database
     * directory.
     */
    public static final String DATABASE_NAME = "invoice.db";
    public static final int DATABASE_VERSION = 2;//when change value onUpgrade method call.
    /**
     * Both fields are static, so every DBHelper shares one helper and one open database; each new
     * DBHelper replaces them with a fresh helper and connection, and methods on older instances
     * then use the new ones.
     */
    public static SQLiteDatabase mDatabase;
    public static SQLite mSQLite;
    /**
     * Only the Cursor-returning lookups use this, and they cast it to Activity, so those lookups
     * need an Activity here; any other Context makes the cast throw ClassCastException.
     */
    public Context context;
    /**
     * Column names in the same order as the matching CREATE statement; the customer list ends at
     * cust_tinNo and leaves out cust_email.
     */
    private String[] allColumnsCust = {
            COLUMN_CUST_ID, COLUMN_CUST_NAME, COLUMN_CUST_ADD,
            COLUMN_CUST_PHONE, COLUMN_CUST_MOBILE, COLUMN_CUST_VATNO,
            COLUMN_CUST_TINNO};
    private String[] allColumnsProd = {
            COLUMN_PROD_ID, COLUMN_PROD_NAME, COLUMN_PROD_CODE,
            COLUMN_PROD_PRRT, COLUMN_PROD_SLRT, COLUMN_PROD_UNIT};
    private String[] allColumnInvoiceTrans = {
            COLUMN_TRANSACTION_ID, COLUMN_IVOUCHER_ID, COLUMN_PRODUCT_ID,
            COLUMN_PRODUCT_RATE, COLUMN_PRODUCT_QTY, COLUMN_TOTAL_AMT};
    private String[] allColumnInvoiceVoucher = {
            COLUMN_VOUCHER_ID, COLUMN_ICUST_ID, COLUMN_VOUCHER_DATE,
            COLUMN_VOUCHER_NUMBER, COLUMN_VOUCHER_TOTAL,
            COLUMN_VOUCHER_DISCOUNT, COLUMN_VOUCHER_VAT,
            COLUMN_VOUCHER_CST, COLUMN_VOUCHER_TRANSPORT,
            COLUMN_VOUCHER_DIS_AMT, COLUMN_VOUCHER_VAT_AMT,
            COLUMN_VOUCHER_CST_AMT, COLUMN_VOUCHER_SUB_TOTAL};


    /**
     * cust_phone and cust_mobile are TEXT, so a number such as 0222 keeps its leading zero.
     */
    private static final String CREATE_TABLE_CUSTOMER = "CREATE TABLE "
            + TABLE_CUSTOMER + "(" + COLUMN_CUST_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," + COLUMN_CUST_NAME + " TEXT NOT NULL," + COLUMN_CUST_ADD + " TEXT NOT NULL," + COLUMN_CUST_PHONE + " TEXT NOT NULL," + COLUMN_CUST_MOBILE + " TEXT NOT NULL," + COLUMN_CUST_VATNO + " TEXT NOT NULL," + COLUMN_CUST_TINNO + " TEXT NOT NULL,"
            + COLUMN_CUST_EMAIL + " TEXT" + ");";

    /**
     * prod_name is UNIQUE, so an insert of a name already present fails; purchase and sale rates
     * are TEXT and come back as strings.
     */
    private static final String CREATE_TABLE_PRODUCT = "CREATE TABLE "
            + TABLE_PRODUCT + "(" + COLUMN_PROD_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," + COLUMN_PROD_NAME + " TEXT UNIQUE NOT NULL," + COLUMN_PROD_CODE + " TEXT NOT NULL," + COLUMN_PROD_PRRT + " TEXT NOT NULL," + COLUMN_PROD_SLRT + " TEXT NOT NULL," + COLUMN_PROD_UNIT + " TEXT NOT NULL" + ");";

    /**
     * voucher_id and prod_id link a line to voucher_master and product_master by value only, with
     * no foreign key declared, so deleting a voucher or product leaves its lines in place. INTEGER
     * affinity turns numeric text such as "12" into the integer 12 on insert.
     */
    private static final String CREATE_TABLE_INVOICE_TRANSACTION = "CREATE TABLE "
            + TABLE_INVOICE_TRANSACTION + "(" + COLUMN_TRANSACTION_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," + COLUMN_IVOUCHER_ID + " INTEGER NOT NULL," + COLUMN_PRODUCT_ID + " INTEGER NOT NULL," + COLUMN_PRODUCT_RATE + " TEXT NOT NULL," + COLUMN_PRODUCT_QTY + " INTEGER NOT NULL," + COLUMN_TOTAL_AMT + " TEXT NOT NULL" + ");";

    /**
     * bill_no, discount, vat, cst and transport are INTEGER, while total, the three amount columns
     * and sub_total are TEXT. The DATE type gives NUMERIC affinity, so a date string that is not a
     * plain number is stored unchanged as text.
     */
    private static final String CREATE_TABLE_INVOICE_VOUCHER = "CREATE TABLE "
            + TABLE_INVOICE_VOUCHER + "(" + COLUMN_VOUCHER_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," + COLUMN_ICUST_ID + " INTEGER NOT NULL," + COLUMN_VOUCHER_DATE + " DATE NOT NULL," + COLUMN_VOUCHER_NUMBER + " INTEGER NOT NULL," + COLUMN_VOUCHER_TOTAL + " TEXT NOT NULL," + COLUMN_VOUCHER_DISCOUNT + " INTEGER NOT NULL," + COLUMN_VOUCHER_VAT + " INTEGER NOT NULL,"
            + COLUMN_VOUCHER_CST + " INTEGER NOT NULL," + COLUMN_VOUCHER_TRANSPORT + " INTEGER NOT NULL," + COLUMN_VOUCHER_DIS_AMT + " TEXT NOT NULL," + COLUMN_VOUCHER_VAT_AMT + " TEXT NOT NULL," + COLUMN_VOUCHER_CST_AMT + " TEXT NOT NULL," + COLUMN_VOUCHER_SUB_TOTAL + " TEXT NOT NULL" + ");";

    /**
     * First of six statements meant to run in order 1 to 6 to rebuild voucher_master; this one
     * creates a temporary table with the same thirteen column names and no types.
     */
    public static final String DeleteColumn1 = "CREATE TEMPORARY TABLE " + TABLE_TEMP + "(" +
            COLUMN_VOUCHER_ID + "," + COLUMN_ICUST_ID + "," + COLUMN_VOUCHER_DATE
            + "," + COLUMN_VOUCHER_NUMBER + "," + COLUMN_VOUCHER_TOTAL + "," +
            COLUMN_VOUCHER_DISCOUNT + "," + COLUMN_VOUCHER_VAT + "," + COLUMN_VOUCHER_CST + ","
            + COLUMN_VOUCHER_TRANSPORT + "," + COLUMN_VOUCHER_DIS_AMT + "," +
            COLUMN_VOUCHER_VAT_AMT + "," + COLUMN_VOUCHER_CST_AMT + "," +
            COLUMN_VOUCHER_SUB_TOTAL + ")";

    /**
     * Step 2 copies every voucher row into the temporary table; it must run after step 1 and
     * before the drop in step 3, or the rows are lost.
     */
    public static final String DeleteColumn2 = "INSERT INTO " + TABLE_TEMP + " SELECT " +
            COLUMN_VOUCHER_ID + "," + COLUMN_ICUST_ID + "," + COLUMN_VOUCHER_DATE
            + "," + COLUMN_VOUCHER_NUMBER + "," + COLUMN_VOUCHER_TOTAL + "," +
            COLUMN_VOUCHER_DISCOUNT + "," + COLUMN_VOUCHER_VAT + "," + COLUMN_VOUCHER_CST + ","
            + COLUMN_VOUCHER_TRANSPORT + "," + COLUMN_VOUCHER_DIS_AMT + "," +
            COLUMN_VOUCHER_VAT_AMT + "," + COLUMN_VOUCHER_CST_AMT + "," +
            COLUMN_VOUCHER_SUB_TOTAL + " FROM " + TABLE_INVOICE_VOUCHER;

    /**
     * Step 3 drops voucher_master, so any row not yet copied by step 2 is gone after this.
     */
    public static final String DeleteColumn3 = "DROP TABLE " + TABLE_INVOICE_VOUCHER;

    /**
     * Step 4 recreates voucher_master with the same column names but without types, constraints or
     * a primary key, so the AUTOINCREMENT and NOT NULL rules of CREATE_TABLE_INVOICE_VOUCHER do
     * not apply to the rebuilt table.
     */
    public static final String DeleteColumn4 = "CREATE TABLE " + TABLE_INVOICE_VOUCHER + "(" +
            COLUMN_VOUCHER_ID + "," + COLUMN_ICUST_ID + "," + COLUMN_VOUCHER_DATE
            + "," + COLUMN_VOUCHER_NUMBER + "," + COLUMN_VOUCHER_TOTAL + "," +
            COLUMN_VOUCHER_DISCOUNT + "," + COLUMN_VOUCHER_VAT + "," + COLUMN_VOUCHER_CST + ","
            + COLUMN_VOUCHER_TRANSPORT + "," + COLUMN_VOUCHER_DIS_AMT + "," +
            COLUMN_VOUCHER_VAT_AMT + "," + COLUMN_VOUCHER_CST_AMT + "," +
            COLUMN_VOUCHER_SUB_TOTAL + ")";

    /**
     * Step 5 copies the saved rows back, column by column in the same order, so existing voucher
     * ids keep their values.
     */
    public static final String DeleteColumn5 = "INSERT INTO " + TABLE_INVOICE_VOUCHER + " SELECT " +
            COLUMN_VOUCHER_ID + "," + COLUMN_ICUST_ID + "," + COLUMN_VOUCHER_DATE
            + "," + COLUMN_VOUCHER_NUMBER + "," + COLUMN_VOUCHER_TOTAL + "," +
            COLUMN_VOUCHER_DISCOUNT + "," + COLUMN_VOUCHER_VAT + "," + COLUMN_VOUCHER_CST + ","
            + COLUMN_VOUCHER_TRANSPORT + "," + COLUMN_VOUCHER_DIS_AMT + "," +
            COLUMN_VOUCHER_VAT_AMT + "," + COLUMN_VOUCHER_CST_AMT + "," +
            COLUMN_VOUCHER_SUB_TOTAL + " FROM " + TABLE_TEMP;

    /**
     * Step 6 removes the temporary table once the rows are back.
     */
    public static final String DeleteColumn6 = "DROP TABLE " + TABLE_TEMP;

    /**
     * Adds cust_email as a nullable TEXT column at the end of customer_master, so index 7 in the
     * SELECT * readers is the email on both freshly created and upgraded databases.
     */
    public static final String ALTER_TABLE_EMAIL = "ALTER TABLE "
            + TABLE_CUSTOMER + " ADD " + COLUMN_CUST_EMAIL + " TEXT ";

    /**
     * Opening the writable database here creates or upgrades the file on first use, through
     * onCreate or onUpgrade of the helper below.
     */
    public DBHelper(Context context) {
        this.context = context;
        mSQLite = new SQLite(context);
        mDatabase = mSQLite.getWritableDatabase();
    }

    /**
     * Closes the shared helper's database. Later calls that refresh mDatabase through
     * getWritableDatabase reopen it, while methods that use mDatabase directly rely on such a
     * refresh having happened.
     */
    public void close() {
        mSQLite.close();
    }

    /**
     * Inner helper through which SQLiteOpenHelper creates invoice.db, or upgrades it when the
     * stored version is lower than DATABASE_VERSION.
     */
    public class SQLite extends SQLiteOpenHelper {
        public SQLite(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        /**
         * Runs only when invoice.db does not yet exist and builds all four tables at the current
         * schema, cust_email included, so a fresh install never goes through onUpgrade.
         */
        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(CREATE_TABLE_CUSTOMER);
            db.execSQL(CREATE_TABLE_PRODUCT);
            db.execSQL(CREATE_TABLE_INVOICE_TRANSACTION);
            db.execSQL(CREATE_TABLE_INVOICE_VOUCHER);
        }

        /**
         * Adds cust_email whatever the old version was; SQLite rejects adding a column that
         * already exists, so this path fits only customer tables created without cust_email.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // SQLiteOpenHelper calls onUpgrade only with newVersion above oldVersion, so this test
            // holds on every call.
            if (newVersion > oldVersion) {
                db.execSQL(ALTER_TABLE_EMAIL);
                Log.d("invoiceDev", "on upgrade is call");
            }
        }
    }

    // create method use for customer details save in local data
    public long createCust(String name, String address, String phone, String mobile, String VAT, String TIN, String EML) {

        // Returns the new row id, or -1 when SQLiteDatabase.insert catches a failure, such as a
        // null for one of the NOT NULL columns; EML may be null because cust_email has no NOT NULL
        // rule.
        ContentValues CV = new ContentValues();
        CV.put(DBHelper.COLUMN_CUST_NAME, name);
        CV.put(DBHelper.COLUMN_CUST_ADD, address);
        CV.put(DBHelper.COLUMN_CUST_PHONE, phone);
        CV.put(DBHelper.COLUMN_CUST_MOBILE, mobile);
        CV.put(DBHelper.COLUMN_CUST_VATNO, VAT);
        CV.put(DBHelper.COLUMN_CUST_TINNO, TIN);
        CV.put(DBHelper.COLUMN_CUST_EMAIL, EML);
        long insertCust = mDatabase.insert(DBHelper.TABLE_CUSTOMER, null, CV);
        return insertCust;
    }

    // create method use for product details save in local data

    public long createProd(String prod_name, String prod_code, String prod_prrt, String prod_slrt, String prod_unit) {
        // The insert below returns -1 when prod_name already exists, because of the UNIQUE rule,
        // or when any field is null.
        System.out.println(prod_prrt + "\n" + prod_slrt);
        ContentValues CV = new ContentValues();
        CV.put(DBHelper.COLUMN_PROD_NAME, prod_name);
        CV.put(DBHelper.COLUMN_PROD_CODE, prod_code);
        CV.put(DBHelper.COLUMN_PROD_PRRT, prod_prrt);
        CV.put(DBHelper.COLUMN_PROD_SLRT, prod_slrt);
        CV.put(DBHelper.COLUMN_PROD_UNIT, prod_unit);
        long insertProd = mDatabase.insert(DBHelper.TABLE_PRODUCT, null, CV);
        return insertProd;
    }

    // create method use for transaction details save in local data

    public long createTrans(String voucher_id, String prod_id, String prod_rate, String prod_qty, String total_amt) {
        // All values arrive as strings; the INTEGER columns convert numeric text, so prod_qty "3"
        // is stored as 3, while prod_rate and total_amt stay as the given text. Returns the new
        // trans_id or -1.
        ContentValues CV = new ContentValues();
        CV.put(DBHelper.COLUMN_IVOUCHER_ID, voucher_id);
        CV.put(DBHelper.COLUMN_PRODUCT_ID, prod_id);
        CV.put(DBHelper.COLUMN_PRODUCT_RATE, prod_rate);
        CV.put(DBHelper.COLUMN_PRODUCT_QTY, prod_qty);
        CV.put(DBHelper.COLUMN_TOTAL_AMT, total_amt);
        long insertTransaction = mDatabase.insert(DBHelper.TABLE_INVOICE_TRANSACTION, null, CV);
        return insertTransaction;
    }

    // create method use for voucher details save in local data

    public long createVoucher(String cust_id, String voucher_date, String bill_no, String total, String discount, String vat, String cst, String transport, String dis_amt, String vat_amt, String cst_amt, String sub_total, String cust_email) {
        // Writes the twelve voucher fields and leaves voucher_id out so AUTOINCREMENT assigns it;
        // the returned row id is that new voucher_id, or -1 on failure.
        ContentValues CV = new ContentValues();
        CV.put(DBHelper.COLUMN_ICUST_ID, cust_id);
        CV.put(DBHelper.COLUMN_VOUCHER_DATE, voucher_date);
        CV.put(DBHelper.COLUMN_VOUCHER_NUMBER, bill_no);
        CV.put(DBHelper.COLUMN_VOUCHER_TOTAL, total);
        CV.put(DBHelper.COLUMN_VOUCHER_DISCOUNT, discount);
        CV.put(DBHelper.COLUMN_VOUCHER_VAT, vat);
        CV.put(DBHelper.COLUMN_VOUCHER_CST, cst);
        CV.put(DBHelper.COLUMN_VOUCHER_TRANSPORT, transport);
        CV.put(DBHelper.COLUMN_VOUCHER_DIS_AMT, dis_amt);
        CV.put(DBHelper.COLUMN_VOUCHER_VAT_AMT, vat_amt);
        CV.put(DBHelper.COLUMN_VOUCHER_CST_AMT, cst_amt);
        CV.put(DBHelper.COLUMN_VOUCHER_SUB_TOTAL, sub_total);
        long insertVoucher = mDatabase.insert(DBHelper.TABLE_INVOICE_VOUCHER, null, CV);
        return insertVoucher;
    }

    // retrieve all data present in customer table.

    public List<custBean> getAllCust() {
        // Reads by column index, relying on SELECT * returning columns in table order: id, name,
        // address, phone, mobile, VAT, TIN, then email at 7. An empty table leaves moveToFirst
        // false and returns an empty list.
        List<custBean> cust = new ArrayList<custBean>();
        String query = "SELECT * FROM " + TABLE_CUSTOMER + ";";
        // Refreshing mDatabase here reopens the database if close() ran before.
        mDatabase = mSQLite.getWritableDatabase();
        Cursor cr = mDatabase.rawQuery(query, null);
        if (cr.moveToFirst()) {
            do {
                custBean cb = new custBean();
                cb.setCustID(cr.getInt(0));
                cb.setCustName(cr.getString(1));
                cb.setCustAdd(cr.getString(2));
                cb.setCustPhone(cr.getString(3));
                cb.setCustMobile(cr.getString(4));
                cb.setCustVat(cr.getString(5));
                cb.setCustTin(cr.getString(6));
                cb.setCustEmail(cr.getString(7));
                // Adding customer to list
                cust.add(cb);
            } while (cr.moveToNext());
        }
        cr.close();
        // return customer list
        return cust;

    }

    // retrieve customer data according to customer id

    public List<custBean> getCust(String id) {
        // id is a String, so String.valueOf returns it unchanged, and a null id becomes the text
        // "null", which matches no row. Because cust_id is the primary key, the list holds at most
        // one customer.
        List<custBean> cust = new ArrayList<custBean>();
        String query = "SELECT * FROM " + TABLE_CUSTOMER + " WHERE " + COLUMN_CUST_ID + "=?;";
        mDatabase = mSQLite.getWritableDatabase();
        Cursor cr = mDatabase.rawQuery(query, new String[]{String.valueOf(id)});
        if (cr.moveToFirst()) {
            do {
                custBean cb = new custBean();
                cb.setCustID(cr.getInt(0));
                cb.setCustName(cr.getString(1));
                cb.setCustAdd(cr.getString(2));
                cb.setCustPhone(cr.getString(3));
                cb.setCustMobile(cr.getString(4));
                cb.setCustVat(cr.getString(5));
                cb.setCustTin(cr.getString(6));
                cb.setCustEmail(cr.getString(7));
                // Adding customer to list
                cust.add(cb);
            } while (cr.moveToNext());
        }
        cr.close();
        // return customer list
        return cust;

    }

    // retrieve all data present in product table

    public List<prodBean> getAllProd() {
        // Index order follows CREATE_TABLE_PRODUCT: id, name, code, purchase rate, sale rate,
        // unit; the rates come back as the stored text.
        List<prodBean> prod = new ArrayList<prodBean>();
        String query = "SELECT * FROM " + TABLE_PRODUCT + ";";
        mDatabase = mSQLite.getWritableDatabase();
        Cursor cr = mDatabase.rawQuery(query, null);
        if (cr.moveToFirst()) {
            do {
                prodBean pb = new prodBean();
                pb.setProdId(cr.getInt(0));
                pb.setProdName(cr.getString(1));
                pb.setProdCode(cr.getString(2));
                pb.setProdPrRt(cr.getString(3));
                pb.setProdSlRt(cr.getString(4));
                pb.setProdUnit(cr.getString(5));
                prod.add(pb);
            } while (cr.moveToNext());
        }
        cr.close();
        return prod;
    }

    // retrieve all data present in voucher table

    public List<invoiceVoucherBean> getAllInvoiceVoucher() {
        List<invoiceVoucherBean> voucher = new ArrayList<invoiceVoucherBean>();
        // v.* yields the thirteen voucher columns at indexes 0 to 12, so c.cust_name lands at 13
        // and c.cust_email at 14. The INNER JOIN drops any voucher whose cust_id has no row in
        // customer_master, for example after deleteCust.
        String query = "SELECT v.*, c.cust_name,c.cust_email FROM " + TABLE_INVOICE_VOUCHER + " v INNER JOIN " + TABLE_CUSTOMER + " c ON v." + COLUMN_ICUST_ID + " = c." + COLUMN_CUST_ID + ";";
        mDatabase = mSQLite.getWritableDatabase();
        Cursor cr = mDatabase.rawQuery(query, null);
        if (cr.moveToFirst()) {
            do {
                invoiceVoucherBean iv = new invoiceVoucherBean();
                // Every field, numeric ones included, is read with getString, so INTEGER columns
                // arrive as their decimal text; a bill_no of 101 comes back as "101".
                iv.setvId(cr.getString(0));
                iv.setCust_id(cr.getString(1));
                iv.setvDate(cr.getString(2));
                iv.setvNo(cr.getString(3));
                iv.setvTotal(cr.getString(4));
                iv.setvDis(cr.getString(5));
                iv.setvVat(cr.getString(6));
                iv.setvCst(cr.getString(7));
                iv.setvTransport(cr.getString(8));
                iv.setvDisAmt(cr.getString(9));
                iv.setvVatAmt(cr.getString(10));
                iv.setvCstAmt(cr.getString(11));
                iv.setvSubTotal(cr.getString(12));
                iv.setCust_name(cr.getString(13));
                // Adding invoice voucher to list
                voucher.add(iv);
            } while (cr.moveToNext());
        }
        cr.close();

        return voucher;

    }

    // retrieve data according to voucher_id
    public List<tempInProdBean> getAllInvoiceTrans(String id) {

        // The explicit column list fixes the indexes: 0 trans_id, 1 voucher_id, 2 prod_id, 3 rate,
        // 4 qty, 5 line total, 6 prod_name. The INNER JOIN leaves out any line whose product row
        // is gone.
        String query = "SELECT t.trans_id,t.voucher_id,t.prod_id,t.prod_sale_rate,t.product_qty," +
                "t.total_amt,p.prod_name FROM " + TABLE_INVOICE_TRANSACTION + " t INNER JOIN " +
                TABLE_PRODUCT + " p ON p." + COLUMN_PROD_ID + " = t." + COLUMN_PRODUCT_ID +
                " WHERE t." + COLUMN_IVOUCHER_ID + " = ?;";

        mDatabase = mSQLite.getWritableDatabase();
        Cursor cr = mDatabase.rawQuery(query, new String[]{String.valueOf(id)});
        // Rows are appended to the shared Global.tPL list and that same list is returned, so
        // entries from earlier calls stay unless the caller clears it first; a voucher with no
        // lines leaves the list unchanged.
        if (cr.moveToFirst()) {
            do {
                tempInProdBean ib = new tempInProdBean();

                ib.setInProdId(cr.getString(2));
                ib.setInProdName(cr.getString(6));
                ib.setInProdSaleRate(cr.getString(3));
                ib.setInProdQty(cr.getString(4));
                ib.setInProdTotal(cr.getString(5));
                // add to temp product list
                Global.tPL.add(ib);
            } while (cr.moveToNext());
        }
        cr.close();
        return Global.tPL;
    }

    // get the line totals of invoice products using voucher id

    public List<Double> getAllInvoiceTransTotal(String id) {

        // LIKE with the id as the whole pattern and no wildcard matches only that exact id, so "1"
        // finds voucher 1 but not voucher 10.
        String query = "SELECT * FROM " + TABLE_INVOICE_TRANSACTION + " WHERE "
                + COLUMN_IVOUCHER_ID + " LIKE ?"
                + ";";

        mDatabase = mSQLite.getWritableDatabase();
        Cursor cr = mDatabase.rawQuery(query, new String[]{String.valueOf(id)});
        // Each line total is appended to Global.tCost and that list is returned, so totals from
        // earlier calls remain unless the caller clears it.
        if (cr.moveToFirst()) {
            do {
                // total_amt is TEXT; getDouble converts it, so "150.50" gives 150.5.
                Double ib = cr.getDouble(5);
                // add to total cost list
                Global.tCost.add(ib);
            } while (cr.moveToNext());
        }
        cr.close();
        return Global.tCost;
    }

    // update customer data use ID

    public long updateCust(int ID, String name, String address, String phone, String mobile, String VAT, String TIN, String EML) {
        // Overwrites all seven customer fields of the row with cust_id ID and returns the number
        // of rows changed: 1 when the id exists, 0 otherwise.
        mDatabase = mSQLite.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(DBHelper.COLUMN_CUST_NAME, name);
        values.put(DBHelper.COLUMN_CUST_ADD, address);
        values.put(DBHelper.COLUMN_CUST_PHONE, phone);
        values.put(DBHelper.COLUMN_CUST_MOBILE, mobile);
        values.put(DBHelper.COLUMN_CUST_VATNO, VAT);
        values.put(DBHelper.COLUMN_CUST_TINNO, TIN);
        values.put(DBHelper.COLUMN_CUST_EMAIL, EML);

        // Which row to update, based on the ID
        return mDatabase.update(TABLE_CUSTOMER, values, COLUMN_CUST_ID + " = ?",
                new String[]{String.valueOf(ID)});
    }

    // update product data using ID

    public long updateProd(int ID, String name, String code, String prrt, String slrt, String unit) {
        // Returns the number of rows changed, 0 for an unknown ID. Unlike insert, update does not
        // catch constraint failures, so renaming a product to a prod_name another product already
        // has throws SQLiteConstraintException.
        mDatabase = mSQLite.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(DBHelper.COLUMN_PROD_NAME, name);
        values.put(DBHelper.COLUMN_PROD_CODE, code);
        values.put(DBHelper.COLUMN_PROD_PRRT, prrt);
        values.put(DBHelper.COLUMN_PROD_SLRT, slrt);
        values.put(DBHelper.COLUMN_PROD_UNIT, unit);

        // Which row to update, based on the ID
        return mDatabase.update(TABLE_PRODUCT, values, COLUMN_PROD_ID + " = ?",
                new String[]{String.valueOf(ID)});
    }

    // update voucher data using ID

    public long updateVoucher(String vId, String cust_id, String voucher_date, String bill_no, String total, String discount, String vat, String cst, String transport, String dis_amt, String vat_amt, String cst_amt, String sub_total, String email) {
        // Uses mDatabase as last set, without refreshing it, and overwrites every voucher field of
        // the row whose voucher_id equals vId; the returned count is 0 when no such voucher
        // exists.
        ContentValues values = new ContentValues();
        values.put(DBHelper.COLUMN_ICUST_ID, cust_id);
        values.put(DBHelper.COLUMN_VOUCHER_DATE, voucher_date);
        values.put(DBHelper.COLUMN_VOUCHER_NUMBER, bill_no);
        values.put(DBHelper.COLUMN_VOUCHER_TOTAL, total);
        values.put(DBHelper.COLUMN_VOUCHER_DISCOUNT, discount);
        values.put(DBHelper.COLUMN_VOUCHER_VAT, vat);
        values.put(DBHelper.COLUMN_VOUCHER_CST, cst);
        values.put(DBHelper.COLUMN_VOUCHER_TRANSPORT, transport);
        values.put(DBHelper.COLUMN_VOUCHER_DIS_AMT, dis_amt);
        values.put(DBHelper.COLUMN_VOUCHER_VAT_AMT, vat_amt);
        values.put(DBHelper.COLUMN_VOUCHER_CST_AMT, cst_amt);
        values.put(DBHelper.COLUMN_VOUCHER_SUB_TOTAL, sub_total);

        // Which row to update, based on the ID
        return mDatabase.update(TABLE_INVOICE_VOUCHER, values, COLUMN_VOUCHER_ID + " = ?",
                new String[]{String.valueOf(vId)});
    }

    // update transaction master

    public long updateTrans(String vId, String prod_id, String prod_rate, String prod_qty, String total_amt) {
        // Only the line of voucher vId that holds product prod_id is changed; the voucher's other
        // lines stay. The return value is the number of rows changed.
        ContentValues values = new ContentValues();
        // Writing vId and prod_id back stores the same values the WHERE clause matches, so the
        // line keeps its voucher and product and only rate, quantity and total change.
        values.put(DBHelper.COLUMN_IVOUCHER_ID, vId);
        values.put(DBHelper.COLUMN_PRODUCT_ID, prod_id);
        values.put(DBHelper.COLUMN_PRODUCT_RATE, prod_rate);
        values.put(DBHelper.COLUMN_PRODUCT_QTY, prod_qty);
        values.put(DBHelper.COLUMN_TOTAL_AMT, total_amt);

        // Which row to update, based on the voucher ID and the product ID
        return mDatabase.update(TABLE_INVOICE_TRANSACTION, values, COLUMN_IVOUCHER_ID + " = ? AND " + COLUMN_PRODUCT_ID + " = ?",
                new String[]{String.valueOf(vId), String.valueOf(prod_id)});
    }

    // delete customer details from local DB

    public long deleteCust(int ID) {
        // Deletes the customer without looking at voucher_master, so vouchers still holding this
        // cust_id then drop out of the joined voucher list; checkCust reports whether any voucher
        // uses the id. Returns the rows deleted, 0 or 1.
        mDatabase = mSQLite.getWritableDatabase();
        System.out.println(ID);
        return mDatabase.delete(TABLE_CUSTOMER, DBHelper.COLUMN_CUST_ID + " =?",
                new String[]{Integer.toString(ID)});
    }

    // delete product details from local db

    public long deleteProd(int ID) {
        // Lines in transaction_master that reference this prod_id remain and then drop out of the
        // join in getAllInvoiceTrans; checkProd reports whether any line uses it.
        mDatabase = mSQLite.getWritableDatabase();
        return mDatabase.delete(TABLE_PRODUCT, DBHelper.COLUMN_PROD_ID + " =?",
                new String[]{Integer.toString(ID)});
    }

    // delete voucher details from local db

    public long deleteVoucher(int ID) {
        // Removes only the voucher row; its product lines live in transaction_master and are
        // removed by deleteTransaction with the same id.
        mDatabase = mSQLite.getWritableDatabase();
        return mDatabase.delete(TABLE_INVOICE_VOUCHER, DBHelper.COLUMN_VOUCHER_ID + " =?",
                new String[]{Integer.toString(ID)});
    }

    // delete transaction details of a voucher from local db

    public long deleteTransaction(int ID) {
        // Matches on voucher_id, not trans_id, so it removes every line of voucher ID at once and
        // returns how many were deleted.
        mDatabase = mSQLite.getWritableDatabase();
        return mDatabase.delete(TABLE_INVOICE_TRANSACTION, DBHelper.COLUMN_IVOUCHER_ID + " =?",
                new String[]{Integer.toString(ID)});
    }

    // retrieve data to product list

    public Cursor getMatchingProd(String name) {
        // Aliasing prod_id as _id gives the cursor the _id column that Android's CursorAdapter
        // needs. The name becomes a prefix pattern: "ap " turns into "ap%", which also matches
        // "Apricot" because SQLite LIKE ignores ASCII case, and any % or _ in the input also act
        // as wildcards. A null name leaves out the WHERE clause and returns every product.
        String queryString = "SELECT " + COLUMN_PROD_ID + " AS _id," + COLUMN_PROD_NAME + "," + COLUMN_PROD_SLRT + " FROM " + TABLE_PRODUCT;
        if (name != null) {
            name = name.trim() + "%";
            queryString += " WHERE " + COLUMN_PROD_NAME + " LIKE ?";
            System.out.println(queryString);
        }
        // When name is null the array still holds one null, so it is replaced by null; rawQuery
        // would otherwise reject the null bind value.
        String[] params = {name};
        if (name == null) {
            params = null;
        }
        try {
            Cursor cursor = mDatabase.rawQuery(queryString, params);
            // startManagingCursor ties the cursor to the Activity's lifecycle. moveToFirst places
            // the cursor on the first row, and its false result is ignored, so no match gives an
            // empty cursor rather than null.
            if (cursor != null) {
                ((Activity) context).startManagingCursor(cursor);
                cursor.moveToFirst();
            } else {
                cursor = null;
            }
            return cursor;
        } catch (SQLException e) {
            // The error is logged and rethrown unchanged, so callers still receive the
            // SQLException.
            Log.e("AutoCompleteDbAdapter", e.toString());
            throw e;
        }
    }

    // retrieve data for customer list

    public Cursor getMatchingCust(String cName) {
        // Uses the same prefix matching as getMatchingProd; the result columns are _id, cust_name,
        // and cust_email renamed to _email.
        String queryString = "SELECT " + COLUMN_CUST_ID + " AS _id," + COLUMN_CUST_NAME + ", " + COLUMN_CUST_EMAIL + " AS _email  FROM " + TABLE_CUSTOMER;
        if (cName != null) {
            cName = cName.trim() + "%";
            queryString += " WHERE " + COLUMN_CUST_NAME + " LIKE ?";
            System.out.println(queryString);
        }
        String[] params = {cName};
        if (cName == null) {
            params = null;
        }
        try {
            Cursor cursor = mDatabase.rawQuery(queryString, params);
            if (cursor != null) {
                ((Activity) context).startManagingCursor(cursor);
                cursor.moveToFirst();
            } else {
                cursor = null;
            }
            return cursor;
        } catch (SQLException e) {
            Log.e("AutoCompleteDbAdapter", e.toString());
            throw e;
        }
    }

    // retrieve customer name using its id

    public Cursor getCustName(String id) {
        // LIKE with the plain id acts as an exact match, so "7" finds only customer 7. With a null
        // id the ? stays unbound, which SQLite reads as NULL, so no row matches. The cursor is
        // returned even when empty, so callers should check its count.
        String queryString = "SELECT " + COLUMN_CUST_NAME + " FROM " + TABLE_CUSTOMER;
        queryString += " WHERE " + COLUMN_CUST_ID + " LIKE ?";
        System.out.println(queryString);
        String[] params = {id};
        if (id == null) {
            params = null;
        }
        try {
            Cursor cursor = mDatabase.rawQuery(queryString, params);
            if (cursor != null) {
                ((Activity) context).startManagingCursor(cursor);
                cursor.moveToFirst();
            } else {
                cursor = null;
            }
            return cursor;
        } catch (SQLException e) {
            Log.e("AutoCompleteDbAdapter", e.toString());
            throw e;
        }
    }

    // retrieve customer email using its id

    public Cursor getCustEmail(String id) {
        // Unlike the other lookups there is no null check here: a null id goes into the bind array
        // and rawQuery throws IllegalArgumentException, which the SQLException catch below does
        // not handle.
        String quaryString = "SELECT " + COLUMN_CUST_EMAIL + " FROM " + TABLE_CUSTOMER;
        quaryString += " WHERE " + COLUMN_CUST_ID + " LIKE ?";
        System.out.println(quaryString);
        String[] params = {id};
        try {
            Cursor cursor = mDatabase.rawQuery(quaryString, params);
            if (cursor != null) {
                ((Activity) context).startManagingCursor(cursor);
                cursor.moveToFirst();
            } else {
                cursor = null;
            }
            return cursor;
        } catch (SQLException e) {
            Log.e("InvoiceDev", e.toString());
            throw e;
        }
    }

    // check whether the customer is used in any voucher; null if not

    public Cursor checkCust(String cust_id) {
        // COLUMN_CUST_ID is also the name of the voucher table's cust_id column, so this finds
        // vouchers that use the customer. A cursor is returned only when at least one row exists,
        // already on that row; otherwise the result is null, including for a null id.
        String queryString = "SELECT " + COLUMN_CUST_ID + " FROM " + TABLE_INVOICE_VOUCHER;
        queryString += " WHERE " + COLUMN_CUST_ID + " = ?";
        System.out.println(queryString);
        System.out.println(cust_id);
        String[] params = {cust_id};
        if (cust_id == null) {
            params = null;
        }
        try {
            Cursor cursor = mDatabase.rawQuery(queryString, params);
            if (cursor != null) {
                ((Activity) context).startManagingCursor(cursor);
                if (cursor.moveToFirst()) {
                    return cursor;
                }
            }
            return null;
        } catch (SQLException e) {
            Log.e("AutoCompleteDbAdapter", e.toString());
            throw e;
        }
    }

    // check whether the product is used in any transaction; null if not

    public Cursor checkProd(String prod_id) {
        // Returns a cursor on the first transaction line that uses the product, or null when none
        // does; LIKE without wildcards matches the id exactly.
        String queryString = "SELECT " + COLUMN_PROD_ID + " FROM " + TABLE_INVOICE_TRANSACTION;
        queryString += " WHERE " + COLUMN_PROD_ID + " LIKE ?";
        System.out.println(queryString);
        String[] params = {prod_id};
        if (prod_id == null) {
            params = null;
        }
        try {
            Cursor cursor = mDatabase.rawQuery(queryString, params);
            if (cursor != null) {
                ((Activity) context).startManagingCursor(cursor);
                if (cursor.moveToFirst()) {
                    return cursor;
                }
            }
            return null;
        } catch (SQLException e) {
            Log.e("AutoCompleteDbAdapter", e.toString());
            throw e;
        }
    }

    // call product name using product id

    public Cursor getProdName(String id) {
        // Returns null when no product has this id, unlike getCustName, which returns an empty
        // cursor.
        String queryString = "SELECT " + COLUMN_PROD_NAME + " FROM " + TABLE_PRODUCT;
        queryString += " WHERE " + COLUMN_PROD_ID + " LIKE ?";
        System.out.println(queryString);
        String[] params = {id};
        if (id == null) {
            params = null;
        }
        try {
            Cursor cursor = mDatabase.rawQuery(queryString, params);
            if (cursor != null) {
                ((Activity) context).startManagingCursor(cursor);
                if (cursor.moveToFirst()) {
                    return cursor;
                }
            }
            return null;
        } catch (SQLException e) {
            Log.e("AutoCompleteDbAdapter", e.toString());
            throw e;
        }
    }

    // call max voucher ID

    public Cursor getVoucherID() {
        // An aggregate with no GROUP BY always yields one row, so the cursor is never empty. For
        // ids 1, 2 and 5, _id is 5; for an empty table _id is NULL, which getInt reads as 0.
        String queryString = "SELECT max(" + COLUMN_VOUCHER_ID + ") AS _id FROM " + TABLE_INVOICE_VOUCHER;
        System.out.println(queryString);
        String[] params = {};
        try {
            Cursor cursor = mDatabase.rawQuery(queryString, params);
            if (cursor != null) {
                ((Activity) context).startManagingCursor(cursor);
                cursor.moveToFirst();
            } else {
                cursor = null;
            }
            return cursor;
        } catch (SQLException e) {
            Log.e("AutoCompleteDbAdapter", e.toString());
            throw e;
        }
    }

    // call next invoice no. (max + 1)

    public Cursor getInvoiceNumber() {
        // For bill numbers 101 and 102 this gives 103. With no vouchers max is NULL and NULL+1
        // stays NULL, so the single row holds null and the caller must choose the first number
        // itself.
        String queryString = "SELECT max(" + COLUMN_VOUCHER_NUMBER + ")+1 AS _id FROM " + TABLE_INVOICE_VOUCHER;
        System.out.println(queryString);
        String[] params = {};
        try {
            Cursor cursor = mDatabase.rawQuery(queryString, params);
            if (cursor != null) {
                ((Activity) context).startManagingCursor(cursor);
                cursor.moveToFirst();
            } else {
                cursor = null;
            }
            return cursor;
        } catch (SQLException e) {
            Log.e("AutoCompleteDbAdapter", e.toString());
            throw e;
        }
    }

}
