/*
 * Holds a boleto query result on top of SicrediResponse: user message and result text, a page
 * count, the number fields, issue and due dates, situation, and two QR code strings. Every field
 * has a plain getter and setter with no checks.
 */
package br.telnerio.commons.modulo.financeiro.bancoonline.sicredi.json.consulta;

import java.time.LocalDate;

import br.telnerio.commons.modulo.financeiro.bancoonline.sicredi.json.SicrediResponse;

public class ConsultaBoletoSicrediResponse extends SicrediResponse {

	private String mensagemUsuario;
	private String resultado;
	/**
	 * A primitive int, so a response without a page count leaves 0 rather than null, and that 0
	 * cannot be told apart from an explicit zero.
	 */
	private int totalPaginas;
	private String seuNumero;
	/**
	 * Dates are LocalDate, with no time or zone, and stay null when unset.
	 */
	private LocalDate dataEmissao;
	private LocalDate dataVencimento;
	/**
	 * codigoQrCode and qrCode are separate fields; setting one does not change the other.
	 */
	private String codigoQrCode;
	private String situacao;
	private String nossoNumero;
	private String qrCode;



	public String getMensagemUsuario() {
		return mensagemUsuario;
	}

	public void setMensagemUsuario(String mensagemUsuario) {
		this.mensagemUsuario = mensagemUsuario;
	}

	public String getResultado() {
		return resultado;
	}

	public void setResultado(String resultado) {
		this.resultado = resultado;
	}

	public int getTotalPaginas() {
		return totalPaginas;
	}

	public void setTotalPaginas(int totalPaginas) {
		this.totalPaginas = totalPaginas;
	}

	public String getSeuNumero() {
		return seuNumero;
	}

	public void setSeuNumero(String seuNumero) {
		this.seuNumero = seuNumero;
	}

	public LocalDate getDataEmissao() {
		return dataEmissao;
	}

	public void setDataEmissao(LocalDate dataEmissao) {
		this.dataEmissao = dataEmissao;
	}

	public LocalDate getDataVencimento() {
		return dataVencimento;
	}

	public void setDataVencimento(LocalDate dataVencimento) {
		this.dataVencimento = dataVencimento;
	}

	public String getCodigoQrCode() {
		return codigoQrCode;
	}

	public void setCodigoQrCode(String codigoQrCode) {
		this.codigoQrCode = codigoQrCode;
	}

	public String getSituacao() {
		return situacao;
	}

	public void setSituacao(String situacao) {
		this.situacao = situacao;
	}

	public String getNossoNumero() {
		return nossoNumero;
	}

	public void setNossoNumero(String nossoNumero) {
		this.nossoNumero = nossoNumero;
	}

	public String getQrCode() {
		return qrCode;
	}

	public void setQrCode(String qrCode) {
		this.qrCode = qrCode;
	}
}
