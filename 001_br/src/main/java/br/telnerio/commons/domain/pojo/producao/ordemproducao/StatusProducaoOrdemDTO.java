/*
 * Carries a production order status as plain fields: an id, a description and seven flags saying
 * which actions the status allows. The second constructor copies everything from a
 * StatusProducaoOrdem value. @JsonIgnoreProperties lets JSON with extra properties still map onto
 * the object, and the empty constructor allows building it field by field.
 */
package br.telnerio.commons.domain.pojo.producao.ordemproducao;

import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.enuns.producao.StatusProducaoOrdem;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class StatusProducaoOrdemDTO extends AbstractPojo {
	
	private Long id; 
	private String descricao;
	/**
	 * All flags are primitive booleans, so an instance built with the empty constructor, or from
	 * JSON lacking a flag, reports false for that flag.
	 */
	private boolean podeAlterar;
	private boolean podeLiberar;
	private boolean podeProduzir;
	private boolean podeParar;
	private boolean podeApontar;
	private boolean podeConcluir;
	private boolean podeCancelar;
	
	public StatusProducaoOrdemDTO() {
		
	}

	/**
	 * The id is converted through its string form, so any id type whose toString gives a decimal
	 * integer becomes a Long. A value that does not parse throws NumberFormatException, and a null
	 * argument or null id throws NullPointerException.
	 */
	public StatusProducaoOrdemDTO(StatusProducaoOrdem statusProducaoOrdem) {
		this.id = Long.valueOf(statusProducaoOrdem.getId().toString());
		this.descricao = statusProducaoOrdem.getDescricao();
		this.podeAlterar = statusProducaoOrdem.isPodeAlterar();
		this.podeLiberar = statusProducaoOrdem.isPodeLiberar();
		this.podeProduzir = statusProducaoOrdem.isPodeProduzir();
		this.podeParar = statusProducaoOrdem.isPodeParar();
		this.podeApontar = statusProducaoOrdem.isPodeApontar();
		this.podeConcluir = statusProducaoOrdem.isPodeConcluir();
		this.podeCancelar = statusProducaoOrdem.isPodeCancelar();
	}


	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}
	
	public boolean isPodeAlterar() {
		return podeAlterar;
	}

	public void setPodeAlterar(boolean podeAlterar) {
		this.podeAlterar = podeAlterar;
	}

	public boolean isPodeLiberar() {
		return podeLiberar;
	}

	public void setPodeLiberar(boolean podeLiberar) {
		this.podeLiberar = podeLiberar;
	}

	public boolean isPodeProduzir() {
		return podeProduzir;
	}

	public void setPodeProduzir(boolean podeProduzir) {
		this.podeProduzir = podeProduzir;
	}

	public boolean isPodeParar() {
		return podeParar;
	}

	public void setPodeParar(boolean podeParar) {
		this.podeParar = podeParar;
	}

	public boolean isPodeApontar() {
		return podeApontar;
	}

	public void setPodeApontar(boolean podeApontar) {
		this.podeApontar = podeApontar;
	}

	public boolean isPodeConcluir() {
		return podeConcluir;
	}

	public void setPodeConcluir(boolean podeConcluir) {
		this.podeConcluir = podeConcluir;
	}

	public boolean isPodeCancelar() {
		return podeCancelar;
	}

	public void setPodeCancelar(boolean podeCancelar) {
		this.podeCancelar = podeCancelar;
	}
}
