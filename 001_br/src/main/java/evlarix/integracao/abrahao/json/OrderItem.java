/*
 * Jackson-mapped line of an order, with code, name, free-text notes, price, quantity and a list of
 * OrderItemOption add-ons; unknown properties are ignored.
 */
package evlarix.integracao.abrahao.json;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class OrderItem {

	private String code;
	private String name;
	/**
	 * Has no default, so it stays null when the JSON has no notes, unlike options.
	 */
	private List<String> notes;
	/**
	 * Primitive doubles read as 0.0 when the property is absent.
	 */
	private double price;
	private double quantity;
	private List<OrderItemOption> options = new ArrayList<>();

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

	public List<String> getNotes() {
		return notes;
	}

	public void setNotes(List<String> notes) {
		this.notes = notes;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public double getQuantity() {
		return quantity;
	}

	public void setQuantity(double quantity) {
		this.quantity = quantity;
	}

	public List<OrderItemOption> getOptions() {
		return options;
	}

	public void setOptions(List<OrderItemOption> options) {
		this.options = options;
	}
}
