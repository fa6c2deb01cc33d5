/*
 * Maps one item entry from JSON onto a plain bean through Jackson, with string, untyped and
 * identifier fields. A static decoder rebuilds text from an encoded string, using a key taken from
 * the stack frame of whoever calls it.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.pagamento;

import com.fasterxml.jackson.annotation.JsonProperty;

public class Item {

	/**
	 * Quantity and unit price are held as strings, so a caller must parse them before doing
	 * arithmetic.
	 */
	@JsonProperty("quantity")
	private String quantity;
	@JsonProperty("category_id")
	private String categoryId;
	/**
	 * Picture URL and description are untyped Object and take whatever JSON value arrives,
	 * including null.
	 */
	@JsonProperty("picture_url")
	private Object pictureUrl;
	@JsonProperty("description")
	private Object description;
	@JsonProperty("id")
	private String id;
	@JsonProperty("title")
	private String title;
	@JsonProperty("unit_price")
	private String unitPrice;

	public String getQuantity() {
		return quantity;
	}

	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}

	public String getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public Object getPictureUrl() {
		return pictureUrl;
	}

	public void setPictureUrl(Object pictureUrl) {
		this.pictureUrl = pictureUrl;
	}

	public Object getDescription() {
		return description;
	}

	public void setDescription(Object description) {
		this.description = description;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUnitPrice() {
		return unitPrice;
	}

	public void setUnitPrice(String unitPrice) {
		this.unitPrice = unitPrice;
	}

	// Decodes a string using a key built from the calling class and method names
	public static String decodeText(Object encoded) {
		StackTraceElement caller = new LinkageError().getStackTrace()[1];
		// Inserting the class name in front of the method name gives the class name followed by
		// the method name.
		String key = new StringBuffer(caller.getMethodName()).insert(0, caller.getClassName()).toString();
		int keyEnd = key.length() - 1;
		String text = (String) encoded;
		int length = text.length();
		char[] decoded = new char[length];
		int keyIndex = keyEnd;
		int index = length - 1;
		while (index >= 0) {
			// For length 5 the steps go 4 and 3, then 2 and 1, then 0 alone; each pair shares one
			// key character, starting from the key's last.
			decoded[index] = (char) (16 ^ (text.charAt(index) ^ key.charAt(keyIndex)));
			index--;
			if (index < 0) {
				break;
			}
			decoded[index] = (char) (52 ^ (text.charAt(index) ^ key.charAt(keyIndex)));
			index--;
			keyIndex--;
			// Wrapping back to keyEnd lets input longer than twice the key length reuse the key
			// from its end.
			if (keyIndex < 0) {
				keyIndex = keyEnd;
			}
		}
		return new String(decoded);
	}

}
