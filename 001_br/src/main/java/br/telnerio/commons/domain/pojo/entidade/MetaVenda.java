/*
 * Describes a sales target for one entity over a date range with its target amount, plus four
 * @BDTransient figures: sales of the day, sales of the period, remaining balance and percentage
 * reached. The class computes none of these figures; callers set them. Each of the four getters
 * turns a null field into BigDecimal.ZERO, so those reads never return null, while valorMeta and
 * the dates come back as stored, null included.
 */
package br.telnerio.commons.domain.pojo.entidade;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.AbstractPojo;

import java.math.BigDecimal;
import java.time.LocalDate;

public class MetaVenda extends AbstractPojo {

    public static final long serialVersionUID = -180179443079653885L;

    private Long id;
    private Long idEntidade;
    /**
     * No check ties periodoInicial to periodoFinal; either may be null or out of order.
     */
    private LocalDate periodoInicial;
    private LocalDate periodoFinal;
    /**
     * Its getter has no zero default, so an unset target comes back null; guard before dividing or
     * comparing.
     */
    private BigDecimal valorMeta;

    @BDTransient
    private BigDecimal valorVendasDoDia;
    @BDTransient
    private BigDecimal valorVendasDoPeriodo;
    @BDTransient
    private BigDecimal saldoMeta;
    @BDTransient
    private BigDecimal percentualMetaAlcancada;

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    public Long getIdEntidade() {
        return idEntidade;
    }

    public void setIdEntidade(Long idEntidade) {
        this.idEntidade = idEntidade;
    }

    public LocalDate getPeriodoInicial() {
        return periodoInicial;
    }

    public void setPeriodoInicial(LocalDate periodoInicial) {
        this.periodoInicial = periodoInicial;
    }

    public LocalDate getPeriodoFinal() {
        return periodoFinal;
    }

    public void setPeriodoFinal(LocalDate periodoFinal) {
        this.periodoFinal = periodoFinal;
    }

    public BigDecimal getValorMeta() {
        return valorMeta;
    }

    public void setValorMeta(BigDecimal valorMeta) {
        this.valorMeta = valorMeta;
    }

    public BigDecimal getValorVendasDoDia() {
        // The zero is written back into the field, so after the first read the field holds ZERO; a
        // later setValorVendasDoDia(null) is again turned into ZERO on the next read.
        if(valorVendasDoDia == null) valorVendasDoDia = BigDecimal.ZERO;
        return valorVendasDoDia;
    }

    public void setValorVendasDoDia(BigDecimal valorVendasDoDia) {
        this.valorVendasDoDia = valorVendasDoDia;
    }

    public BigDecimal getValorVendasDoPeriodo() {
        if(valorVendasDoPeriodo == null) valorVendasDoPeriodo = BigDecimal.ZERO;
        return valorVendasDoPeriodo;
    }

    public void setValorVendasDoPeriodo(BigDecimal valorVendasDoPeriodo) {
        this.valorVendasDoPeriodo = valorVendasDoPeriodo;
    }

    public BigDecimal getSaldoMeta() {
        if(saldoMeta == null) saldoMeta = BigDecimal.ZERO;
        return saldoMeta;
    }

    public void setSaldoMeta(BigDecimal saldoMeta) {
        this.saldoMeta = saldoMeta;
    }

    public BigDecimal getPercentualMetaAlcancada() {
        if(percentualMetaAlcancada == null) percentualMetaAlcancada = BigDecimal.ZERO;
        return percentualMetaAlcancada;
    }

    public void setPercentualMetaAlcancada(BigDecimal percentualMetaAlcancada) {
        this.percentualMetaAlcancada = percentualMetaAlcancada;
    }

}
