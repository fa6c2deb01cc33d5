/*
 * Carries eight independent int counters on top of AbstractWrapper<Integer>, one for each entity
 * role named by its fields. It computes nothing: there are no totals and no checks, and the
 * setters accept any int, negatives included.
 */
package br.telnerio.commons.domain.pojo.entidade;

import br.telnerio.commons.domain.wrapper.AbstractWrapper;

public class EntidadeWidgetWrapper extends AbstractWrapper<Integer> {

	/**
	 * Primitive int, so a counter that was never set reads 0 and cannot be told apart from a real
	 * count of zero.
	 */
	private int qtdClientes;

	private int qtdFornecedores;

	private int qtdTransportadora;

	private int qtdCompradores;

	private int qtdMotoristas;

	private int qtdTecnicos;

	private int qtdVendedores;

	/**
	 * Each counter is separate; a caller wanting a sum across roles must add them itself.
	 */
	private int qtdGarcons;

	public int getQtdClientes() {
		return qtdClientes;
	}

	public void setQtdClientes(int qtdClientes) {
		this.qtdClientes = qtdClientes;
	}

	public int getQtdFornecedores() {
		return qtdFornecedores;
	}

	public void setQtdFornecedores(int qtdFornecedores) {
		this.qtdFornecedores = qtdFornecedores;
	}

	public int getQtdTransportadora() {
		return qtdTransportadora;
	}

	public void setQtdTransportadora(int qtdTransportadora) {
		this.qtdTransportadora = qtdTransportadora;
	}

	public int getQtdCompradores() {
		return qtdCompradores;
	}

	public void setQtdCompradores(int qtdCompradores) {
		this.qtdCompradores = qtdCompradores;
	}

	public int getQtdMotoristas() {
		return qtdMotoristas;
	}

	public void setQtdMotoristas(int qtdMotoristas) {
		this.qtdMotoristas = qtdMotoristas;
	}

	public int getQtdTecnicos() {
		return qtdTecnicos;
	}

	public void setQtdTecnicos(int qtdTecnicos) {
		this.qtdTecnicos = qtdTecnicos;
	}

	public int getQtdVendedores() {
		return qtdVendedores;
	}

	public void setQtdVendedores(int qtdVendedores) {
		this.qtdVendedores = qtdVendedores;
	}

	public int getQtdGarcons() {
		return qtdGarcons;
	}

	public void setQtdGarcons(int qtdGarcons) {
		this.qtdGarcons = qtdGarcons;
	}

}
