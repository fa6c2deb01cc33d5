/*
 * Carries the IBS and CBS figures for an invoice: one base, the IBS total with its state and
 * municipal amounts, nominal and effective rates for each part, and the CBS amount with its
 * nominal and effective rates. Nothing here computes or checks any of these figures. The only
 * constructor takes all eleven at once, and the setters can change any of them later.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse;

import java.math.BigDecimal;

public class NFSeRetornoIbsCbs {
    // Base de Cálculo	vBC
    private BigDecimal base;
    // IBS	vIBS
    private BigDecimal ibs;

    // IBS Estadual vIBSUF
    private BigDecimal ibsUf;

    // IBS Municipal	vIBSMun
    private BigDecimal ibsMun;

    // Aliquota IBS Estadual	pIBSUF
    private BigDecimal aliquotaIbsUf;

    // Aliquota IBS Estadual Efetiva pIBSUFEf
    private BigDecimal aliquotaIbsUfEfetiva;

    //Aliquota IBS Municipal	pIBSMun
    private BigDecimal aliquotaIbsMun;

    // Aliquota IBS Municipal Efetiva	pIBSMunEf
    private BigDecimal aliquotaIbsMunEfetiva;


    // CBS	vCBS
    private BigDecimal cbs;

    // Aliquota	pCBS
    private BigDecimal aliquotaCbs;

    // Aliquota Efetiva	pCBSEf
    private BigDecimal aliquotaCbsEfetiva;

    /**
     * All eleven parameters are BigDecimal, so the compiler cannot catch two swapped arguments.
     * They must follow the order base, ibs, ibsUf, ibsMun, aliquotaIbsUf, aliquotaIbsUfEfetiva,
     * aliquotaIbsMun, aliquotaIbsMunEfetiva, cbs, aliquotaCbs, aliquotaCbsEfetiva. With no
     * no-argument constructor, this is the only way to create an instance.
     */
    public NFSeRetornoIbsCbs(BigDecimal base, BigDecimal ibs, BigDecimal ibsUf, BigDecimal ibsMun, BigDecimal aliquotaIbsUf, BigDecimal aliquotaIbsUfEfetiva, BigDecimal aliquotaIbsMun, BigDecimal aliquotaIbsMunEfetiva, BigDecimal cbs, BigDecimal aliquotaCbs, BigDecimal aliquotaCbsEfetiva) {
        this.base = base;
        this.ibs = ibs;
        this.ibsUf = ibsUf;
        this.ibsMun = ibsMun;
        this.aliquotaIbsUf = aliquotaIbsUf;
        this.aliquotaIbsUfEfetiva = aliquotaIbsUfEfetiva;
        this.aliquotaIbsMun = aliquotaIbsMun;
        this.aliquotaIbsMunEfetiva = aliquotaIbsMunEfetiva;
        this.cbs = cbs;
        this.aliquotaCbs = aliquotaCbs;
        this.aliquotaCbsEfetiva = aliquotaCbsEfetiva;
    }

    /**
     * Getters return the stored reference with no rounding or scale change, so a base given as
     * 10.00 stays unequal under equals to one given as 10.
     */
    public BigDecimal getBase() {
        return base;
    }

    /**
     * Setters accept null and any scale; no rule ties a changed amount to its rates or totals.
     */
    public void setBase(BigDecimal base) {
        this.base = base;
    }

    public BigDecimal getIbs() {
        return ibs;
    }

    public void setIbs(BigDecimal ibs) {
        this.ibs = ibs;
    }

    public BigDecimal getIbsUf() {
        return ibsUf;
    }

    public void setIbsUf(BigDecimal ibsUf) {
        this.ibsUf = ibsUf;
    }

    public BigDecimal getIbsMun() {
        return ibsMun;
    }

    public void setIbsMun(BigDecimal ibsMun) {
        this.ibsMun = ibsMun;
    }

    public BigDecimal getAliquotaIbsUf() {
        return aliquotaIbsUf;
    }

    public void setAliquotaIbsUf(BigDecimal aliquotaIbsUf) {
        this.aliquotaIbsUf = aliquotaIbsUf;
    }

    public BigDecimal getAliquotaIbsUfEfetiva() {
        return aliquotaIbsUfEfetiva;
    }

    public void setAliquotaIbsUfEfetiva(BigDecimal aliquotaIbsUfEfetiva) {
        this.aliquotaIbsUfEfetiva = aliquotaIbsUfEfetiva;
    }

    public BigDecimal getAliquotaIbsMun() {
        return aliquotaIbsMun;
    }

    public void setAliquotaIbsMun(BigDecimal aliquotaIbsMun) {
        this.aliquotaIbsMun = aliquotaIbsMun;
    }

    public BigDecimal getAliquotaIbsMunEfetiva() {
        return aliquotaIbsMunEfetiva;
    }

    public void setAliquotaIbsMunEfetiva(BigDecimal aliquotaIbsMunEfetiva) {
        this.aliquotaIbsMunEfetiva = aliquotaIbsMunEfetiva;
    }

    public BigDecimal getCbs() {
        return cbs;
    }

    public void setCbs(BigDecimal cbs) {
        this.cbs = cbs;
    }

    public BigDecimal getAliquotaCbs() {
        return aliquotaCbs;
    }

    public void setAliquotaCbs(BigDecimal aliquotaCbs) {
        this.aliquotaCbs = aliquotaCbs;
    }

    public BigDecimal getAliquotaCbsEfetiva() {
        return aliquotaCbsEfetiva;
    }

    public void setAliquotaCbsEfetiva(BigDecimal aliquotaCbsEfetiva) {
        this.aliquotaCbsEfetiva = aliquotaCbsEfetiva;
    }

}
