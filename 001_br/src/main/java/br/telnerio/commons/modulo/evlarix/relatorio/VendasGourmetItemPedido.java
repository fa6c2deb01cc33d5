/*
 * Holds one line of a gourmet sales report order as a mutable bean that implements ItemRateavel,
 * so code working through that interface reads and writes its cancel, cover, service-fee, delivery
 * and discount values. The getters for service fee, delivery and the three discounts turn a null
 * field into BigDecimal.ZERO on first read and keep it, so sums built from them do not meet null.
 * getValorLiquido and getTotalDesconto derive amounts from those getters, while valorTotal,
 * quantity and unit price stay plain values with no default.
 */
package br.telnerio.commons.modulo.evlarix.relatorio;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.time.LocalTime;

import evlarix.pojo.ItemRateavel;

public class VendasGourmetItemPedido implements ItemRateavel {

    private String codigoProduto;

    private String nomeProduto;

    private String unidadeMedida;

    private java.math.BigDecimal quantidade;

    private java.math.BigDecimal precoUnitario;

    /**
     * Este valor nao considera descontos
     */
    private java.math.BigDecimal valorTotal;

    private boolean cancelado;

    private Long idGarcom;

    private String nomeGarcom;

    private LocalDateTime dataHora;

    private boolean couvertArtistico;

    private boolean taxaServico;

    private java.math.BigDecimal valorTaxaServico;

    private java.math.BigDecimal valorEntrega;

    private String nomeSupervisorCancelamento;

    private boolean omitirNoRelatorio;

    /**
     * Written by setNaoCobrarTaxaServico and read by isNaoCobrarTaxaServico, so bean tools that
     * map by accessor names see the pair as the property naoCobrarTaxaServico despite the is
     * prefix on the field.
     */
    private boolean isNaoCobrarTaxaServico;

    private java.math.BigDecimal descontoPromocao;

    private java.math.BigDecimal descontoUnitario;

    private java.math.BigDecimal descontoSubtotal;

    public String getCodigoProduto() {
        return codigoProduto;
    }

    public void setCodigoProduto(String codigoProduto) {
        this.codigoProduto = codigoProduto;
    }

    public String getNomeProduto() {
        return nomeProduto;
    }

    public void setNomeProduto(String nomeProduto) {
        this.nomeProduto = nomeProduto;
    }

    public String getUnidadeMedida() {
        return unidadeMedida;
    }

    public void setUnidadeMedida(String unidadeMedida) {
        this.unidadeMedida = unidadeMedida;
    }

    public java.math.BigDecimal getQuantidade() {
        return quantidade;
    }

    public void setQuantidade(java.math.BigDecimal quantidade) {
        this.quantidade = quantidade;
    }

    public java.math.BigDecimal getPrecoUnitario() {
        return precoUnitario;
    }

    public void setPrecoUnitario(java.math.BigDecimal precoUnitario) {
        this.precoUnitario = precoUnitario;
    }

    /**
     * Este valor nao considera descontos
     */
    public java.math.BigDecimal getValorTotal() {
        return valorTotal;
    }

    public void setValorTotal(java.math.BigDecimal valorTotal) {
        this.valorTotal = valorTotal;
    }

    @Override
    public boolean isCancelado() {
        return cancelado;
    }

    public void setCancelado(boolean cancelado) {
        this.cancelado = cancelado;
    }

    public Long getIdGarcom() {
        return idGarcom;
    }

    public void setIdGarcom(Long idGarcom) {
        this.idGarcom = idGarcom;
    }

    public String getNomeGarcom() {
        return nomeGarcom;
    }

    public void setNomeGarcom(String nomeGarcom) {
        this.nomeGarcom = nomeGarcom;
    }

    /**
     * Needs dataHora set, since a null dataHora makes toLocalTime throw NullPointerException; only
     * the time of day is kept, so a dataHora at 19:45 on any day gives 19:45.
     */
    public LocalTime getHoraLancamento() {
        return getDataHora().toLocalTime();
    }

    public LocalDateTime getDataHora() {
        return dataHora;
    }

    public void setDataHora(LocalDateTime dataHora) {
        this.dataHora = dataHora;
    }

