/*
 * Holds one item's ICMS values for CST REDUCAO_BASE_CALCULO_SUBSTITUICAO_TRIBUTARIA as a plain
 * bean that XStream maps to and from XML. Each field's annotation gives the element name it is
 * read from and written to, and the three enum fields pass through XStreamEnumConverter. The
 * constructor fixes the CST inherited from IcmsNFE, so a new instance carries its code before any
 * setter runs. Every other value starts null and is only stored and returned by its accessor pair.
 * Nothing here computes, rounds or cross-checks values, so callers must fill bases, rates and
 * amounts consistently themselves.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.icms;

import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamEnumConverter;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.ModalidadeDeterminacaoBcIcmsSt;
import br.telnerio.commons.domain.pojo.enuns.CstICMS;
import br.telnerio.commons.domain.pojo.enuns.MotivoDesoneracaoIcms;
import br.telnerio.commons.domain.pojo.enuns.nfe.ModalidadeBaseIcmsNFE;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;

import java.math.BigDecimal;

/**
 * Field order matters for output: by default XStream writes the inherited orig and CST first, then
 * these fields in declaration order, so moving a field moves its element in the generated XML.
 */
public class Icms70NFE extends IcmsNFE implements IcmsTributadoNFE, IcmsStNFE, IcmsDesoneradoNFE, IcmsFcpInterno {

	/**
	 * Written as modBC through XStreamEnumConverter; while null the element is left out, since
	 * XStream does not write null fields.
	 */
	@XStreamAlias("modBC")
	@XStreamConverter(XStreamEnumConverter.class)
	private ModalidadeBaseIcmsNFE modalidadeBaseIcms;

	/**
	 * In this class pRedBC is declared before vBC, so it is written ahead of it.
	 */
	@XStreamAlias("pRedBC")
	private BigDecimal percentualReducaoBase;

	@XStreamAlias("vBC")
	private BigDecimal valorBase;

	/**
	 * The rate and the amount below are independent: with vBC 100.00 and pICMS 12.00 set, valor
	 * stays null until a caller sets it, for example to 12.00.
	 */
	@XStreamAlias("pICMS")
	private BigDecimal aliquota;

	@XStreamAlias("vICMS")
	private BigDecimal valor;

	/**
	 * The vBCFCP, pFCP and vFCP trio, reached through getBaseFCPInterno and its two siblings
	 * further down; like every field here, each is stored exactly as given.
	 */
	@XStreamAlias("vBCFCP")
	private BigDecimal baseFCPInterno;

	@XStreamAlias("pFCP")
	private BigDecimal aliquotaFCPInterno;

	@XStreamAlias("vFCP")
	private BigDecimal valorFCPInterno;

	/**
	 * The ST enum for modBCST, converted by the same XStreamEnumConverter as modBC.
	 */
	@XStreamAlias("modBCST")
	@XStreamConverter(XStreamEnumConverter.class)
	private ModalidadeDeterminacaoBcIcmsSt modalidadeBaseST;

	@XStreamAlias("pMVAST")
	private BigDecimal percentualMargemValorAdicionado;

	@XStreamAlias("pRedBCST")
	private BigDecimal percentualReducaoBaseST;

	@XStreamAlias("vBCST")
	private BigDecimal valorBaseST;

	@XStreamAlias("pICMSST")
	private BigDecimal aliquotaST;

	@XStreamAlias("vICMSST")
	private BigDecimal valorST;

	@XStreamAlias("vBCFCPST")
	private BigDecimal baseFcpSt;

	@XStreamAlias("pFCPST")
	private BigDecimal percentualFcpSt;

	@XStreamAlias("vFCPST")
	private BigDecimal valorFcpSt;

	/**
	 * vICMSDeson, motDesICMS and indDeduzDeson are each set on their own; no code here requires
	 * the reason or the flag when an amount is present.
	 */
	@XStreamAlias("vICMSDeson")
	private BigDecimal valorIcmsDesonerado;

	@XStreamAlias("motDesICMS")
	@XStreamConverter(XStreamEnumConverter.class)
	private MotivoDesoneracaoIcms motivoDesoneracao;

