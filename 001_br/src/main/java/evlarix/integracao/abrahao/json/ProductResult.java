/*
 * Jackson-mapped envelope of a success flag, a message and one Product in data.
 */
package evlarix.integracao.abrahao.json;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ProductResult {

	private boolean success;
	private String message;
	/**
	 * A single object with no default, so it is null when data is absent.
	 */
	private Product data;

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public Product getData() {
		return data;
	}

	public void setData(Product data) {
		this.data = data;
	}
}
