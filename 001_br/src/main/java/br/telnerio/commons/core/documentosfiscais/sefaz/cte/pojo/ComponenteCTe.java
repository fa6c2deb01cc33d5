/*
 * Holds one named value component that XStream maps from the xNome and vComp child elements.
 * BigDecimal keeps the amount exact, unlike double.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.math.BigDecimal;

public class ComponenteCTe
{
    @XStreamAlias("xNome")
    private String nome;

    @XStreamAlias("vComp")
    private BigDecimal valor;

    public String getNome()
    {
        return nome;
    }

    public void setNome(String valor)
    {
        this.nome = valor;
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
