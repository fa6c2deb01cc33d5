/*
 * Holds the ICMS group for the CstICMS.TRIBUTADO_INTEGRALMENTE situation as a bean whose fields
 * XStream binds to XML elements through their aliases. The constructor fixes the situation code,
 * and the accessors serve IcmsTributadoNFE and IcmsFcpInterno. Base reduction and FCP base have no
 * storage here, so they read back as zero and null. Icms10NFE extends this class and replaces both
 * the situation code and the FCP accessors.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.icms;

import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamEnumConverter;
import br.telnerio.commons.domain.pojo.enuns.CstICMS;
import br.telnerio.commons.domain.pojo.enuns.nfe.ModalidadeBaseIcmsNFE;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;

import java.math.BigDecimal;

public class Icms00NFE extends IcmsNFE implements IcmsTributadoNFE, IcmsFcpInterno {

	/**
	 * Written through XStreamEnumConverter, as is every enum field in these ICMS beans.
	 */
	@XStreamAlias("modBC")
	@XStreamConverter(XStreamEnumConverter.class)
	private ModalidadeBaseIcmsNFE modalidadeBaseIcms;
	
	@XStreamAlias("vBC")
	private BigDecimal valorBase;
	
	@XStreamAlias("pICMS")
	private BigDecimal aliquota;
	
	@XStreamAlias("vICMS")
	private BigDecimal valor;
	
	@XStreamAlias("pFCP")
	private BigDecimal aliquotaFCPInterno;
	
	@XStreamAlias("vFCP")
	private BigDecimal valorFCPInterno;
	
	/**
	 * Sets the situation code after super(), so it replaces whatever the parent constructor
	 * assigned; subclasses overwrite it again in the same way.
	 */
	public Icms00NFE() {
		super();
		this.setSituacaoTributaria(CstICMS.TRIBUTADO_INTEGRALMENTE);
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
	public BigDecimal getAliquota() {
		return aliquota;
	}

	@Override
	public void setAliquota(BigDecimal aliquota) {
		this.aliquota = aliquota;
	}

	@Override
	public BigDecimal getValor() {
		return valor;
	}

	@Override
	public void setValor(BigDecimal valor) {
		this.valor = valor;
	}

	/**
	 * No field backs the base reduction, so this always reports zero, and the setter below
	 * discards its argument; Icms20NFE keeps a real value.
	 */
	@Override
	public BigDecimal getPercentualReducaoBase() {
		return BigDecimal.ZERO;
	}

	@Override
	public void setPercentualReducaoBase(BigDecimal percentualReducaoBase) {
	}

	@Override
	public BigDecimal getAliquotaFCPInterno() { 
		return this.aliquotaFCPInterno;
	}

	@Override
	public void setAliquotaFCPInterno(BigDecimal aliquotaFCPInterno) {
		this.aliquotaFCPInterno = aliquotaFCPInterno;
		
	}

	@Override
	public BigDecimal getValorFCPInterno() {
		return this.valorFCPInterno;
	}

	@Override
	public void setValorFCPInterno(BigDecimal valorFCPInterno) {
		this.valorFCPInterno = valorFCPInterno;		
	}

	/**
	 * Returns null because no vBCFCP field exists here, and the setter below ignores its argument;
	 * Icms10NFE overrides both with a stored field.
	 */
	@Override
	public BigDecimal getBaseFCPInterno() {
		return null;
	}

	@Override
	public void setBaseFCPInterno(BigDecimal baseFCPInterno) {
	}
}
