/*
 * Carries the result of a payment request or query: document number, barcode, due, payment and
 * scheduling dates, four monetary amounts, a textual and an enum status, integration identifiers,
 * and a success flag with a message. There is only the implicit no-argument constructor, so every
 * reference field starts null and sucesso starts false until setters run. No method derives,
 * converts or checks one field against another; each getter returns exactly what its setter
 * stored.
 */
package br.telnerio.commons.modulo.financeiro.bancoonline;

import br.telnerio.commons.domain.pojo.AbstractPojoSimplificado;
import br.telnerio.commons.domain.pojo.enuns.StatusCobrancaOnline;
import br.telnerio.commons.domain.pojo.enuns.StatusDocumentoFinanceiro;

import java.math.BigDecimal;
import java.time.LocalDate;

public class BancoOnlineRetornoPagamento extends AbstractPojoSimplificado {

	private String nossoNumero;
	/**
	 * A boxed Long, so null stays distinct from zero; unboxing a null value into a long throws
	 * NullPointerException.
	 */
	private Long idFinanceiro;
	private String numeroDocumento;
	/**
	 * A free-text status kept alongside the statusDocumentoFinanceiro enum; both are set
	 * separately and the class does not map one onto the other.
	 */
	private String situacaoPagamento;
	private String codigoBarras;
	
	private StatusDocumentoFinanceiro statusDocumentoFinanceiro;

	private LocalDate dataVencimento;
	private LocalDate dataPagamento;

	/**
	 * Amounts are BigDecimal, so comparisons should use compareTo: equals also compares scale,
	 * making 10.0 and 10.00 unequal. Any of the four may be null, and none is computed from the
	 * others here.
	 */
	private BigDecimal valorDocumento;
	private BigDecimal valorAbatimentoDesconto;
	private BigDecimal valorMultaMora;
	private BigDecimal valorPagamento;
	
	/**
	 * Stored independently of dataPagamento; either date may be set while the other stays null.
	 */
	private LocalDate dataAgendamento;
	
	/**
	 * Uses the same StatusCobrancaOnline enum that the boleto result keeps in
	 * statusCobrancaOnline.
	 */
	private StatusCobrancaOnline situacaoIntegracao;
	private String identificadorConsulta;
	private String identificadorPagamento;
	private String numeroAutenticacaoPagamento;
	
	/**
	 * A primitive boolean, so a result that is never marked reads as false.
	 */
	private boolean sucesso;
	private String mensagem;
	
	public String getNossoNumero() {
		return nossoNumero;
	}
	
	public void setNossoNumero(String nossoNumero) {
		this.nossoNumero = nossoNumero;
	}
	
	public String getNumeroDocumento() {
		return numeroDocumento;
	}
	
	public void setNumeroDocumento(String numeroDocumento) {
		this.numeroDocumento = numeroDocumento;
	}
	
	public String getCodigoBarras() {
		return codigoBarras;
	}
	
	public void setCodigoBarras(String codigoBarras) {
		this.codigoBarras = codigoBarras;
	}
	
	public String getSituacaoPagamento() {
		return situacaoPagamento;
	}
	
	public void setSituacaoPagamento(String situacaoPagamento) {
		this.situacaoPagamento = situacaoPagamento;
	}

	public StatusDocumentoFinanceiro getStatusDocumentoFinanceiro() {
		return statusDocumentoFinanceiro;
	}

	public void setStatusDocumentoFinanceiro(StatusDocumentoFinanceiro statusDocumentoFinanceiro) {
		this.statusDocumentoFinanceiro = statusDocumentoFinanceiro;
	}

	public LocalDate getDataVencimento() {
		return dataVencimento;
	}

	public void setDataVencimento(LocalDate dataVencimento) {
		this.dataVencimento = dataVencimento;
	}

	public LocalDate getDataPagamento() {
		return dataPagamento;
	}

	public void setDataPagamento(LocalDate dataPagamento) {
		this.dataPagamento = dataPagamento;
	}

	public BigDecimal getValorDocumento() {
		return valorDocumento;
	}

	public void setValorDocumento(BigDecimal valorDocumento) {
		this.valorDocumento = valorDocumento;
	}

	public BigDecimal getValorAbatimentoDesconto() {
		return valorAbatimentoDesconto;
	}

	public void setValorAbatimentoDesconto(BigDecimal valorAbatimentoDesconto) {
		this.valorAbatimentoDesconto = valorAbatimentoDesconto;
	}

	public BigDecimal getValorMultaMora() {
		return valorMultaMora;
	}

	public void setValorMultaMora(BigDecimal valorMultaMora) {
		this.valorMultaMora = valorMultaMora;
	}

	public BigDecimal getValorPagamento() {
		return valorPagamento;
	}

	public void setValorPagamento(BigDecimal valorPagamento) {
		this.valorPagamento = valorPagamento;
	}

	public StatusCobrancaOnline getSituacaoIntegracao() {
		return situacaoIntegracao;
	}

	public void setSituacaoIntegracao(StatusCobrancaOnline situacaoIntegracao) {
		this.situacaoIntegracao = situacaoIntegracao;
	}

	public String getIdentificadorConsulta() {
		return identificadorConsulta;
	}

	public void setIdentificadorConsulta(String identificadorConsulta) {
		this.identificadorConsulta = identificadorConsulta;
	}
	
	public LocalDate getDataAgendamento() {
		return dataAgendamento;
	}
	
	public void setDataAgendamento(LocalDate dataAgendamento) {
		this.dataAgendamento = dataAgendamento;
	}

	public Long getIdFinanceiro() {
		return idFinanceiro;
	}

	public void setIdFinanceiro(Long idFinanceiro) {
		this.idFinanceiro = idFinanceiro;
	}

	public String getIdentificadorPagamento() {
		return identificadorPagamento;
	}

	public void setIdentificadorPagamento(String identificadorPagamento) {
		this.identificadorPagamento = identificadorPagamento;
	}

	public String getNumeroAutenticacaoPagamento() {
		return numeroAutenticacaoPagamento;
	}

	public void setNumeroAutenticacaoPagamento(String numeroAutenticacaoPagamento) {
		this.numeroAutenticacaoPagamento = numeroAutenticacaoPagamento;
	}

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
	
}
