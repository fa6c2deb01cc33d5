/*
 * Bundles an opening and a closing saldo with the list of per-date FluxoCaixaWidget rows. All
 * three values are fixed at construction and have no setters.
 */
package br.telnerio.commons.domain.pojo;

import java.math.BigDecimal;
import java.util.List;

public class FluxoCaixaWrapper {

    private final BigDecimal            saldoInicial;
    private final BigDecimal            saldoFinal;
    private final List<FluxoCaixaWidget> fluxos;

    public FluxoCaixaWrapper(final BigDecimal saldoInicial, final BigDecimal saldoFinal, final List<FluxoCaixaWidget> fluxos) {
        super();
        this.saldoInicial = saldoInicial;
        this.saldoFinal = saldoFinal;
        // The list is stored by reference, not copied, so later changes the caller makes to it
        // show through getFluxos.
        this.fluxos = fluxos;
    }

    public BigDecimal getSaldoInicial() {
        return saldoInicial;
    }

    public BigDecimal getSaldoFinal() {
        return saldoFinal;
    }

    public List<FluxoCaixaWidget> getFluxos() {
        return fluxos;
    }

}
