/*
 * Request body with an origin, a transaction id and item lines. The items reuse
 * ItemCouponMercaFacil, so they carry the same keys and number formatting as coupon items.
 * NON_NULL omits unset fields. setItems stores the given list itself, without copying it.
 */
package br.telnerio.commons.core.integracaomercafacil.model.request;

import br.telnerio.commons.core.integracaomercafacil.model.ItemCouponMercaFacil;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;
import java.util.UUID;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class TransactionPreApplyRequest {

	private String origin;

	@JsonProperty("transaction_id")
	private UUID transactionId;

	private List<ItemCouponMercaFacil> items;

	public String getOrigin() {
		return origin;
	}

	public void setOrigin(String origin) {
		this.origin = origin;
	}

	public UUID getTransactionId() {
		return transactionId;
	}

	public void setTransactionId(UUID transactionId) {
		this.transactionId = transactionId;
	}

	public List<ItemCouponMercaFacil> getItems() {
		return items;
	}

	public void setItems(List<ItemCouponMercaFacil> items) {
		this.items = items;
	}
}
