/*
 * Jackson-mapped envelope of a success flag, a message and a list of Product objects in data;
 * unknown properties are ignored.
 */
package evlarix.integracao.abrahao.json;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ProductListResult {

	private boolean success;
	private String message;
	/**
	 * Starts empty, so callers can loop over data even when the response omits it.
	 */
	private List<Product> data = new ArrayList<>();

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

	public List<Product> getData() {
		return data;
	}

	public void setData(List<Product> data) {
		this.data = data;
	}
}
