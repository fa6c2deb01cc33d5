/*
 * An IcmsCFE that also carries a rate, written as the pICMS element; the BigDecimal is kept as
 * given, without scaling.
 */
package br.telnerio.commons.core.SAT;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.math.BigDecimal;

public class Icms00CFE extends IcmsCFE {

    @XStreamAlias("pICMS")
    private BigDecimal aliquota;

    public BigDecimal getAliquota() {
        return aliquota;
    }

    public void setAliquota(BigDecimal aliquota) {
        this.aliquota = aliquota;
    }
}
