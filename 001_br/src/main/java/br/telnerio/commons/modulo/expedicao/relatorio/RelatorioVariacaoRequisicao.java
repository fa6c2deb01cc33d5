package br.telnerio.commons.modulo.expedicao.relatorio;

import java.math.BigDecimal;

public class RelatorioVariacaoRequisicao {

	private String codigo;
	private String descricao;
	private String quantidadeSolicitada;
	private BigDecimal quantidadeSaldo;
	private String saldoEstoque;

	public String getCodigo() {
		return codigo;
	}

	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public String getQuantidadeSolicitada() {
		return quantidadeSolicitada;
	}

	public void setQuantidadeSolicitada(String quantidadeSolicitada) {
		this.quantidadeSolicitada = quantidadeSolicitada;
	}

	public BigDecimal getQuantidadeSaldo() {
		return quantidadeSaldo;
	}

	public void setQuantidadeSaldo(BigDecimal quantidadeSaldo) {
		this.quantidadeSaldo = quantidadeSaldo;
	}

	public String getSaldoEstoque() {
		return saldoEstoque;
	}

	public void setSaldoEstoque(String saldoEstoque) {
		this.saldoEstoque = saldoEstoque;
	}
}
