/*
 * Maps the gCBSCredPres XML element to a BigDecimal pair, pCredPresCBS and vCredPresCBS, through
 * XStream annotations. The accessors only get and set the fields, so nothing here checks or
 * computes either value.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream;

import br.telnerio.commons.core.documentosfiscais.unfse.util.XStreamBigDecimalComVirgulaConverter;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;

import java.math.BigDecimal;

@XStreamAlias("gCBSCredPres")
public class CbsCreditoPresumidoIPM {

    /**
     * Both fields use XStreamBigDecimalComVirgulaConverter rather than XStream's default
     * BigDecimal handling, so the element text must match whatever format that converter reads and
     * writes.
     */
    @XStreamConverter(value = XStreamBigDecimalComVirgulaConverter.class)
    @XStreamAlias("pCredPresCBS")
    private BigDecimal aliquotaCreditoPresumido;

    @XStreamConverter(value = XStreamBigDecimalComVirgulaConverter.class)
    @XStreamAlias("vCredPresCBS")
    private BigDecimal valorCreditoPresumido;

    public BigDecimal getAliquotaCreditoPresumido() {
        return aliquotaCreditoPresumido;
    }

    public void setAliquotaCreditoPresumido(BigDecimal aliquotaCreditoPresumido) {
        this.aliquotaCreditoPresumido = aliquotaCreditoPresumido;
    }

    public BigDecimal getValorCreditoPresumido() {
        return valorCreditoPresumido;
    }

    public void setValorCreditoPresumido(BigDecimal valorCreditoPresumido) {
        this.valorCreditoPresumido = valorCreditoPresumido;
    }
}
