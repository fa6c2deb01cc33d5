/*
 * Holds the ICMS values of an NF-e item built around retained ST: base and value (vBCSTRet,
 * vICMSSTRet), rate, substitute ICMS, destination base and value, and the FCP-ST group.
 * XStreamAlias binds each field to its tag, and Lombok supplies the accessors.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.icms;

import br.telnerio.commons.domain.pojo.enuns.CstICMS;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import lombok.Getter;
import lombok.Setter;

import java.math.BigDecimal;

@Getter
@Setter
public class IcmsStRepasseNFE extends IcmsNFE implements IcmsFcpSt {

    @XStreamAlias("vBCSTRet")
    private BigDecimal valorBaseStRetido;

    /**
     * Mapped to pST, not pICMSST. The class does not implement IcmsStNFE, so these fields sit
     * outside that interface and it has no isIcmsStCompoeTotalNFe.
     */
    @XStreamAlias("pST")
    private BigDecimal aliquotaST;

    @XStreamAlias("vICMSSubstituto")
    private BigDecimal valorIcmsSubstituto;

    @XStreamAlias("vICMSSTRet")
    private BigDecimal valorIcmsStRetido;

    @XStreamAlias("vBCSTDest")
    private BigDecimal valorBaseStDestino;

    @XStreamAlias("vICMSSTDest")
    private BigDecimal valorIcmsStDestino;

    @XStreamAlias("vBCFCPSTRet")
    private BigDecimal baseFcpStAnterior;

    @XStreamAlias("pFCPSTRet")
    private BigDecimal aliquotaFcpStAnterior;

    @XStreamAlias("vFCPSTRet")
    private BigDecimal valorFcpStAnterior;

    @Override
	public void setSituacaoTributaria(final CstICMS cstICMS) {
		super.setSituacaoTributaria(cstICMS);
	}
}
