/*
 * Mutable page of sales with its current page and page count, plus message, token, validity, a
 * detailed message and an all-processed flag, all settable. The user message is always null.
 * Unlike the payments response, pagamentos here is a single String, not a list.
 */
package br.telnerio.commons.modulo.financeiro.conciliacaorecebimento.conciflex.response;

import br.telnerio.commons.core.documentosfiscais.common.UniRestResponse;
import br.telnerio.commons.modulo.financeiro.conciliacaorecebimento.conciflex.pojo.VendaConciflex;

import java.util.List;

public class VendaConciflexResponse extends UniRestResponse {

	/**
	 * Null until set, so readers must check it before iterating.
	 */
	private List<VendaConciflex> vendas;
	private String pagamentos;
	/**
	 * The Integer page fields stay null when absent rather than reading 0.
	 */
	private Integer paginaAtual;
	private Integer totalPaginas;
	private String mensagem;
	private String token;
	private String validade;
	/**
	 * Primitive, so it reads false until setTodasProcessadas(true) is called.
	 */
	private boolean todasProcessadas;
	private String mensagemDetalhada;

	public List<VendaConciflex> getVendas() {
		return vendas;
	}

	public void setVendas(List<VendaConciflex> vendas) {
		this.vendas = vendas;
	}

	public String getPagamentos() {
		return pagamentos;
	}

	public void setPagamentos(String pagamentos) {
		this.pagamentos = pagamentos;
	}



	public Integer getPaginaAtual() {
		return paginaAtual;
	}

	public void setPaginaAtual(Integer paginaAtual) {
		this.paginaAtual = paginaAtual;
	}

	public Integer getTotalPaginas() {
		return totalPaginas;
	}

	public void setTotalPaginas(Integer totalPaginas) {
		this.totalPaginas = totalPaginas;
	}

	public String getMensagem() {
		return mensagem;
	}

	public void setMensagem(String mensagem) {
		this.mensagem = mensagem;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getValidade() {
		return validade;
	}

	public void setValidade(String validade) {
		this.validade = validade;
	}

	public boolean isTodasProcessadas() {
		return todasProcessadas;
	}

	public void setTodasProcessadas(boolean todasProcessadas) {
		this.todasProcessadas = todasProcessadas;
	}

	public String getMensagemDetalhada() {
		return mensagemDetalhada;
	}

	public void setMensagemDetalhada(String mensagemDetalhada) {
		this.mensagemDetalhada = mensagemDetalhada;
	}

	@Override
	public String getMensagemUsuario() {
		return null;
	}
}
