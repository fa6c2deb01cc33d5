/*
 * A message whose text can ask for input. It carries the input flag, a mask, a field identifier,
 * minimum and maximum lengths, and a list of responses, all bound to snake_case JSON keys. The
 * class has no JsonInclude, so every field is written, including nulls.
 */
package br.telnerio.commons.core.integracaomercafacil.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class MensagemMercafacil {

	private String text;

	/**
	 * A primitive boolean, so input that is missing from incoming JSON reads as false.
	 */
	private boolean input;

	@JsonProperty("input_mask")
	private String inputMask;

	@JsonProperty("input_field_identifier")
	private String inputFieldIdentifier;

	/**
	 * Both lengths are primitive ints, so a missing min_length or max_length reads as 0. Nothing
	 * here compares the two.
	 */
	@JsonProperty("min_length")
	private int minLength;

	@JsonProperty("max_length")
	private int maxLength;

	/**
	 * Null until set; Jackson fills it from the responses array.
	 */
	private List<MensagemMercafacilResposta> responses;

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public boolean isInput() {
		return input;
	}

	public void setInput(boolean input) {
		this.input = input;
	}

	public String getInputMask() {
		return inputMask;
	}

	public void setInputMask(String inputMask) {
		this.inputMask = inputMask;
	}

	public String getInputFieldIdentifier() {
		return inputFieldIdentifier;
	}

	public void setInputFieldIdentifier(String inputFieldIdentifier) {
		this.inputFieldIdentifier = inputFieldIdentifier;
	}

	public int getMinLength() {
		return minLength;
	}

	public void setMinLength(int minLength) {
		this.minLength = minLength;
	}

	public int getMaxLength() {
		return maxLength;
	}

	public void setMaxLength(int maxLength) {
		this.maxLength = maxLength;
	}

	public List<MensagemMercafacilResposta> getResponses() {
		return responses;
	}

	public void setResponses(List<MensagemMercafacilResposta> responses) {
		this.responses = responses;
	}
}
