/*
 * Holds CBS totals as five independent decimals that XStream maps to vDif, vDevTrib, vCBS,
 * vCredPres and vCredPresCondSus. No total is computed or checked here, and vCBS is not derived
 * from the deferral, tax or credit values, so the code that builds this group must add up the item
 * values itself and keep the figures consistent.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.math.BigDecimal;

public class GrupoTotalCbs {

    @XStreamAlias(value = "vDif")
    private BigDecimal totalDiferimento;

    @XStreamAlias(value = "vDevTrib")
    private BigDecimal totalTributos;

    @XStreamAlias(value = "vCBS")
    private BigDecimal totalCbs;

    @XStreamAlias(value = "vCredPres")
    private BigDecimal creditoPresumido;

    /**
     * This credit has its own field apart from the plain presumed credit, so the two amounts map
     * to separate elements and each can be set or left null on its own.
     */
    @XStreamAlias(value = "vCredPresCondSus")
    private BigDecimal creditoPresumidoCondicaoSuspensiva;

    public BigDecimal getTotalDiferimento() {
        return totalDiferimento;
    }

    public void setTotalDiferimento(BigDecimal totalDiferimento) {
        this.totalDiferimento = totalDiferimento;
    }

    public BigDecimal getTotalTributos() {
        return totalTributos;
    }

    public void setTotalTributos(BigDecimal totalTributos) {
        this.totalTributos = totalTributos;
    }

    public BigDecimal getTotalCbs() {
        return totalCbs;
    }

    public void setTotalCbs(BigDecimal totalCbs) {
        this.totalCbs = totalCbs;
    }

    public BigDecimal getCreditoPresumido() {
        return creditoPresumido;
    }

    public void setCreditoPresumido(BigDecimal creditoPresumido) {
        this.creditoPresumido = creditoPresumido;
    }

    public BigDecimal getCreditoPresumidoCondicaoSuspensiva() {
        return creditoPresumidoCondicaoSuspensiva;
    }

    public void setCreditoPresumidoCondicaoSuspensiva(BigDecimal creditoPresumidoCondicaoSuspensiva) {
        this.creditoPresumidoCondicaoSuspensiva = creditoPresumidoCondicaoSuspensiva;
    }
}
