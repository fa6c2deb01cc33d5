/*
 * One movement record, the element type of MovimentacaoBBResponse's listaRegistro: title number,
 * command code, agency, account and portfolio identifiers, dates and monetary amounts for the
 * boleto. It is a plain mutable bean with a getter/setter pair per field and no logic, so nothing
 * derives one amount from another or checks that dates are in order. Every field is null until
 * set, as none is primitive.
 */
package br.telnerio.commons.modulo.financeiro.bancoonline.bb.json.movimentacao;

import java.math.BigDecimal;
import java.time.LocalDate;
public class MovimentacaoBB {

	/**
	 * Identifiers such as numeroTituloCobranca, codigoPrefixoAgencia and numeroContaCorrente are
	 * Strings, so their text, including any leading zeros, passes through without numeric
	 * conversion.
	 */
	private String numeroTituloCobranca;
	private String codigoComandoAcao;
	/**
	 * Dates are LocalDate, which carries no time or zone, so a value here names a calendar day
	 * only.
	 */
	private LocalDate dataMovimentoRetorno;
	private String codigoPrefixoAgencia;
	private String numeroContaCorrente;
	private String numeroCarteiraCobranca;
	private String codigoControleParticipante;
	private LocalDate dataVencimentoBoleto;
	/**
	 * Amounts are BigDecimal at whatever scale they arrive with; compare them with compareTo,
	 * since equals tells 1.0 and 1.00 apart.
	 */
	private BigDecimal valorBoleto;
	/**
	 * No relation among valorBoleto, valorTarifa, valorLancamento and valorRecebido is enforced; a
	 * record with valorBoleto 100.00 and valorTarifa 2.50 may hold any valorLancamento.
	 */
	private BigDecimal valorTarifa;
	private BigDecimal valorLancamento;
	private LocalDate dataCreditoPagamentoBoleto;
	private BigDecimal valorRecebido;
	/**
	 * Held independently of valorJurosMora and valorDesconto; the class never combines the three.
	 */
	private BigDecimal valorJurosDesconto;
	private BigDecimal valorJurosMora;
	private BigDecimal valorDesconto;

	public String getNumeroTituloCobranca() {
		return numeroTituloCobranca;
	}

	public void setNumeroTituloCobranca(String numeroTituloCobranca) {
		this.numeroTituloCobranca = numeroTituloCobranca;
	}

	public String getCodigoComandoAcao() {
		return codigoComandoAcao;
	}

	public void setCodigoComandoAcao(String codigoComandoAcao) {
		this.codigoComandoAcao = codigoComandoAcao;
	}

	public LocalDate getDataMovimentoRetorno() {
		return dataMovimentoRetorno;
	}

	public void setDataMovimentoRetorno(LocalDate dataMovimentoRetorno) {
		this.dataMovimentoRetorno = dataMovimentoRetorno;
	}

	public String getCodigoPrefixoAgencia() {
		return codigoPrefixoAgencia;
	}

	public void setCodigoPrefixoAgencia(String codigoPrefixoAgencia) {
		this.codigoPrefixoAgencia = codigoPrefixoAgencia;
	}

	public String getNumeroContaCorrente() {
		return numeroContaCorrente;
	}

	public void setNumeroContaCorrente(String numeroContaCorrente) {
		this.numeroContaCorrente = numeroContaCorrente;
	}

	public String getNumeroCarteiraCobranca() {
		return numeroCarteiraCobranca;
	}

	public void setNumeroCarteiraCobranca(String numeroCarteiraCobranca) {
		this.numeroCarteiraCobranca = numeroCarteiraCobranca;
	}

	public String getCodigoControleParticipante() {
		return codigoControleParticipante;
	}

	public void setCodigoControleParticipante(String codigoControleParticipante) {
		this.codigoControleParticipante = codigoControleParticipante;
	}

	public LocalDate getDataVencimentoBoleto() {
		return dataVencimentoBoleto;
	}

	public void setDataVencimentoBoleto(LocalDate dataVencimentoBoleto) {
		this.dataVencimentoBoleto = dataVencimentoBoleto;
	}

	public BigDecimal getValorBoleto() {
		return valorBoleto;
	}

	public void setValorBoleto(BigDecimal valorBoleto) {
		this.valorBoleto = valorBoleto;
	}

	public BigDecimal getValorTarifa() {
		return valorTarifa;
	}

	public void setValorTarifa(BigDecimal valorTarifa) {
		this.valorTarifa = valorTarifa;
	}

	public BigDecimal getValorLancamento() {
		return valorLancamento;
	}

	public void setValorLancamento(BigDecimal valorLancamento) {
		this.valorLancamento = valorLancamento;
	}

	public LocalDate getDataCreditoPagamentoBoleto() {
		return dataCreditoPagamentoBoleto;
	}

	public void setDataCreditoPagamentoBoleto(LocalDate dataCreditoPagamentoBoleto) {
		this.dataCreditoPagamentoBoleto = dataCreditoPagamentoBoleto;
	}

	public BigDecimal getValorRecebido() {
		return valorRecebido;
	}

	public void setValorRecebido(BigDecimal valorRecebido) {
		this.valorRecebido = valorRecebido;
	}

	public BigDecimal getValorJurosDesconto() {
		return valorJurosDesconto;
	}

	public void setValorJurosDesconto(BigDecimal valorJurosDesconto) {
		this.valorJurosDesconto = valorJurosDesconto;
	}

	public BigDecimal getValorJurosMora() {
		return valorJurosMora;
	}

	public void setValorJurosMora(BigDecimal valorJurosMora) {
		this.valorJurosMora = valorJurosMora;
	}

	public BigDecimal getValorDesconto() {
		return valorDesconto;
	}

	public void setValorDesconto(BigDecimal valorDesconto) {
		this.valorDesconto = valorDesconto;
	}
}
