package br.telnerio.commons.modulo.financeiro.conciliacaorecebimento.conciflex.pojo;

public class VendaConciflex {

	private String id;
	private String idErp;
	private String dataVenda;
	private String dataPrevisao;
	private String dataCancelamento;
	private String codigoAdquirente;
	private String codigoBandeira;
	private String codigoFormaPagamento;
	private String codigoMeioCaptura;
	private String nsu;
	private String autorizacao;
	private String valorBruto;
	private String taxaPercentual;
	private String valorTaxa;
	private String tarifaTransacao;
	private String valorLiquido;
	private String parcela;
	private String totalParcelas;
	private String observacoes;
	private String justificativa;
	private String divergencia;
	private String codigoStatusFinanceiro;
	private String codigoBanco;
	private String agencia;
	private String conta;
	private String idRecebimentoConciliadora;
	private String idVendaErp;
	private String codigoTipoLancamento;
	private String dataPagamento;
	private String taxaPercentualAntecipacao;
	private String valorTaxaAntecipacao;
	private String tipoLancamento;
	private String descricaoAjuste;
	private String classificacaoAjuste;

	public String getId() {
		return id;
	}

	public void setId(String id) {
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

	public String getCodigoAdquirente() {
		return codigoAdquirente;
	}

	public void setCodigoAdquirente(String codigoAdquirente) {
		this.codigoAdquirente = codigoAdquirente;
	}

	public String getCodigoBandeira() {
		return codigoBandeira;
	}

	public void setCodigoBandeira(String codigoBandeira) {
		this.codigoBandeira = codigoBandeira;
	}

	public String getCodigoFormaPagamento() {
		return codigoFormaPagamento;
	}

	public void setCodigoFormaPagamento(String codigoFormaPagamento) {
		this.codigoFormaPagamento = codigoFormaPagamento;
	}

	public String getCodigoMeioCaptura() {
		return codigoMeioCaptura;
	}

	public void setCodigoMeioCaptura(String codigoMeioCaptura) {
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

	public String getValorBruto() {
		return valorBruto;
	}

	public void setValorBruto(String valorBruto) {
		this.valorBruto = valorBruto;
	}

	public String getTaxaPercentual() {
		return taxaPercentual;
	}

	public void setTaxaPercentual(String taxaPercentual) {
		this.taxaPercentual = taxaPercentual;
	}

	public String getValorTaxa() {
		return valorTaxa;
	}

	public void setValorTaxa(String valorTaxa) {
		this.valorTaxa = valorTaxa;
	}

	public String getTarifaTransacao() {
		return tarifaTransacao;
	}

	public void setTarifaTransacao(String tarifaTransacao) {
		this.tarifaTransacao = tarifaTransacao;
	}

	public String getValorLiquido() {
		return valorLiquido;
	}

	public void setValorLiquido(String valorLiquido) {
		this.valorLiquido = valorLiquido;
	}

	public String getParcela() {
		return parcela;
	}

	public void setParcela(String parcela) {
		this.parcela = parcela;
	}

	public String getTotalParcelas() {
		return totalParcelas;
	}

	public void setTotalParcelas(String totalParcelas) {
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

	public String getCodigoStatusFinanceiro() {
		return codigoStatusFinanceiro;
	}

	public void setCodigoStatusFinanceiro(String codigoStatusFinanceiro) {
		this.codigoStatusFinanceiro = codigoStatusFinanceiro;
	}

	public String getCodigoBanco() {
		return codigoBanco;
	}

	public void setCodigoBanco(String codigoBanco) {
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

	public String getCodigoTipoLancamento() {
		return codigoTipoLancamento;
	}

	public void setCodigoTipoLancamento(String codigoTipoLancamento) {
		this.codigoTipoLancamento = codigoTipoLancamento;
	}

	public String getDataPagamento() {
		return dataPagamento;
	}

	public void setDataPagamento(String dataPagamento) {
		this.dataPagamento = dataPagamento;
	}

	public String getTaxaPercentualAntecipacao() {
		return taxaPercentualAntecipacao;
	}

	public void setTaxaPercentualAntecipacao(String taxaPercentualAntecipacao) {
		this.taxaPercentualAntecipacao = taxaPercentualAntecipacao;
	}

	public String getValorTaxaAntecipacao() {
		return valorTaxaAntecipacao;
	}

	public void setValorTaxaAntecipacao(String valorTaxaAntecipacao) {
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
