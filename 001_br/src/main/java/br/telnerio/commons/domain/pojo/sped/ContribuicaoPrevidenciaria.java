/*
 * Describes a contribution rate valid over a date range, tied to a code, a description and an NCM
 * string; the class stores these values and applies none of them.
 */
package br.telnerio.commons.domain.pojo.sped;

import br.telnerio.commons.domain.pojo.AbstractPojo;
import java.math.BigDecimal;
import java.time.LocalDate;

public class ContribuicaoPrevidenciaria extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	/**
	 * A BigDecimal rate; this class does no arithmetic with it and does not fix whether 1.5 means
	 * a percentage or a fraction.
	 */
	private BigDecimal aliquota;
	private String codigo;
	/**
	 * Nothing here checks that dataInicial is on or before dataFinal, or that either date is set.
	 */
	private LocalDate dataFinal;
	private LocalDate dataInicial;
	private String descricao;
	/**
	 * Held as a String, so any leading zeros in the code survive.
	 */
	private String ncm;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public BigDecimal getAliquota() {
		return aliquota;
	}

	public void setAliquota(BigDecimal aliquota) {
		this.aliquota = aliquota;
	}

	public String getCodigo() {
		return codigo;
	}

	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}

	public LocalDate getDataFinal() {
		return dataFinal;
	}

	public void setDataFinal(LocalDate dataFinal) {
		this.dataFinal = dataFinal;
	}

	public LocalDate getDataInicial() {
		return dataInicial;
	}

	public void setDataInicial(LocalDate dataInicial) {
		this.dataInicial = dataInicial;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public String getNcm() {
		return ncm;
	}

	public void setNcm(String ncm) {
		this.ncm = ncm;
	}
}
