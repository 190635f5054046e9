/*
 * Holds one product's id, name, code, purchase and sale rates, and unit. The rates are kept as
 * text, exactly as the caller passes them.
 */
package com.valbevan.bean;

public class prodBean {

	public prodBean(){
		
	}
	/**
	 * Maps prRate to prodPrRt and slRate to prodSlRt. prodId is not set here, so it stays 0 until
	 * setProdId is called.
	 */
	public prodBean(String prodName,String prodCode,String prRate,
				String slRate,String prodUnit){
		
		this.prodName = prodName;
		this.prodCode = prodCode;
		this.prodPrRt = prRate;
		this.prodSlRt = slRate;
		this.prodUnit = prodUnit;
	}
	/**
	 * Keeps the int default 0 until setProdId assigns a value.
	 */
	private int prodId;
	private String prodName;
	private String prodCode;
	private String prodPrRt;
	private String prodSlRt;
	private String prodUnit;

	public int getProdId() {
		return prodId;
	}

	public void setProdId(int prodId) {
		this.prodId = prodId;
	}

	public String getProdName() {
		return prodName;
	}

	public void setProdName(String prodName) {
		this.prodName = prodName;
	}

	public String getProdCode() {
		return prodCode;
	}

	public void setProdCode(String prodCode) {
		this.prodCode = prodCode;
	}

	public String getProdPrRt() {
		return prodPrRt;
	}

	public void setProdPrRt(String prodPrRt) {
		this.prodPrRt = prodPrRt;
	}

	public String getProdSlRt() {
		return prodSlRt;
	}

	public void setProdSlRt(String prodSlRt) {
		this.prodSlRt = prodSlRt;
	}

	public String getProdUnit() {
		return prodUnit;
	}

	public void setProdUnit(String prodUnit) {
		this.prodUnit = prodUnit;
	}

}
