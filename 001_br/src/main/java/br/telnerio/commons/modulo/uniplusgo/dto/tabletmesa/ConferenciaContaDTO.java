/*
 * Describes one table or tab in a check: its identity, open state, people count, its items and a
 * breakdown of money amounts. The amounts are plain stored values. Nothing here computes the total
 * from the subtotal, acrescimo, discount, service fee or couvert, so whoever fills the object must
 * keep them consistent. Jackson writes each annotated amount as a string.
 */
package br.telnerio.commons.modulo.uniplusgo.dto.tabletmesa;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ConferenciaContaDTO {

    private Integer mesa;
    private Integer comanda;
    /**
     * Primitive boolean, so an account never marked open reads as false; the getter is isAberta,
     * which bean conventions map to the property name aberta.
     */
    private boolean aberta;
    private String situacao;
    private String abertaEm;
    private String consultadaEm;
    /**
     * Boxed Integer, null when never set; no lower bound is kept, so 0 or negative values are
     * stored as given.
     */
    private Integer numeroPessoas;

    /**
     * Starts empty, so items can be appended straight after construction.
     */
    private List<ConferenciaItemDTO> itens = new ArrayList<ConferenciaItemDTO>();

    /**
     * Every amount from here on except valorPorPessoa defaults to BigDecimal.ZERO, so an unfilled
     * amount serializes as "0" rather than null.
     */
    @JsonSerialize(using = ToStringSerializer.class)
    private BigDecimal subtotal = BigDecimal.ZERO;

    @JsonSerialize(using = ToStringSerializer.class)
    private BigDecimal acrescimo = BigDecimal.ZERO;

    @JsonSerialize(using = ToStringSerializer.class)
    private BigDecimal desconto = BigDecimal.ZERO;

    @JsonSerialize(using = ToStringSerializer.class)
    private BigDecimal taxaServico = BigDecimal.ZERO;

    /**
     * Kept separately from taxaServico; setting one never updates the other, so the two are not
     * reconciled here.
     */
    @JsonSerialize(using = ToStringSerializer.class)
    private BigDecimal percentualTaxaServico = BigDecimal.ZERO;

    @JsonSerialize(using = ToStringSerializer.class)
    private BigDecimal couvert = BigDecimal.ZERO;

    @JsonSerialize(using = ToStringSerializer.class)
    private BigDecimal total = BigDecimal.ZERO;

    @JsonSerialize(using = ToStringSerializer.class)
    private BigDecimal totalPago = BigDecimal.ZERO;

    /**
     * No rule ties this to total minus totalPago: with total 100 and totalPago 40 it stays 0
     * unless a caller sets 60.
     */
    @JsonSerialize(using = ToStringSerializer.class)
    private BigDecimal totalAPagar = BigDecimal.ZERO;

    /**
     * Unlike the other amounts it has no default, so it stays null until set, and Jackson then
     * writes null rather than a string.
     */
    @JsonSerialize(using = ToStringSerializer.class)
    private BigDecimal valorPorPessoa;

    public Integer getMesa() { return mesa; }
    public void setMesa(Integer mesa) { this.mesa = mesa; }

    public Integer getComanda() { return comanda; }
    public void setComanda(Integer comanda) { this.comanda = comanda; }

    public boolean isAberta() { return aberta; }
    public void setAberta(boolean aberta) { this.aberta = aberta; }

    public String getSituacao() { return situacao; }
    public void setSituacao(String situacao) { this.situacao = situacao; }

    public String getAbertaEm() { return abertaEm; }
    public void setAbertaEm(String abertaEm) { this.abertaEm = abertaEm; }

    public String getConsultadaEm() { return consultadaEm; }
    public void setConsultadaEm(String consultadaEm) { this.consultadaEm = consultadaEm; }

    public Integer getNumeroPessoas() { return numeroPessoas; }
    public void setNumeroPessoas(Integer numeroPessoas) { this.numeroPessoas = numeroPessoas; }

    public List<ConferenciaItemDTO> getItens() { return itens; }
    public void setItens(List<ConferenciaItemDTO> itens) { this.itens = itens; }

    public BigDecimal getSubtotal() { return subtotal; }
    public void setSubtotal(BigDecimal subtotal) { this.subtotal = subtotal; }

    public BigDecimal getAcrescimo() { return acrescimo; }
    public void setAcrescimo(BigDecimal acrescimo) { this.acrescimo = acrescimo; }

    public BigDecimal getDesconto() { return desconto; }
    public void setDesconto(BigDecimal desconto) { this.desconto = desconto; }

    public BigDecimal getTaxaServico() { return taxaServico; }
    public void setTaxaServico(BigDecimal taxaServico) { this.taxaServico = taxaServico; }

    public BigDecimal getPercentualTaxaServico() { return percentualTaxaServico; }
    public void setPercentualTaxaServico(BigDecimal percentualTaxaServico) { this.percentualTaxaServico = percentualTaxaServico; }

    public BigDecimal getCouvert() { return couvert; }
    public void setCouvert(BigDecimal couvert) { this.couvert = couvert; }

    public BigDecimal getTotal() { return total; }
    public void setTotal(BigDecimal total) { this.total = total; }

    public BigDecimal getTotalPago() { return totalPago; }
    public void setTotalPago(BigDecimal totalPago) { this.totalPago = totalPago; }

    public BigDecimal getTotalAPagar() { return totalAPagar; }
    public void setTotalAPagar(BigDecimal totalAPagar) { this.totalAPagar = totalAPagar; }

    public BigDecimal getValorPorPessoa() { return valorPorPessoa; }
    public void setValorPorPessoa(BigDecimal valorPorPessoa) { this.valorPorPessoa = valorPorPessoa; }
}
