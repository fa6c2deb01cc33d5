/*
 * Carries one ICMS group of an NF-e item as a mutable bean, and XStream maps each field to the XML
 * element named in its XStreamAlias. The constructor presets the inherited CSOSN code. The
 * retained ST values, the FCP ST values and the effective ICMS values are each held as a plain
 * BigDecimal field. The IcmsFcpSt and IcmsSTAnteriorNFE interfaces let callers read this group
 * without knowing its class. No accessor computes or checks anything, so every value, null
 * included, passes through exactly as it was set.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.icmssn;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.icms.IcmsFcpSt;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.icms.IcmsSTAnteriorNFE;
import br.telnerio.commons.domain.pojo.enuns.CstSNICMS;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.math.BigDecimal;

/**
 * Two interface getters are aliases of this class's own getters. The retained base and the
 * retained value therefore live in one field each, whichever name a caller reads them by.
 */
public class IcmsSn500NFE extends IcmsSnNFE implements IcmsFcpSt, IcmsSTAnteriorNFE {

	/**
	 * XStream walks the declared fields in order, so moving a field here also moves its element in
	 * the XML it writes.
	 */
	@XStreamAlias("vBCSTRet")
	private BigDecimal valorBaseSTRetidoAnteriormente;
	
	@XStreamAlias("pST")
	private BigDecimal aliquotaST;
	
	@XStreamAlias("vICMSSubstituto")
	private BigDecimal valorIcmsSubstituto;
	
	@XStreamAlias("vICMSSTRet")
	private BigDecimal valorSTRetidoAnteriormente;
	
	@XStreamAlias("vBCFCPSTRet")
	private BigDecimal baseFcpStAnterior;

	@XStreamAlias("pFCPSTRet")
	private BigDecimal aliquotaFcpStAnterior;

	@XStreamAlias("vFCPSTRet")
	private BigDecimal valorFcpStAnterior;

	@XStreamAlias("pRedBCEfet")
	private BigDecimal percentualRedBaseIcmsEfetivo;
	
	@XStreamAlias("vBCEfet")
	private BigDecimal baseIcmsEfetivo;
	
	@XStreamAlias("pICMSEfet")
	private BigDecimal aliquotaIcmsEfetivo;
	
	@XStreamAlias("vICMSEfet")
	private BigDecimal valorIcmsEfetivo;
	
	/**
	 * Presets the code through the inherited setter, so an instance created with new already
	 * carries it. A later setSituacaoTributariaSN call can still replace it, because nothing here
	 * blocks that.
	 */
	public IcmsSn500NFE() {
		setSituacaoTributariaSN(CstSNICMS.ICMS_COBRADO_ANTERIORMENTE_SUBSTITUICAO_TRIBUTARIA);
	}
	
	public BigDecimal getValorBaseSTRetidoAnteriormente() {
		return valorBaseSTRetidoAnteriormente;
	}

	public void setValorBaseSTRetidoAnteriormente(BigDecimal valorBaseSTRetidoAnteriormente) {
		this.valorBaseSTRetidoAnteriormente = valorBaseSTRetidoAnteriormente;
	}

	public BigDecimal getValorSTRetidoAnteriormente() {
		return valorSTRetidoAnteriormente;
	}

	public void setValorSTRetidoAnteriormente(BigDecimal valorSTRetidoAnteriormente) {
		this.valorSTRetidoAnteriormente = valorSTRetidoAnteriormente;
	}

	@Override
	public BigDecimal getBaseFcpStAnterior() {
		return baseFcpStAnterior;
	}

	@Override
	public void setBaseFcpStAnterior(BigDecimal baseFcpStAnterior) {
		this.baseFcpStAnterior = baseFcpStAnterior;
	}

	@Override
	public BigDecimal getAliquotaFcpStAnterior() {
		return aliquotaFcpStAnterior;
	}

	@Override
	public void setAliquotaFcpStAnterior(BigDecimal aliquotaFcpStAnterior) {
		this.aliquotaFcpStAnterior = aliquotaFcpStAnterior;
	}

	@Override
	public BigDecimal getValorFcpStAnterior() {
		return valorFcpStAnterior;
	}

	@Override
	public void setValorFcpStAnterior(BigDecimal valorFcpStAnterior) {
		this.valorFcpStAnterior = valorFcpStAnterior;
	}

	@Override
	public BigDecimal getAliquotaST() {
		return aliquotaST;
	}

	public void setAliquotaST(BigDecimal aliquotaST) {
		this.aliquotaST = aliquotaST;
	}

	@Override
	public BigDecimal getPercentualRedBaseIcmsEfetivo() {
		return percentualRedBaseIcmsEfetivo;
	}

	public void setPercentualRedBaseIcmsEfetivo(BigDecimal percentualRedBaseIcmsEfetivo) {
		this.percentualRedBaseIcmsEfetivo = percentualRedBaseIcmsEfetivo;
	}

	@Override
	public BigDecimal getBaseIcmsEfetivo() {
		return baseIcmsEfetivo;
	}

	public void setBaseIcmsEfetivo(BigDecimal baseIcmsEfetivo) {
		this.baseIcmsEfetivo = baseIcmsEfetivo;
	}

	@Override
	public BigDecimal getAliquotaIcmsEfetivo() {
		return aliquotaIcmsEfetivo;
	}

	public void setAliquotaIcmsEfetivo(BigDecimal aliquotaIcmsEfetivo) {
		this.aliquotaIcmsEfetivo = aliquotaIcmsEfetivo;
	}

	@Override
	public BigDecimal getValorIcmsEfetivo() {
		return valorIcmsEfetivo;
	}

	public void setValorIcmsEfetivo(BigDecimal valorIcmsEfetivo) {
		this.valorIcmsEfetivo = valorIcmsEfetivo;
	}

	/**
	 * Delegates to getValorBaseSTRetidoAnteriormente instead of reading the field directly. Both
	 * names return the same value, and any change made to the named getter also reaches interface
	 * callers.
	 */
	@Override
	public BigDecimal getValorBaseStRetido() {
		return this.getValorBaseSTRetidoAnteriormente();
	}

	/**
	 * Uses the same delegation as above, so the interface name and getValorSTRetidoAnteriormente
	 * stay bound to the single valorSTRetidoAnteriormente field.
	 */
	@Override
	public BigDecimal getValorStRetido() {
		return this.getValorSTRetidoAnteriormente();
	}

	@Override
	public void setValorBaseStRetido(BigDecimal valorBaseStRetido) {
		this.setValorBaseSTRetidoAnteriormente(valorBaseStRetido);
	}

	@Override
	public void setValorStRetido(BigDecimal valorStRetido) {
		this.setValorSTRetidoAnteriormente(valorStRetido);
	}

	@Override
	public BigDecimal getValorIcmsSubstituto() {
		return valorIcmsSubstituto;
	}

	public void setValorIcmsSubstituto(BigDecimal valorIcmsSubstituto) {
		this.valorIcmsSubstituto = valorIcmsSubstituto;
	}
	
}
