/*
 * Jackson-bound record of one movement entry: branch and account, several LocalDate dates,
 * BigDecimal amounts, status and reference strings, int check digits and a nested list of
 * OperacaoCobrancaItau. Most JSON keys differ from the field names and are set by JsonProperty on
 * each field; agencia, conta and pagador use their own names. Getters and setters only read and
 * write the matching public field, with no validation.
 */
package br.telnerio.commons.modulo.financeiro.bancoonline.itau.json;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.List;

public class MovimentacaoItau {

	public String agencia;

	public String conta;

	/**
	 * Reading LocalDate fields needs the Jackson Java time module registered on the mapper; these
	 * values are dates with no time of day.
	 */
	@JsonProperty("data_movimentacao")
	public LocalDate dataMovimentacao;

	/**
	 * The key "numero_carteira" is bound to carteira, and the accessors are getCarteira and
	 * setCarteira, so code and JSON use different names.
	 */
	@JsonProperty("numero_carteira")
	public String carteira;

	/**
	 * The status comes from "codigo_status" and is kept as text, with no parsing.
	 */
	@JsonProperty("codigo_status")
	public String status;

	@JsonProperty("nosso_numero")
	public String nossoNumero;

	@JsonProperty("seu_numero")
	public String seuNumero;

	/**
	 * Held as an int, so a missing key leaves 0, and a value that cannot be read as an integer
	 * makes deserialization fail.
	 */
	@JsonProperty("dac_titulo")
	public int dvTitulo;

	@JsonProperty("tipo_cobranca")
	public String tipoCobranca;

	/**
	 * Bound as a plain string under "pagador", unlike the structured PagadorItau type.
	 */
	public String pagador;

	@JsonProperty("data_movimentacao_titulo_carteira")
	public LocalDate dataMovimentacaoTituloCarteira;

	/**
	 * The long key "data_inclusao_titulo_cobranca" maps to the shorter field dataInclusao.
	 */
	@JsonProperty("data_inclusao_titulo_cobranca")
	public LocalDate dataInclusao;

	@JsonProperty("data_vencimento")
	public LocalDate dataVencimento;

	/**
	 * BigDecimal keeps the amounts exact; valorLiquidoLancado, valorAcrescimo and valorDecrescimo
	 * below are held the same way.
	 */
	@JsonProperty("valor_titulo")
	public BigDecimal valorTitulo;

	@JsonProperty("valor_liquido_lancado")
	public BigDecimal valorLiquidoLancado;

	@JsonProperty("valor_acrescimo")
	public BigDecimal valorAcrescimo;

	@JsonProperty("valor_decrescimo")
	public BigDecimal valorDecrescimo;

	@JsonProperty("indicador_pagamento_reserva_administrativa")
	public String indicadorPagamentoReservaAdministrativa;

	/**
	 * This is a primitive boolean, so a missing key reads as false.
	 */
	@JsonProperty("indicador_rateio_credito")
	public boolean indicadorRateioCredito;

	/**
	 * This is an int like dvTitulo, so a missing key gives 0.
	 */
	@JsonProperty("dac_agencia_conta_beneficiario")
	public int dvAgenciaContaBeneficiario;

	/**
	 * This branch number is an int, while agencia above is a String.
	 */
	@JsonProperty("agencia_recebedora")
	public int agenciaRecebedora;

	/**
	 * Stays null, not an empty list, when the key is absent from the JSON.
	 */
	@JsonProperty("operacoes_cobranca")
	public List<OperacaoCobrancaItau> operacoesCobranca;

	public String getAgencia() {
		return agencia;
	}

	public void setAgencia(String agencia) {
		this.agencia = agencia;
	}

	public String getConta() {
		return conta;
	}

	public void setConta(String conta) {
		this.conta = conta;
	}

	public LocalDate getDataMovimentacao() {
		return dataMovimentacao;
	}

	public void setDataMovimentacao(LocalDate dataMovimentacao) {
		this.dataMovimentacao = dataMovimentacao;
	}

	public String getCarteira() {
		return carteira;
	}

