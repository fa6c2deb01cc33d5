package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.math.BigDecimal;

/**
 * Import tax values of an item, one field per XML tag. Each stays null when its tag is absent, so
 * callers must not take a missing value as zero.
 */
public class ImpostoIINFE
{
    /**
     * The XML tag is set by the alias and not by the field name, so a field can be renamed freely
     * as long as the alias is kept.
     */
    @XStreamAlias("vBC")
    private BigDecimal  valorBase;

    @XStreamAlias("vDespAdu")
    private BigDecimal  valorDespesasAduaneiras;

    @XStreamAlias("vII")
    private BigDecimal  valorII;

    @XStreamAlias("vIOF")
    private BigDecimal  valorIOF;

    /**
     * @return the valorBase
     */
    public BigDecimal getValorBase()
    {
        return valorBase;
    }

    /**
     * @param valorBase
     *            the valorBase to set
     */
    public void setValorBase( BigDecimal valorBase )
    {
        this.valorBase = valorBase;
    }

    /**
     * @return the valorDespesasAduaneiras
     */
    public BigDecimal getValorDespesasAduaneiras()
    {
        return valorDespesasAduaneiras;
    }

    /**
     * @param valorDespesasAduaneiras
     *            the valorDespesasAduaneiras to set
     */
    public void setValorDespesasAduaneiras( BigDecimal valorDespesasAduaneiras )
    {
        this.valorDespesasAduaneiras = valorDespesasAduaneiras;
    }

    /**
     * @return the valorII
     */
    public BigDecimal getValorII()
    {
        return valorII;
    }

    /**
     * @param valorII
     *            the valorII to set
     */
    public void setValorII( BigDecimal valorII )
    {
        this.valorII = valorII;
    }

    /**
     * @return the valorIOF
     */
    public BigDecimal getValorIOF()
    {
        return valorIOF;
    }

    /**
     * @param valorIOF
     *            the valorIOF to set
     */
    public void setValorIOF( BigDecimal valorIOF )
    {
        this.valorIOF = valorIOF;
    }
}
