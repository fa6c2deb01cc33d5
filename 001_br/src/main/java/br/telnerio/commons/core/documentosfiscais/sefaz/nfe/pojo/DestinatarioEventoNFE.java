/*
 * Holds the recipient block of an event request as plain fields that XStream reads and writes by
 * reflection. Each field is bound to its element by the alias above it. The class has no logic, so
 * callers fill it through the setters before serializing.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import java.math.BigDecimal;

/**
 * Recipient (dest) of an EPEC event: UF, document, IE and the NF-e totals, in the order of the layout.
 */
public class DestinatarioEventoNFE {

	@XStreamAlias("UF")
	private String uf;

	/**
	 * Nothing here limits the recipient to one of CNPJ, CPF or idEstrangeiro. XStream leaves a
	 * null field out of the XML, so the caller picks which identifier appears by setting only that
	 * one.
	 */
	@XStreamAlias("CNPJ")
	private String cnpj;

	@XStreamAlias("CPF")
	private String cpf;

	@XStreamAlias("idEstrangeiro")
	private String idEstrangeiro;

	@XStreamAlias("IE")
	private String inscricaoEstadual;

	/**
	 * The three totals are BigDecimal, so amounts keep their scale without floating-point
	 * rounding; a value set as 150.00 stays 150.00 rather than becoming 150.0.
	 */
	@XStreamAlias("vNF")
	private BigDecimal valorNotaFiscal;

	@XStreamAlias("vICMS")
	private BigDecimal valorIcms;

	@XStreamAlias("vST")
	private BigDecimal valorIcmsSubstituicao;

	public String getUf() {
		return uf;
	}

	public void setUf(String uf) {
		this.uf = uf;
	}

	public String getCnpj() {
		return cnpj;
	}

	public void setCnpj(String cnpj) {
		this.cnpj = cnpj;
	}

	public String getCpf() {
		return cpf;
	}

	public void setCpf(String cpf) {
		this.cpf = cpf;
	}

	public String getIdEstrangeiro() {
		return idEstrangeiro;
	}

	public void setIdEstrangeiro(String idEstrangeiro) {
		this.idEstrangeiro = idEstrangeiro;
	}

	public String getInscricaoEstadual() {
		return inscricaoEstadual;
	}

	public void setInscricaoEstadual(String inscricaoEstadual) {
		this.inscricaoEstadual = inscricaoEstadual;
	}

	public BigDecimal getValorNotaFiscal() {
		return valorNotaFiscal;
	}

	public void setValorNotaFiscal(BigDecimal valorNotaFiscal) {
		this.valorNotaFiscal = valorNotaFiscal;
	}

	public BigDecimal getValorIcms() {
		return valorIcms;
	}

	public void setValorIcms(BigDecimal valorIcms) {
		this.valorIcms = valorIcms;
	}

	public BigDecimal getValorIcmsSubstituicao() {
		return valorIcmsSubstituicao;
	}

	public void setValorIcmsSubstituicao(BigDecimal valorIcmsSubstituicao) {
		this.valorIcmsSubstituicao = valorIcmsSubstituicao;
	}
}
