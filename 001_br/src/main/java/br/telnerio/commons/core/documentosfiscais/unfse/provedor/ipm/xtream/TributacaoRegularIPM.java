/*
 * Binds the gTribRegular block into six BigDecimal fields. For each of IBS at UF level, IBS at
 * municipal level and CBS, there is an effective-rate element pAliqEfeReg* and an amount element
 * vTribReg*. Each field goes through XStreamBigDecimalComVirgulaConverter. The class only stores
 * what was read and enforces no link between a rate and its amount.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream;

import br.telnerio.commons.core.documentosfiscais.unfse.util.XStreamBigDecimalComVirgulaConverter;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;

import java.math.BigDecimal;

@XStreamAlias("gTribRegular")
public class TributacaoRegularIPM {
    /**
     * The Estadual fields bind to the UF elements pAliqEfeRegIBSUF and vTribRegIBSUF. An alias
     * that no longer matches the incoming element name stops that value from binding.
     */
    @XStreamConverter(XStreamBigDecimalComVirgulaConverter.class)
    @XStreamAlias("pAliqEfeRegIBSUF")
    private BigDecimal percentualAliquotaEfetivaRegularIbsEstadual;
    @XStreamConverter(XStreamBigDecimalComVirgulaConverter.class)
    @XStreamAlias("vTribRegIBSUF")
    private BigDecimal valorTributacaoRegularIbsEstadual;
    /**
     * Municipal pair: pAliqEfeRegIBSMun and vTribRegIBSMun feed the IbsMunicipal fields.
     */
    @XStreamConverter(XStreamBigDecimalComVirgulaConverter.class)
    @XStreamAlias("pAliqEfeRegIBSMun")
    private BigDecimal percentualAliquotaEfetivaRegularIbsMunicipal;
    @XStreamConverter(XStreamBigDecimalComVirgulaConverter.class)
    @XStreamAlias("vTribRegIBSMun")
    private BigDecimal valorTributacaoRegularIbsMunicipal;
    /**
     * CBS pair: pAliqEfeRegCBS and vTribRegCBS. As with the other pairs, missing elements stay
     * null rather than zero, so callers must check for null before arithmetic.
     */
    @XStreamConverter(XStreamBigDecimalComVirgulaConverter.class)
    @XStreamAlias("pAliqEfeRegCBS")
    private BigDecimal percentualAliquotaEfetivaRegularCbs;
    @XStreamConverter(XStreamBigDecimalComVirgulaConverter.class)
    @XStreamAlias("vTribRegCBS")
    private BigDecimal valorTributacaoRegularCbs;

    /**
     * Getters and setters pass the BigDecimal reference straight through, with no scaling or
     * rounding.
     */
    public BigDecimal getPercentualAliquotaEfetivaRegularIbsEstadual() {
        return percentualAliquotaEfetivaRegularIbsEstadual;
    }

    public void setPercentualAliquotaEfetivaRegularIbsEstadual(BigDecimal percentualAliquotaEfetivaRegularIbsEstadual) {
        this.percentualAliquotaEfetivaRegularIbsEstadual = percentualAliquotaEfetivaRegularIbsEstadual;
    }

    public BigDecimal getValorTributacaoRegularIbsEstadual() {
        return valorTributacaoRegularIbsEstadual;
    }

    public void setValorTributacaoRegularIbsEstadual(BigDecimal valorTributacaoRegularIbsEstadual) {
        this.valorTributacaoRegularIbsEstadual = valorTributacaoRegularIbsEstadual;
    }

    public BigDecimal getPercentualAliquotaEfetivaRegularIbsMunicipal() {
        return percentualAliquotaEfetivaRegularIbsMunicipal;
    }

    public void setPercentualAliquotaEfetivaRegularIbsMunicipal(BigDecimal percentualAliquotaEfetivaRegularIbsMunicipal) {
        this.percentualAliquotaEfetivaRegularIbsMunicipal = percentualAliquotaEfetivaRegularIbsMunicipal;
    }

    public BigDecimal getValorTributacaoRegularIbsMunicipal() {
        return valorTributacaoRegularIbsMunicipal;
    }

    public void setValorTributacaoRegularIbsMunicipal(BigDecimal valorTributacaoRegularIbsMunicipal) {
        this.valorTributacaoRegularIbsMunicipal = valorTributacaoRegularIbsMunicipal;
    }

    public BigDecimal getPercentualAliquotaEfetivaRegularCbs() {
        return percentualAliquotaEfetivaRegularCbs;
    }

    public void setPercentualAliquotaEfetivaRegularCbs(BigDecimal percentualAliquotaEfetivaRegularCbs) {
        this.percentualAliquotaEfetivaRegularCbs = percentualAliquotaEfetivaRegularCbs;
    }

    public BigDecimal getValorTributacaoRegularCbs() {
        return valorTributacaoRegularCbs;
    }

    public void setValorTributacaoRegularCbs(BigDecimal valorTributacaoRegularCbs) {
        this.valorTributacaoRegularCbs = valorTributacaoRegularCbs;
    }
}
