/*
 * Holds one XStream-mapped XML group of BigDecimal amounts and rates for the destination and
 * origin shares of ICMS and its FCP portion. Each field is read and written only through its
 * getter and setter. Nothing is computed, validated or cross-checked here, and every field starts
 * out null.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.math.BigDecimal;

public class ImpostoIcmsPartilhaDestinatario
{
    /**
     * Each alias is the XML element name. Renaming a Java field leaves the XML unchanged, but
     * editing an alias string changes which element is read and written.
     */
    @XStreamAlias("vBCUFDest")
    private BigDecimal baseCalculoIcms;
    
    /**
     * This field is declared second although its accessors sit at the end of the class. With
     * XStream's default declaration-order marshalling, vBCFCPUFDest is written right after
     * vBCUFDest, and moving this declaration would move the element.
     */
    @XStreamAlias("vBCFCPUFDest")
    private BigDecimal baseCalculoFCP;
    
    /**
     * The rate fields keep exactly the BigDecimal they are given. No range check, rounding or
     * scale is applied, so a percentage arrives as whatever number the XML or caller supplied.
     */
    @XStreamAlias("pFCPUFDest")
    private BigDecimal aliquotaIcmsFundoCombatePobreza;

    @XStreamAlias("pICMSUFDest")
    private BigDecimal aliquotaIcmsDestinatario;

    @XStreamAlias("pICMSInter")
    private BigDecimal aliquotaIcmsInterestadual;

    @XStreamAlias("pICMSInterPart")
    private BigDecimal percentualPartilha;

    /**
     * The value fields are stored as given. Nothing here checks that vFCPUFDest, vICMSUFDest or
     * vICMSUFRemet agree with the bases and rates above.
     */
    @XStreamAlias("vFCPUFDest")
    private BigDecimal valorIcmsFundoCombatePobreza;

    @XStreamAlias("vICMSUFDest")
    private BigDecimal valorIcmsDestinatario;

    @XStreamAlias("vICMSUFRemet")
    private BigDecimal valorIcmsRemetente;

    /**
     * @return the baseCalculoIcms
     */
    public BigDecimal getBaseCalculoIcms()
    {
        return baseCalculoIcms;
    }

    /**
     * @param baseCalculoIcms
     *            the baseCalculoIcms to set
     */
    public void setBaseCalculoIcms( BigDecimal baseCalculoIcms )
    {
        // A null argument clears the field, and XStream leaves out null fields when marshalling,
        // so the element then disappears from the output.
        this.baseCalculoIcms = baseCalculoIcms;
    }

    /**
     * @return the aliquotaIcmsFundoCombatePobreza
     */
    public BigDecimal getAliquotaIcmsFundoCombatePobreza()
    {
        return aliquotaIcmsFundoCombatePobreza;
    }

    /**
     * @param aliquotaIcmsFundoCombatePobreza
     *            the aliquotaIcmsFundoCombatePobreza to set
     */
    public void setAliquotaIcmsFundoCombatePobreza( BigDecimal aliquotaIcmsFundoCombatePobreza )
    {
        this.aliquotaIcmsFundoCombatePobreza = aliquotaIcmsFundoCombatePobreza;
    }

    /**
     * @return the aliquotaIcmsDestinatario
     */
    public BigDecimal getAliquotaIcmsDestinatario()
    {
        return aliquotaIcmsDestinatario;
    }

    /**
     * @param aliquotaIcmsDestinatario
     *            the aliquotaIcmsDestinatario to set
     */
    public void setAliquotaIcmsDestinatario( BigDecimal aliquotaIcmsDestinatario )
    {
        this.aliquotaIcmsDestinatario = aliquotaIcmsDestinatario;
    }

    /**
     * @return the aliquotaIcmsInterestadual
     */
    public BigDecimal getAliquotaIcmsInterestadual()
    {
        return aliquotaIcmsInterestadual;
    }

    /**
     * @param aliquotaIcmsInterestadual
     *            the aliquotaIcmsInterestadual to set
     */
    public void setAliquotaIcmsInterestadual( BigDecimal aliquotaIcmsInterestadual )
    {
        this.aliquotaIcmsInterestadual = aliquotaIcmsInterestadual;
    }

    /**
     * @return the percentualPartilha
     */
    public BigDecimal getPercentualPartilha()
    {
        return percentualPartilha;
    }

    /**
     * @param percentualPartilha
     *            the percentualPartilha to set
     */
    public void setPercentualPartilha( BigDecimal percentualPartilha )
    {
        this.percentualPartilha = percentualPartilha;
    }

    /**
     * @return the valorIcmsFundoCombatePobreza
     */
    public BigDecimal getValorIcmsFundoCombatePobreza()
    {
        return valorIcmsFundoCombatePobreza;
    }

    /**
     * @param valorIcmsFundoCombatePobreza
     *            the valorIcmsFundoCombatePobreza to set
     */
    public void setValorIcmsFundoCombatePobreza( BigDecimal valorIcmsFundoCombatePobreza )
    {
        this.valorIcmsFundoCombatePobreza = valorIcmsFundoCombatePobreza;
    }

    /**
     * @return the valorIcmsDestinatario
     */
    public BigDecimal getValorIcmsDestinatario()
    {
        return valorIcmsDestinatario;
    }

    /**
     * @param valorIcmsDestinatario
     *            the valorIcmsDestinatario to set
     */
    public void setValorIcmsDestinatario( BigDecimal valorIcmsDestinatario )
    {
        this.valorIcmsDestinatario = valorIcmsDestinatario;
    }

    /**
     * @return the valorIcmsRemetente
     */
    public BigDecimal getValorIcmsRemetente()
    {
        return valorIcmsRemetente;
    }

    /**
     * @param valorIcmsRemetente
     *            the valorIcmsRemetente to set
     */
    public void setValorIcmsRemetente( BigDecimal valorIcmsRemetente )
    {
        this.valorIcmsRemetente = valorIcmsRemetente;
    }

    /**
     * @return the baseCalculoFCP
     */
    public BigDecimal getBaseCalculoFCP()
    {
        return baseCalculoFCP;
    }

    /**
     * @param baseCalculoFCP the baseCalculoFCP to set
     */
    public void setBaseCalculoFCP( BigDecimal baseCalculoFCP )
    {
        // No check ties this FCP base to baseCalculoIcms; the two can differ freely.
        this.baseCalculoFCP = baseCalculoFCP;
    }
}
