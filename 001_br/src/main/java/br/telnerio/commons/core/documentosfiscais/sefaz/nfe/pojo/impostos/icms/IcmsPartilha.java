/*
 * Models an NF-e ICMS group that carries the sender's own ICMS (base mode, base, reduction, rate,
 * value) together with an ST block with FCP-ST, the own-operation base percentage and the ST
 * state. XStreamAlias binds each field to its XML element. Lombok's generated accessors are what
 * implement IcmsStNFE, so renaming a field breaks that interface. The CST held by the parent
 * IcmsNFE decides whether the ST value feeds the invoice total.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.icms;

import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamEnumConverter;
import br.telnerio.commons.domain.pojo.ModalidadeDeterminacaoBcIcmsSt;
import br.telnerio.commons.domain.pojo.enuns.CstICMS;
import br.telnerio.commons.domain.pojo.enuns.nfe.ModalidadeBaseIcmsNFE;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;

import lombok.Getter;
import lombok.Setter;

import java.math.BigDecimal;

@Getter
@Setter
public class IcmsPartilha extends IcmsNFE implements IcmsTributadoNFE, IcmsStNFE {

    /**
     * Both enum fields use the project's XStreamEnumConverter rather than XStream's default enum
     * handling, so their XML text is whatever that converter produces.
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

    @XStreamAlias("vICMS")
    private BigDecimal valor;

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

    @XStreamAlias("pBCOp")
    private BigDecimal percentualBaseCalculoOperacaoPropria;

    /**
     * Held as a plain String, so no state-code check happens in this class.
     */
    @XStreamAlias("UFST")
    private String ufIcmsStDevido;

    @Override
    public void setSituacaoTributaria(final CstICMS cstICMS) {
        super.setSituacaoTributaria(cstICMS);
    }

    // The ST value only counts toward the NF-e total when the CST is "taxed with tax substitution"
    @Override
    public boolean isIcmsStCompoeTotalNFe() {
        // With the constant on the left of equals, a CST that was never set returns false instead
        // of throwing.
        return CstICMS.TRIBUTADO_COM_SUBSTITUICAO_TRIBUTARIA.equals(getSituacaoTributaria());
    }
}
