/*
 * Mutable bean for one card sale. It holds ERP and reconciler identifiers, dates as text, numeric
 * codes (acquirer, brand, payment method, capture method, status, bank, entry type), monetary
 * values and rates as BigDecimal, installment numbers, and adjustment text. Every field has a
 * plain getter and setter with no validation and no derived values.
 */
package br.telnerio.commons.modulo.financeiro.conciliacaorecebimento.conciflex.pojo;

import java.math.BigDecimal;

public class VendaConciflex {

	/**
	 * All fields use wrapper or reference types, so every unset value is null, never 0.
	 */
	private Long id;
	private String idErp;
	/**
	 * Dates are kept as strings, not parsed: dataVenda, dataPrevisao, dataCancelamento and
	 * dataPagamento hold whatever text the caller sets.
	 */
	private String dataVenda;
	private String dataPrevisao;
	private String dataCancelamento;
	private Integer codigoAdquirente;
	private Integer codigoBandeira;
	/**
	 * codigoFormaPagamento and codigoMeioCaptura are plain Integers. Nothing here ties them to the
	 * FormaPagamentoConciflex or MeioCapturaConciflex ids, so a value such as 7 is accepted.
	 */
	private Integer codigoFormaPagamento;
	private Integer codigoMeioCaptura;
	private String nsu;
	private String autorizacao;
	/**
	 * Amounts and rates are BigDecimal and independent of each other; no setter derives one from
	 * another, so setting valorBruto leaves valorLiquido unchanged.
	 */
	private BigDecimal valorBruto;
	private BigDecimal taxaPercentual;
	private BigDecimal valorTaxa;
	private BigDecimal tarifaTransacao;
	private BigDecimal valorLiquido;
	/**
	 * parcela and totalParcelas are not checked against each other, so parcela 3 with
	 * totalParcelas 2 is stored as given.
	 */
	private Integer parcela;
	private Integer totalParcelas;
	private String observacoes;
	private String justificativa;
	private String divergencia;
	/**
	 * A numeric financial-status code; no enum mapping is applied here.
	 */
	private Integer codigoStatusFinanceiro;
	private Integer codigoBanco;
	/**
	 * agencia and conta are strings, so any leading zeros in the given text are kept.
	 */
	private String agencia;
	private String conta;
	/**
	 * idRecebimentoConciliadora and idVendaErp are strings that sit beside the Long id and the
	 * String idErp; each is set independently.
	 */
	private String idRecebimentoConciliadora;
	private String idVendaErp;
	/**
	 * The entry type appears twice, as codigoTipoLancamento (Integer) and tipoLancamento (String);
	 * setting one does not update the other.
	 */
	private Integer codigoTipoLancamento;
	private String dataPagamento;
	/**
	 * The antecipacao rate and amount are kept apart from taxaPercentual and valorTaxa, and
	 * neither pair is derived from the other.
	 */
	private BigDecimal taxaPercentualAntecipacao;
	private BigDecimal valorTaxaAntecipacao;
	private String tipoLancamento;
	/**
	 * descricaoAjuste and classificacaoAjuste are free text. Nothing here requires them to be set
	 * only for a particular codigoTipoLancamento.
	 */
	private String descricaoAjuste;
	private String classificacaoAjuste;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getIdErp() {
		return idErp;
	}

	public void setIdErp(String idErp) {
		this.idErp = idErp;
	}

	public String getDataVenda() {
		return dataVenda;
	}

	public void setDataVenda(String dataVenda) {
		this.dataVenda = dataVenda;
	}

	public String getDataPrevisao() {
		return dataPrevisao;
	}

	public void setDataPrevisao(String dataPrevisao) {
		this.dataPrevisao = dataPrevisao;
	}

	public String getDataCancelamento() {
		return dataCancelamento;
	}

	public void setDataCancelamento(String dataCancelamento) {
		this.dataCancelamento = dataCancelamento;
	}

	public Integer getCodigoAdquirente() {
		return codigoAdquirente;
	}

	public void setCodigoAdquirente(Integer codigoAdquirente) {
		this.codigoAdquirente = codigoAdquirente;
	}

	public Integer getCodigoBandeira() {
		return codigoBandeira;
	}

	public void setCodigoBandeira(Integer codigoBandeira) {
		this.codigoBandeira = codigoBandeira;
	}

	public Integer getCodigoFormaPagamento() {
		return codigoFormaPagamento;
	}

	public void setCodigoFormaPagamento(Integer codigoFormaPagamento) {
		this.codigoFormaPagamento = codigoFormaPagamento;
	}

	public Integer getCodigoMeioCaptura() {
		return codigoMeioCaptura;
	}

