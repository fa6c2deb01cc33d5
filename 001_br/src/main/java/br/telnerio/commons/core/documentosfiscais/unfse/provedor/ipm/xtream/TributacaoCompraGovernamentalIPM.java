/*
 * Binds the gTribCompraGov block as three pairs of rate and amount: IBS at UF level, IBS at
 * municipal level and CBS. Every field is a BigDecimal read through
 * XStreamBigDecimalComVirgulaConverter. Any element left out of the XML leaves its field null, so
 * a pair may arrive half filled.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream;

import br.telnerio.commons.core.documentosfiscais.unfse.util.XStreamBigDecimalComVirgulaConverter;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;

import java.math.BigDecimal;

@XStreamAlias("gTribCompraGov")
public class TributacaoCompraGovernamentalIPM {
    /**
     * Despite the generic name, aliquotaIbs holds only the UF rate pIBSUF. Its municipal
     * counterpart is aliquotaIbsMunicipio.
     */
    @XStreamConverter(XStreamBigDecimalComVirgulaConverter.class)
    @XStreamAlias("pIBSUF")
    private BigDecimal aliquotaIbs;
    @XStreamConverter(XStreamBigDecimalComVirgulaConverter.class)
    @XStreamAlias("vIBSUF")
    private BigDecimal valorIbsUf;


    /**
     * Municipal pair pIBSMun and vIBSMun. The class never computes an amount from its rate and
     * only carries what the XML states.
     */
    @XStreamConverter(XStreamBigDecimalComVirgulaConverter.class)
    @XStreamAlias("pIBSMun")
    private BigDecimal aliquotaIbsMunicipio;


    @XStreamConverter(XStreamBigDecimalComVirgulaConverter.class)
    @XStreamAlias("vIBSMun")
    private BigDecimal valorIbsMunicipio;

    /**
     * CBS pair pCBS and vCBS, kept apart from the IBS fields above.
     */
    @XStreamConverter(XStreamBigDecimalComVirgulaConverter.class)
    @XStreamAlias("pCBS")
    private BigDecimal aliquotaCbs;


    @XStreamConverter(XStreamBigDecimalComVirgulaConverter.class)
    @XStreamAlias("vCBS")
    private BigDecimal valorCbs;

    public BigDecimal getAliquotaIbs() {
        return aliquotaIbs;
    }

    public void setAliquotaIbs(BigDecimal aliquotaIbs) {
        this.aliquotaIbs = aliquotaIbs;
    }

    public BigDecimal getValorIbsUf() {
        return valorIbsUf;
    }

    public void setValorIbsUf(BigDecimal valorIbsUf) {
        this.valorIbsUf = valorIbsUf;
    }

    public BigDecimal getAliquotaIbsMunicipio() {
        return aliquotaIbsMunicipio;
    }

    public void setAliquotaIbsMunicipio(BigDecimal aliquotaIbsMunicipio) {
        this.aliquotaIbsMunicipio = aliquotaIbsMunicipio;
    }

    public BigDecimal getValorIbsMunicipio() {
        return valorIbsMunicipio;
    }

    public void setValorIbsMunicipio(BigDecimal valorIbsMunicipio) {
        this.valorIbsMunicipio = valorIbsMunicipio;
    }

    public BigDecimal getAliquotaCbs() {
        return aliquotaCbs;
    }

    public void setAliquotaCbs(BigDecimal aliquotaCbs) {
        this.aliquotaCbs = aliquotaCbs;
    }

    public BigDecimal getValorCbs() {
        return valorCbs;
    }

    public void setValorCbs(BigDecimal valorCbs) {
        this.valorCbs = valorCbs;
    }
}