    @Override
    public boolean isCouvertArtistico() {
        return couvertArtistico;
    }

    public void setCouvertArtistico(boolean couvertArtistico) {
        this.couvertArtistico = couvertArtistico;
    }

    @Override
    public boolean isTaxaServico() {
        return taxaServico;
    }

    public void setTaxaServico(boolean taxaServico) {
        this.taxaServico = taxaServico;
    }

    @Override
    public java.math.BigDecimal getValorTaxaServico() {
        // Lazy default: a null field is replaced by zero and stored, so later reads return that
        // same zero; a later setValorTaxaServico(null) brings the default back on the next read.
        if (valorTaxaServico == null) {
            valorTaxaServico = BigDecimal.ZERO;
        }
        return valorTaxaServico;
    }

    @Override
    public void setValorTaxaServico(java.math.BigDecimal valorTaxaServico) {
        this.valorTaxaServico = valorTaxaServico;
    }

    public String getNomeSupervisorCancelamento() {
        return nomeSupervisorCancelamento;
    }

    public void setNomeSupervisorCancelamento(String nomeSupervisorCancelamento) {
        this.nomeSupervisorCancelamento = nomeSupervisorCancelamento;
    }

    public boolean isOmitirNoRelatorio() {
        return omitirNoRelatorio;
    }

    public void setOmitirNoRelatorio(boolean omitirNoRelatorio) {
        this.omitirNoRelatorio = omitirNoRelatorio;
    }

    public void setNaoCobrarTaxaServico(boolean isNaoCobrarTaxaServico) {
        this.isNaoCobrarTaxaServico = isNaoCobrarTaxaServico;
    }

    public java.math.BigDecimal getDescontoUnitario() {
        // Same lazy zero default as getValorTaxaServico.
        if (descontoUnitario == null) {
            descontoUnitario = BigDecimal.ZERO;
        }
        return descontoUnitario;
    }

    public void setDescontoUnitario(java.math.BigDecimal descontoUnitario) {
        this.descontoUnitario = descontoUnitario;
    }

    @Override
    public boolean isNaoCobrarTaxaServico() {
        return isNaoCobrarTaxaServico;
    }

    @Override
    public BigDecimal getValorLiquido() {
        // Takes off only the promotional discount, not the subtotal or unit discounts. valorTotal
        // has no default, so it must be set or this throws NullPointerException. Example:
        // valorTotal 50.00 with descontoPromocao 5.00 gives 45.00, and with no promotion set gives
        // 50.00.
        return getValorTotal().subtract(getDescontoPromocao());
    }

    @Override
    public BigDecimal getDescontoSubtotal() {
        // Same lazy zero default as getValorTaxaServico.
        if (descontoSubtotal == null) {
            descontoSubtotal = BigDecimal.ZERO;
        }
        return descontoSubtotal;
    }

    @Override
    public void setDescontoSubtotal(BigDecimal descontoSubtotal) {
        this.descontoSubtotal = descontoSubtotal;
    }

    @Override
    public void setDescontoPromocao(BigDecimal descontoPromocao) {
        this.descontoPromocao = descontoPromocao;
    }

    @Override
    public BigDecimal getDescontoPromocao() {
        // Same lazy zero default as getValorTaxaServico.
        if (descontoPromocao == null) {
            descontoPromocao = BigDecimal.ZERO;
        }
        return descontoPromocao;
    }

    @Override
    public BigDecimal getValorEntrega() {
        // Same lazy zero default as getValorTaxaServico.
        if (valorEntrega == null) {
            valorEntrega = BigDecimal.ZERO;
        }
        return valorEntrega;
    }

    @Override
    public void setValorEntrega(BigDecimal valorEntrega) {
        this.valorEntrega = valorEntrega;
    }

    public BigDecimal getTotalDesconto() {
        // Adds promotional, subtotal and unit discounts through their getters, so each unset one
        // counts as zero and is stored as zero as a side effect. Example: 2.00 + 1.50 + 0.50 gives
        // 4.00, and all three unset give 0.
        return this.getDescontoPromocao().add(this.getDescontoSubtotal()).add(this.getDescontoUnitario());
    }
}
