/*
 * Defines one discount band of a commission type. percentualInicial and percentualFinal bound the
 * band, and four BigDecimal rates give the commission in general, for term sales, for cash sales
 * and on settlement. The row links to its commission type through idTipoComissao. The bean does no
 * arithmetic and accepts any bounds, even inverted ones, so any ordering rule must be enforced by
 * whoever fills it.
 */
package br.telnerio.commons.domain.pojo.financeiro;

import br.telnerio.commons.domain.pojo.AbstractPojo;
import java.math.BigDecimal;

public class TipoComissaoFaixaDesconto extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	/**
	 * BigDecimal keeps exact decimal values; null means unset, so a caller must check for null
	 * before doing arithmetic.
	 */
	private BigDecimal comissao;
	private BigDecimal comissaoAPrazo;
	private BigDecimal comissaoAVista;
	private BigDecimal comissaoQuitacao;
	private Long idTipoComissao;
	/**
	 * Whether this upper bound is inclusive is not decided here; any band match is done outside
	 * the bean.
	 */
	private BigDecimal percentualFinal;
	private BigDecimal percentualInicial;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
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

	public Long getIdTipoComissao() {
		return idTipoComissao;
	}

	public void setIdTipoComissao(Long idTipoComissao) {
		this.idTipoComissao = idTipoComissao;
	}

	public BigDecimal getPercentualFinal() {
		return percentualFinal;
	}

	public void setPercentualFinal(BigDecimal percentualFinal) {
		this.percentualFinal = percentualFinal;
	}

	public BigDecimal getPercentualInicial() {
		return percentualInicial;
	}

	public void setPercentualInicial(BigDecimal percentualInicial) {
		this.percentualInicial = percentualInicial;
	}
}
