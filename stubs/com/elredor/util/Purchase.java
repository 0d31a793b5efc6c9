// Stand-in for the in-app billing helper's purchase: no billing service can be had here.
package com.elredor.util;

public class Purchase {
	String sku;

	public Purchase(String sku) {
		this.sku = sku;
	}

	public String getSku() {
		return sku;
	}
}
