/*
 * Holds the four BigDecimal amounts of the ISSST element. Each amount starts at BigDecimal.ZERO
 * and is written through XStreamBigDecimalComPontoConverter, so the number's text format lives in
 * that converter.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.infisc.xstream;

import br.telnerio.commons.core.documentosfiscais.unfse.util.XStreamBigDecimalComPontoConverter;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;

import java.math.BigDecimal;

@XStreamAlias("ISSST")
public class IssSTInfisc {

    /**
     * A new instance therefore writes all four amounts as zero. Passing null to a setter replaces
     * the default, and XStream then leaves that element out.
     */
    @XStreamConverter(XStreamBigDecimalComPontoConverter.class)
    private BigDecimal vRedBCST = BigDecimal.ZERO;

    @XStreamConverter(XStreamBigDecimalComPontoConverter.class)
    private BigDecimal vBCST = BigDecimal.ZERO;

    @XStreamConverter(XStreamBigDecimalComPontoConverter.class)
    private BigDecimal pISSST = BigDecimal.ZERO;

    @XStreamConverter(XStreamBigDecimalComPontoConverter.class)
    private BigDecimal vISSST = BigDecimal.ZERO;

    public BigDecimal getvRedBCST() {
        return this.vRedBCST;
    }

    public void setvRedBCST(BigDecimal vRedBCST) {
        this.vRedBCST = vRedBCST;
    }

    public BigDecimal getvBCST() {
        return this.vBCST;
    }

    public void setvBCST(BigDecimal vBCST) {
        this.vBCST = vBCST;
    }

    public BigDecimal getpISSST() {
        return this.pISSST;
    }

    public void setpISSST(BigDecimal pISSST) {
        this.pISSST = pISSST;
    }

    public BigDecimal getvISSST() {
        return this.vISSST;
    }

    public void setvISSST(BigDecimal vISSST) {
        this.vISSST = vISSST;
    }
}
