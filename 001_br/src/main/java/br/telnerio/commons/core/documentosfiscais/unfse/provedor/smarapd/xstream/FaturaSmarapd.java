/*
 * Holds one invoice read from or written to an XStream fatura element: its number as plain text,
 * its due date and its amount. The date and the amount go through the converters named on their
 * fields instead of XStream's default handling.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.smarapd.xstream;

import br.telnerio.commons.core.documentosfiscais.unfse.util.XStreamBigDecimalComVirgulaConverter;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamLocalDateConverter2;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;

import java.math.BigDecimal;
import java.time.LocalDate;

@XStreamAlias("fatura")
public class FaturaSmarapd {

    private String numerofatura;

    /**
     * Read and written by XStreamLocalDateConverter2, so the date text must fit whatever that
     * converter accepts; a missing element leaves this null.
     */
    @XStreamConverter(XStreamLocalDateConverter2.class)
    private LocalDate vencimentofatura;

    /**
     * The amount goes through XStreamBigDecimalComVirgulaConverter rather than BigDecimal's
     * default text form.
     */
    @XStreamConverter(XStreamBigDecimalComVirgulaConverter.class)
    private BigDecimal valorfatura;

    public FaturaSmarapd() {
        // do nothing;
    }

    public String getNumerofatura() {
        return numerofatura;
    }

    public void setNumerofatura(String numerofatura) {
        this.numerofatura = numerofatura;
    }

    public LocalDate getVencimentofatura() {
        return vencimentofatura;
    }

    public void setVencimentofatura(LocalDate vencimentofatura) {
        this.vencimentofatura = vencimentofatura;
    }

    public BigDecimal getValorfatura() {
        return valorfatura;
    }

    public void setValorfatura(BigDecimal valorfatura) {
        this.valorfatura = valorfatura;
    }
}
