/*
 * Holds an invoice's number and its original, discount and net amounts as BigDecimal for XStream
 * mapping. Nothing here computes or checks that the net amount equals the original minus the
 * discount, so callers must set each value themselves.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.math.BigDecimal;

public class DadosFatura
{
    @XStreamAlias("")
    private String numero;

    /**
     * The original and discount amounts map to the vOrig and vDesc child elements.
     */
    @XStreamAlias("vOrig")
    private BigDecimal valorOriginal;

    @XStreamAlias("vDesc")
    private BigDecimal valorDesconto;

    @XStreamAlias("")
    private BigDecimal valorLiquido;

    public String getNumero()
    {
        return numero;
    }

    public void setNumero(String valor)
    {
        this.numero = valor;
    }

    public BigDecimal getValorOriginal()
    {
        return valorOriginal;
    }

    public void setValorOriginal(BigDecimal valor)
    {
        this.valorOriginal = valor;
    }

    public BigDecimal getValorDesconto()
    {
        return valorDesconto;
    }

    public void setValorDesconto(BigDecimal valor)
    {
        this.valorDesconto = valor;
    }

    public BigDecimal getValorLiquido()
    {
        return valorLiquido;
    }

    public void setValorLiquido(BigDecimal valor)
    {
        this.valorLiquido = valor;
    }

}
