/*
 * Holds one duplicate's number, due date and amount for XStream mapping. They are exposed through
 * plain accessors with no validation, so unset fields stay null.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo;

import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamLocalDateConverter;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;

import java.math.BigDecimal;
import java.time.LocalDate;

public class DadosDuplicata
{
    @XStreamAlias("")
    private String numero;

    /**
     * The dVenc text is turned into a LocalDate by the project's XStreamLocalDateConverter instead
     * of XStream's default handling. That converter decides which text format is accepted and
     * written.
     */
    @XStreamAlias("dVenc")
    @XStreamConverter(XStreamLocalDateConverter.class)
    private LocalDate vencimento;

    @XStreamAlias("")
    private BigDecimal valor;

    public String getNumero()
    {
        return numero;
    }

    public void setNumero(String valor)
    {
        this.numero = valor;
    }

    public LocalDate getVencimento()
    {
        return vencimento;
    }

    public void setVencimento(LocalDate valor)
    {
        this.vencimento = valor;
    }

    public BigDecimal getValor()
    {
        return valor;
    }

    public void setValor(BigDecimal valor)
    {
        this.valor = valor;
    }

}