	@XStreamAlias("indDeduzDeson")
	@XStreamConverter(XStreamEnumConverter.class)
	private EnumSimNao desoneracaoDeduzida;

	/**
	 * This is the only place the class sets the CST, because IcmsNFE exposes that setter only as
	 * protected; outside this package the code cannot be changed afterwards.
	 */
	public Icms70NFE() {
		setSituacaoTributaria(CstICMS.REDUCAO_BASE_CALCULO_SUBSTITUICAO_TRIBUTARIA);
	}

	/**
	 * @return the modalidadeBaseIcms
	 */
	public ModalidadeBaseIcmsNFE getModalidadeBaseIcms() {
		return modalidadeBaseIcms;
	}

	/**
	 * @param modalidadeBaseIcms
	 *            the modalidadeBaseIcms to set
	 */
	public void setModalidadeBaseIcms(ModalidadeBaseIcmsNFE modalidadeBaseIcms) {
		this.modalidadeBaseIcms = modalidadeBaseIcms;
	}

	/**
	 * @return the percentualReducaoBase
	 */
	public BigDecimal getPercentualReducaoBase() {
		return percentualReducaoBase;
	}

	/**
	 * @param percentualReducaoBase
	 *            the percentualReducaoBase to set
	 */
	public void setPercentualReducaoBase(BigDecimal percentualReducaoBase) {
		// Any BigDecimal, including null or negative, is kept with the scale passed in: 5 and 5.00
		// then differ under equals but are equal under compareTo.
		this.percentualReducaoBase = percentualReducaoBase;
	}

	/**
	 * @return the valorBase
	 */
	public BigDecimal getValorBase() {
		return valorBase;
	}

	/**
	 * @param valorBase
	 *            the valorBase to set
	 */
	public void setValorBase(BigDecimal valorBase) {
		this.valorBase = valorBase;
	}

	/**
	 * @return the aliquota
	 */
	public BigDecimal getAliquota() {
		return aliquota;
	}

	/**
	 * @param aliquota
	 *            the aliquota to set
	 */
	public void setAliquota(BigDecimal aliquota) {
		this.aliquota = aliquota;
	}

	/**
	 * @return the valor
	 */
	public BigDecimal getValor() {
		return valor;
	}

	/**
	 * @param valor
	 *            the valor to set
	 */
	public void setValor(BigDecimal valor) {
		this.valor = valor;
	}

	/**
	 * @return the modalidadeBaseST
	 */
	public ModalidadeDeterminacaoBcIcmsSt getModalidadeBaseST() {
		return modalidadeBaseST;
	}

	/**
	 * @param modalidadeBaseST
	 *            the modalidadeBaseST to set
	 */
	public void setModalidadeBaseST(ModalidadeDeterminacaoBcIcmsSt modalidadeBaseST) {
		this.modalidadeBaseST = modalidadeBaseST;
	}

	/**
	 * @return the percentualMargemValorAdicionado
	 */
	public BigDecimal getPercentualMargemValorAdicionado() {
		return percentualMargemValorAdicionado;
	}

	/**
	 * @param percentualMargemValorAdicionado
	 *            the percentualMargemValorAdicionado to set
	 */
	public void setPercentualMargemValorAdicionado(BigDecimal percentualMargemValorAdicionado) {
		this.percentualMargemValorAdicionado = percentualMargemValorAdicionado;
	}

	/**
	 * @return the percentualReducaoBaseST
	 */
	public BigDecimal getPercentualReducaoBaseST() {
		return percentualReducaoBaseST;
	}

	/**
	 * @param percentualReducaoBaseST
	 *            the percentualReducaoBaseST to set
	 */
	public void setPercentualReducaoBaseST(BigDecimal percentualReducaoBaseST) {
		this.percentualReducaoBaseST = percentualReducaoBaseST;
	}

	/**
	 * @return the valorBaseST
	 */
	public BigDecimal getValorBaseST() {
		return valorBaseST;
	}

