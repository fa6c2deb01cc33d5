/*
 * Mutable request for a movements query, extending UniRestRequest: a date range given as Strings,
 * a register number, a request number and debit agency and account data, each with a plain
 * getter/setter pair and no validation.
 */
package br.telnerio.commons.modulo.financeiro.bancoonline.bb.json.movimentacao;

import br.telnerio.commons.core.documentosfiscais.common.UniRestRequest;
import java.math.BigDecimal;

public class MovimentacaoBBRequest extends UniRestRequest {

	/**
	 * The range bounds are Strings sent in whatever format the caller writes, while MovimentacaoBB
	 * holds dates as LocalDate; nothing here checks that the start precedes the end.
	 */
	private String dataMovimentoRetornoInicial;
	private String dataMovimentoRetornoFinal;
	/**
	 * Integer like numeroUltimoRegistro in MovimentacaoBBResponse, so a value read from one
	 * response can be set here without conversion.
	 */
	private Integer numeroRegistroPretendido;
	private Integer numeroRequisicao;
	private String numeroAgenciaDebito;
	private String numeroContaCorrenteDebito;
	/**
	 * The check digit is kept apart from the account number, also as a String.
	 */
	private String digitoVerificadorContaCorrenteDebito;
	/**
	 * Holds one BigDecimal value, not a collection.
	 */
	private BigDecimal lancamentos;

	public String getDataMovimentoRetornoInicial() {
		return dataMovimentoRetornoInicial;
	}

	public void setDataMovimentoRetornoInicial(String dataMovimentoRetornoInicial) {
		this.dataMovimentoRetornoInicial = dataMovimentoRetornoInicial;
	}

	public String getDataMovimentoRetornoFinal() {
		return dataMovimentoRetornoFinal;
	}

	public void setDataMovimentoRetornoFinal(String dataMovimentoRetornoFinal) {
		this.dataMovimentoRetornoFinal = dataMovimentoRetornoFinal;
	}

	public Integer getNumeroRegistroPretendido() {
		return numeroRegistroPretendido;
	}

	public void setNumeroRegistroPretendido(Integer numeroRegistroPretendido) {
		this.numeroRegistroPretendido = numeroRegistroPretendido;
	}

	public Integer getNumeroRequisicao() {
		return numeroRequisicao;
	}

	public void setNumeroRequisicao(Integer numeroRequisicao) {
		this.numeroRequisicao = numeroRequisicao;
	}

	public String getNumeroAgenciaDebito() {
		return numeroAgenciaDebito;
	}

	public void setNumeroAgenciaDebito(String numeroAgenciaDebito) {
		this.numeroAgenciaDebito = numeroAgenciaDebito;
	}

	public String getNumeroContaCorrenteDebito() {
		return numeroContaCorrenteDebito;
	}

	public void setNumeroContaCorrenteDebito(String numeroContaCorrenteDebito) {
		this.numeroContaCorrenteDebito = numeroContaCorrenteDebito;
	}

	public String getDigitoVerificadorContaCorrenteDebito() {
		return digitoVerificadorContaCorrenteDebito;
	}

	public void setDigitoVerificadorContaCorrenteDebito(String digitoVerificadorContaCorrenteDebito) {
		this.digitoVerificadorContaCorrenteDebito = digitoVerificadorContaCorrenteDebito;
	}

	public BigDecimal getLancamentos() {
		return lancamentos;
	}

	public void setLancamentos(BigDecimal lancamentos) {
		this.lancamentos = lancamentos;
	}
}
