/*
 * Sets commission rates for one product family under a commission type. The family is named by
 * idFamilia and also described by codigoFamilia and nomeFamilia, so a listing can show it without
 * another lookup. Four BigDecimal rates split the commission into general, term, cash and
 * settlement cases. All fields are independent and mutable, and nothing keeps the family code and
 * name in step with idFamilia.
 */
package br.telnerio.commons.domain.pojo.financeiro;

import br.telnerio.commons.domain.pojo.AbstractPojo;
import java.math.BigDecimal;

public class TipoComissaoFamilia extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	/**
	 * Kept as text, so a code with leading zeros, such as "007", keeps its form.
	 */
	private String codigoFamilia;
	private BigDecimal comissao;
	private BigDecimal comissaoAPrazo;
	private BigDecimal comissaoAVista;
	private BigDecimal comissaoQuitacao;
	/**
	 * The id that identifies the family; codigoFamilia and nomeFamilia are descriptive fields
	 * beside it.
	 */
	private Long idFamilia;
	/**
	 * Links this row to its commission type; several rows may share one idTipoComissao.
	 */
	private Long idTipoComissao;
	private String nomeFamilia;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public String getCodigoFamilia() {
		return codigoFamilia;
	}

	public void setCodigoFamilia(String codigoFamilia) {
		this.codigoFamilia = codigoFamilia;
	}

	public BigDecimal getComissao() {
		return comissao;
	}

	public void setComissao(BigDecimal comissao) {
		this.comissao = comissao;
	}

	public BigDecimal getComissaoAPrazo() {
		return comissaoAPrazo;
	}

	public void setComissaoAPrazo(BigDecimal comissaoAPrazo) {
		this.comissaoAPrazo = comissaoAPrazo;
	}

	public BigDecimal getComissaoAVista() {
		return comissaoAVista;
	}

	public void setComissaoAVista(BigDecimal comissaoAVista) {
		this.comissaoAVista = comissaoAVista;
	}

	public BigDecimal getComissaoQuitacao() {
		return comissaoQuitacao;
	}

	public void setComissaoQuitacao(BigDecimal comissaoQuitacao) {
		this.comissaoQuitacao = comissaoQuitacao;
	}

	public Long getIdFamilia() {
		return idFamilia;
	}

	public void setIdFamilia(Long idFamilia) {
		this.idFamilia = idFamilia;
	}

	public Long getIdTipoComissao() {
		return idTipoComissao;
	}

	public void setIdTipoComissao(Long idTipoComissao) {
		this.idTipoComissao = idTipoComissao;
	}

	public String getNomeFamilia() {
		return nomeFamilia;
	}

	public void setNomeFamilia(String nomeFamilia) {
		this.nomeFamilia = nomeFamilia;
	}
}
