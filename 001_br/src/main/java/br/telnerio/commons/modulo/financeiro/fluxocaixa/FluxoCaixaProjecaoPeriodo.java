/*
 * Holds the totals of one time slice of the projection, split four ways: inflows and outflows,
 * each divided into realized and forecast. All four totals and the running balance start at zero.
 * The add methods grow the totals, and the getters compute gross inflows, gross outflows and the
 * period balance from them on each call. The running balance is never computed here. It only
 * changes through setSaldoAcumulado, so it must be set before isSaldoNegativo gives a meaningful
 * answer.
 */
package br.telnerio.commons.modulo.financeiro.fluxocaixa;

import java.math.BigDecimal;
import java.time.LocalDate;

public class FluxoCaixaProjecaoPeriodo {
    private LocalDate inicio;
    private LocalDate fim;
    private String descricao;
    /**
     * Typed with the view enum, and only stored and returned here.
     */
    private VisaoFluxoCaixa situacao;
    private BigDecimal entradasRealizadas = BigDecimal.ZERO;
    private BigDecimal entradasPrevistas = BigDecimal.ZERO;
    private BigDecimal saidasRealizadas = BigDecimal.ZERO;
    private BigDecimal saidasPrevistas = BigDecimal.ZERO;
    /**
     * Independent of the four totals. Neither somar nor the other add methods touch it.
     */
    private BigDecimal saldoAcumulado = BigDecimal.ZERO;

    public FluxoCaixaProjecaoPeriodo() {
    }

    public FluxoCaixaProjecaoPeriodo(LocalDate inicio, LocalDate fim, String descricao, VisaoFluxoCaixa situacao) {
        this.inicio = inicio;
        this.fim = fim;
        this.descricao = descricao;
        this.situacao = situacao;
    }

    /**
     * Merges only the four totals of the other period into this one. Dates, description, situation
     * and saldoAcumulado stay as they were, so summing periods into a grand total leaves its
     * running balance at whatever it held before. A null argument throws NullPointerException.
     */
    public void somar(FluxoCaixaProjecaoPeriodo periodo) {
        entradasRealizadas = entradasRealizadas.add(periodo.entradasRealizadas);
        entradasPrevistas = entradasPrevistas.add(periodo.entradasPrevistas);
        saidasRealizadas = saidasRealizadas.add(periodo.saidasRealizadas);
        saidasPrevistas = saidasPrevistas.add(periodo.saidasPrevistas);
    }

    public void somarEntradaRealizada(BigDecimal valor) {
        entradasRealizadas = entradasRealizadas.add(valor);
    }

    public void somarEntradaPrevista(BigDecimal valor) {
        entradasPrevistas = entradasPrevistas.add(valor);
    }

    public void somarSaidaRealizada(BigDecimal valor) {
        saidasRealizadas = saidasRealizadas.add(valor);
    }

    public void somarSaidaPrevista(BigDecimal valor) {
        saidasPrevistas = saidasPrevistas.add(valor);
    }

    public BigDecimal getEntradas() {
        return entradasRealizadas.add(entradasPrevistas);
    }

    public BigDecimal getSaidas() {
        return saidasRealizadas.add(saidasPrevistas);
    }

    /**
     * Inflows minus outflows for this period alone. With inflows of 100 realized and 50 forecast,
     * and outflows of 80 realized and 90 forecast, the result is 150 - 170 = -20.
     */
    public BigDecimal getSaldoPeriodo() {
        return getEntradas().subtract(getSaidas());
    }

    /**
     * Tests the running balance, not getSaldoPeriodo. A period with a balance of -20 and a running
     * balance of 30 reports false.
     */
    public boolean isSaldoNegativo() {
        return saldoAcumulado.signum() < 0;
    }

    public LocalDate getInicio() {
        return inicio;
    }

    public void setInicio(LocalDate inicio) {
        this.inicio = inicio;
    }

    public LocalDate getFim() {
        return fim;
    }

    public void setFim(LocalDate fim) {
        this.fim = fim;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public VisaoFluxoCaixa getSituacao() {
        return situacao;
    }

    public void setSituacao(VisaoFluxoCaixa situacao) {
        this.situacao = situacao;
    }

    public BigDecimal getEntradasRealizadas() {
        return entradasRealizadas;
    }

    public void setEntradasRealizadas(BigDecimal entradasRealizadas) {
        this.entradasRealizadas = entradasRealizadas;
    }

    public BigDecimal getEntradasPrevistas() {
        return entradasPrevistas;
    }

    public void setEntradasPrevistas(BigDecimal entradasPrevistas) {
        this.entradasPrevistas = entradasPrevistas;
    }

    public BigDecimal getSaidasRealizadas() {
        return saidasRealizadas;
    }

    public void setSaidasRealizadas(BigDecimal saidasRealizadas) {
        this.saidasRealizadas = saidasRealizadas;
    }

    public BigDecimal getSaidasPrevistas() {
        return saidasPrevistas;
    }

    public void setSaidasPrevistas(BigDecimal saidasPrevistas) {
        this.saidasPrevistas = saidasPrevistas;
    }

    public BigDecimal getSaldoAcumulado() {
        return saldoAcumulado;
    }

    public void setSaldoAcumulado(BigDecimal saldoAcumulado) {
        this.saldoAcumulado = saldoAcumulado;
    }
}
