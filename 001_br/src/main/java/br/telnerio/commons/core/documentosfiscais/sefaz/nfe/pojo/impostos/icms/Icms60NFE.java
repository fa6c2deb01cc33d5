/*
 * Holds ICMS substitution amounts withheld earlier for an NF-e item, plus FCP-ST and
 * effective-ICMS fields, as XStream-aliased BigDecimals with Lombok accessors. The constructor
 * fixes the situation code to SUBSTITUICAO_TRIBUTARIA, and no field is derived from another, so
 * callers supply every amount.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.icms;

import br.telnerio.commons.domain.pojo.enuns.CstICMS;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import lombok.Getter;
import lombok.Setter;

import java.math.BigDecimal;

@Getter
@Setter
public class Icms60NFE extends IcmsNFE implements IcmsFcpSt, IcmsSTAnteriorNFE {

    @XStreamAlias("vBCSTRet")
    private BigDecimal valorBaseStRetido;

    @XStreamAlias("pST")
    private BigDecimal aliquotaST;

    @XStreamAlias("vICMSSubstituto")
    private BigDecimal valorIcmsSubstituto;

    @XStreamAlias("vICMSSTRet")
    private BigDecimal valorStRetido;

    @XStreamAlias("vBCFCPSTRet")
    private BigDecimal baseFcpStAnterior;

    @XStreamAlias("pFCPSTRet")
    private BigDecimal aliquotaFcpStAnterior;

    @XStreamAlias("vFCPSTRet")
    private BigDecimal valorFcpStAnterior;

    /**
     * The four effective-ICMS fields (pRedBCEfet, vBCEfet, pICMSEfet, vICMSEfet) are independent
     * values, so setting one does not update the others.
     */
    @XStreamAlias("pRedBCEfet")
    private BigDecimal percentualRedBaseIcmsEfetivo;

    @XStreamAlias("vBCEfet")
    private BigDecimal baseIcmsEfetivo;

    @XStreamAlias("pICMSEfet")
    private BigDecimal aliquotaIcmsEfetivo;

    @XStreamAlias("vICMSEfet")
    private BigDecimal valorIcmsEfetivo;

    public Icms60NFE() {
        this.setSituacaoTributaria(CstICMS.SUBSTITUICAO_TRIBUTARIA);
    }
}
