/*
 * Extends the Icms00NFE bean with ST and FCP-ST fields, plus its own internal FCP base, rate and
 * value, each bound to an XML element by an XStream alias. The constructor runs Icms00NFE's
 * constructor and then overwrites the situation code, so the code set last is the one an instance
 * carries. Base mode, base, rate and ICMS value come from the parent unchanged. The FCP accessors
 * are overridden to use this class's own fields.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.icms;

import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamEnumConverter;
import br.telnerio.commons.domain.pojo.ModalidadeDeterminacaoBcIcmsSt;
import br.telnerio.commons.domain.pojo.enuns.CstICMS;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;

import java.math.BigDecimal;

/**
 * Inherits getPercentualReducaoBase from Icms00NFE, so this group also reports a zero base
 * reduction and drops any value passed to its setter.
 */
public class Icms10NFE extends Icms00NFE implements IcmsTributadoNFE, IcmsStNFE, IcmsFcpInterno {
		
	/**
	 * Gives the FCP base a real field, whereas the parent returns null for it and ignores its
	 * setter.
	 */
	@XStreamAlias("vBCFCP")
	private BigDecimal baseFCPInterno;
	
	/**
	 * Declared again under the parent's pFCP alias; the overriding accessors below use this field,
	 * so the parent's private field of the same name is neither read nor written through them.
	 */
	@XStreamAlias("pFCP")
	private BigDecimal aliquotaFCPInterno;
	
	/**
	 * Shadows the parent's vFCP field in the same way as the pFCP field above.
	 */
	@XStreamAlias("vFCP")
	private BigDecimal valorFCPInterno;
	
	/**
	 * The ST base mode uses ModalidadeDeterminacaoBcIcmsSt, the same type that Icms30NFE uses for
	 * its modBCST.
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
	 * super() first sets TRIBUTADO_INTEGRALMENTE, and this call replaces it; without this line
	 * every instance would carry the parent's code.
	 */
	public Icms10NFE() {
		super();
		this.setSituacaoTributaria(CstICMS.TRIBUTADO_COM_SUBSTITUICAO_TRIBUTARIA);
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

	/**
	 * Overrides the parent's null-returning version so that vBCFCP is actually stored and
	 * returned.
	 */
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
