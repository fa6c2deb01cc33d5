/*
 * Sums four payment amounts (paid, baixado, substituted and devolução) over FinanceiroDado
 * records. accumulator adds each record's values to running totals that start at zero, so the
 * getters return zero before any record. buscaSomaValorPagoBaixadoSubstituidoDevolucao then
 * combines the four totals of a given accumulator into one figure.
 */
package br.telnerio.commons.domain.pojo;

import java.math.BigDecimal;
import java.util.function.Supplier;

import static java.math.BigDecimal.ZERO;

public class AcumuladorValores extends AbstractPojoSimplificado implements Supplier<AcumuladorValores> {

    private BigDecimal valorPago = ZERO;
    private BigDecimal valorPagoBaixado = ZERO;
    private BigDecimal valorPagoSubstituido = ZERO;
    private BigDecimal valorPagoDevolucao = ZERO;

    /**
     * Soma o valorPago em um unico BigDecimal.
     */
    public BigDecimal getValorTotalPago() {
        return this.valorPago;
    }

    private void somaValorPago(FinanceiroDado item) {
        this.valorPago = this.valorPago.add(item.getValorPago());
    }

    /**
     * Soma o BigDecimal valorPagoBaixado em um unico BigDecimal.
     *
     * @return <b>BigDecimal</b> valorPagoBaixado
     */
    public BigDecimal getValorPagoBaixado() {
        return this.valorPagoBaixado;
    }

    private void somaValorPagoBaixado(FinanceiroDado item) {
        this.valorPagoBaixado = this.valorPagoBaixado.add(item.getValorBaixado());
    }

    /**
     * Soma o BigDecimal valorPagoSubstituido em um unico BigDecimal.
     *
     * @return <b>BigDecimal</b> valorPagoSubstituido
     */
    public BigDecimal getValorPagoSubstituido() {
        return this.valorPagoSubstituido;
    }

    private void somaValorPagoSubstituido(FinanceiroDado item) {
        this.valorPagoSubstituido = this.valorPagoSubstituido.add(item.getValorSubstituido());
    }

    /**
     * Soma o BigDecimal valorPagoDevolucao em um unico BigDecimal.
     *
     * @return <b>BigDecimal</b> valorPagoDevolucao
     */
    public BigDecimal getValorPagoDevolucao() {
        return this.valorPagoDevolucao;
    }

    private void somaValorPagoDevolucao(FinanceiroDado item) {
        this.valorPagoDevolucao = this.valorPagoDevolucao.add(item.getDevolucao());
    }

    /**
     * Função para aplicação do accumulator no objeto AcumuladorValores.
     */
    public void accumulator(FinanceiroDado item) {
        // The four sums are independent, so their order does not matter; a null value from the
        // item makes add throw NullPointerException after the earlier sums in this call have
        // already changed.
        this.somaValorPago(item);
        this.somaValorPagoSubstituido(item);
        this.somaValorPagoBaixado(item);
        this.somaValorPagoDevolucao(item);
    }

    /**
     * Função para buscar a soma de valorBaixado + valorSubstituido + valorPago + valorDevolucao do 'item' do tipo <b>AcumuladorValores</b>.
     */
    public BigDecimal buscaSomaValorPagoBaixadoSubstituidoDevolucao(AcumuladorValores item) {
        // Reads the totals of the argument, not of this instance: baixado 100, devolução 10, pago
        // 50 and substituído 5 return 165.
        return item.getValorPagoBaixado().add(item.getValorPagoDevolucao()).add(item.getValorTotalPago()).add(item.getValorPagoSubstituido());
    }

    @Override
    public AcumuladorValores get() {
        // Returns this same object, so every supplier call shares one running total.
        return this;
    }

}
