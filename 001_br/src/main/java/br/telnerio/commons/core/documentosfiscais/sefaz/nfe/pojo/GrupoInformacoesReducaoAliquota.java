/*
 * Holds a rate reduction as two decimals, the reduction percentage in pRedAliq and the effective
 * rate in pAliqEfet. They are stored independently and the class never derives the effective rate
 * from the reduction, so a caller that changes one must also set the other.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.math.BigDecimal;

public class GrupoInformacoesReducaoAliquota {

    @XStreamAlias(value = "pRedAliq")
    private BigDecimal percentualReducaoAliquota;

    @XStreamAlias(value = "pAliqEfet")
    private BigDecimal aliquotaEfetiva;

    public BigDecimal getPercentualReducaoAliquota() {
        return percentualReducaoAliquota;
    }

    public void setPercentualReducaoAliquota(BigDecimal percentualReducaoAliquota) {
        this.percentualReducaoAliquota = percentualReducaoAliquota;
    }

    public BigDecimal getAliquotaEfetiva() {
        return aliquotaEfetiva;
    }

    public void setAliquotaEfetiva(BigDecimal aliquotaEfetiva) {
        this.aliquotaEfetiva = aliquotaEfetiva;
    }
}
