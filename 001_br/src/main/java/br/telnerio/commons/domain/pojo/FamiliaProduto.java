/*
 * Extends Hierarquia with purchase-day count, commission, gross-profit, markup and markdown
 * limits, four price-tier quantities and a @BDTransient list of per-tier price entries. Every
 * BigDecimal field starts as BigDecimal.ZERO, but only the four quantidadePauta getters turn a
 * later null back into zero; the other getters return whatever was last set. The tier list and
 * qtdDiasCompra start as null.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.dao.annotations.BDTransient;

import java.math.BigDecimal;
import java.util.List;

public class FamiliaProduto extends Hierarquia {

	public static final long serialVersionUID = 1L;

	/**
	 * An Integer with no initial value, so it reads as null until set, unlike the BigDecimal
	 * fields below.
	 */
	private Integer qtdDiasCompra;

	/**
	 * The ZERO defaults cover only a fresh object; a setter called with null leaves null here, and
	 * these getters return that null, so callers doing arithmetic on them must check.
	 */
	private BigDecimal comissao = BigDecimal.ZERO;
	private BigDecimal comissaoAVista = BigDecimal.ZERO;
	private BigDecimal comissaoAPrazo = BigDecimal.ZERO;
	private BigDecimal comissaoQuitacao = BigDecimal.ZERO;
	private BigDecimal lucroBrutoMinimo = BigDecimal.ZERO;
	private BigDecimal lucroBrutoMaximo = BigDecimal.ZERO;
	private BigDecimal percentualMarkupMinimo = BigDecimal.ZERO;
	private BigDecimal percentualMarkupMaximo = BigDecimal.ZERO;
	private BigDecimal percentualMarkdownMinimo = BigDecimal.ZERO;
	private BigDecimal percentualMarkdownMaximo = BigDecimal.ZERO;
	/**
	 * These four hold a quantity per price tier and are the only BigDecimal fields whose getters
	 * substitute ZERO for null.
	 */
	private BigDecimal quantidadePauta1 = BigDecimal.ZERO;
	private BigDecimal quantidadePauta2 = BigDecimal.ZERO;
	private BigDecimal quantidadePauta3 = BigDecimal.ZERO;
	private BigDecimal quantidadePauta4 = BigDecimal.ZERO;

	/**
	 * Null until setPautasPreco is called, since it has no initializer; the getter returns the
	 * list reference itself, so callers share and can change it.
	 */
	@BDTransient
	private List<FamiliaProdutoPautaPreco> pautasPreco;

	public Integer getQtdDiasCompra() {
		return qtdDiasCompra;
	}

	public void setQtdDiasCompra(Integer qtdDiasCompra) {
		this.qtdDiasCompra = qtdDiasCompra;
	}

	public BigDecimal getComissao() {
        return comissao;
    }

    public void setComissao(BigDecimal comissao) {
        this.comissao = comissao;
    }

    public BigDecimal getComissaoAVista() {
		return comissaoAVista;
	}

	public void setComissaoAVista(BigDecimal comissaoAVista) {
		this.comissaoAVista = comissaoAVista;
	}

    public BigDecimal getComissaoAPrazo() {
        return comissaoAPrazo;
    }

	public void setComissaoAPrazo(BigDecimal comissaoAPrazo) {
		this.comissaoAPrazo = comissaoAPrazo;
	}

	public BigDecimal getComissaoQuitacao() {
        return comissaoQuitacao;
    }

    public void setComissaoQuitacao(BigDecimal comissaoQuitacao) {
        this.comissaoQuitacao = comissaoQuitacao;
    }

    public BigDecimal getLucroBrutoMinimo() {
		return lucroBrutoMinimo;
	}

	public void setLucroBrutoMinimo(BigDecimal lucroBrutoMinimo) {
		this.lucroBrutoMinimo = lucroBrutoMinimo;
	}

	public BigDecimal getLucroBrutoMaximo() {
		return lucroBrutoMaximo;
	}

	public void setLucroBrutoMaximo(BigDecimal lucroBrutoMaximo) {
		this.lucroBrutoMaximo = lucroBrutoMaximo;
	}

	public BigDecimal getPercentualMarkupMinimo() {
		return percentualMarkupMinimo;
	}

	public void setPercentualMarkupMinimo(BigDecimal percentualMarkupMinimo) {
		this.percentualMarkupMinimo = percentualMarkupMinimo;
	}

	public BigDecimal getPercentualMarkupMaximo() {
		return percentualMarkupMaximo;
	}

	public void setPercentualMarkupMaximo(BigDecimal percentualMarkupMaximo) {
		this.percentualMarkupMaximo = percentualMarkupMaximo;
	}

	public BigDecimal getPercentualMarkdownMinimo() {
		return percentualMarkdownMinimo;
	}

	public void setPercentualMarkdownMinimo(BigDecimal percentualMarkdownMinimo) {
		this.percentualMarkdownMinimo = percentualMarkdownMinimo;
	}

	public BigDecimal getPercentualMarkdownMaximo() {
		return percentualMarkdownMaximo;
	}

	public void setPercentualMarkdownMaximo(BigDecimal percentualMarkdownMaximo) {
		this.percentualMarkdownMaximo = percentualMarkdownMaximo;
	}

	/**
	 * A stored null returns BigDecimal.ZERO, so setQuantidadePauta1(null) followed by this getter
	 * yields 0 rather than null; the same holds for tiers 2 to 4.
	 */
	public BigDecimal getQuantidadePauta1() {
		return quantidadePauta1 != null ? quantidadePauta1 : BigDecimal.ZERO;
	}

	public void setQuantidadePauta1(BigDecimal quantidadePauta1) {
		this.quantidadePauta1 = quantidadePauta1;
	}

	public BigDecimal getQuantidadePauta2() {
		return quantidadePauta2 != null ? quantidadePauta2 : BigDecimal.ZERO;
	}

	public void setQuantidadePauta2(BigDecimal quantidadePauta2) {
		this.quantidadePauta2 = quantidadePauta2;
	}

	public BigDecimal getQuantidadePauta3() {
		return quantidadePauta3 != null ? quantidadePauta3 : BigDecimal.ZERO;
	}

	public void setQuantidadePauta3(BigDecimal quantidadePauta3) {
		this.quantidadePauta3 = quantidadePauta3;
	}

	public BigDecimal getQuantidadePauta4() {
		return quantidadePauta4 != null ? quantidadePauta4 : BigDecimal.ZERO;
	}

	public void setQuantidadePauta4(BigDecimal quantidadePauta4) {
		this.quantidadePauta4 = quantidadePauta4;
	}


	public List<FamiliaProdutoPautaPreco> getPautasPreco() {
		return pautasPreco;
	}


	public void setPautasPreco(List<FamiliaProdutoPautaPreco> pautasPreco) {
		this.pautasPreco = pautasPreco;
	}

}
