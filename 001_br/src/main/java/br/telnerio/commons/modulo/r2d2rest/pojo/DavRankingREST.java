/*
 * Mutable bean for one ranking row sent through REST; its fields cover both sale header values
 * (client, note, date, totals) and product line values, and each stays null until set. Nothing is
 * computed or checked here.
 */
package br.telnerio.commons.modulo.r2d2rest.pojo;

import java.math.BigDecimal;
import java.time.LocalDate;
public class DavRankingREST {

	private Long idCliente;
	private String numeroNota;
	private String serie;
	private String razaoSocial;
	/**
	 * A LocalDate, so only the day is kept, without time of day or zone.
	 */
	private LocalDate dataLancamento;
	/**
	 * desconto and totalVenda are BigDecimal, while the product figures below are plain strings.
	 */
	private BigDecimal desconto;
	private BigDecimal totalVenda;
	/**
	 * Free text; the bean places no rule on its form.
	 */
	private String documentoUnique;
	/**
	 * The product id, quantity and values are held as String, unlike the Long idCliente; any
	 * formatting or parsing is up to the code that fills and reads them.
	 */
	private String idProduto;
	private String nomeProduto;
	private String quantidade;
	private String valorTotal;
	private String valorUnitario;

	public Long getIdCliente() {
		return idCliente;
	}

	public void setIdCliente(Long idCliente) {
		this.idCliente = idCliente;
	}

	public String getNumeroNota() {
		return numeroNota;
	}

	public void setNumeroNota(String numeroNota) {
		this.numeroNota = numeroNota;
	}

	public String getSerie() {
		return serie;
	}

	public void setSerie(String serie) {
		this.serie = serie;
	}

	public String getRazaoSocial() {
		return razaoSocial;
	}

	public void setRazaoSocial(String razaoSocial) {
		this.razaoSocial = razaoSocial;
	}

	public LocalDate getDataLancamento() {
		return dataLancamento;
	}

	public void setDataLancamento(LocalDate dataLancamento) {
		this.dataLancamento = dataLancamento;
	}

	public BigDecimal getDesconto() {
		return desconto;
	}

	public void setDesconto(BigDecimal desconto) {
		this.desconto = desconto;
	}

	public BigDecimal getTotalVenda() {
		return totalVenda;
	}

	public void setTotalVenda(BigDecimal totalVenda) {
		this.totalVenda = totalVenda;
	}

	public String getDocumentoUnique() {
		return documentoUnique;
	}

	public void setDocumentoUnique(String documentoUnique) {
		this.documentoUnique = documentoUnique;
	}

	public String getIdProduto() {
		return idProduto;
	}

	public void setIdProduto(String idProduto) {
		this.idProduto = idProduto;
	}

	public String getNomeProduto() {
		return nomeProduto;
	}

	public void setNomeProduto(String nomeProduto) {
		this.nomeProduto = nomeProduto;
	}

	public String getQuantidade() {
		return quantidade;
	}

	public void setQuantidade(String quantidade) {
		this.quantidade = quantidade;
	}

	public String getValorTotal() {
		return valorTotal;
	}

	public void setValorTotal(String valorTotal) {
		this.valorTotal = valorTotal;
	}

	public String getValorUnitario() {
		return valorUnitario;
	}

	public void setValorUnitario(String valorUnitario) {
		this.valorUnitario = valorUnitario;
	}
}
