/*
 * Plain record of a court action: process number, section, vara, nature, description and sentence
 * date. It is exposed through pass-through getters and setters, and getId and setId override
 * AbstractPojo. No field is validated or given a default.
 */
package br.telnerio.commons.domain.pojo.fiscal;

import br.telnerio.commons.domain.pojo.AbstractPojo;
import java.time.LocalDate;

public class AcaoJudicial extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	/**
	 * Holds only the day of the sentence, with no time or zone.
	 */
	private LocalDate dataSentenca;
	private String descricao;
	private String natureza;
	/**
	 * Held as text, so punctuation and leading zeros survive as given.
	 */
	private String numeroProcesso;
	private String secao;
	private String vara;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public LocalDate getDataSentenca() {
		return dataSentenca;
	}

	public void setDataSentenca(LocalDate dataSentenca) {
		this.dataSentenca = dataSentenca;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public String getNatureza() {
		return natureza;
	}

	public void setNatureza(String natureza) {
		this.natureza = natureza;
	}

	public String getNumeroProcesso() {
		return numeroProcesso;
	}

	public void setNumeroProcesso(String numeroProcesso) {
		this.numeroProcesso = numeroProcesso;
	}

	public String getSecao() {
		return secao;
	}

	public void setSecao(String secao) {
		this.secao = secao;
	}

	public String getVara() {
		return vara;
	}

	public void setVara(String vara) {
		this.vara = vara;
	}
}
