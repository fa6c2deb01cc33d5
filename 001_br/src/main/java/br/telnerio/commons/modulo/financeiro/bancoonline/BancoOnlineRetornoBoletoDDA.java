/*
 * Result of a DDA slip lookup. It holds a success flag and message, the raw boletosDDA text, and
 * the details of one slip: bar code, beneficiary, document and nosso número, amount and due date.
 * Each field is read and written through its own accessor pair, with no checks or derived values.
 */
package br.telnerio.commons.modulo.financeiro.bancoonline;

import java.math.BigDecimal;
import java.time.LocalDate;

public class BancoOnlineRetornoBoletoDDA {

	private String codigoBarras;
	/**
	 * Defaults to false until setSucesso is called.
	 */
	private boolean sucesso;
	private String mensagem;
	/**
	 * Holds the DDA slip data as one String, not as parsed slip objects.
	 */
	private String boletosDDA;
	/**
	 * One field serves for either a CPF or a CNPJ, with no format check.
	 */
	private String cpfCnpjBeneficiario;
	private String nomeBeneficiario;
	private String numeroDocumento;
	private String nossoNumero;
	/**
	 * BigDecimal keeps the amount as exact decimal cents.
	 */
	private BigDecimal valor;
	/**
	 * Unlike the DDA history entries, the due date here is a typed LocalDate rather than text.
	 */
	private LocalDate dataVencimento;

	public String getCodigoBarras() {
		return codigoBarras;
	}

	public void setCodigoBarras(String codigoBarras) {
		this.codigoBarras = codigoBarras;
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

	public String getBoletosDDA() {
		return boletosDDA;
	}

	public void setBoletosDDA(String boletosDDA) {
		this.boletosDDA = boletosDDA;
	}

	public String getCpfCnpjBeneficiario() {
		return cpfCnpjBeneficiario;
	}

	public void setCpfCnpjBeneficiario(String cpfCnpjBeneficiario) {
		this.cpfCnpjBeneficiario = cpfCnpjBeneficiario;
	}

	public String getNomeBeneficiario() {
		return nomeBeneficiario;
	}

	public void setNomeBeneficiario(String nomeBeneficiario) {
		this.nomeBeneficiario = nomeBeneficiario;
	}

	public String getNumeroDocumento() {
		return numeroDocumento;
	}

	public void setNumeroDocumento(String numeroDocumento) {
		this.numeroDocumento = numeroDocumento;
	}

	public String getNossoNumero() {
		return nossoNumero;
	}

	public void setNossoNumero(String nossoNumero) {
		this.nossoNumero = nossoNumero;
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
}
