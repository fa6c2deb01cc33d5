/*
 * Mutable holder for a payment request, extending UniRestRequest, whose values can be reached both
 * as public fields and through matching getters and setters, so either route reads or changes the
 * same state. No method validates or derives anything: each getter returns the stored reference
 * and each setter overwrites it, so a field stays null until a caller sets it. Amounts are
 * BigDecimal and dates LocalDate, and the class does not round or format them.
 */
package br.telnerio.commons.modulo.financeiro.bancoonline.sicoob;

import br.telnerio.commons.core.documentosfiscais.common.UniRestRequest;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.DebtorAccountSicoob;

import java.math.BigDecimal;
import java.time.LocalDate;

public class PagarBoletoSicoobRequest extends UniRestRequest{

	public String identificadorConsulta;
	/**
	 * The monetary fields use BigDecimal to avoid binary floating-point error. No scale is set
	 * here, so each value keeps whatever scale the caller supplies.
	 */
	public BigDecimal valorBoleto;
	public BigDecimal valorDescontoAbatimento;
	public BigDecimal valorMultaMora;
	public String     descricaoObservacao;
	/**
	 * This field is a primitive, so it is false when never set, while every other field here
	 * defaults to null.
	 */
	public boolean    aceitaValorDivergente;
	public String     numeroCpfCnpjPortador;
	public String 	   nomePortador;
	/**
	 * amount and date sit beside valorBoleto with no code linking them, so setting one never
	 * updates the other.
	 */
	public BigDecimal amount;
	public LocalDate  date;

	public DebtorAccountSicoob debtorAccount;


	public String getIdentificadorConsulta() {
		return identificadorConsulta;
	}

	public void setIdentificadorConsulta(String identificadorConsulta) {
		this.identificadorConsulta = identificadorConsulta;
	}

	public BigDecimal getValorBoleto() {
		return valorBoleto;
	}

	public void setValorBoleto(BigDecimal valorBoleto) {
		this.valorBoleto = valorBoleto;
	}

	public BigDecimal getValorDescontoAbatimento() {
		return valorDescontoAbatimento;
	}

	public void setValorDescontoAbatimento(BigDecimal valorDescontoAbatimento) {
		this.valorDescontoAbatimento = valorDescontoAbatimento;
	}

	public BigDecimal getValorMultaMora() {
		return valorMultaMora;
	}

	public void setValorMultaMora(BigDecimal valorMultaMora) {
		this.valorMultaMora = valorMultaMora;
	}

	public String getDescricaoObservacao() {
		return descricaoObservacao;
	}

	public void setDescricaoObservacao(String descricaoObservacao) {
		this.descricaoObservacao = descricaoObservacao;
	}

	public boolean isAceitaValorDivergente() {
		return aceitaValorDivergente;
	}

	public void setAceitaValorDivergente(boolean aceitaValorDivergente) {
		this.aceitaValorDivergente = aceitaValorDivergente;
	}

	public String getNumeroCpfCnpjPortador() {
		return numeroCpfCnpjPortador;
	}

	public void setNumeroCpfCnpjPortador(String numeroCpfCnpjPortador) {
		this.numeroCpfCnpjPortador = numeroCpfCnpjPortador;
	}

	public String getNomePortador() {
		return nomePortador;
	}

	public void setNomePortador(String nomePortador) {
		this.nomePortador = nomePortador;
	}

	public BigDecimal getAmount() {return amount;}

	public void setAmount(BigDecimal amount) {this.amount = amount;}

	public LocalDate getDate() {
		return date;
	}

	public void setDate(LocalDate date) {
		this.date = date;
	}

	public DebtorAccountSicoob getDebtorAccount() {
		return debtorAccount;
	}

	/**
	 * The given object is stored as is, without a copy, so later changes made through the caller's
	 * reference show up in getDebtorAccount.
	 */
	public void setDebtorAccount(DebtorAccountSicoob debtorAccount) {
		this.debtorAccount = debtorAccount;
	}
}
