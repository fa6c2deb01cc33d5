/*
 * Holds one assistant's settings: filial id, chaveApi, provider code, model name, temperatura and
 * prompt text, plus an id exposed through the AbstractPojo overrides. No field is checked or
 * defaulted, so each reads null until set.
 */
package br.telnerio.commons.domain.pojo.ia;

import br.telnerio.commons.domain.pojo.AbstractPojo;

import java.math.BigDecimal;

public class Assistente extends AbstractPojo {
	private Long id;
	private Long idFilial;
	private String chaveApi;
	/**
	 * Stored as a bare Integer; this class defines no mapping from its values to providers, so any
	 * meaning lives with the callers.
	 */
	private Integer provedor;
	private String modelo;
	private BigDecimal temperatura;
	private String prompt;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public Long getIdFilial() {
		return idFilial;
	}

	public void setIdFilial(Long idFilial) {
		this.idFilial = idFilial;
	}

	public String getChaveApi() {
		return chaveApi;
	}

	public void setChaveApi(String chaveApi) {
		this.chaveApi = chaveApi;
	}

	public Integer getProvedor() {
		return provedor;
	}

	public void setProvedor(Integer provedor) {
		this.provedor = provedor;
	}

	public String getModelo() {
		return modelo;
	}

	public void setModelo(String modelo) {
		this.modelo = modelo;
	}

	public BigDecimal getTemperatura() {
		return temperatura;
	}

	public void setTemperatura(BigDecimal temperatura) {
		this.temperatura = temperatura;
	}

	public String getPrompt() {
		return prompt;
	}

	public void setPrompt(String prompt) {
		this.prompt = prompt;
	}
	

}
