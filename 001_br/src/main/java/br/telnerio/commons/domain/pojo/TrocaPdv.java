/*
 * Data holder for a TrocaPdv record. It links three ids (idDevolucao, idOperacao,
 * idOperacaoTroca), carries four BigDecimal amounts and can hold its list of TrocaPdvItem entries.
 * No method computes or checks anything, so every value stays exactly as set.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.pafecf.TrocaPdvItem;
import java.math.BigDecimal;
import java.util.List;

public class TrocaPdv extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private BigDecimal acrescimo;
	private BigDecimal desconto;
	private Long idDevolucao;
	private Long idOperacao;
	private Long idOperacaoTroca;
	/**
	 * The only field here marked BDTransient. The list is held by reference: getItens returns the
	 * same list object that was passed to setItens, and null until it is set.
	 */
	@BDTransient
	private List<TrocaPdvItem> itens;
	/**
	 * Nothing here derives valorLiquido from valorBruto, acrescimo and desconto; callers set each
	 * one. All four are BigDecimal, so compare them with compareTo, because 5.0 and 5.00 differ
	 * under equals.
	 */
	private BigDecimal valorBruto;
	private BigDecimal valorLiquido;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public BigDecimal getAcrescimo() {
		return acrescimo;
	}

	public void setAcrescimo(BigDecimal acrescimo) {
		this.acrescimo = acrescimo;
	}

	public BigDecimal getDesconto() {
		return desconto;
	}

	public void setDesconto(BigDecimal desconto) {
		this.desconto = desconto;
	}

	public Long getIdDevolucao() {
		return idDevolucao;
	}

	public void setIdDevolucao(Long idDevolucao) {
		this.idDevolucao = idDevolucao;
	}

	public Long getIdOperacao() {
		return idOperacao;
	}

	public void setIdOperacao(Long idOperacao) {
		this.idOperacao = idOperacao;
	}

	public Long getIdOperacaoTroca() {
		return idOperacaoTroca;
	}

	public void setIdOperacaoTroca(Long idOperacaoTroca) {
		this.idOperacaoTroca = idOperacaoTroca;
	}

	public List<TrocaPdvItem> getItens() {
		return itens;
	}

	public void setItens(List<TrocaPdvItem> itens) {
		this.itens = itens;
	}

	public BigDecimal getValorBruto() {
		return valorBruto;
	}

	public void setValorBruto(BigDecimal valorBruto) {
		this.valorBruto = valorBruto;
	}

	public BigDecimal getValorLiquido() {
		return valorLiquido;
	}

	public void setValorLiquido(BigDecimal valorLiquido) {
		this.valorLiquido = valorLiquido;
	}
}
