/*
 * Simple-national ICMS item carrying the ST and FCP-ST block of IcmsStNFE. Unlike IcmsSn201NFE, it
 * has no credit fields and does not implement IcmsSnTributado. Its Lombok accessors satisfy the
 * interface, and the default isIcmsStCompoeTotalNFe applies, so its ST always counts toward the
 * total.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.icmssn;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.icms.IcmsStNFE;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamEnumConverter;
import br.telnerio.commons.domain.pojo.ModalidadeDeterminacaoBcIcmsSt;
import br.telnerio.commons.domain.pojo.enuns.CstSNICMS;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;

import lombok.Getter;
import lombok.Setter;

import java.math.BigDecimal;

@Getter
@Setter
public class IcmsSn202NFE extends IcmsSnNFE implements IcmsStNFE {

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
     * Sets no CST, so the caller assigns one through the inherited setSituacaoTributariaSN when
     * needed.
     */
    public IcmsSn202NFE() {
    }

    /**
     * Stores the given CST, so this one class serves whatever code the caller passes.
     */
    public IcmsSn202NFE(final CstSNICMS cstSNICMS) {
        setSituacaoTributariaSN(cstSNICMS);
    }
}
