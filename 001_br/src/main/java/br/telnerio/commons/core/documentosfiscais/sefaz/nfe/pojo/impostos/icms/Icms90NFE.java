/*
 * Holds one item's ICMS values for CST OUTROS as a plain bean that XStream maps to and from XML,
 * with the same element names and enum converters as Icms70NFE. The constructor fixes the CST
 * through IcmsNFE's protected setter, and every other field starts null and is only stored and
 * returned by its accessor pair. Here vBC is declared ahead of pRedBC, so XStream's default
 * declaration-order output writes vBC first. No value is derived, rounded or cross-checked, so the
 * caller keeps bases, rates and amounts consistent.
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
 * Implements the same four interfaces as Icms70NFE, so code written against those interfaces
 * handles either class through the same accessors.
 */
public class Icms90NFE extends IcmsNFE implements IcmsTributadoNFE, IcmsStNFE, IcmsDesoneradoNFE,IcmsFcpInterno {

	/**
	 * Written as modBC through XStreamEnumConverter; a null value leaves the element out, since
	 * XStream skips null fields.
	 */
	@XStreamAlias("modBC")
	@XStreamConverter(XStreamEnumConverter.class)
	private ModalidadeBaseIcmsNFE modalidadeBaseIcms;

    /**
     * Declared before pRedBC, which fixes the order of the two elements in the output.
     */
    @XStreamAlias("vBC")
    private BigDecimal valorBase;

	@XStreamAlias("pRedBC")
	private BigDecimal percentualReducaoBase;

	/**
	 * pICMS and vICMS are stored separately: setting vBC 200.00 and pICMS 7.00 does not fill
	 * valor; a caller must set it, for example to 14.00.
	 */
	@XStreamAlias("pICMS")
	private BigDecimal aliquota;

	@XStreamAlias("vICMS")
	private BigDecimal valor;
	
	@XStreamAlias("vBCFCP")
	private BigDecimal baseFCPInterno;

	@XStreamAlias("pFCP")
	private BigDecimal aliquotaFCPInterno;

	@XStreamAlias("vFCP")
	private BigDecimal valorFCPInterno;

	/**
	 * modBCST enum, converted like modBC through XStreamEnumConverter.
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
	 * vICMSDeson, motDesICMS and indDeduzDeson are independent; nothing ties the reason or the
	 * deduction flag to the amount.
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
	 * This is the only place the class sets the CST; IcmsNFE's setter is protected, so code
	 * outside this package cannot change it later.
	 */
	public Icms90NFE() {
		setSituacaoTributaria(CstICMS.OUTROS);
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
		// Stores the value as passed, null or not, keeping its scale, so 10 and 10.00 stay
		// distinct under equals.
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

	@Override
	public BigDecimal getBaseFCPInterno() {
		return baseFCPInterno;
	}

	@Override
	public void setBaseFCPInterno(BigDecimal baseFCPInterno) {
		this.baseFCPInterno = baseFCPInterno;
	}

	@Override
	public BigDecimal getAliquotaFCPInterno() {
		return aliquotaFCPInterno;
	}

	@Override
	public void setAliquotaFCPInterno(BigDecimal aliquotaFCPInterno) {
		this.aliquotaFCPInterno = aliquotaFCPInterno;
	}

	@Override
	public BigDecimal getValorFCPInterno() {
		return valorFCPInterno;
	}

	@Override
	public void setValorFCPInterno(BigDecimal valorFCPInterno) {
		this.valorFCPInterno = valorFCPInterno;
	}

	/**
	 * The vBCFCPST trio is likewise reachable through an implemented interface.
	 */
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
	 * Null until set, and while null no indDeduzDeson element is written.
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
