/*
 * Groups a nested value block, a nested percentage block, an enum flag and a decimal into one
 * XStream-mapped node. Each field becomes a child element named after the field, and nothing here
 * checks which of them are filled.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse;

import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamEnumConverter;
import br.telnerio.commons.core.util.EnumSimNao;

import com.thoughtworks.xstream.annotations.XStreamConverter;

import java.math.BigDecimal;

public class TotalTributacao {

    private ValorTributosAproximados vTotTrib;

    private PercentualTributosAproximados pTotTrib;

    /**
     * The flag goes through XStreamEnumConverter instead of XStream's default enum handling, so
     * its XML text is whatever that converter produces and accepts.
     */
    @XStreamConverter(value = XStreamEnumConverter.class)
    private EnumSimNao indTotTrib;

    private BigDecimal pTotTribSN;

    public ValorTributosAproximados getvTotTrib() {
        return vTotTrib;
    }

    public void setvTotTrib(ValorTributosAproximados vTotTrib) {
        this.vTotTrib = vTotTrib;
    }

    public PercentualTributosAproximados getpTotTrib() {
        return pTotTrib;
    }

    public void setpTotTrib(PercentualTributosAproximados pTotTrib) {
        this.pTotTrib = pTotTrib;
    }

    public EnumSimNao getIndTotTrib() {
        return indTotTrib;
    }

    public void setIndTotTrib(EnumSimNao indTotTrib) {
        this.indTotTrib = indTotTrib;
    }

    public BigDecimal getpTotTribSN() {
        return pTotTribSN;
    }

    public void setpTotTribSN(BigDecimal pTotTribSN) {
        this.pTotTribSN = pTotTribSN;
    }
}
