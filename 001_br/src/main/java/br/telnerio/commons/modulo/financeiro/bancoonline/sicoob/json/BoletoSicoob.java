/*
 * Full boleto record: identification numbers, amount and dates, three discount slots, fine and
 * late interest, negativation and protest settings, payer and final beneficiary blocks,
 * instruction messages, and history, status, PDF and QR code fields. Every field is public and has
 * a getter and setter pair. The primitive int and boolean fields read 0 or false when never set,
 * the same as an explicit zero or false. It extends UniRestRequest, so it can be passed wherever
 * that type is expected.
 */
package br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json;

import br.telnerio.commons.core.documentosfiscais.common.UniRestRequest;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.List;

public class BoletoSicoob extends UniRestRequest {
	
	public String numeroCliente;
	
	public String codigoModalidade;
	
	public String numeroContaCorrente;
	
	/**
	 * A plain String here, while BoletoAlteracaoSicoob carries the species as an
	 * EspecieDocumentoSicoob object.
	 */
	public String codigoEspecieDocumento;
	
	/**
	 * LocalDate values carry only a calendar day, with no time or zone.
	 */
	public LocalDate dataEmissao;
	
	public String nossoNumero;
	
	public String seuNumero;
	
	public String identificacaoBoletoEmpresa;
	
	/**
	 * int, so an instance that never sets it reports 0.
	 */
	public int identificacaoEmissaoBoleto;
	
	public int identificacaoDistribuicaoBoleto;
	
	/**
	 * BigDecimal keeps exact decimal amounts, so 10.50 stays 10.50 with no binary rounding.
	 */
	public BigDecimal valor;
	
	public LocalDate dataVencimento;
	
	public LocalDate dataLimitePagamento;
	
	public BigDecimal valorAbatimento;
	
	/**
	 * One type code covers all three discount slots below. Each slot is a date and a value, and
	 * unused slots stay null.
	 */
	public int tipoDesconto;
	
	public LocalDate dataPrimeiroDesconto;
	
	public BigDecimal valorPrimeiroDesconto;
	
	public LocalDate dataSegundoDesconto;
	
	public BigDecimal valorSegundoDesconto;
	
	public LocalDate dataTerceiroDesconto;
	
	public BigDecimal valorTerceiroDesconto;
	
	/**
	 * The fine and the late interest each come as type code, date and value. This is the same
	 * shape and naming as AlteracaoMultaSicoob and AlteracaoJurosSicoob.
	 */
	public int tipoMulta;
	
	public LocalDate dataMulta;
	
	public BigDecimal valorMulta;
	
	public int tipoJurosMora;
	
	public LocalDate dataJurosMora;
	
	public BigDecimal valorJurosMora;
	
	public int numeroParcela;
	
	/**
	 * Primitive boolean, so an unset acceptance reads false.
	 */
	public boolean aceite;
	
	/**
	 * Negativation and protest each pair a String code with an int day count, and the count
	 * defaults to 0 when never set.
	 */
	public String codigoNegativacao;
	
	public int numeroDiasNegativacao;
	
	public String codigoProtesto;
	
	public int numeroDiasProtesto;
	
	/**
	 * Nested objects are held by reference, so changes to the object passed in show through this
	 * field.
	 */
	public PagadorSicoob pagador;
	
	public BeneficiarioFinalSicoob beneficiarioFinal;
	
	public List<ListaHistoricoSicoob> listaHistorico;
	
	public String situacaoBoleto;
	
	/**
	 * Holds the caller's list itself. Adding to that list later changes this boleto's messages.
	 */
	public List<String> mensagensInstrucao;
	
	/**
	 * Flag with a primitive default of false. pdfBoleto and qrCode further down are plain Strings
	 * that nothing here decodes or checks.
	 */
	public boolean gerarPdf;
	
	public int codigoCadastrarPIX;
	
	public String pdfBoleto;
	
	public String qrCode;

	/**
	 * There is no constructor taking values. References start null and primitives start at 0 or
	 * false until setters or field writes fill them.
	 */
	public BoletoSicoob() {
		super();
	}
	
	public String getNumeroCliente() {
		return numeroCliente;
	}

	public void setNumeroCliente(String numeroCliente) {
		this.numeroCliente = numeroCliente;
	}

	public String getCodigoModalidade() {
		return codigoModalidade;
	}

	public void setCodigoModalidade(String codigoModalidade) {
		this.codigoModalidade = codigoModalidade;
	}

