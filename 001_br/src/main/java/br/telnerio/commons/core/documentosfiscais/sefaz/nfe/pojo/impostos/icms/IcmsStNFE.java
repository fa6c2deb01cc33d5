/*
 * Contract for the ICMS ST fields (base mode, margin, reduction, base, rate, value) and the FCP-ST
 * fields. Code can read and write them the same way on IcmsPartilha, IcmsSn201NFE and
 * IcmsSn202NFE, whose Lombok accessors implement it.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.icms;

import br.telnerio.commons.domain.pojo.ModalidadeDeterminacaoBcIcmsSt;

import java.math.BigDecimal;

public interface IcmsStNFE {
    BigDecimal getValorBaseST();
    void setValorBaseST(BigDecimal valorBaseST);
    BigDecimal getAliquotaST();
    void setAliquotaST(BigDecimal aliquotaST);
    BigDecimal getValorST();
    void setValorST(BigDecimal valorST);

    ModalidadeDeterminacaoBcIcmsSt getModalidadeBaseST();
    void setModalidadeBaseST(ModalidadeDeterminacaoBcIcmsSt modalidadeBaseST);
    BigDecimal getPercentualMargemValorAdicionado();
    void setPercentualMargemValorAdicionado(BigDecimal percentualMargemValorAdicionado);
    BigDecimal getPercentualReducaoBaseST();
    void setPercentualReducaoBaseST(BigDecimal percentualReducaoBaseST);

    /**
     * Counts ST toward the NF-e total by default; of the classes here, only IcmsPartilha overrides
     * this and ties the answer to its CST.
     */
    default boolean isIcmsStCompoeTotalNFe() {
        return true;
    }

    BigDecimal getBaseFcpSt();
    void setBaseFcpSt(BigDecimal baseFcpSt);
    BigDecimal getPercentualFcpSt();
    void setPercentualFcpSt(BigDecimal percentualFcpSt);
    BigDecimal getValorFcpSt();
    void setValorFcpSt(BigDecimal valorFcpSt);
}
