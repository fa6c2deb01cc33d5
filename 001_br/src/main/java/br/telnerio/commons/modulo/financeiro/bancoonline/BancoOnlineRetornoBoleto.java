/*
 * Carries the outcome of a boleto request: identification numbers, dates, two separate status
 * values, the document as Base64 text, QR code or URL, the raw JSON reply, a list of history
 * entries, and a success flag with a message. Each constructor sets nossoNumero and dvNossoNumero
 * plus at most one more field, and setters fill in everything else afterwards. The history list is
 * created lazily, so getHistoricos never returns null and addHistorico can be called on a fresh
 * object.
 */
package br.telnerio.commons.modulo.financeiro.bancoonline;

import br.telnerio.commons.domain.pojo.AbstractPojoSimplificado;
import br.telnerio.commons.domain.pojo.enuns.StatusCobrancaOnline;
import br.telnerio.commons.domain.pojo.enuns.StatusDocumentoFinanceiro;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

public class BancoOnlineRetornoBoleto extends AbstractPojoSimplificado {

	private String identificacaoBoletoEmpresa;
	private String documento;
	private String nossoNumero;
	private String dvNossoNumero;
	private LocalDate emissao;
	private LocalDate vencimento;
	private LocalDate limitePagamento;
	/**
	 * status and statusCobrancaOnline are two different enums, each set through its own setter;
	 * nothing in this class keeps them consistent with each other.
	 */
	private StatusDocumentoFinanceiro status;
	/**
	 * The document is held as Base64 text in a String, not as bytes, so callers must decode it
	 * before writing a PDF.
	 */
	private String pdfBase64;
	private String qrCode;
	private String referenciaParceiro;
	/**
	 * Keeps the full reply as unparsed JSON text, separate from the fields already read out of it.
	 */
	private String jsonRetornoDocumento;
	private String urlDocumento;
	private StatusCobrancaOnline statusCobrancaOnline;
	private List<BancoOnlineRetornoBoletoHistorico> historicos;
	
	/**
	 * A primitive boolean, so it starts as false and an object that is never marked reads as
	 * unsuccessful.
	 */
	private boolean sucesso;
	private String mensagem;

	/**
	 * Only the number and its check digit are set; every other reference field stays null until a
	 * setter runs.
	 */
	public BancoOnlineRetornoBoleto(String nossoNumero, String dvNossoNumero) {
		this.nossoNumero = nossoNumero;
		this.dvNossoNumero = dvNossoNumero;
	}
	
	/**
	 * Same as the two-argument constructor, but also records documento.
	 */
	public BancoOnlineRetornoBoleto(String nossoNumero, String dvNossoNumero, String documento) {
		this.nossoNumero = nossoNumero;
		this.dvNossoNumero = dvNossoNumero;
		this.documento = documento;
	}
	
	/**
	 * Same as the two-argument constructor, but also records vencimento; emissao and
	 * limitePagamento stay null.
	 */
	public BancoOnlineRetornoBoleto(String nossoNumero, String dvNossoNumero, LocalDate vencimento) {
		this.nossoNumero = nossoNumero;
		this.dvNossoNumero = dvNossoNumero;
		this.vencimento = vencimento;
	}
	
	public String getIdentificacaoBoletoEmpresa() {
		return identificacaoBoletoEmpresa;
	}

	public void setIdentificacaoBoletoEmpresa(String identificacaoBoletoEmpresa) {
		this.identificacaoBoletoEmpresa = identificacaoBoletoEmpresa;
	}

	public String getDocumento() {
		return documento;
	}

	public void setDocumento(String documento) {
		this.documento = documento;
	}

	public String getNossoNumero() {
		return nossoNumero;
	}

	public void setNossoNumero(String nossoNumero) {
		this.nossoNumero = nossoNumero;
	}

	public String getDvNossoNumero() {
		return dvNossoNumero;
	}

	public void setDvNossoNumero(String dvNossoNumero) {
		this.dvNossoNumero = dvNossoNumero;
	}

	public LocalDate getEmissao() {
		return emissao;
	}

	public void setEmissao(LocalDate emissao) {
		this.emissao = emissao;
	}

	public LocalDate getVencimento() {
		return vencimento;
	}

	public void setVencimento(LocalDate vencimento) {
		this.vencimento = vencimento;
	}

	public LocalDate getLimitePagamento() {
		return limitePagamento;
	}

	public void setLimitePagamento(LocalDate limitePagamento) {
		this.limitePagamento = limitePagamento;
	}

	public StatusDocumentoFinanceiro getStatus() {
		return status;
	}

	public void setStatus(StatusDocumentoFinanceiro status) {
		this.status = status;
	}

	public String getPdfBase64() {
		return pdfBase64;
	}

	public void setPdfBase64(String pdfBase64) {
		this.pdfBase64 = pdfBase64;
	}

	public String getQrCode() {
		return qrCode;
	}

	public void setQrCode(String qrCode) {
		this.qrCode = qrCode;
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

	public String getReferenciaParceiro() {
		return referenciaParceiro;
	}

	public void setReferenciaParceiro(String referenciaParceiro) {
		this.referenciaParceiro = referenciaParceiro;
	}

	public String getJsonRetornoDocumento() {
		return jsonRetornoDocumento;
	}

	public void setJsonRetornoDocumento(String jsonRetornoDocumento) {
		this.jsonRetornoDocumento = jsonRetornoDocumento;
	}

	public String getUrlDocumento() {
		return urlDocumento;
	}

	public void setUrlDocumento(String urlDocumento) {
		this.urlDocumento = urlDocumento;
	}

	public StatusCobrancaOnline getStatusCobrancaOnline() {
		return statusCobrancaOnline;
	}

	public void setStatusCobrancaOnline(StatusCobrancaOnline statusCobrancaOnline) {
		this.statusCobrancaOnline = statusCobrancaOnline;
	}

	public List<BancoOnlineRetornoBoletoHistorico> getHistoricos() {
		// Creates the list on first access, so the result is never null and later adds land in the
		// stored list.
		if (historicos == null) {
			historicos = new ArrayList<BancoOnlineRetornoBoletoHistorico>();
		}
		return historicos;
	}

	/**
	 * Stores the given reference without copying it; passing null is allowed, because the next
	 * getHistoricos call replaces it with a new empty list.
	 */
	public void setHistoricos(List<BancoOnlineRetornoBoletoHistorico> historicos) {
		this.historicos = historicos;
	}
	
	public void addHistorico(BancoOnlineRetornoBoletoHistorico historico) {
		// Goes through getHistoricos instead of the field, so adding works even when the list was
		// never set or was set to null.
		getHistoricos().add(historico);
	}
	
}
