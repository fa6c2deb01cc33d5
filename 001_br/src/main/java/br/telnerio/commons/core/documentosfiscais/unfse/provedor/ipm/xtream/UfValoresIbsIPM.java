/*
 * Maps the uf element of the IPM values group: three BigDecimal fields bound to pIBSUF, pRedAliqUF
 * and pAliqEfetUF. Each value is read and written through XStreamBigDecimalComVirgulaConverter
 * rather than XStream's default BigDecimal conversion. The class only holds data: nothing here
 * derives the effective rate from the rate and the reduction, so callers must set all three.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream;

import br.telnerio.commons.core.documentosfiscais.unfse.util.XStreamBigDecimalComVirgulaConverter;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;

import java.math.BigDecimal;

@XStreamAlias(value = "uf")
public class UfValoresIbsIPM
{

    /**
     * A null field is passed to XStream and the converter as it is; the getters apply no default.
     */
    @XStreamAlias(value = "pIBSUF")
    @XStreamConverter(value = XStreamBigDecimalComVirgulaConverter.class)
    private BigDecimal aliquotaIBS;
    
    @XStreamAlias(value = "pRedAliqUF")
    @XStreamConverter(value = XStreamBigDecimalComVirgulaConverter.class)
    private BigDecimal percentualReducaoAliquota;
    
    @XStreamAlias(value = "pAliqEfetUF")
    @XStreamConverter(value = XStreamBigDecimalComVirgulaConverter.class)
    private BigDecimal percentualAliquotaEfetiva;

    public BigDecimal getAliquotaIBS()
    {
        return aliquotaIBS;
    }

    public void setAliquotaIBS(final BigDecimal aliquotaIBS)
    {
        this.aliquotaIBS = aliquotaIBS;
    }

    public BigDecimal getPercentualReducaoAliquota()
    {
        return percentualReducaoAliquota;
    }

    public void setPercentualReducaoAliquota(final BigDecimal percentualReducaoAliquota)
    {
        this.percentualReducaoAliquota = percentualReducaoAliquota;
    }

    public BigDecimal getPercentualAliquotaEfetiva()
    {
        return percentualAliquotaEfetiva;
    }

    public void setPercentualAliquotaEfetiva(final BigDecimal percentualAliquotaEfetiva)
    {
        this.percentualAliquotaEfetiva = percentualAliquotaEfetiva;
    }
}
