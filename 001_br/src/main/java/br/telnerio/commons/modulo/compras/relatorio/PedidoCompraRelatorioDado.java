/*
 * Data holder for one purchase order in a report: document, dates, status, supplier, buyer,
 * quantity and totals, plus the order's item lines in listaItens. Every member is a plain getter
 * or setter, so nothing here computes or validates values.
 */
package br.telnerio.commons.modulo.compras.relatorio;

import java.time.LocalDate;
import java.util.List;

public class PedidoCompraRelatorioDado {

	/**
	 * Null until set; the setter stores the caller's list reference itself, so later changes to
	 * that list show here.
	 */
	private List<PedidoCompraRelatorioDadoItem> listaItens;
	private String documento;
	/**
	 * Issue and delivery are dates only, with no time of day.
	 */
	private LocalDate emissao;
	private LocalDate entrega;
	/**
	 * Typed with the report filter enum FiltroStatusPedidoCompra.
	 */
	private br.telnerio.commons.modulo.compras.relatorio.enumcompras.FiltroStatusPedidoCompra status;
	/**
	 * Supplier and buyer codes are kept as text beside their names.
	 */
	private String codigoFornecedor;
	private String fornecedor;
	private String codigoComprador;
	private String comprador;
	/**
	 * Quantity and the three money fields are stored as given; nothing here ties totalLiquido to
	 * totalBruto minus desconto.
	 */
	private java.math.BigDecimal quantidade;
	private java.math.BigDecimal totalBruto;
	private java.math.BigDecimal desconto;
	private java.math.BigDecimal totalLiquido;
	/**
	 * Id of the purchase order this row describes, set only through its setter.
	 */
	private Long idPedidoCompra;

	public List<PedidoCompraRelatorioDadoItem> getListaItens() {
		return listaItens;
	}

	public void setListaItens(List<PedidoCompraRelatorioDadoItem> listaItens) {
		this.listaItens = listaItens;
	}

	public String getDocumento() {
		return documento;
	}

	public void setDocumento(String documento) {
		this.documento = documento;
	}

	public LocalDate getEmissao() {
		return emissao;
	}

	public void setEmissao(LocalDate emissao) {
		this.emissao = emissao;
	}

	public LocalDate getEntrega() {
		return entrega;
	}

	public void setEntrega(LocalDate entrega) {
		this.entrega = entrega;
	}

	public br.telnerio.commons.modulo.compras.relatorio.enumcompras.FiltroStatusPedidoCompra getStatus() {
		return status;
	}

	public void setStatus(br.telnerio.commons.modulo.compras.relatorio.enumcompras.FiltroStatusPedidoCompra status) {
		this.status = status;
	}

	public String getCodigoFornecedor() {
		return codigoFornecedor;
	}

	public void setCodigoFornecedor(String codigoFornecedor) {
		this.codigoFornecedor = codigoFornecedor;
	}

	public String getFornecedor() {
		return fornecedor;
	}

	public void setFornecedor(String fornecedor) {
		this.fornecedor = fornecedor;
	}

	public String getCodigoComprador() {
		return codigoComprador;
	}

	public void setCodigoComprador(String codigoComprador) {
		this.codigoComprador = codigoComprador;
	}

	public String getComprador() {
		return comprador;
	}

	public void setComprador(String comprador) {
		this.comprador = comprador;
	}

	public java.math.BigDecimal getQuantidade() {
		return quantidade;
	}

	public void setQuantidade(java.math.BigDecimal quantidade) {
		this.quantidade = quantidade;
	}

	public java.math.BigDecimal getTotalBruto() {
		return totalBruto;
	}

	public void setTotalBruto(java.math.BigDecimal totalBruto) {
		this.totalBruto = totalBruto;
	}

	public java.math.BigDecimal getDesconto() {
		return desconto;
	}

	public void setDesconto(java.math.BigDecimal desconto) {
		this.desconto = desconto;
	}

	public java.math.BigDecimal getTotalLiquido() {
		return totalLiquido;
	}

	public void setTotalLiquido(java.math.BigDecimal totalLiquido) {
		this.totalLiquido = totalLiquido;
	}

	public Long getIdPedidoCompra() {
		return idPedidoCompra;
	}

	public void setIdPedidoCompra(Long idPedidoCompra) {
		this.idPedidoCompra = idPedidoCompra;
	}
}
