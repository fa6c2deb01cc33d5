/*
 * Jackson bean carrying every amount of a note as a BigDecimal bound to a capitalised JSON key.
 * Nothing is derived or cross-checked here: the base, the ISS, the credit and the total are each
 * stored exactly as the caller sets them, so keeping them consistent with the service value,
 * deductions, discounts and retentions is the caller's job. Every field starts null.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.prefeituraModerna.json;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.math.BigDecimal;

public class ValoresModerna {

    /**
     * Gross value of the services, stored as given; it is not summed from ServicoModerna lines in
     * this class.
     */
    @JsonProperty("ValorServicos")
    private BigDecimal valorServicos;

    @JsonProperty("ValorDeducoes")
    private BigDecimal valorDeducoes;

    /**
     * PIS, COFINS, INSS, IR and CSLL retentions follow, each an independent amount; a null one
     * stays null here rather than being treated as zero.
     */
    @JsonProperty("ValorPis")
    private BigDecimal valorPis;

    @JsonProperty("ValorCofins")
    private BigDecimal valorCofins;

    @JsonProperty("ValorInss")
    private BigDecimal valorInss;

    @JsonProperty("ValorIr")
    private BigDecimal valorIr;

    @JsonProperty("ValorCsll")
    private BigDecimal valorCsll;

    @JsonProperty("OutrasRetencoes")
    private BigDecimal outrasRetencoes;

    /**
     * Unconditional and conditional discounts are separate fields; this class applies neither of
     * them to any other value.
     */
    @JsonProperty("DescontoIncondicionado")
    private BigDecimal descontoIncondicionado;

    @JsonProperty("DescontoCondicionado")
    private BigDecimal descontoCondicionado;

    /**
     * Set directly by the caller, not calculated from ValorServicos, deductions or discounts.
     */
    @JsonProperty("BaseCalculo")
    private BigDecimal baseCalculo;

    /**
     * The rate is stored unscaled, so whether 5% arrives as 5 or 0.05 depends solely on the
     * caller; nothing here converts between the two.
     */
    @JsonProperty("Aliquota")
    private BigDecimal aliquota;

    /**
     * ISS amount as set by the caller; the product of BaseCalculo and Aliquota is not taken here,
     * so the three can disagree if set inconsistently.
     */
    @JsonProperty("ValorIss")
    private BigDecimal valorIss;

    @JsonProperty("ValorCredito")
    private BigDecimal valorCredito;

    /**
     * Final amount of the note, again taken as given and never checked against the other fields.
     */
    @JsonProperty("ValorTotalNota")
    private BigDecimal valorTotalNota;

    public BigDecimal getValorServicos() {
        return valorServicos;
    }

    public void setValorServicos(BigDecimal valorServicos) {
        this.valorServicos = valorServicos;
    }

    public BigDecimal getValorDeducoes() {
        return valorDeducoes;
    }

    public void setValorDeducoes(BigDecimal valorDeducoes) {
        this.valorDeducoes = valorDeducoes;
    }

    public BigDecimal getValorPis() {
        return valorPis;
    }

    public void setValorPis(BigDecimal valorPis) {
        this.valorPis = valorPis;
    }

    public BigDecimal getValorCofins() {
        return valorCofins;
    }

    public void setValorCofins(BigDecimal valorCofins) {
        this.valorCofins = valorCofins;
    }

    public BigDecimal getValorInss() {
        return valorInss;
    }

    public void setValorInss(BigDecimal valorInss) {
        this.valorInss = valorInss;
    }

    public BigDecimal getValorIr() {
        return valorIr;
    }

    public void setValorIr(BigDecimal valorIr) {
        this.valorIr = valorIr;
    }

    public BigDecimal getValorCsll() {
        return valorCsll;
    }

    public void setValorCsll(BigDecimal valorCsll) {
        this.valorCsll = valorCsll;
    }

    public BigDecimal getOutrasRetencoes() {
        return outrasRetencoes;
    }

    public void setOutrasRetencoes(BigDecimal outrasRetencoes) {
        this.outrasRetencoes = outrasRetencoes;
    }

    public BigDecimal getDescontoIncondicionado() {
        return descontoIncondicionado;
    }

    public void setDescontoIncondicionado(BigDecimal descontoIncondicionado) {
        this.descontoIncondicionado = descontoIncondicionado;
    }

    public BigDecimal getDescontoCondicionado() {
        return descontoCondicionado;
    }

    public void setDescontoCondicionado(BigDecimal descontoCondicionado) {
        this.descontoCondicionado = descontoCondicionado;
    }

    public BigDecimal getBaseCalculo() {
        return baseCalculo;
    }

    public void setBaseCalculo(BigDecimal baseCalculo) {
        this.baseCalculo = baseCalculo;
    }

    public BigDecimal getAliquota() {
        return aliquota;
    }

    public void setAliquota(BigDecimal aliquota) {
        this.aliquota = aliquota;
    }

    public BigDecimal getValorIss() {
        return valorIss;
    }

    public void setValorIss(BigDecimal valorIss) {
        this.valorIss = valorIss;
    }

    public BigDecimal getValorCredito() {
        return valorCredito;
    }

    public void setValorCredito(BigDecimal valorCredito) {
        this.valorCredito = valorCredito;
    }

    public BigDecimal getValorTotalNota() {
        return valorTotalNota;
    }

    public void setValorTotalNota(BigDecimal valorTotalNota) {
        this.valorTotalNota = valorTotalNota;
    }
}
