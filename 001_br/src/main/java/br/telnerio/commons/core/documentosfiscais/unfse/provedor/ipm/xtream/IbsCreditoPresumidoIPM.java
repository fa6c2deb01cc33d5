/*
 * Maps the gIBSCredPres XML element to a BigDecimal pair, pCredPresIBS and vCredPresIBS. It has
 * the same shape as the CBS counterpart, with only the XML names differing, and its accessors only
 * get and set the fields.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream;

import br.telnerio.commons.core.documentosfiscais.unfse.util.XStreamBigDecimalComVirgulaConverter;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;

import java.math.BigDecimal;

@XStreamAlias("gIBSCredPres")
public class IbsCreditoPresumidoIPM {

    /**
     * Both fields are read and written through XStreamBigDecimalComVirgulaConverter, so their text
     * must suit that converter and not XStream's default BigDecimal form.
     */
    @XStreamConverter(value = XStreamBigDecimalComVirgulaConverter.class)
    @XStreamAlias("pCredPresIBS")
    private BigDecimal aliquotaCreditoPresumido;

    @XStreamConverter(value = XStreamBigDecimalComVirgulaConverter.class)
    @XStreamAlias("vCredPresIBS")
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
