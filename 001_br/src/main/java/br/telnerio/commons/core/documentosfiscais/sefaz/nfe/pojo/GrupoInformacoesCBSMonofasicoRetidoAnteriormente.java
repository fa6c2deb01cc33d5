/*
 * Carries a single amount, bound to vCBSMonoRet, for the previously withheld single-phase CBS.
 * BigDecimal keeps the XML value's exact decimal scale when parsing and writing.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.math.BigDecimal;

public class GrupoInformacoesCBSMonofasicoRetidoAnteriormente {

    @XStreamAlias("vCBSMonoRet")
    private BigDecimal valorCbsRetidoAnteriormente;

    public BigDecimal getValorCbsRetidoAnteriormente() {
        return valorCbsRetidoAnteriormente;
    }

    public void setValorCbsRetidoAnteriormente(BigDecimal valorCbsRetidoAnteriormente) {
        this.valorCbsRetidoAnteriormente = valorCbsRetidoAnteriormente;
    }
}
