/*
 * JSON body that opens a transaction: a nested TransactionContext under transaction_context and
 * the identifier under transaction_id, held here as a String rather than the UUID used by the
 * confirm and message requests.
 */
package br.telnerio.commons.core.integracaomercafacil.model.request;

import com.fasterxml.jackson.annotation.JsonProperty;

public class TransactionStartRequest {

	@JsonProperty("transaction_context")
	private TransactionContext context;
	
	@JsonProperty("transaction_id")
	private String transactionId;
	
	public TransactionContext getContext() {
		return context;
	}

	public void setContext(TransactionContext context) {
		this.context = context;
	}
	
	public String getTransactionId() {
		return transactionId;
	}

	public void setTransactionId(String transactionId) {
		this.transactionId = transactionId;
	}

	/**
	 * Both static helpers only cast to String.
	 */
	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}

	public static String getString(Object texto) {
		return (String) texto;
	}
}