	public String getNumeroContaCorrente() {
		return numeroContaCorrente;
	}

	public void setNumeroContaCorrente(String numeroContaCorrente) {
		this.numeroContaCorrente = numeroContaCorrente;
	}

	public String getCodigoEspecieDocumento() {
		return codigoEspecieDocumento;
	}

	public void setCodigoEspecieDocumento(String codigoEspecieDocumento) {
		this.codigoEspecieDocumento = codigoEspecieDocumento;
	}

	public LocalDate getDataEmissao() {
		return dataEmissao;
	}

	public void setDataEmissao(LocalDate dataEmissao) {
		this.dataEmissao = dataEmissao;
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

	public String getIdentificacaoBoletoEmpresa() {
		return identificacaoBoletoEmpresa;
	}

	public void setIdentificacaoBoletoEmpresa(String identificacaoBoletoEmpresa) {
		this.identificacaoBoletoEmpresa = identificacaoBoletoEmpresa;
	}

	public int getIdentificacaoEmissaoBoleto() {
		return identificacaoEmissaoBoleto;
	}

	public void setIdentificacaoEmissaoBoleto(int identificacaoEmissaoBoleto) {
		this.identificacaoEmissaoBoleto = identificacaoEmissaoBoleto;
	}

	public int getIdentificacaoDistribuicaoBoleto() {
		return identificacaoDistribuicaoBoleto;
	}

	public void setIdentificacaoDistribuicaoBoleto(int identificacaoDistribuicaoBoleto) {
		this.identificacaoDistribuicaoBoleto = identificacaoDistribuicaoBoleto;
	}

	public BigDecimal getValor() {
		return valor;
	}

	public void setValor(BigDecimal valor) {
		this.valor = valor;
	}

	public LocalDate getDataVencimento() {
		return dataVencimento;
	}

	public void setDataVencimento(LocalDate dataVencimento) {
		this.dataVencimento = dataVencimento;
	}

	public LocalDate getDataLimitePagamento() {
		return dataLimitePagamento;
	}

	public void setDataLimitePagamento(LocalDate dataLimitePagamento) {
		this.dataLimitePagamento = dataLimitePagamento;
	}

	public BigDecimal getValorAbatimento() {
		return valorAbatimento;
	}

	public void setValorAbatimento(BigDecimal valorAbatimento) {
		this.valorAbatimento = valorAbatimento;
	}

	public int getTipoDesconto() {
		return tipoDesconto;
	}

	public void setTipoDesconto(int tipoDesconto) {
		this.tipoDesconto = tipoDesconto;
	}

	public LocalDate getDataPrimeiroDesconto() {
		return dataPrimeiroDesconto;
	}

	public void setDataPrimeiroDesconto(LocalDate dataPrimeiroDesconto) {
		this.dataPrimeiroDesconto = dataPrimeiroDesconto;
	}

	public BigDecimal getValorPrimeiroDesconto() {
		return valorPrimeiroDesconto;
	}

	public void setValorPrimeiroDesconto(BigDecimal valorPrimeiroDesconto) {
		this.valorPrimeiroDesconto = valorPrimeiroDesconto;
	}

	public LocalDate getDataSegundoDesconto() {
		return dataSegundoDesconto;
	}

	public void setDataSegundoDesconto(LocalDate dataSegundoDesconto) {
		this.dataSegundoDesconto = dataSegundoDesconto;
	}

	public BigDecimal getValorSegundoDesconto() {
		return valorSegundoDesconto;
	}

	public void setValorSegundoDesconto(BigDecimal valorSegundoDesconto) {
		this.valorSegundoDesconto = valorSegundoDesconto;
	}

	public LocalDate getDataTerceiroDesconto() {
		return dataTerceiroDesconto;
	}

	public void setDataTerceiroDesconto(LocalDate dataTerceiroDesconto) {
		this.dataTerceiroDesconto = dataTerceiroDesconto;
	}

	public BigDecimal getValorTerceiroDesconto() {
		return valorTerceiroDesconto;
	}

	public void setValorTerceiroDesconto(BigDecimal valorTerceiroDesconto) {
		this.valorTerceiroDesconto = valorTerceiroDesconto;
	}

	public int getTipoMulta() {
		return tipoMulta;
	}

	public void setTipoMulta(int tipoMulta) {
		this.tipoMulta = tipoMulta;
	}

	public LocalDate getDataMulta() {
		return dataMulta;
	}

	public void setDataMulta(LocalDate dataMulta) {
		this.dataMulta = dataMulta;
	}

	public BigDecimal getValorMulta() {
		return valorMulta;
	}

	public void setValorMulta(BigDecimal valorMulta) {
		this.valorMulta = valorMulta;
	}

	public int getTipoJurosMora() {
		return tipoJurosMora;
	}

	public void setTipoJurosMora(int tipoJurosMora) {
		this.tipoJurosMora = tipoJurosMora;
	}

	public LocalDate getDataJurosMora() {
		return dataJurosMora;
	}

	public void setDataJurosMora(LocalDate dataJurosMora) {
		this.dataJurosMora = dataJurosMora;
	}

	public BigDecimal getValorJurosMora() {
		return valorJurosMora;
	}

	public void setValorJurosMora(BigDecimal valorJurosMora) {
		this.valorJurosMora = valorJurosMora;
	}

	public int getNumeroParcela() {
		return numeroParcela;
	}

	public void setNumeroParcela(int numeroParcela) {
		this.numeroParcela = numeroParcela;
	}

	/**
	 * Uses the is prefix, the JavaBeans accessor form for a primitive boolean.
	 */
	public boolean isAceite() {
		return aceite;
	}

	public void setAceite(boolean aceite) {
		this.aceite = aceite;
	}

	public String getCodigoNegativacao() {
		return codigoNegativacao;
	}

	public void setCodigoNegativacao(String codigoNegativacao) {
		this.codigoNegativacao = codigoNegativacao;
	}

	public int getNumeroDiasNegativacao() {
		return numeroDiasNegativacao;
	}

	public void setNumeroDiasNegativacao(int numeroDiasNegativacao) {
		this.numeroDiasNegativacao = numeroDiasNegativacao;
	}

	public String getCodigoProtesto() {
		return codigoProtesto;
	}

	public void setCodigoProtesto(String codigoProtesto) {
		this.codigoProtesto = codigoProtesto;
	}

	public int getNumeroDiasProtesto() {
		return numeroDiasProtesto;
	}

	public void setNumeroDiasProtesto(int numeroDiasProtesto) {
		this.numeroDiasProtesto = numeroDiasProtesto;
	}

	public PagadorSicoob getPagador() {
		return pagador;
	}

	public void setPagador(PagadorSicoob pagador) {
		this.pagador = pagador;
	}

	public BeneficiarioFinalSicoob getBeneficiarioFinal() {
		return beneficiarioFinal;
	}

	public void setBeneficiarioFinal(BeneficiarioFinalSicoob beneficiarioFinal) {
		this.beneficiarioFinal = beneficiarioFinal;
	}

	/**
	 * Returns the stored list, not a copy, so callers can change it in place.
	 */
	public List<String> getMensagensInstrucao() {
		return mensagensInstrucao;
	}

	public void setMensagensInstrucao(List<String> mensagensInstrucao) {
		this.mensagensInstrucao = mensagensInstrucao;
	}

	/**
	 * The other primitive boolean, also read through an is accessor.
	 */
	public boolean isGerarPdf() {
		return gerarPdf;
	}

	public void setGerarPdf(boolean gerarPdf) {
		this.gerarPdf = gerarPdf;
	}

	public int getCodigoCadastrarPIX() {
		return codigoCadastrarPIX;
	}

	public void setCodigoCadastrarPIX(int codigoCadastrarPIX) {
		this.codigoCadastrarPIX = codigoCadastrarPIX;
	}

	public String getPdfBoleto() {
		return pdfBoleto;
	}

	public void setPdfBoleto(String pdfBoleto) {
		this.pdfBoleto = pdfBoleto;
	}

	public String getQrCode() {
		return qrCode;
	}

	public void setQrCode(String qrCode) {
		this.qrCode = qrCode;
	}

	/**
	 * Like the other list accessors, it hands back and stores the list object itself.
	 */
	public List<ListaHistoricoSicoob> getListaHistorico() {
		return listaHistorico;
	}

	public void setListaHistorico(List<ListaHistoricoSicoob> listaHistorico) {
		this.listaHistorico = listaHistorico;
	}

	public String getSituacaoBoleto() {
		return situacaoBoleto;
	}

	/**
	 * Stores the status text as given, with no check against any set of values.
	 */
	public void setSituacaoBoleto(String situacaoBoleto) {
		this.situacaoBoleto = situacaoBoleto;
	}
	
}
