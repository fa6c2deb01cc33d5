/*
 * Request body that carries only the transaction id, under transaction_id. With NON_NULL, an unset
 * id produces an empty JSON object.
 */
package br.telnerio.commons.core.integracaomercafacil.model.request;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.UUID;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class TransactionApplyRequest {

	@JsonProperty("transaction_id")
	private UUID transactionId;

	public UUID getTransactionId() {
		return transactionId;
	}

	public void setTransactionId(UUID transactionId) {
		this.transactionId = transactionId;
	}
}
