/*
 * Holds one product line as text: id, name, sale rate, quantity and line total.
 */
package com.valbevan.bean;

public class tempInProdBean {

	public tempInProdBean(){
		
	}
	/**
	 * Stores inProdTotal exactly as passed and does not compute it from rate and quantity. For
	 * example, rate "10" with quantity "3" keeps whatever total the caller gives.
	 */
	public tempInProdBean(String inProdId,String inProdName,String inProdSalerate,String inProdQty,String inProdTotal){
		this.inProdId = inProdId;
		this.inProdName = inProdName;
		this.inProdSaleRate = inProdSalerate;
		this.inProdQty = inProdQty;
		this.inProdTotal = inProdTotal;
	}
	
	/**
	 * All five fields are Strings, so numeric checks and arithmetic are left to callers.
	 */
	private String inProdId;
	private String inProdName;
	private String inProdSaleRate;
	private String inProdQty;
	private String inProdTotal;
	
	public String getInProdId() {
		return inProdId;
	}
	public void setInProdId(String inProdId) {
		this.inProdId = inProdId;
	}
	public String getInProdName() {
		return inProdName;
	}
	public void setInProdName(String inProdName) {
		this.inProdName = inProdName;
	}
	public String getInProdSaleRate() {
		return inProdSaleRate;
	}
	public void setInProdSaleRate(String inProdSaleRate) {
		this.inProdSaleRate = inProdSaleRate;
	}
	public String getInProdQty() {
		return inProdQty;
	}
	public void setInProdQty(String inProdQty) {
		this.inProdQty = inProdQty;
	}
	public String getInProdTotal() {
		return inProdTotal;
	}
	public void setInProdTotal(String inProdTotal) {
		this.inProdTotal = inProdTotal;
	}
	
	
}
