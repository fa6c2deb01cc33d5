package br.telnerio.commons.modulo.financeiro.bancoonline.bb.json.movimentacao;

public class MovimentacaoBB {

	private String numeroTituloCobranca;
	private String codigoComandoAcao;
	private String dataMovimentoRetorno;
	private String codigoPrefixoAgencia;
	private String numeroContaCorrente;
	private String numeroCarteiraCobranca;
	private String codigoControleParticipante;
	private String dataVencimentoBoleto;
	private String valorBoleto;
	private String valorTarifa;
	private String valorLancamento;
	private String dataCreditoPagamentoBoleto;
	private String valorRecebido;
	private String valorJurosDesconto;
	private String valorJurosMora;
	private String valorDesconto;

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

	public String getDataMovimentoRetorno() {
		return dataMovimentoRetorno;
	}

	public void setDataMovimentoRetorno(String dataMovimentoRetorno) {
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

	public String getDataVencimentoBoleto() {
		return dataVencimentoBoleto;
	}

	public void setDataVencimentoBoleto(String dataVencimentoBoleto) {
		this.dataVencimentoBoleto = dataVencimentoBoleto;
	}

	public String getValorBoleto() {
		return valorBoleto;
	}

	public void setValorBoleto(String valorBoleto) {
		this.valorBoleto = valorBoleto;
	}

	public String getValorTarifa() {
		return valorTarifa;
	}

	public void setValorTarifa(String valorTarifa) {
		this.valorTarifa = valorTarifa;
	}

	public String getValorLancamento() {
		return valorLancamento;
	}

	public void setValorLancamento(String valorLancamento) {
		this.valorLancamento = valorLancamento;
	}

	public String getDataCreditoPagamentoBoleto() {
		return dataCreditoPagamentoBoleto;
	}

	public void setDataCreditoPagamentoBoleto(String dataCreditoPagamentoBoleto) {
		this.dataCreditoPagamentoBoleto = dataCreditoPagamentoBoleto;
	}

	public String getValorRecebido() {
		return valorRecebido;
	}

	public void setValorRecebido(String valorRecebido) {
		this.valorRecebido = valorRecebido;
	}

	public String getValorJurosDesconto() {
		return valorJurosDesconto;
	}

	public void setValorJurosDesconto(String valorJurosDesconto) {
		this.valorJurosDesconto = valorJurosDesconto;
	}

	public String getValorJurosMora() {
		return valorJurosMora;
	}

	public void setValorJurosMora(String valorJurosMora) {
		this.valorJurosMora = valorJurosMora;
	}

	public String getValorDesconto() {
		return valorDesconto;
	}

	public void setValorDesconto(String valorDesconto) {
		this.valorDesconto = valorDesconto;
	}
}
