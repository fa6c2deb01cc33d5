/*
 * Links a financing table entry to a payment condition, holding the entry code, the condition's
 * id, its code string, description and prazos string, and three BigDecimal adjustments: acrescimo,
 * desconto and taxa. Values are only stored here. Nothing applies the rates to an amount or checks
 * that the condition strings match idCondicaoPagamento.
 */
package br.telnerio.commons.domain.pojo.pafecf;

import br.telnerio.commons.domain.pojo.AbstractPojo;
import java.math.BigDecimal;

public class TabelaFinanciamentoCondicoesPagamento extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	/**
	 * acrescimo, desconto and taxa stay null until set and carry no scale or range rule, so
	 * callers doing arithmetic must guard against null.
	 */
	private BigDecimal acrescimo;
	private String codigo;
	private String condicaoPagamento;
	private BigDecimal desconto;
	private String descricaoCondicaoPagamento;
	private Long idCondicaoPagamento;
	/**
	 * The prazos are kept as one unparsed string, and splitting it into individual terms is left
	 * to callers.
	 */
	private String prazosCondicaoPagamento;
	private BigDecimal taxa;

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

	public String getCodigo() {
		return codigo;
	}

	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}

	public String getCondicaoPagamento() {
		return condicaoPagamento;
	}

	public void setCondicaoPagamento(String condicaoPagamento) {
		this.condicaoPagamento = condicaoPagamento;
	}

	public BigDecimal getDesconto() {
		return desconto;
	}

	public void setDesconto(BigDecimal desconto) {
		this.desconto = desconto;
	}

	public String getDescricaoCondicaoPagamento() {
		return descricaoCondicaoPagamento;
	}

	public void setDescricaoCondicaoPagamento(String descricaoCondicaoPagamento) {
		this.descricaoCondicaoPagamento = descricaoCondicaoPagamento;
	}

	public Long getIdCondicaoPagamento() {
		return idCondicaoPagamento;
	}

	public void setIdCondicaoPagamento(Long idCondicaoPagamento) {
		this.idCondicaoPagamento = idCondicaoPagamento;
	}

	public String getPrazosCondicaoPagamento() {
		return prazosCondicaoPagamento;
	}

	public void setPrazosCondicaoPagamento(String prazosCondicaoPagamento) {
		this.prazosCondicaoPagamento = prazosCondicaoPagamento;
	}

	public BigDecimal getTaxa() {
		return taxa;
	}

	public void setTaxa(BigDecimal taxa) {
		this.taxa = taxa;
	}
}
