/*
 * Holds the ICMSUFFim values as BigDecimal fields, each bound to its element name by
 * @XStreamAlias. The class does no arithmetic and checks nothing, so the base, the rates and the
 * shared values must already be computed and consistent when the caller sets them.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.math.BigDecimal;

/**
 * ICMSUFFim group: ICMS shared with the state where the service ends. Fields are written in
 * declaration order and null fields produce no element.
 */
public class IcmsDifalCTe {

	/**
	 * Amounts are BigDecimal, and XStream writes one from its toString, so the text follows the
	 * scale the caller chose: new BigDecimal("180.00") is written as 180.00 and new
	 * BigDecimal("180") as 180.
	 */
	@XStreamAlias("vBCUFFim")
	private BigDecimal baseIcmsUfTermino;

	@XStreamAlias("pFCPUFFim")
	private BigDecimal aliquotaFcpUfTermino;

	@XStreamAlias("pICMSUFFim")
	private BigDecimal aliquotaIcmsUfTermino;

	@XStreamAlias("pICMSInter")
	private BigDecimal aliquotaInterEstadual;

	/**
	 * The sharing percentage is stored as given, with no check that it lies between 0 and 100.
	 */
	@XStreamAlias("pICMSInterPart")
	private BigDecimal aliquotaPartilha;

	@XStreamAlias("vFCPUFFim")
	private BigDecimal valorFcp;

	/**
	 * The two shared ICMS values, for the end and the start state, are set independently, and
	 * nothing here ties their sum to any other field.
	 */
	@XStreamAlias("vICMSUFFim")
	private BigDecimal valorIcmsPartilhaUfTermino;

	@XStreamAlias("vICMSUFIni")
	private BigDecimal valorIcmsPartilhaUfInicio;

	/**
	 * The accessors only read or write their field, with no copy and no check. Handing out the
	 * reference is harmless because BigDecimal is immutable.
	 */
	public BigDecimal getBaseIcmsUfTermino() {
		return baseIcmsUfTermino;
	}

	public void setBaseIcmsUfTermino(BigDecimal baseIcmsUfTermino) {
		this.baseIcmsUfTermino = baseIcmsUfTermino;
	}

	public BigDecimal getAliquotaFcpUfTermino() {
		return aliquotaFcpUfTermino;
	}

	public void setAliquotaFcpUfTermino(BigDecimal aliquotaFcpUfTermino) {
		this.aliquotaFcpUfTermino = aliquotaFcpUfTermino;
	}

	public BigDecimal getAliquotaIcmsUfTermino() {
		return aliquotaIcmsUfTermino;
	}

	public void setAliquotaIcmsUfTermino(BigDecimal aliquotaIcmsUfTermino) {
		this.aliquotaIcmsUfTermino = aliquotaIcmsUfTermino;
	}

	public BigDecimal getAliquotaInterEstadual() {
		return aliquotaInterEstadual;
	}

	public void setAliquotaInterEstadual(BigDecimal aliquotaInterEstadual) {
		this.aliquotaInterEstadual = aliquotaInterEstadual;
	}

	public BigDecimal getAliquotaPartilha() {
		return aliquotaPartilha;
	}

	public void setAliquotaPartilha(BigDecimal aliquotaPartilha) {
		this.aliquotaPartilha = aliquotaPartilha;
	}

	public BigDecimal getValorFcp() {
		return valorFcp;
	}

	public void setValorFcp(BigDecimal valorFcp) {
		this.valorFcp = valorFcp;
	}

	public BigDecimal getValorIcmsPartilhaUfTermino() {
		return valorIcmsPartilhaUfTermino;
	}

	public void setValorIcmsPartilhaUfTermino(BigDecimal valorIcmsPartilhaUfTermino) {
		this.valorIcmsPartilhaUfTermino = valorIcmsPartilhaUfTermino;
	}

	public BigDecimal getValorIcmsPartilhaUfInicio() {
		return valorIcmsPartilhaUfInicio;
	}

	public void setValorIcmsPartilhaUfInicio(BigDecimal valorIcmsPartilhaUfInicio) {
		this.valorIcmsPartilhaUfInicio = valorIcmsPartilhaUfInicio;
	}
}
