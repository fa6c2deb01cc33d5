/*
 * Request holder, extending UniRestRequest, for a movement query built from a client number, a
 * movement type and a date range, all supplied together through the constructor.
 */
package br.telnerio.commons.modulo.financeiro.bancoonline.sicoob;

import br.telnerio.commons.core.documentosfiscais.common.UniRestRequest;

import java.time.LocalDate;

public class SolicitaMovimentacaoSicoobRequest extends UniRestRequest{

	public String numeroCliente;
	public String tipoMovimento;
	public LocalDate dataInicial;
	public LocalDate dataFinal;

	/**
	 * This is the only constructor and it needs all four values, so no instance can be built
	 * without them. Nothing checks for null arguments or that dataInicial is not after dataFinal,
	 * and the setters can still change each value later.
	 */
	public SolicitaMovimentacaoSicoobRequest(String numeroCliente, String tipoMovimento, LocalDate dataInicial, LocalDate dataFinal) {
		super();
		this.numeroCliente = numeroCliente;
		this.tipoMovimento = tipoMovimento;
		this.dataInicial = dataInicial;
		this.dataFinal = dataFinal;
	}

	public String getNumeroCliente() {
		return numeroCliente;
	}

	public void setNumeroCliente(String numeroCliente) {
		this.numeroCliente = numeroCliente;
	}

	public String getTipoMovimento() {
		return tipoMovimento;
	}

	public void setTipoMovimento(String tipoMovimento) {
		this.tipoMovimento = tipoMovimento;
	}

	public LocalDate getDataInicial() {
		return dataInicial;
	}

	public void setDataInicial(LocalDate dataInicial) {
		this.dataInicial = dataInicial;
	}

	public LocalDate getDataFinal() {
		return dataFinal;
	}

	public void setDataFinal(LocalDate dataFinal) {
		this.dataFinal = dataFinal;
	}
}
