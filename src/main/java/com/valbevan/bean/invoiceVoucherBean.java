/*
 * Holds one invoice voucher as text values: customer id and name, voucher id, number and date,
 * total, discount, VAT and CST rates with their amounts, transport, subtotal and email. Every
 * value is a String, so nothing here parses, checks or computes amounts; callers must keep totals
 * consistent themselves. Objects are built either with the full constructor or empty and then
 * filled through setters.
 */
package com.valbevan.bean;

public class invoiceVoucherBean {
	
	/**
	 * Copies the fourteen arguments in order. All of them are Strings, so two swapped arguments
	 * still compile and only show up as wrong data. cust_name is not among them and stays null
	 * until setCust_name is called.
	 */
	public invoiceVoucherBean(String vId, String cust_id, String vDate,
			String vNo, String vTotal, String vDis, String vVat, String vCst,
			String vTransport, String vDisAmt, String vVatAmt, String vCstAmt,
			String vSubTotal,String vEmail) {
		super();
		this.vId = vId;
		this.cust_id = cust_id;
		this.vDate = vDate;
		this.vNo = vNo;
		this.vTotal = vTotal;
		this.vDis = vDis;
		this.vVat = vVat;
		this.vCst = vCst;
		this.vTransport = vTransport;
		this.vDisAmt = vDisAmt;
		this.vVatAmt = vVatAmt;
		this.vCstAmt = vCstAmt;
		this.vSubTotal = vSubTotal;
		this.vEmail = vEmail;
	}
	/**
	 * Leaves every field null. vEmail has no setter, so on this path it stays null.
	 */
	public invoiceVoucherBean(){
		
	}
	/**
	 * Filled only through setCust_name; neither constructor sets it.
	 */
	private String cust_name;
	public String getvId() {
		return vId;
	}
	public void setvId(String vId) {
		this.vId = vId;
	}
	public String getCust_id() {
		return cust_id;
	}
	public void setCust_id(String cust_id) {
		this.cust_id = cust_id;
	}
	public void setCust_name(String cust_name) {
		this.cust_name = cust_name;
	}
	public String getCust_name() {
		return cust_name;
	}
	private String vId;
	public String getvDate() {
		return vDate;
	}
	public void setvDate(String vDate) {
		this.vDate = vDate;
	}
	public String getvNo() {
		return vNo;
	}
	public void setvNo(String vNo) {
		this.vNo = vNo;
	}
	public String getvTotal() {
		return vTotal;
	}
	public void setvTotal(String vTotal) {
		this.vTotal = vTotal;
	}
	public String getvDis() {
		return vDis;
	}
	public void setvDis(String vDis) {
		this.vDis = vDis;
	}
	public String getvVat() {
		return vVat;
	}
	public void setvVat(String vVat) {
		this.vVat = vVat;
	}
	public String getvCst() {
		return vCst;
	}
	public void setvCst(String vCst) {
		this.vCst = vCst;
	}
	public String getvTransport() {
		return vTransport;
	}
	public void setvTransport(String vTransport) {
		this.vTransport = vTransport;
	}
	public String getvDisAmt() {
		return vDisAmt;
	}
	public void setvDisAmt(String vDisAmt) {
		this.vDisAmt = vDisAmt;
	}
	public String getvVatAmt() {
		return vVatAmt;
	}
	public void setvVatAmt(String vVatAmt) {
		this.vVatAmt = vVatAmt;
	}
	public String getvCstAmt() {
		return vCstAmt;
	}
	public void setvCstAmt(String vCstAmt) {
		this.vCstAmt = vCstAmt;
	}
	private String cust_id;
	private String vDate;
	private String vNo;
	private String vTotal;
	private String vDis;
	private String vVat;
	private String vCst;
	private String vTransport;
	private String vDisAmt;
	private String vVatAmt;
	private String vCstAmt;
	public String getvSubTotal() {
		return vSubTotal;
	}
	public void setvSubTotal(String vSubTotal) {
		this.vSubTotal = vSubTotal;
	}
	private String vSubTotal;
	/**
	 * Returns the email given to the fourteen-argument constructor, and null for an object made
	 * with the empty one.
	 */
	public String getvEmail() {
		return vEmail;
	}
	private String vEmail;
}
