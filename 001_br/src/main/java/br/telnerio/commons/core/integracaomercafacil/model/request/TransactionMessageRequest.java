/*
 * Mutable JSON body that pairs a transaction identifier with a tag and an input value; the tag
 * keeps its Java field name, while the other two use snake_case keys.
 */
package br.telnerio.commons.core.integracaomercafacil.model.request;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.UUID;

public class TransactionMessageRequest {

	@JsonProperty("transaction_id")
	private UUID transactionId;
	private String tag;
	/**
	 * The getter and setter follow this field's spelling, while the JSON key is input_value.
	 */
	@JsonProperty("input_value")
	private String intpuValue;
	
	public UUID getTransactionId() {
		return transactionId;
	}
	public void setTransactionId(UUID transactionId) {
		this.transactionId = transactionId;
	}
	public String getTag() {
		return tag;
	}
	public void setTag(String tag) {
		this.tag = tag;
	}
	public String getIntpuValue() {
		return intpuValue;
	}
	public void setIntpuValue(String intpuValue) {
		this.intpuValue = intpuValue;
	}
}
