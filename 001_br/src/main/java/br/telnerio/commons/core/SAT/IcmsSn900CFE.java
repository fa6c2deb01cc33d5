/*
 * An IcmsSnCFE with a rate written as pICMS, whose constructor presets the tax situation to
 * CstSNICMS.OUTROS.
 */
package br.telnerio.commons.core.SAT;

import br.telnerio.commons.domain.pojo.enuns.CstSNICMS;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.math.BigDecimal;

public class IcmsSn900CFE extends IcmsSnCFE {

    @XStreamAlias("pICMS")
    private BigDecimal aliquota;

    public IcmsSn900CFE() {
        super();
        // Runs after super(), so this value holds when construction ends; a later setter call can
        // still change it.
        setSituacaoTributariaSN(CstSNICMS.OUTROS);
    }

    public BigDecimal getAliquota() {
        return aliquota;
    }

    public void setAliquota(BigDecimal aliquota) {
        this.aliquota = aliquota;
    }
}
