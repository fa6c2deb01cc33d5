/*
 * Carries one ICMS group of an NF-e item as a mutable bean, and XStream maps each field to the XML
 * element named in its XStreamAlias. The constructor presets the code OUTROS on the inherited
 * field. The class holds the ICMS base, rate and value, the ST values, the FCP ST values and a
 * credit percentage and value, each as an independent field. IcmsTributadoNFE and IcmsStNFE let
 * generic callers read and write the ICMS and ST parts. Nothing is derived or validated, so
 * keeping each value consistent with its base and rate is left to whoever fills the object.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.icmssn;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.icms.IcmsStNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.icms.IcmsTributadoNFE;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamEnumConverter;
import br.telnerio.commons.domain.pojo.ModalidadeDeterminacaoBcIcmsSt;
import br.telnerio.commons.domain.pojo.enuns.CstSNICMS;
import br.telnerio.commons.domain.pojo.enuns.nfe.ModalidadeBaseIcmsNFE;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;

import java.math.BigDecimal;

public class IcmsSn900NFE extends IcmsSnNFE implements IcmsStNFE, IcmsTributadoNFE {

	/**
	 * Both enum fields in this class go through XStreamEnumConverter rather than XStream's default
	 * enum conversion, so their XML text is whatever that converter produces. The BigDecimal
	 * fields use XStream's built-in conversion.
	 */
	@XStreamAlias("modBC")
	@XStreamConverter(XStreamEnumConverter.class)
	private ModalidadeBaseIcmsNFE modalidadeBaseIcms;

	@XStreamAlias("vBC")
	private BigDecimal valorBase;
	
	@XStreamAlias("pRedBC")
	private BigDecimal percentualReducaoBase;

	@XStreamAlias("pICMS")
	private BigDecimal aliquota;

	/**
	 * One field backs two accessor pairs: getValor/setValor from the interface, and
	 * getValorICMS/setValorICMS. A write through either pair is seen by both, because they share
	 * this field rather than copying between two fields.
	 */
	@XStreamAlias("vICMS")
	private BigDecimal valorICMS;

	/** utilizado para a ST */
	@XStreamAlias("modBCST")
	@XStreamConverter(XStreamEnumConverter.class)
	private ModalidadeDeterminacaoBcIcmsSt modalidadeBaseST;

	@XStreamAlias("pMVAST")
	private BigDecimal percentualMargemValorAdicionado;

	@XStreamAlias("pRedBCST")
	private BigDecimal percentualReducaoBaseST;

	/**
	 * The ST base, rate and value are stored separately, and no code here derives one from the
	 * others. A caller that changes the base or the rate must also update the value itself.
	 */
	@XStreamAlias("vBCST")
	private BigDecimal valorBaseST;

	@XStreamAlias("pICMSST")
	private BigDecimal aliquotaST;

	@XStreamAlias("vICMSST")
	private BigDecimal valorST;
	/** fim da ST */
	
	/** utilizado para FcpSt */
	@XStreamAlias("vBCFCPST")
	private BigDecimal baseFcpSt;

	@XStreamAlias("pFCPST")
	private BigDecimal percentualFcpSt;

	@XStreamAlias("vFCPST")
	private BigDecimal valorFcpSt;
	/** fim do FcpSt */
	
	@XStreamAlias("pCredSN")
	private BigDecimal percentualCredito;
	
	/**
	 * This credit value and the pCredSN percentage above are plain stored fields. The class never
	 * multiplies one by a base to get the other.
	 */
	@XStreamAlias("vCredICMSSN")
	private BigDecimal valorCreditoICMSSN; 
	
	/**
	 * Presets the code through the inherited setter, so a new instance already names its
	 * situation. A caller can still overwrite it afterwards.
	 */
	public IcmsSn900NFE() {
		setSituacaoTributariaSN(CstSNICMS.OUTROS);
	}
	
	public BigDecimal getPercentualCredito() {
		return percentualCredito;
	}

	public void setPercentualCredito(BigDecimal percentualCredito) {
		this.percentualCredito = percentualCredito;
	}

	public BigDecimal getValorCreditoICMSSN() {
		return valorCreditoICMSSN;
	}

	public void setValorCreditoICMSSN(BigDecimal valorCreditoICMSSN) {
		this.valorCreditoICMSSN = valorCreditoICMSSN;
	}

	@Override
	public ModalidadeDeterminacaoBcIcmsSt getModalidadeBaseST() {
		return modalidadeBaseST;
	}

	@Override
	public void setModalidadeBaseST(ModalidadeDeterminacaoBcIcmsSt modalidadeBaseST) {
		this.modalidadeBaseST = modalidadeBaseST;
	}

	@Override
	public BigDecimal getPercentualMargemValorAdicionado() {
		return percentualMargemValorAdicionado;
	}

	@Override
	public void setPercentualMargemValorAdicionado(BigDecimal percentualMargemValorAdicionado) {
		this.percentualMargemValorAdicionado = percentualMargemValorAdicionado;
	}

	@Override
	public BigDecimal getPercentualReducaoBaseST() {
		return percentualReducaoBaseST;
	}

	@Override
	public void setPercentualReducaoBaseST(BigDecimal percentualReducaoBaseST) {
		this.percentualReducaoBaseST = percentualReducaoBaseST;
	}

	@Override
	public BigDecimal getValorBaseST() {
		return valorBaseST;
	}

	@Override
	public void setValorBaseST(BigDecimal valorBaseST) {
		this.valorBaseST = valorBaseST;
	}

	@Override
	public BigDecimal getAliquotaST() {
		return aliquotaST;
	}

	@Override
	public void setAliquotaST(BigDecimal aliquotaST) {
		this.aliquotaST = aliquotaST;
	}

	@Override
	public BigDecimal getValorST() {
		return valorST;
	}

	@Override
	public void setValorST(BigDecimal valorST) {
		this.valorST = valorST;
	}

	@Override
	public ModalidadeBaseIcmsNFE getModalidadeBaseIcms() {
		return modalidadeBaseIcms;
	}

	@Override
	public void setModalidadeBaseIcms(ModalidadeBaseIcmsNFE modalidadeBaseIcms) {
		this.modalidadeBaseIcms = modalidadeBaseIcms;
	}

	@Override
	public BigDecimal getValorBase() {
		return valorBase;
	}

	@Override
	public void setValorBase(BigDecimal valorBase) {
		this.valorBase = valorBase;
	}

	@Override
	public BigDecimal getPercentualReducaoBase() {
		return percentualReducaoBase;
	}

	@Override
	public void setPercentualReducaoBase(BigDecimal percentualReducaoBase) {
		this.percentualReducaoBase = percentualReducaoBase;
	}

	@Override
	public BigDecimal getAliquota() {
		return aliquota;
	}

	@Override
	public void setAliquota(BigDecimal aliquota) {
		this.aliquota = aliquota;
	}

	/**
	 * This is the interface form of the ICMS value accessor. It reads the same valorICMS field as
	 * getValorICMS, so the two getters can never disagree.
	 */
	@Override
	public BigDecimal getValor() {
		return valorICMS;
	}

	@Override
	public void setValor(BigDecimal valorICMS) {
		this.valorICMS = valorICMS;
	}

	/**
	 * These accessors work on the same field as getValor/setValor. Because they share storage,
	 * setting through one pair and reading through the other returns the same object.
	 */
	public BigDecimal getValorICMS() {
		return valorICMS;
	}

	public void setValorICMS(BigDecimal valorICMS) {
		this.valorICMS = valorICMS;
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
	
}