	public void setCarteira(String carteira) {
		this.carteira = carteira;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getNossoNumero() {
		return nossoNumero;
	}

	public void setNossoNumero(String nossoNumero) {
		this.nossoNumero = nossoNumero;
	}

	public String getSeuNumero() {
		return seuNumero;
	}

	public void setSeuNumero(String seuNumero) {
		this.seuNumero = seuNumero;
	}

	public int getDvTitulo() {
		return dvTitulo;
	}

	public void setDvTitulo(int dvTitulo) {
		this.dvTitulo = dvTitulo;
	}

	public String getTipoCobranca() {
		return tipoCobranca;
	}

	public void setTipoCobranca(String tipoCobranca) {
		this.tipoCobranca = tipoCobranca;
	}

	public String getPagador() {
		return pagador;
	}

	public void setPagador(String pagador) {
		this.pagador = pagador;
	}

	public LocalDate getDataMovimentacaoTituloCarteira() {
		return dataMovimentacaoTituloCarteira;
	}

	public void setDataMovimentacaoTituloCarteira(LocalDate dataMovimentacaoTituloCarteira) {
		this.dataMovimentacaoTituloCarteira = dataMovimentacaoTituloCarteira;
	}

	public LocalDate getDataInclusao() {
		return dataInclusao;
	}

	public void setDataInclusao(LocalDate dataInclusao) {
		this.dataInclusao = dataInclusao;
	}

	public LocalDate getDataVencimento() {
		return dataVencimento;
	}

	public void setDataVencimento(LocalDate dataVencimento) {
		this.dataVencimento = dataVencimento;
	}

	public BigDecimal getValorTitulo() {
		return valorTitulo;
	}

	public void setValorTitulo(BigDecimal valorTitulo) {
		this.valorTitulo = valorTitulo;
	}

	public BigDecimal getValorLiquidoLancado() {
		return valorLiquidoLancado;
	}

	public void setValorLiquidoLancado(BigDecimal valorLiquidoLancado) {
		this.valorLiquidoLancado = valorLiquidoLancado;
	}

	public BigDecimal getValorAcrescimo() {
		return valorAcrescimo;
	}

	public void setValorAcrescimo(BigDecimal valorAcrescimo) {
		this.valorAcrescimo = valorAcrescimo;
	}

	public BigDecimal getValorDecrescimo() {
		return valorDecrescimo;
	}

	public void setValorDecrescimo(BigDecimal valorDecrescimo) {
		this.valorDecrescimo = valorDecrescimo;
	}

	public String getIndicadorPagamentoReservaAdministrativa() {
		return indicadorPagamentoReservaAdministrativa;
	}

	public void setIndicadorPagamentoReservaAdministrativa(String indicadorPagamentoReservaAdministrativa) {
		this.indicadorPagamentoReservaAdministrativa = indicadorPagamentoReservaAdministrativa;
	}

	/**
	 * This boolean getter uses the is prefix, which the bean convention and Jackson both
	 * recognize.
	 */
	public boolean isIndicadorRateioCredito() {
		return indicadorRateioCredito;
	}

	public void setIndicadorRateioCredito(boolean indicadorRateioCredito) {
		this.indicadorRateioCredito = indicadorRateioCredito;
	}

	public int getDvAgenciaContaBeneficiario() {
		return dvAgenciaContaBeneficiario;
	}

	public void setDvAgenciaContaBeneficiario(int dvAgenciaContaBeneficiario) {
		this.dvAgenciaContaBeneficiario = dvAgenciaContaBeneficiario;
	}

	public int getAgenciaRecebedora() {
		return agenciaRecebedora;
	}

	public void setAgenciaRecebedora(int agenciaRecebedora) {
		this.agenciaRecebedora = agenciaRecebedora;
	}

	public List<OperacaoCobrancaItau> getOperacoesCobranca() {
		return operacoesCobranca;
	}

	public void setOperacoesCobranca(List<OperacaoCobrancaItau> operacoesCobranca) {
		this.operacoesCobranca = operacoesCobranca;
	}

}
