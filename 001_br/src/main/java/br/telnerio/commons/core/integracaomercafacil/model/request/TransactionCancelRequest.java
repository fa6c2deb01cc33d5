/*
 * Cancel request body that reuses the confirm request's single transaction_id field, which is left
 * out of the JSON when null.
 */
package br.telnerio.commons.core.integracaomercafacil.model.request;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.UUID;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class TransactionCancelRequest extends TransactionConfirmRequest {
	public TransactionCancelRequest(UUID transactionId) {
		super(transactionId);
	}
}