	public void setCodigoMeioCaptura(Integer codigoMeioCaptura) {
		this.codigoMeioCaptura = codigoMeioCaptura;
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

	public BigDecimal getValorBruto() {
		return valorBruto;
	}

	/**
	 * BigDecimal is immutable, so the stored value cannot change after this call even though the
	 * reference is shared.
	 */
	public void setValorBruto(BigDecimal valorBruto) {
		this.valorBruto = valorBruto;
	}

	public BigDecimal getTaxaPercentual() {
		return taxaPercentual;
	}

	public void setTaxaPercentual(BigDecimal taxaPercentual) {
		this.taxaPercentual = taxaPercentual;
	}

	public BigDecimal getValorTaxa() {
		return valorTaxa;
	}

	public void setValorTaxa(BigDecimal valorTaxa) {
		this.valorTaxa = valorTaxa;
	}

	public BigDecimal getTarifaTransacao() {
		return tarifaTransacao;
	}

	public void setTarifaTransacao(BigDecimal tarifaTransacao) {
		this.tarifaTransacao = tarifaTransacao;
	}

	public BigDecimal getValorLiquido() {
		return valorLiquido;
	}

	public void setValorLiquido(BigDecimal valorLiquido) {
		this.valorLiquido = valorLiquido;
	}

	public Integer getParcela() {
		return parcela;
	}

	public void setParcela(Integer parcela) {
		this.parcela = parcela;
	}

	public Integer getTotalParcelas() {
		return totalParcelas;
	}

	public void setTotalParcelas(Integer totalParcelas) {
		this.totalParcelas = totalParcelas;
	}

	public String getObservacoes() {
		return observacoes;
	}

	public void setObservacoes(String observacoes) {
		this.observacoes = observacoes;
	}

	public String getJustificativa() {
		return justificativa;
	}

	public void setJustificativa(String justificativa) {
		this.justificativa = justificativa;
	}

	public String getDivergencia() {
		return divergencia;
	}

	public void setDivergencia(String divergencia) {
		this.divergencia = divergencia;
	}

	public Integer getCodigoStatusFinanceiro() {
		return codigoStatusFinanceiro;
	}

	public void setCodigoStatusFinanceiro(Integer codigoStatusFinanceiro) {
		this.codigoStatusFinanceiro = codigoStatusFinanceiro;
	}

	public Integer getCodigoBanco() {
		return codigoBanco;
	}

	public void setCodigoBanco(Integer codigoBanco) {
		this.codigoBanco = codigoBanco;
	}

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

	public String getIdRecebimentoConciliadora() {
		return idRecebimentoConciliadora;
	}

	public void setIdRecebimentoConciliadora(String idRecebimentoConciliadora) {
		this.idRecebimentoConciliadora = idRecebimentoConciliadora;
	}

	public String getIdVendaErp() {
		return idVendaErp;
	}

	public void setIdVendaErp(String idVendaErp) {
		this.idVendaErp = idVendaErp;
	}

	public Integer getCodigoTipoLancamento() {
		return codigoTipoLancamento;
	}

	public void setCodigoTipoLancamento(Integer codigoTipoLancamento) {
		this.codigoTipoLancamento = codigoTipoLancamento;
	}

	public String getDataPagamento() {
		return dataPagamento;
	}

	/**
	 * Stores the text as it is; no date format is enforced.
	 */
	public void setDataPagamento(String dataPagamento) {
		this.dataPagamento = dataPagamento;
	}

	public BigDecimal getTaxaPercentualAntecipacao() {
		return taxaPercentualAntecipacao;
	}

	public void setTaxaPercentualAntecipacao(BigDecimal taxaPercentualAntecipacao) {
		this.taxaPercentualAntecipacao = taxaPercentualAntecipacao;
	}

	public BigDecimal getValorTaxaAntecipacao() {
		return valorTaxaAntecipacao;
	}

	public void setValorTaxaAntecipacao(BigDecimal valorTaxaAntecipacao) {
		this.valorTaxaAntecipacao = valorTaxaAntecipacao;
	}

	public String getTipoLancamento() {
		return tipoLancamento;
	}

	public void setTipoLancamento(String tipoLancamento) {
		this.tipoLancamento = tipoLancamento;
	}

	public String getDescricaoAjuste() {
		return descricaoAjuste;
	}

	public void setDescricaoAjuste(String descricaoAjuste) {
		this.descricaoAjuste = descricaoAjuste;
	}

	public String getClassificacaoAjuste() {
		return classificacaoAjuste;
	}

	public void setClassificacaoAjuste(String classificacaoAjuste) {
		this.classificacaoAjuste = classificacaoAjuste;
	}
}
