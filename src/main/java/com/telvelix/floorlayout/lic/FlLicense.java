/*
 * Plain holder for the result of a license check: whether it passed, the product key it was issued
 * for, and the holder name. A new instance is invalid and has null fields.
 */
package com.telvelix.floorlayout.lic;

public class FlLicense {

	private boolean valid;
	
	private String productKey;
	
	private String holder;

	public boolean isValid() {
		return valid;
	}

	public void setValid(boolean valid) {
		this.valid = valid;
	}

	public String getProductKey() {
		return productKey;
	}

	public void setProductKey(String productKey) {
		this.productKey = productKey;
	}

	public String getHolder() {
		return holder;
	}

	public void setHolder(String holder) {
		this.holder = holder;
	}
	
}
