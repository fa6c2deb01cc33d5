/*
 * Mutable holder for one product line in a supervisor-control report. It keeps code and name both
 * separately and combined, previous and current quantity, gross value and discount. Setters only
 * store the value, so codigoNomeProduto is not rebuilt when codProduto or nomeProduto change, and
 * every field starts null.
 */
package br.telnerio.commons.modulo.pdv.promocaoscanntech.relatorio;

import java.math.BigDecimal;

public class ControleSupervisorItemAuxRelatorio {

	private String codigoNomeProduto;
	/**
	 * Kept beside quantidade, so both the earlier and the current quantity reach the report.
	 */
	private BigDecimal quantidadeAnterior;
	private BigDecimal quantidade;
	private String codProduto;
	private String nomeProduto;
	private BigDecimal valorBruto;
	private BigDecimal valorDesconto;

	public String getCodigoNomeProduto() {
		return codigoNomeProduto;
	}

	public void setCodigoNomeProduto(String codigoNomeProduto) {
		this.codigoNomeProduto = codigoNomeProduto;
	}

	public BigDecimal getQuantidadeAnterior() {
		return quantidadeAnterior;
	}

	public void setQuantidadeAnterior(BigDecimal quantidadeAnterior) {
		this.quantidadeAnterior = quantidadeAnterior;
	}

	public BigDecimal getQuantidade() {
		return quantidade;
	}

	public void setQuantidade(BigDecimal quantidade) {
		this.quantidade = quantidade;
	}

	public String getCodProduto() {
		return codProduto;
	}

	public void setCodProduto(String codProduto) {
		this.codProduto = codProduto;
	}

	public String getNomeProduto() {
		return nomeProduto;
	}

	public void setNomeProduto(String nomeProduto) {
		this.nomeProduto = nomeProduto;
	}

	public BigDecimal getValorBruto() {
		return valorBruto;
	}

	public void setValorBruto(BigDecimal valorBruto) {
		this.valorBruto = valorBruto;
	}

	public BigDecimal getValorDesconto() {
		return valorDesconto;
	}

	public void setValorDesconto(BigDecimal valorDesconto) {
		this.valorDesconto = valorDesconto;
	}
}
