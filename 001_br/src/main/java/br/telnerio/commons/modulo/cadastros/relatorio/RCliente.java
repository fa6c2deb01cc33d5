/*
 * Top node of a report tree: each customer owns its operations, and each operation owns its items
 * and payment-method totals.
 */
package br.telnerio.commons.modulo.cadastros.relatorio;

import java.util.LinkedHashMap;
import java.util.Map;

/** Customer of the loyalty card statement with the operations by id. */
public class RCliente {

	private String codigo;
	private String nome;
	/**
	 * The LinkedHashMap keeps operations in first-added order. getOperacoes hands out this live
	 * map, so changes a caller makes show up here.
	 */
	private Map<Long, ROperacao> operacoes = new LinkedHashMap<>();

	public String getCodigo() {
		return codigo;
	}

	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public Map<Long, ROperacao> getOperacoes() {
		return operacoes;
	}

	public void setOperacoes(Map<Long, ROperacao> operacoes) {
		this.operacoes = operacoes;
	}

	/**
	 * Reusing an id replaces the earlier operation but keeps its original position in the order.
	 */
	public void addOperacao(Long idOperacao, ROperacao operacao) {
		operacoes.put(idOperacao, operacao);
	}
}
