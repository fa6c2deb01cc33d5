/*
 * Holds a single decimal, the IBS amount mapped to vIBSMonoRet; the value stays null until it is
 * set or read from XML, and nothing here checks its sign or scale.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.math.BigDecimal;

public class GrupoInformacoesIBSMonofasicoRetidoAnteriormente {

    @XStreamAlias(value = "vIBSMonoRet")
    private BigDecimal valorIbsRetidoAnteriormente;

    public BigDecimal getValorIbsRetidoAnteriormente() {
        return valorIbsRetidoAnteriormente;
    }

    public void setValorIbsRetidoAnteriormente(BigDecimal valorIbsRetidoAnteriormente) {
        this.valorIbsRetidoAnteriormente = valorIbsRetidoAnteriormente;
    }
}
