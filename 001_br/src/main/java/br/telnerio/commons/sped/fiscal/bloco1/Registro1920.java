/*
 * Holds the running totals of one period's settlement and writes them as a single pipe-style line.
 * Callers build up nine BigDecimal totals through the soma methods, which add a partial value, or
 * through the setters, which replace a total. The balance, amount due, tax and carry-forward
 * fields are never stored; they are recomputed from the totals each time they are read. getLayout
 * therefore reflects the totals as they stand when it runs. The two child maps travel with the
 * object but are not written by getLayout.
 */
package br.telnerio.commons.sped.fiscal.bloco1;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.interfaces.RegistroBloco1;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

@RegistroSpedFiscalAnotacao(registro = "1920", descricao = "")
public class Registro1920 extends RegistroSped implements RegistroBloco1{

    /**
     * All nine totals start at BigDecimal.ZERO, so the soma methods can add to them straight away.
     * Setting any of them to null makes getSaldo and getLayout throw NullPointerException.
     */
    private BigDecimal valorTotalDebitoSaida = BigDecimal.ZERO;

    private BigDecimal valorTotalAjusteDebito = BigDecimal.ZERO;

    private BigDecimal valorTotalAjusteEstornoCredito = BigDecimal.ZERO;

    private BigDecimal valorTotalCreditoEntrada = BigDecimal.ZERO;

    private BigDecimal valorTotalAjusteCredito = BigDecimal.ZERO;

    private BigDecimal valorTotalAjusteEstornoDebito = BigDecimal.ZERO;

    private BigDecimal valorTotalSaldoCredor = BigDecimal.ZERO;

    private BigDecimal valorTotalDeducao = BigDecimal.ZERO;

    private BigDecimal valorRecolhidoOuRecolher = BigDecimal.ZERO;

    /**
     * Child records are keyed by String and sit in HashMaps, so their iteration order is not
     * insertion order. The setters store the given map reference directly; they do not copy it.
     */
    private Map<String, Registro1926> registros1926 = new HashMap<>();

    private Map<String, Registro1921> registros1921 = new HashMap<>();

    public Map<String, Registro1921> getRegistros1921() {
        return registros1921;
    }

    public void setRegistros1921(Map<String, Registro1921> registros1921) {
        this.registros1921 = registros1921;
    }

    public Map<String, Registro1926> getRegistros1926() {
        return registros1926;
    }

    public void setRegistros1926(Map<String, Registro1926> registros1926) {
        this.registros1926 = registros1926;
    }

    public BigDecimal getValorTotalDebitoSaida() {
        return valorTotalDebitoSaida;
    }

    /**
     * Each soma method replaces the field with a new BigDecimal holding the sum, for example two
     * calls with 50 leave 100. A null argument throws NullPointerException from BigDecimal.add.
     */
    public void somaValorTotalDebitoSaida(BigDecimal valorParcial) {
        this.valorTotalDebitoSaida = this.valorTotalDebitoSaida.add(valorParcial);
    }

    public void somaValorTotalCreditoEntrada(BigDecimal valorParcial){
        this.valorTotalCreditoEntrada = this.valorTotalCreditoEntrada.add(valorParcial);
    }

    public void somaValorTotalDeducao(BigDecimal totalDeducao) {
        this.valorTotalDeducao = this.valorTotalDeducao.add(totalDeducao);
    }

    public void somaValorRecolhidoOuRecolher(BigDecimal totalRecolhido){
        this.valorRecolhidoOuRecolher = this.valorRecolhidoOuRecolher.add(totalRecolhido);
    }

    public void setValorTotalDebitoSaida(BigDecimal valorTotalDebitoSaida) {
        this.valorTotalDebitoSaida = valorTotalDebitoSaida;
    }

    public BigDecimal getValorTotalAjusteDebito() {
        return valorTotalAjusteDebito;
    }

    public void somaValorTotalAjusteDebito(BigDecimal valorParcial) {
        this.valorTotalAjusteDebito = this.valorTotalAjusteDebito.add(valorParcial);
    }

    public BigDecimal getValorTotalAjusteEstornoCredito() {
        return valorTotalAjusteEstornoCredito;
    }

    public void somaValorTotalAjusteEstornoCredito(BigDecimal valorParcial) {
        this.valorTotalAjusteEstornoCredito = this.valorTotalAjusteEstornoCredito.add(valorParcial);
    }

    public BigDecimal getValorTotalCreditoEntrada() {
        return valorTotalCreditoEntrada;
    }

    public void setValorTotalCreditoEntrada(BigDecimal valorTotalCreditoEntrada) {
        this.valorTotalCreditoEntrada = valorTotalCreditoEntrada;
    }

    public BigDecimal getValorTotalAjusteCredito() {
        return valorTotalAjusteCredito;
    }

    public void setValorTotalAjusteCredito(BigDecimal valorTotalAjusteCredito) {
        this.valorTotalAjusteCredito = valorTotalAjusteCredito;
    }

