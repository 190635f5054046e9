/*
 * Stores the company details used for PDF output in the private SharedPreferences file PDF_DETAIL.
 * createPdf overwrites the whole set in one commit. offPdf reads only the enable flag, and
 * getPDFDetail returns every key as a string map. The preferences and the editor are fetched once
 * per object in the constructor, and every method shares them.
 */
package com.valbevan.other;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

public class PDFDetail {

	// SharedPreferences file name
	public static final String PREF_DETAIL_NAME = "PDF_DETAIL";

	// All Shared Preferences Keys
	public static final String IS_PDF="IsPDFWant";
	/**
	 * Each constant is a key that both createPdf and getPDFDetail use, so renaming one makes
	 * values saved under the old name unreadable.
	 */
	public static final String IMAGE_PATH="imgPath";
	public static final String COMPANY_NAME = "companyName";
	public static final String VAT_TIN_NO = "vatTinNo";
	public static final String ADDRESS1 = "add1";
	public static final String ADDRESS2 = "add2";
	public static final String CITY = "city";
	public static final String PINCODE = "pincode";
	public static final String STATE = "state";
	public static final String PHONE = "phone";
	public static final String EMAIL = "email";
	public static final String PASS = "pass";
	
	// Context
	Context mContext;
	/**
	 * Both fields are set once in the constructor, and the same editor is reused for every
	 * createPdf call.
	 */
	SharedPreferences pref;
	SharedPreferences.Editor edit;
	// Shared pref mode
	int PRIVATE_MODE = Context.MODE_PRIVATE;
	
	// Constructor
	public PDFDetail(Context context){
		this.mContext = context;
		// Opening the same file name in MODE_PRIVATE gives each PDFDetail instance the same stored
		// values.
		pref = mContext.getSharedPreferences(PREF_DETAIL_NAME, PRIVATE_MODE);
		edit = pref.edit();
	}
	
	// create PDF
	public void createPdf(Boolean isPdf, String imgPath, String cName, String vatTin, String add1, String add2, String city,
							String pincode, String state, String phone, String email, String pass){

		// Clearing first means the stored set matches this call exactly. A null string argument
		// then leaves that key absent, so it reads back as null.
		edit.clear();
		edit.putBoolean(IS_PDF, isPdf);
		edit.putString(IMAGE_PATH, imgPath);
		edit.putString(COMPANY_NAME, cName);
		edit.putString(VAT_TIN_NO, vatTin);
		edit.putString(ADDRESS1, add1);
		edit.putString(ADDRESS2, add2);
		edit.putString(CITY, city);
		edit.putString(PINCODE, pincode);
		edit.putString(STATE, state);
		edit.putString(PHONE, phone);
		edit.putString(EMAIL, email);
		edit.putString(PASS, pass);
		
		// commit changes
		edit.commit();	
	}
	
	/**
	 * Returns the stored flag, or false when createPdf has never run.
	 */
	public Boolean offPdf(){
		if(pref.getBoolean(IS_PDF, false)){
			return true;
		}
		else
			return false;
	}
	
	// get PDF detail
	public HashMap<String, String> getPDFDetail(){
		HashMap<String, String> pdf = new HashMap<String, String>();
		// The map holds only strings, so the flag comes back as "true" or "false" and never as
		// null. Each string key that was never saved maps to null.
		pdf.put(IS_PDF, String.valueOf(pref.getBoolean(IS_PDF,false)));
		pdf.put(IMAGE_PATH, pref.getString(IMAGE_PATH, null));
		pdf.put(COMPANY_NAME, pref.getString(COMPANY_NAME, null));
		pdf.put(VAT_TIN_NO, pref.getString(VAT_TIN_NO, null));
		pdf.put(ADDRESS1, pref.getString(ADDRESS1, null));
		pdf.put(ADDRESS2, pref.getString(ADDRESS2, null));
		pdf.put(CITY, pref.getString(CITY, null));
		pdf.put(PINCODE, pref.getString(PINCODE, null));
		pdf.put(STATE, pref.getString(STATE, null));
		pdf.put(PHONE, pref.getString(PHONE, null));
		pdf.put(EMAIL, pref.getString(EMAIL, null));
		pdf.put(PASS, pref.getString(PASS, null));
		// return PDF detail
		return pdf;
		
	}
	
	// in case pdf not set yet
	public void checkPdf() {
		if(!offPdf()){
			
		}
	}

}
