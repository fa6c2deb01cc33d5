/*
 * Holds the single-phase IBS and CBS totals of an NF-e as six BigDecimal fields bound to XML
 * elements by XStream aliases. They are read and written through plain accessors with no checks or
 * computations. A field left null means its element is not written.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.math.BigDecimal;

public class GrupoTotalMonofasia {

    /**
     * IBS and CBS come in parallel pairs: the plain mono amounts, then the Reten and Ret variants.
     * Each is bound to its own XML element, and the element names differ only in their suffix.
     */
    @XStreamAlias("vIBSMono")
    private BigDecimal ibsMono;
    @XStreamAlias("vCBSMono")
    private BigDecimal cbsMono;
    @XStreamAlias("vIBSMonoReten")
    private BigDecimal ibsMonoReten;
    @XStreamAlias("vCBSMonoReten")
    private BigDecimal cbsMonoReten;
    @XStreamAlias("vIBSMonoRet")
    private BigDecimal ibsMonoRet;
    @XStreamAlias("vCBSMonoRet")
    private BigDecimal cbsMonoRet;

    public BigDecimal getIbsMono() {
        return ibsMono;
    }

    public void setIbsMono(BigDecimal ibsMono) {
        this.ibsMono = ibsMono;
    }

    public BigDecimal getCbsMono() {
        return cbsMono;
    }

    public void setCbsMono(BigDecimal cbsMono) {
        this.cbsMono = cbsMono;
    }

    public BigDecimal getIbsMonoReten() {
        return ibsMonoReten;
    }

    public void setIbsMonoReten(BigDecimal ibsMonoReten) {
        this.ibsMonoReten = ibsMonoReten;
    }

    public BigDecimal getCbsMonoReten() {
        return cbsMonoReten;
    }

    public void setCbsMonoReten(BigDecimal cbsMonoReten) {
        this.cbsMonoReten = cbsMonoReten;
    }

    public BigDecimal getIbsMonoRet() {
        return ibsMonoRet;
    }

    public void setIbsMonoRet(BigDecimal ibsMonoRet) {
        this.ibsMonoRet = ibsMonoRet;
    }

    public BigDecimal getCbsMonoRet() {
        return cbsMonoRet;
    }

    public void setCbsMonoRet(BigDecimal cbsMonoRet) {
        this.cbsMonoRet = cbsMonoRet;
    }
}
