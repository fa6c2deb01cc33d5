/*
 * Describes one cash movement for the projection. The date, the direction, the amount and the
 * count are fixed at construction. The other attributes are attached afterwards through setters:
 * current account, chart-of-accounts entry, document type, effective date, realized flag,
 * scheduled-payment flag and a detail object. The sign of a movement lives only in the entrada
 * flag, because the stored amount is never negative.
 */
package br.telnerio.commons.modulo.financeiro.fluxocaixa;

import java.math.BigDecimal;
import java.time.LocalDate;

public class FluxoCaixaProjecaoMovimento {
    private final LocalDate data;
    private final boolean entrada;
    /**
     * Always non-null and non-negative after construction, so callers must read entrada to tell an
     * inflow from an outflow.
     */
    private final BigDecimal valor;
    private final int quantidade;
    private Long idContaCorrente;
    private boolean pagamentoAgendado;
    private Long idPlanoContas;
    private String codigoPlanoContas;
    private String descricaoPlanoContas;
    private Long idTipoDocumento;
    private String descricaoTipoDocumento;
    /**
     * Starts equal to data and can be moved by setDataEfetiva. data itself cannot change.
     */
    private LocalDate dataEfetiva;
    private boolean realizado;
    private FluxoCaixaProjecaoDetalhe detalhe;

    public FluxoCaixaProjecaoMovimento(LocalDate data, boolean entrada, BigDecimal valor, int quantidade) {
        this.data = data;
        this.entrada = entrada;
        // A null amount becomes zero, and any other amount is made positive. A value of -150.00 is
        // stored as 150.00, and a null is stored as 0.
        this.valor = valor == null ? BigDecimal.ZERO : valor.abs();
        this.quantidade = quantidade;
        // Copies the movement date so the effective date is never null unless a null date was
        // passed or set later.
        this.dataEfetiva = data;
    }

    public LocalDate getData() {
        return data;
    }

    public boolean isEntrada() {
        return entrada;
    }

    public BigDecimal getValor() {
        return valor;
    }

    public int getQuantidade() {
        return quantidade;
    }

    public Long getIdContaCorrente() {
        return idContaCorrente;
    }

    public void setIdContaCorrente(Long idContaCorrente) {
        this.idContaCorrente = idContaCorrente;
    }

    public boolean isPagamentoAgendado() {
        return pagamentoAgendado;
    }

    public void setPagamentoAgendado(boolean pagamentoAgendado) {
        this.pagamentoAgendado = pagamentoAgendado;
    }

    public Long getIdPlanoContas() {
        return idPlanoContas;
    }

    public void setIdPlanoContas(Long idPlanoContas) {
        this.idPlanoContas = idPlanoContas;
    }

    public String getCodigoPlanoContas() {
        return codigoPlanoContas;
    }

    public void setCodigoPlanoContas(String codigoPlanoContas) {
        this.codigoPlanoContas = codigoPlanoContas;
    }

    public String getDescricaoPlanoContas() {
        return descricaoPlanoContas;
    }

    public void setDescricaoPlanoContas(String descricaoPlanoContas) {
        this.descricaoPlanoContas = descricaoPlanoContas;
    }

    public Long getIdTipoDocumento() {
        return idTipoDocumento;
    }

    public void setIdTipoDocumento(Long idTipoDocumento) {
        this.idTipoDocumento = idTipoDocumento;
    }

    public String getDescricaoTipoDocumento() {
        return descricaoTipoDocumento;
    }

    public void setDescricaoTipoDocumento(String descricaoTipoDocumento) {
        this.descricaoTipoDocumento = descricaoTipoDocumento;
    }

    public LocalDate getDataEfetiva() {
        return dataEfetiva;
    }

    public void setDataEfetiva(LocalDate dataEfetiva) {
        this.dataEfetiva = dataEfetiva;
    }

    public boolean isRealizado() {
        return realizado;
    }

    public void setRealizado(boolean realizado) {
        this.realizado = realizado;
    }

    public FluxoCaixaProjecaoDetalhe getDetalhe() {
        return detalhe;
    }

    public void setDetalhe(FluxoCaixaProjecaoDetalhe detalhe) {
        this.detalhe = detalhe;
    }
}
