package br.telnerio.commons.modulo.compras.relatorio;

import java.time.LocalDate;
import java.util.List;

public class PedidoCompraRelatorioDado {

	private List<Object> listaItens;
	private String documento;
	private LocalDate emissao;
	private LocalDate entrega;
	private String status;
	private String codigoFornecedor;
	private String fornecedor;
	private String codigoComprador;
	private String comprador;
	private String quantidade;
	private String totalBruto;
	private String desconto;
	private String totalLiquido;
	private Long idPedidoCompra;

	public List<Object> getListaItens() {
		return listaItens;
	}

	public void setListaItens(List<Object> listaItens) {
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

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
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

	public String getQuantidade() {
		return quantidade;
	}

	public void setQuantidade(String quantidade) {
		this.quantidade = quantidade;
	}

	public String getTotalBruto() {
		return totalBruto;
	}

	public void setTotalBruto(String totalBruto) {
		this.totalBruto = totalBruto;
	}

	public String getDesconto() {
		return desconto;
	}

	public void setDesconto(String desconto) {
		this.desconto = desconto;
	}

	public String getTotalLiquido() {
		return totalLiquido;
	}

	public void setTotalLiquido(String totalLiquido) {
		this.totalLiquido = totalLiquido;
	}

	public Long getIdPedidoCompra() {
		return idPedidoCompra;
	}

	public void setIdPedidoCompra(Long idPedidoCompra) {
		this.idPedidoCompra = idPedidoCompra;
	}
}
