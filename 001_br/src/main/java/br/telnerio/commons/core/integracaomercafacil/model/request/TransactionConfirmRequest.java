/*
 * Request body that carries one transaction identifier, written by Jackson as transaction_id and
 * left out entirely when null; it has no setter.
 */
package br.telnerio.commons.core.integracaomercafacil.model.request;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.UUID;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class TransactionConfirmRequest {
	
	@JsonProperty("transaction_id")
	private UUID transactionId;
	
	public TransactionConfirmRequest(UUID transactionId) {
		super();
		this.transactionId = transactionId;
	}

	public UUID getTransactionId() {
		return transactionId;
	}

	/**
	 * Only casts the argument to String, so a non-null value of any other type throws
	 * ClassCastException.
	 */
	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}
}