	/**
	 * @param valorBaseST
	 *            the valorBaseST to set
	 */
	public void setValorBaseST(BigDecimal valorBaseST) {
		this.valorBaseST = valorBaseST;
	}

	/**
	 * @return the aliquotaST
	 */
	public BigDecimal getAliquotaST() {
		return aliquotaST;
	}

	/**
	 * @param aliquotaST
	 *            the aliquotaST to set
	 */
	public void setAliquotaST(BigDecimal aliquotaST) {
		this.aliquotaST = aliquotaST;
	}

	/**
	 * @return the valorST
	 */
	public BigDecimal getValorST() {
		return valorST;
	}

	/**
	 * @param valorST
	 *            the valorST to set
	 */
	public void setValorST(BigDecimal valorST) {
		this.valorST = valorST;
	}

	/**
	 * @return the valorIcmsDesonerado
	 */
	public BigDecimal getValorIcmsDesonerado() {
		return valorIcmsDesonerado;
	}

	/**
	 * @param valorIcmsDesonerado
	 *            the valorIcmsDesonerado to set
	 */
	public void setValorIcmsDesonerado(BigDecimal valorIcmsDesonerado) {
		this.valorIcmsDesonerado = valorIcmsDesonerado;
	}

	/**
	 * @return the motivoDesoneracao
	 */
	public MotivoDesoneracaoIcms getMotivoDesoneracao() {
		return motivoDesoneracao;
	}

	/**
	 * @param motivoDesoneracao
	 *            the motivoDesoneracao to set
	 */
	public void setMotivoDesoneracao(MotivoDesoneracaoIcms motivoDesoneracao) {
		this.motivoDesoneracao = motivoDesoneracao;
	}

	/**
	 * @return the baseFCPInterno
	 */
	public BigDecimal getBaseFCPInterno() {
		// Returns null until this setter runs or XStream reads a vBCFCP element.
		return baseFCPInterno;
	}

	/**
	 * @param baseFCPInterno
	 *            the baseFCPInterno to set
	 */
	public void setBaseFCPInterno(BigDecimal baseFCPInterno) {
		this.baseFCPInterno = baseFCPInterno;
	}

	/**
	 * @return the aliquotaFCPInterno
	 */
	public BigDecimal getAliquotaFCPInterno() {
		return aliquotaFCPInterno;
	}

	/**
	 * @param aliquotaFCPInterno
	 *            the aliquotaFCPInterno to set
	 */
	public void setAliquotaFCPInterno(BigDecimal aliquotaFCPInterno) {
		this.aliquotaFCPInterno = aliquotaFCPInterno;
	}

	/**
	 * @return the valorFCPInterno
	 */
	public BigDecimal getValorFCPInterno() {
		return valorFCPInterno;
	}

	/**
	 * @param valorFCPInterno
	 *            the valorFCPInterno to set
	 */
	public void setValorFCPInterno(BigDecimal valorFCPInterno) {
		this.valorFCPInterno = valorFCPInterno;
	}

	@Override
	public BigDecimal getBaseFcpSt() {
		return baseFcpSt;
	}

	@Override
	public void setBaseFcpSt(BigDecimal baseFcpSt) {
		this.baseFcpSt = baseFcpSt;
	}

	@Override
	public BigDecimal getPercentualFcpSt() {
		return percentualFcpSt;
	}

	@Override
	public void setPercentualFcpSt(BigDecimal percentualFcpSt) {
		this.percentualFcpSt = percentualFcpSt;
	}

	@Override
	public BigDecimal getValorFcpSt() {
		return valorFcpSt;
	}

	@Override
	public void setValorFcpSt(BigDecimal valorFcpSt) {
		this.valorFcpSt = valorFcpSt;
	}

	/**
	 * Returns null until set, and while null no indDeduzDeson element is written.
	 */
	@Override
	public EnumSimNao getDesoneracaoDeduzida() {
		return desoneracaoDeduzida;
	}

	@Override
	public void setDesoneracaoDeduzida(EnumSimNao desoneracaoDeduzida) {
		this.desoneracaoDeduzida = desoneracaoDeduzida;
	}

}
