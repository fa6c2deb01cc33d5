/*
 * A report row listed under a ContaContabilRelatorioDetalhado that carries two sets of data. The
 * first is an account line kept in private fields behind getters and setters; the second is a
 * dated entry kept in public fields. Nothing links the two sets, so each report fills whichever
 * set it needs.
 */
package br.telnerio.commons.modulo.financeiro.relatorio;

import java.math.BigDecimal;
import java.time.LocalDate;
public class ContaContabilRelatorioDetalhadoItem {

	/**
	 * The account figures below are held as text, not numbers, and inativo is a primitive, so it
	 * is false until set.
	 */
	private boolean inativo;
	private String codigo;
	private String nome;
	private String id;
	private String value;
	private String filhos;
	private String valorMes;
	private String valorAno;
	private String saldo;

	public boolean isInativo() {
		return inativo;
	}

	public void setInativo(boolean inativo) {
		this.inativo = inativo;
	}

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

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getFilhos() {
		return filhos;
	}

	public void setFilhos(String filhos) {
		this.filhos = filhos;
	}

	public String getValorMes() {
		return valorMes;
	}

	public void setValorMes(String valorMes) {
		this.valorMes = valorMes;
	}

	public String getValorAno() {
		return valorAno;
	}

	public void setValorAno(String valorAno) {
		this.valorAno = valorAno;
	}

	public String getSaldo() {
		return saldo;
	}

	public void setSaldo(String saldo) {
		this.saldo = saldo;
	}
	/**
	 * These public fields describe a dated entry and are accessed directly, unlike the
	 * accessor-backed fields above; valor stays a BigDecimal.
	 */
	public LocalDate data;
	public String nomeEntidade;
	public String nomeFilial;
	public String numero;
	public String observacao;
	public BigDecimal valor;
}
