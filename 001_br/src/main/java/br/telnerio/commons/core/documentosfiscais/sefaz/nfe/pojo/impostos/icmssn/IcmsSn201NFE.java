/*
 * Simple-national ICMS item that joins the credit pair also found in IcmsSn101NFE with the full ST
 * and FCP-ST block of IcmsStNFE. Lombok's generated accessors implement both interfaces, so the
 * field names must stay as they are. It does not override isIcmsStCompoeTotalNFe, so the interface
 * default counts its ST toward the total.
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
public class IcmsSn201NFE extends IcmsSnNFE implements IcmsSnTributado, IcmsStNFE {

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
     * These credit fields map to the same pCredSN and vCredICMSSN tags that IcmsSn101NFE uses.
     */
    @XStreamAlias("pCredSN")
    private BigDecimal percentualCredito;

    @XStreamAlias("vCredICMSSN")
    private BigDecimal valorCreditoICMSSN;


    /**
     * Fixes the CST on every new instance, unlike IcmsSn202NFE, which lets the caller choose it.
     */
    public IcmsSn201NFE() {
        setSituacaoTributariaSN(CstSNICMS.TRIBUTADO_SIMPLES_COM_PERMISSAO_CREDITO_COM_SUBSTITUICAO_TRIBUTARIA);
    }
}
