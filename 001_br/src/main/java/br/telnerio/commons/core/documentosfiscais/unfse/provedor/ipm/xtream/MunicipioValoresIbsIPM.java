/*
 * Maps the mun XML element to three BigDecimal percentages: pIBSMun, pRedAliqMun and pAliqEfetMun.
 * All three are converted by XStreamBigDecimalComVirgulaConverter, and each is set independently.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream;

import br.telnerio.commons.core.documentosfiscais.unfse.util.XStreamBigDecimalComVirgulaConverter;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;

import java.math.BigDecimal;

@XStreamAlias("mun")
public class MunicipioValoresIbsIPM {

    @XStreamConverter(value = XStreamBigDecimalComVirgulaConverter.class)
    @XStreamAlias("pIBSMun")
    private BigDecimal aliquotaIbs;

    @XStreamConverter(value = XStreamBigDecimalComVirgulaConverter.class)
    @XStreamAlias("pRedAliqMun")
    private BigDecimal percentualReducaoAliquota;

    /**
     * The class does not derive this value from the other two fields: whatever is set or read from
     * pAliqEfetMun is kept as is, even if it disagrees with them.
     */
    @XStreamConverter(value = XStreamBigDecimalComVirgulaConverter.class)
    @XStreamAlias("pAliqEfetMun")
    private BigDecimal aliquotaIbsEfetiva;

    public BigDecimal getAliquotaIbs() {
        return aliquotaIbs;
    }

    public void setAliquotaIbs(BigDecimal aliquotaIbs) {
        this.aliquotaIbs = aliquotaIbs;
    }

    public BigDecimal getPercentualReducaoAliquota() {
        return percentualReducaoAliquota;
    }

    public void setPercentualReducaoAliquota(BigDecimal percentualReducaoAliquota) {
        this.percentualReducaoAliquota = percentualReducaoAliquota;
    }

    public BigDecimal getAliquotaIbsEfetiva() {
        return aliquotaIbsEfetiva;
    }

    public void setAliquotaIbsEfetiva(BigDecimal aliquotaIbsEfetiva) {
        this.aliquotaIbsEfetiva = aliquotaIbsEfetiva;
    }
}