    public void somaValorTotalAjusteCredito(BigDecimal valorParcial) {
        this.valorTotalAjusteCredito = this.valorTotalAjusteCredito.add(valorParcial);
    }

    public BigDecimal getValorTotalAjusteEstornoDebito() {
        return valorTotalAjusteEstornoDebito;
    }

    public void setValorTotalAjusteEstornoDebito(BigDecimal valorTotalAjusteEstornoDebito) {
        this.valorTotalAjusteEstornoDebito = valorTotalAjusteEstornoDebito;
    }

    public BigDecimal getValorTotalSaldoCredor() {
        return valorTotalSaldoCredor;
    }

    public void somaValorTotalSaldoCredor(BigDecimal valorParcial) {
        this.valorTotalSaldoCredor = this.valorTotalSaldoCredor.add(valorParcial);
    }

    /**
     * Clamps the balance at zero. A balance of 230 is returned as 230, while a balance of -470
     * gives 0. Its counterpart getValorTotalSaldoCredorTransportar returns the opposite case, so
     * at most one of the two is non-zero.
     */
    public BigDecimal getValorSaldoDevedorApurado() {
        BigDecimal valorSaldoDevedorApurado = getSaldo();

        if(valorSaldoDevedorApurado.compareTo(BigDecimal.ZERO) >= 0) {
            return valorSaldoDevedorApurado;
        } else {
            return BigDecimal.ZERO;
        }
    }

    public BigDecimal getValorTotalDeducao() {
        return valorTotalDeducao;
    }

    public void setValorTotalDeducao(BigDecimal valorTotalDeducao) {
        this.valorTotalDeducao = valorTotalDeducao;
    }

    /**
     * Returns zero when the balance due is zero, or whatever Util.bigDecimalNullOrZero flags.
     * Otherwise it subtracts the deduction total, with no floor. A balance due of 230 with a
     * deduction of 30 gives 200, and a balance due of 50 with a deduction of 80 gives -30.
     */
    public BigDecimal getValorTotalICMS() {
        BigDecimal valorSaldoDevedorApurado = getValorSaldoDevedorApurado();

        if(Util.bigDecimalNullOrZero(valorSaldoDevedorApurado)) {
            return BigDecimal.ZERO;
        } else {
            return valorSaldoDevedorApurado.subtract(getValorTotalDeducao());
        }
    }

    /**
     * Returns the magnitude of a negative balance. A balance of -470 gives 470, while zero or any
     * positive balance gives 0.
     */
    public BigDecimal getValorTotalSaldoCredorTransportar() {
        BigDecimal saldo = getSaldo();

        if(saldo.compareTo(BigDecimal.ZERO) >= 0) {
            return BigDecimal.ZERO;
        } else {
            return saldo.abs();
        }
    }

    public BigDecimal getValorRecolhidoOuRecolher() {
        return valorRecolhidoOuRecolher;
    }

    public void setValorRecolhidoOuRecolher(BigDecimal valorRecolhidoOuRecolher) {
        this.valorRecolhidoOuRecolher = valorRecolhidoOuRecolher;
    }

    /**
     * Computes the three debit-side totals minus the four credit-side totals. For example, debito
     * 1000 plus ajuste debito 100 plus estorno credito 0 comes to 1100; subtracting credito
     * entrada 800, ajuste credito 50, estorno debito 0 and saldo credor 20 gives 230. Raising
     * credito entrada to 1500 gives -470 instead.
     */
    private BigDecimal getSaldo() {
        return getValorTotalDebitoSaida()
                .add(getValorTotalAjusteDebito())
                .add(getValorTotalAjusteEstornoCredito())
                .subtract(getValorTotalCreditoEntrada())
                .subtract(getValorTotalAjusteCredito())
                .subtract(getValorTotalAjusteEstornoDebito())
                .subtract(getValorTotalSaldoCredor());
    }

    @Override
    public String getLayout() {
        // Writes the register code followed by twelve numeric fields, each to two decimals. The
        // order of the append calls is the field order of the output line. Three of those fields
        // are derived from getSaldo at the moment this method is called.
        StringBuilder s = new StringBuilder();

        appendString(s, getRegistro());
        appendNumero(s, getValorTotalDebitoSaida(), 2);
        appendNumero(s, getValorTotalAjusteDebito(), 2);
        appendNumero(s, getValorTotalAjusteEstornoCredito(), 2);
        appendNumero(s, getValorTotalCreditoEntrada(), 2);
        appendNumero(s, getValorTotalAjusteCredito(), 2);
        appendNumero(s, getValorTotalAjusteEstornoDebito(), 2);
        appendNumero(s, getValorTotalSaldoCredor(), 2);
        appendNumero(s, getValorSaldoDevedorApurado(), 2);
        appendNumero(s, getValorTotalDeducao(), 2);
        appendNumero(s, getValorTotalICMS(), 2);
        appendNumero(s, getValorTotalSaldoCredorTransportar(), 2);
        appendNumero(s, getValorRecolhidoOuRecolher(), 2);

        appendFim(s);

        return s.toString();
    }

}
