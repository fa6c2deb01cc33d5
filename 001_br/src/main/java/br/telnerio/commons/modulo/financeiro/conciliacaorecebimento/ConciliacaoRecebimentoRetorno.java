/*
 * Carries the outcome of a receivable reconciliation lookup: a success flag and message, sale
 * identifiers (NSU, authorization), amounts and rates kept as strings, sale, payment and forecast
 * dates, acquirer name, the raw JSON and an attached ConciflexRetorno. It has plain getters and
 * setters with no checks, so keeping the fields consistent with each other is up to whoever fills
 * it.
 */
package br.telnerio.commons.modulo.financeiro.conciliacaorecebimento;

import br.telnerio.commons.modulo.financeiro.conciliacaorecebimento.conciflex.ConciflexRetorno;
import java.time.LocalDate;

public class ConciliacaoRecebimentoRetorno {

	/**
	 * A boolean, so a new instance reports false until setSucesso(true) is called.
	 */
	private boolean sucesso;
	private String mensagem;
	private String nsu;
	private String autorizacao;
	/**
	 * Amounts and percentages here are strings, unlike the BigDecimal fields of VendaConciflex, so
	 * any arithmetic needs parsing first.
	 */
	private String valorBruto;
	/**
	 * dataVenda is a String while dataPagamento and dataPrevisao are LocalDate; nothing here
	 * converts between the two kinds.
	 */
	private String dataVenda;
	/**
	 * Holds the raw JSON text exactly as the caller set it; nothing in this class parses it.
	 */
	private String jsonOriginal;
	private LocalDate dataPagamento;
	private LocalDate dataPrevisao;
	private String nomeAdquirente;
	private String valorTaxaAntecipacao;
	private String taxaPercentualAntecipacao;
	private String valorLiquido;

	public boolean isSucesso() {
		return sucesso;
	}

	public void setSucesso(boolean sucesso) {
		this.sucesso = sucesso;
	}

	public String getMensagem() {
		return mensagem;
	}

	public void setMensagem(String mensagem) {
		this.mensagem = mensagem;
	}

	public String getNsu() {
		return nsu;
	}

	public void setNsu(String nsu) {
		this.nsu = nsu;
	}

	public String getAutorizacao() {
		return autorizacao;
	}

	public void setAutorizacao(String autorizacao) {
		this.autorizacao = autorizacao;
	}

	public String getValorBruto() {
		return valorBruto;
	}

	public void setValorBruto(String valorBruto) {
		this.valorBruto = valorBruto;
	}

	public String getDataVenda() {
		return dataVenda;
	}

	public void setDataVenda(String dataVenda) {
		this.dataVenda = dataVenda;
	}

	public String getJsonOriginal() {
		return jsonOriginal;
	}

	public void setJsonOriginal(String jsonOriginal) {
		this.jsonOriginal = jsonOriginal;
	}

	public LocalDate getDataPagamento() {
		return dataPagamento;
	}

	public void setDataPagamento(LocalDate dataPagamento) {
		this.dataPagamento = dataPagamento;
	}

	public LocalDate getDataPrevisao() {
		return dataPrevisao;
	}

	public void setDataPrevisao(LocalDate dataPrevisao) {
		this.dataPrevisao = dataPrevisao;
	}

	public String getNomeAdquirente() {
		return nomeAdquirente;
	}

	public void setNomeAdquirente(String nomeAdquirente) {
		this.nomeAdquirente = nomeAdquirente;
	}

	public String getValorTaxaAntecipacao() {
		return valorTaxaAntecipacao;
	}

	public void setValorTaxaAntecipacao(String valorTaxaAntecipacao) {
		this.valorTaxaAntecipacao = valorTaxaAntecipacao;
	}

	public String getTaxaPercentualAntecipacao() {
		return taxaPercentualAntecipacao;
	}

	public void setTaxaPercentualAntecipacao(String taxaPercentualAntecipacao) {
		this.taxaPercentualAntecipacao = taxaPercentualAntecipacao;
	}

	public String getValorLiquido() {
		return valorLiquido;
	}

	public void setValorLiquido(String valorLiquido) {
		this.valorLiquido = valorLiquido;
	}
	/**
	 * An optional ConciflexRetorno that stays null until it is set.
	 */
	private ConciflexRetorno conciflexRetorno;

	public ConciflexRetorno getConciflexRetorno() {
		return conciflexRetorno;
	}

	public void setConciflexRetorno(ConciflexRetorno conciflexRetorno) {
		this.conciflexRetorno = conciflexRetorno;
	}
}
