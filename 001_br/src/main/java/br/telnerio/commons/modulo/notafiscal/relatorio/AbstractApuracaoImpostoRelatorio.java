/*
 * Holds the full result of a tax-assessment report. It carries net, gross and base totals for
 * entries and exits, per-tax totals for both sides, ICMS/PIS/COFINS balances, SPED credit and
 * debit maps by tax type, SPED items, PIS/COFINS consolidations by CST, and the SPED records M200,
 * M600 and E110. Every member is a plain getter or setter, so nothing here computes a total or
 * balance, and the order of setter calls does not matter. Only the ICMS entry and exit totals
 * start at zero, consolidacoes starts as an empty list, and the two SPED maps are created on first
 * read. Every other field stays null until set.
 */
package br.telnerio.commons.modulo.notafiscal.relatorio;

import br.telnerio.commons.domain.pojo.fiscal.TipoImpostoApuracaoRelatorio;
import br.telnerio.commons.sped.contribuicoes.blocom.RegistroM200;
import br.telnerio.commons.sped.contribuicoes.blocom.RegistroM600;
import br.telnerio.commons.sped.fiscal.blocoe.RegistroE110;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class AbstractApuracaoImpostoRelatorio {

    /**
     * Null until set. Unlike the header and detail classes, these totals have no zero default, so
     * adding to a value read from here without a null check throws NullPointerException.
     */
    private BigDecimal totalEntradasLiquido;
    private BigDecimal totalSaidasLiquido;

    //TODO:verificar se esse campo vai ser necessário
    private BigDecimal totalEntradasBruto;
    private BigDecimal totalSaidasBruto;
    private BigDecimal totalEntradasBase;
    private BigDecimal totalSaidasBase;

    /**
     * One of just two totals with a zero default. The other entry totals below start null, so a
     * report that sets nothing returns 0 here but null for FCP, ISS, IPI and the rest.
     */
    private BigDecimal totalIcmsEntradas = BigDecimal.ZERO;
    private BigDecimal totalFCPIcmsEntradas;
    private BigDecimal totalIssEntradas;
    private BigDecimal totalIpiEntradas;
    private BigDecimal totalIcmsStEntradas;
    private BigDecimal totalFCPStEntradas;
    private BigDecimal totalPisEntradas;
    private BigDecimal totalCofinsEntradas;

    /**
     * The zero default mirrors totalIcmsEntradas; the remaining exit totals start null.
     */
    private BigDecimal totalIcmsSaidas = BigDecimal.ZERO;
    private BigDecimal totalFCPIcmsSaidas;
    private BigDecimal totalIssSaidas;
    private BigDecimal totalIpiSaidas;
    private BigDecimal totalIcmsStSaidas;
    private BigDecimal totalFCPStSaidas;
    private BigDecimal totalPisSaidas;
    private BigDecimal totalCofinsSaidas;

    /**
     * These balances are not derived from the entry and exit totals in this class. They hold only
     * what setSaldoIcms, setSaldoPis and setSaldoCofins store, and are null before that.
     */
    private BigDecimal saldoIcms;
    private BigDecimal saldoPis;
    private BigDecimal saldoCofins;

    //########### BLOCO E #############
    private HashMap<TipoImpostoApuracaoRelatorio, BigDecimal> creditosSped;
    /**
     * Declared as HashMap to match the getter and setter signatures, so callers of the setter must
     * supply a HashMap. Both maps start null and are built on first read.
     */
    private HashMap<TipoImpostoApuracaoRelatorio, BigDecimal> debitosSped;
    /**
     * Unlike the two maps, this list is not created on demand, so getItensSped returns null until
     * setItensSped is called.
     */
    private List<ApuracaoImpostoItemSpedRelatorio> itensSped;

    //########### BLOCO M #############
    private List<ConsolidacaoPorCstPisCofins> consolidacoes = new ArrayList<>();
    /**
     * M200 and M600 start null and are only stored and returned here, not built from the PIS and
     * COFINS totals.
     */
    private RegistroM200 m200;
    private RegistroM600 m600;

    //########### BLOCO E #############
    private RegistroE110 registroE110;

    public BigDecimal getTotalEntradasLiquido() {
        return totalEntradasLiquido;
    }

    public void setTotalEntradasLiquido(BigDecimal totalEntradasLiquido) {
        this.totalEntradasLiquido = totalEntradasLiquido;
    }

    public BigDecimal getTotalSaidasLiquido() {
        return totalSaidasLiquido;
    }

    public void setTotalSaidasLiquido(BigDecimal totalSaidasLiquido) {
        this.totalSaidasLiquido = totalSaidasLiquido;
    }

    public BigDecimal getTotalEntradasBruto() {
        return totalEntradasBruto;
    }

    public void setTotalEntradasBruto(BigDecimal totalEntradasBruto) {
        this.totalEntradasBruto = totalEntradasBruto;
    }

    public BigDecimal getTotalSaidasBruto() {
        return totalSaidasBruto;
    }

    public void setTotalSaidasBruto(BigDecimal totalSaidasBruto) {
        this.totalSaidasBruto = totalSaidasBruto;
    }

    public BigDecimal getTotalEntradasBase() {
        return totalEntradasBase;
    }

    public void setTotalEntradasBase(BigDecimal totalEntradasBase) {
        this.totalEntradasBase = totalEntradasBase;
    }

    public BigDecimal getTotalSaidasBase() {
        return totalSaidasBase;
    }

    public void setTotalSaidasBase(BigDecimal totalSaidasBase) {
        this.totalSaidasBase = totalSaidasBase;
    }

    public BigDecimal getTotalIcmsEntradas() {
        return totalIcmsEntradas;
    }

    public void setTotalIcmsEntradas(BigDecimal totalIcmsEntradas) {
        this.totalIcmsEntradas = totalIcmsEntradas;
    }

    public BigDecimal getTotalFCPIcmsEntradas() {
        return totalFCPIcmsEntradas;
    }

    public void setTotalFCPIcmsEntradas(BigDecimal totalFCPIcmsEntradas) {
        this.totalFCPIcmsEntradas = totalFCPIcmsEntradas;
    }

    public BigDecimal getTotalIssEntradas() {
        return totalIssEntradas;
    }

    public void setTotalIssEntradas(BigDecimal totalIssEntradas) {
        this.totalIssEntradas = totalIssEntradas;
    }

    public BigDecimal getTotalIpiEntradas() {
        return totalIpiEntradas;
    }

    public void setTotalIpiEntradas(BigDecimal totalIpiEntradas) {
        this.totalIpiEntradas = totalIpiEntradas;
    }

    public BigDecimal getTotalIcmsStEntradas() {
        return totalIcmsStEntradas;
    }

    public void setTotalIcmsStEntradas(BigDecimal totalIcmsStEntradas) {
        this.totalIcmsStEntradas = totalIcmsStEntradas;
    }

    public BigDecimal getTotalFCPStEntradas() {
        return totalFCPStEntradas;
    }

    public void setTotalFCPStEntradas(BigDecimal totalFCPStEntradas) {
        this.totalFCPStEntradas = totalFCPStEntradas;
    }

    public BigDecimal getTotalPisEntradas() {
        return totalPisEntradas;
    }

    public void setTotalPisEntradas(BigDecimal totalPisEntradas) {
        this.totalPisEntradas = totalPisEntradas;
    }

    public BigDecimal getTotalCofinsEntradas() {
        return totalCofinsEntradas;
    }

    public void setTotalCofinsEntradas(BigDecimal totalCofinsEntradas) {
        this.totalCofinsEntradas = totalCofinsEntradas;
    }

    public BigDecimal getTotalIcmsSaidas() {
        return totalIcmsSaidas;
    }

    public void setTotalIcmsSaidas(BigDecimal totalIcmsSaidas) {
        this.totalIcmsSaidas = totalIcmsSaidas;
    }

    public BigDecimal getTotalFCPIcmsSaidas() {
        return totalFCPIcmsSaidas;
    }

    public void setTotalFCPIcmsSaidas(BigDecimal totalFCPIcmsSaidas) {
        this.totalFCPIcmsSaidas = totalFCPIcmsSaidas;
    }

    public BigDecimal getTotalIssSaidas() {
        return totalIssSaidas;
    }

    public void setTotalIssSaidas(BigDecimal totalIssSaidas) {
        this.totalIssSaidas = totalIssSaidas;
    }

    public BigDecimal getTotalIpiSaidas() {
        return totalIpiSaidas;
    }

    public void setTotalIpiSaidas(BigDecimal totalIpiSaidas) {
        this.totalIpiSaidas = totalIpiSaidas;
    }

    public BigDecimal getTotalIcmsStSaidas() {
        return totalIcmsStSaidas;
    }

    public void setTotalIcmsStSaidas(BigDecimal totalIcmsStSaidas) {
        this.totalIcmsStSaidas = totalIcmsStSaidas;
    }

    public BigDecimal getTotalFCPStSaidas() {
        return totalFCPStSaidas;
    }

    public void setTotalFCPStSaidas(BigDecimal totalFCPStSaidas) {
        this.totalFCPStSaidas = totalFCPStSaidas;
    }

    public BigDecimal getTotalPisSaidas() {
        return totalPisSaidas;
    }

    public void setTotalPisSaidas(BigDecimal totalPisSaidas) {
        this.totalPisSaidas = totalPisSaidas;
    }

    public BigDecimal getTotalCofinsSaidas() {
        return totalCofinsSaidas;
    }

    public void setTotalCofinsSaidas(BigDecimal totalCofinsSaidas) {
        this.totalCofinsSaidas = totalCofinsSaidas;
    }

    public BigDecimal getSaldoIcms() {
        return saldoIcms;
    }

    public void setSaldoIcms(BigDecimal saldoIcms) {
        this.saldoIcms = saldoIcms;
    }

    public BigDecimal getSaldoPis() {
        return saldoPis;
    }

    public void setSaldoPis(BigDecimal saldoPis) {
        this.saldoPis = saldoPis;
    }

    public BigDecimal getSaldoCofins() {
        return saldoCofins;
    }

    public void setSaldoCofins(BigDecimal saldoCofins) {
        this.saldoCofins = saldoCofins;
    }

    /**
     * When the field is null, the first call creates and stores an empty map, so the result is
     * never null and a caller can put entries into it directly. The returned map is the stored
     * one, so those puts change this report. After setCreditosSped(null), the next call again
     * yields a new empty map rather than null.
     */
    public HashMap<TipoImpostoApuracaoRelatorio, BigDecimal> getCreditosSped() {
        if (creditosSped == null) {
            creditosSped = new HashMap<>();
        }
        return creditosSped;
    }

    public void setCreditosSped(HashMap<TipoImpostoApuracaoRelatorio, BigDecimal> creditosSped) {
        this.creditosSped = creditosSped;
    }

    /**
     * Uses the same lazy creation as getCreditosSped, so debits can be added with
     * getDebitosSped().put(tipo, valor) even on a fresh report.
     */
    public HashMap<TipoImpostoApuracaoRelatorio, BigDecimal> getDebitosSped() {
        if (debitosSped == null) {
            debitosSped = new HashMap<>();
        }
        return debitosSped;
    }

    public void setDebitosSped(HashMap<TipoImpostoApuracaoRelatorio, BigDecimal> debitosSped) {
        this.debitosSped = debitosSped;
    }

    /**
     * Returns the field as stored, which may be null.
     */
    public List<ApuracaoImpostoItemSpedRelatorio> getItensSped() {
        return itensSped;
    }

    public void setItensSped(List<ApuracaoImpostoItemSpedRelatorio> itensSped) {
        this.itensSped = itensSped;
    }

    /**
     * Returns the stored list itself, at first the empty ArrayList from the field, so callers can
     * add consolidations in place. After setConsolidacoes(null) this returns null, because there
     * is no lazy re-creation here.
     */
    public List<ConsolidacaoPorCstPisCofins> getConsolidacoes() {
        return consolidacoes;
    }

    public void setConsolidacoes(List<ConsolidacaoPorCstPisCofins> consolidacoes) {
        this.consolidacoes = consolidacoes;
    }

    public RegistroM200 getM200() {
        return m200;
    }

    public void setM200(RegistroM200 m200) {
        this.m200 = m200;
    }

    public RegistroM600 getM600() {
        return m600;
    }

    public void setM600(RegistroM600 m600) {
        this.m600 = m600;
    }

    /**
     * Null until set. Nothing here keeps this record consistent with saldoIcms or the ICMS totals.
     */
    public RegistroE110 getRegistroE110() {
        return registroE110;
    }

    public void setRegistroE110(RegistroE110 registroE110) {
        this.registroE110 = registroE110;
    }

}
