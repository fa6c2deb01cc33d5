/*
 * Mutable holder for the customer data sent with a transaction start, mapped by Jackson to
 * document_no and phone; neither value is checked.
 */
package br.telnerio.commons.core.integracaomercafacil.model.request;

import com.fasterxml.jackson.annotation.JsonProperty;

public class TransactionContext {
	@JsonProperty("document_no")
	private String documentNo;
	
	@JsonProperty("phone")
	private String phone;
	
	public String getDocumentNo() {
		return documentNo;
	}

	public void setDocumentNo(String documentNo) {
		this.documentNo = documentNo;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}
}
