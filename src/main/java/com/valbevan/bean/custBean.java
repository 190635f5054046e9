/*
 * Plain data holder for one customer row. Each getter returns exactly what its setter stored, with
 * no checks, so a null or empty value set on any field comes back unchanged.
 */
package com.valbevan.bean;

/**
 * Customer record. Phone and mobile are Strings as they were entered; the email may be null.
 */
public class custBean {

	public custBean(){
		
	}
	/**
	 * Stays 0 until setCustID is called; the tests read it back from DBHelper.getAllCust to link a
	 * voucher to its customer.
	 */
	private int custID;
	private String custName;
	private String custAdd;
	private String custPhone;
	/**
	 * Kept as text, so a mobile number typed as 0999 is stored and read back with its leading
	 * zero.
	 */
	private String custMobile;
	private String custVat;
	private String custTin;
	private String custEmail;

	public int getCustID() {
		return custID;
	}

	public void setCustID(int custID) {
		this.custID = custID;
	}

	public String getCustName() {
		return custName;
	}

	public void setCustName(String custName) {
		this.custName = custName;
	}

	public String getCustAdd() {
		return custAdd;
	}

	public void setCustAdd(String custAdd) {
		this.custAdd = custAdd;
	}

	public String getCustPhone() {
		return custPhone;
	}

	public void setCustPhone(String custPhone) {
		this.custPhone = custPhone;
	}

	public String getCustMobile() {
		return custMobile;
	}

	public void setCustMobile(String custMobile) {
		this.custMobile = custMobile;
	}

	public String getCustVat() {
		return custVat;
	}

	public void setCustVat(String custVat) {
		this.custVat = custVat;
	}

	public String getCustTin() {
		return custTin;
	}

	public void setCustTin(String custTin) {
		this.custTin = custTin;
	}

	public String getCustEmail() {
		return custEmail;
	}

	public void setCustEmail(String custEmail) {
		this.custEmail = custEmail;
	}

}
