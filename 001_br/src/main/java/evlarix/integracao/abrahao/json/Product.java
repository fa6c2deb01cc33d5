/*
 * Jackson-mapped product with a code, name and price; unknown properties are ignored.
 */
package evlarix.integracao.abrahao.json;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Product {

	private String code;
	private String name;
	/**
	 * Primitive double, so an absent price reads as 0.0.
	 */
	private double price;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}
}
