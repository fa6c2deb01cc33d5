/*
 * Mutable promotion record that fulfils PromocaoDetalhe from its own fields. Only getNome differs
 * from a plain read of a same-named field, because it returns nomeFamilia.
 */
package br.telnerio.commons.domain.pojo;

import java.math.BigDecimal;

public class PromocaoFamilia extends AbstractPojo implements PromocaoDetalhe {

	public static final long serialVersionUID = 1L;

	private Long id;

	private String codigoDetalhe;
	private String codigoPromocao;
	/**
	 * familia and nomeFamilia are separate fields; getNome reads nomeFamilia, not this one.
	 */
	private String familia;
	private Long idFamilia;
	private Long idPromocao;
	private String nomeFamilia;
	private BigDecimal percentual;
	/**
	 * quota is part of PromocaoDetalhe; like percentual and valor, it is a BigDecimal that stays
	 * null until set.
	 */
	private BigDecimal quota;
	private BigDecimal valor;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public String getCodigoDetalhe() {
		return codigoDetalhe;
	}

	public void setCodigoDetalhe(String codigoDetalhe) {
		this.codigoDetalhe = codigoDetalhe;
	}

	public String getCodigoPromocao() {
		return codigoPromocao;
	}

	public void setCodigoPromocao(String codigoPromocao) {
		this.codigoPromocao = codigoPromocao;
	}

	public String getFamilia() {
		return familia;
	}

	public void setFamilia(String familia) {
		this.familia = familia;
	}

	public Long getIdFamilia() {
		return idFamilia;
	}

	public void setIdFamilia(Long idFamilia) {
		this.idFamilia = idFamilia;
	}

	public Long getIdPromocao() {
		return idPromocao;
	}

	public void setIdPromocao(Long idPromocao) {
		this.idPromocao = idPromocao;
	}

	public String getNomeFamilia() {
		return nomeFamilia;
	}

	public void setNomeFamilia(String nomeFamilia) {
		this.nomeFamilia = nomeFamilia;
	}

	public BigDecimal getPercentual() {
		return percentual;
	}

	public void setPercentual(BigDecimal percentual) {
		this.percentual = percentual;
	}

	/**
	 * There is no setNome. getNome and getNomeFamilia return the same value, written through
	 * setNomeFamilia, so a null nomeFamilia reaches every PromocaoDetalhe reader as a null name.
	 */
	@Override
	public String getNome() {
		return nomeFamilia;
	}

	@Override
	public BigDecimal getQuota() {
		return quota;
	}

	public void setQuota(BigDecimal quota) {
		this.quota = quota;
	}

	public BigDecimal getValor() {
		return valor;
	}

	public void setValor(BigDecimal valor) {
		this.valor = valor;
	}
}
